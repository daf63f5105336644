/*
 * Shows the redeem details for one order: place and goods names, date, order number, paid amount,
 * points used, and a validation code with its QR image. orderNo and source come from the launching
 * intent. source picks which ShopApi endpoint getNumberCode calls. The observer fills the views
 * from the response, falling back between pairs of name fields. It hides the code block when there
 * is no code, and otherwise draws the QR bitmap on a worker thread.
 */
package com.hjq.shopmodel.activity

import com.alibaba.android.arouter.facade.annotation.Route
import com.pelvatix.interfaces.ARouterConfig
import android.content.Context
import android.content.Intent
import android.view.View
import android.text.TextUtils

import com.common.activity.BaseActivity
import com.common.net.Api
import com.common.net.base.BaseObserver
import com.common.net.base.BaseRequest
import com.common.net.base.BaseResult
import com.common.utils.MoneyUtils
import com.common.utils.QRcodeUtils
import com.gyf.immersionbar.ImmersionBar
import com.hjq.shopmodel.R
import com.hjq.shopmodel.bean.NumberCodeBean
import com.hjq.shopmodel.interfaces.ShopApi

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import kotlinx.android.synthetic.main.activity_number_code.*

@Route(path = ARouterConfig.ACT_NUMBER_CODE)
class NumberCodeActivity : BaseActivity() {
    private var orderNo: String = ""
    private var source = 0
    private var observer: BaseObserver<NumberCodeBean>? = null
    companion object{
        /**
         * Only orderNo and source are put here. The "title" and "goodsName" extras read in
         * initView must come from other launchers, such as the route, or those fields start blank
         * until the response arrives.
         */
        fun startActivity(context: Context,orderNo:String,source:Int){
            val intent = Intent(context,NumberCodeActivity::class.java)
            intent.putExtra("orderNo",orderNo)
            intent.putExtra("source",source)
            context.startActivity(intent)
        }
    }
    override fun getLayoutId(): Int {
        return R.layout.activity_number_code
    }

    override fun initView() {
        ImmersionBar.with(this).statusBarColor(R.color.color_00000000).fitsSystemWindows(false).statusBarDarkFont(false).init()
        orderNo = "${intent.getStringExtra("orderNo")}"
        source = intent.getIntExtra("source",0)
        tv_title.text = intent.getStringExtra("title") ?: ""
        tv_name.text = intent.getStringExtra("goodsName") ?: ""
        getNumberCode()
        btn_back.setOnClickListener { finish() }
    }

    private fun getNumberCode() {
        val map = HashMap<String, String>()
        map["orderNo"] = orderNo
        // Because every request below observes on the main thread, this callback can write to the
        // views directly.
        observer = object : BaseObserver<NumberCodeBean>() {
            override fun onSuccees(t: BaseResult<NumberCodeBean>) {
                val bean = t.results
                // Each view prefers one field and falls back to another: with an empty scenicName
                // the title shows name, and with an empty title the second line shows goodsName.
                if (!TextUtils.isEmpty(bean.scenicName)) {
                    tv_title.text = bean.scenicName
                }else{
                    tv_title.text = bean.name
                }
                if (!TextUtils.isEmpty(bean.title)) {
                    tv_name.text = bean.title
                }else{
                    tv_name.text = bean.goodsName
                }
                tv_time.text = bean.date
                tv_number.text = orderNo
                tv_money.text = "¥" + MoneyUtils.getTwoDecimal(bean.payMoney)
                // An empty or null validateCode hides the whole code block, so no QR image is
                // built.
                if (TextUtils.isEmpty(bean.validateCode)) {
                    ll_number_code.visibility = View.GONE
                } else {
                    ll_number_code.visibility = View.VISIBLE
                    tv_number_code.text = bean.validateCode
                    // build the QR image off the main thread
                    Thread(Runnable {
                        try {
                            // Encodes the code as a 200 by 200 bitmap off the main thread and
                            // hands it back with runOnUiThread to set the image. If encoding
                            // throws, the error is only printed and the image stays empty.
                            val qrBitmap = QRcodeUtils.encodeAsBitmap(bean.validateCode, 200, 200)
                            runOnUiThread { iv_code.setImageBitmap(qrBitmap) }
                        } catch (e: Throwable) {
                            e.printStackTrace()
                        }
                    }).start()
                }
                tv_jifen.text = "${bean.useIntegral}"
            }
        }
        // source chooses the endpoint: 3, 4, 5, 6, 7 and 8 each call a different ShopApi method
        // with the same orderNo body. Any other value, including the default 0, sends no request,
        // so the screen keeps only the intent's title and name.
        if (source == 3)
            // The request runs on the io scheduler and delivers on the Android main thread. The
            // other branches follow the same pattern.
            BaseRequest.getInstance().retrofit.create(ShopApi::class.java).getNumberCode(Api.getRequestBody(map)).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(observer as BaseObserver<NumberCodeBean>)
        else if (source == 4)
            BaseRequest.getInstance().retrofit.create(ShopApi::class.java).getFoodNumberCode(Api.getRequestBody(map)).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(observer as BaseObserver<NumberCodeBean>)
        else if (source == 5)
            BaseRequest.getInstance().retrofit.create(ShopApi::class.java).getWanNumberCode(Api.getRequestBody(map)).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(observer as BaseObserver<NumberCodeBean>)
        else if (source == 6)
            BaseRequest.getInstance().retrofit.create(ShopApi::class.java).getYangNumberCode(Api.getRequestBody(map)).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(observer as BaseObserver<NumberCodeBean>)
        else if (source == 7)
            BaseRequest.getInstance().retrofit.create(ShopApi::class.java).getWuNumberCode(Api.getRequestBody(map)).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(observer as BaseObserver<NumberCodeBean>)
        else if (source == 8)
            BaseRequest.getInstance().retrofit.create(ShopApi::class.java).getJiaoNumberCode(Api.getRequestBody(map)).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(observer as BaseObserver<NumberCodeBean>)
    }
}
