/*
 * Shows the confirmation screen for paying a custom-trip order and sends the chosen payment method
 * to the server. startActivity packs the time, order number, amount, points and goods name into
 * extras, and initView reads them back into fields and fills the labels. The three option views
 * keep type and the highlight in step, and the pay button calls getPayInfo. On success, getPayInfo
 * hands the server reply to PayUtils for Alipay or WeChat, or opens PaySuccessActivity directly
 * for balance payment. Third-party results come back later as "pay_result" events, which also lead
 * to the success screen.
 */
package com.cysatra.activity

import com.alibaba.android.arouter.facade.annotation.Route
import com.pelvatix.interfaces.ARouterConfig

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.view.View
import com.pelvatix.activity.PaySuccessActivity
import com.pelvatix.bean.PayResultBean
import com.pelvatix.interfaces.AppApi
import com.pelvatix.utils.PayUtils
import com.common.activity.BaseActivity
import com.common.bean.EventBean
import com.common.net.Api
import com.common.net.base.BaseObserver
import com.common.net.base.BaseRequest
import com.common.net.base.BaseResult
import com.common.utils.MoneyUtils
import com.cysatra.R
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import kotlinx.android.synthetic.main.activity_sys_dingzhi_pay.*
import org.json.JSONException
import org.json.JSONObject

/**
 * 定制行程——确认支付数据
 */
@Route(path = ARouterConfig.ACT_SYS_DINGZHI_PAY)
class DingZhiSysPayActivity : BaseActivity(), View.OnClickListener {
    private var orderNo = ""
    private var time = ""
    /**
     * Shown through MoneyUtils.formatPrice, but passed unchanged to PaySuccessActivity.
     */
    private var money = 0f
    private var integral = 0
    /**
     * Defaults to 2 to match siv_wx being preselected in initView, so the two must be changed
     * together.
     */
    private var type = 2//支付方式：1-支付宝，2-微信，3-余额
    private var goodsName = ""

    companion object {
        /**
         * The extra keys here must match the ones initView reads back.
         */
        fun startActivity(context: Context, time: String, orderNo: String, money: Float, integral: Int, goodsName: String) {
            val intent = Intent(context, DingZhiSysPayActivity::class.java)
            intent.putExtra("time", time)
            intent.putExtra("orderNo", orderNo)
            intent.putExtra("integral", integral)
            intent.putExtra("money", money)
            intent.putExtra("goodsName", goodsName)
            context.startActivity(intent)
        }
    }
    override fun getLayoutId(): Int {
        return R.layout.activity_sys_dingzhi_pay
    }

    @SuppressLint("SetTextI18n")
    override fun initView() {
        setTitle("确认支付")
        orderNo = intent.getStringExtra("orderNo").toString()
        time = intent.getStringExtra("time").toString()
        money = intent.getFloatExtra("money", 0f)
        integral = intent.getIntExtra("integral", 0)
        // A missing goodsName falls back to an empty label instead of failing.
        goodsName = intent.getStringExtra("goodsName") ?: ""
        tv_goods.text = goodsName
        tv_time.text = time
        tv_number.text = orderNo
        // Prefixes the yuan sign to the formatted amount.
        tv_money.text = "\u00A5" + MoneyUtils.formatPrice(money)
        tv_jifen.text = integral.toString()

        // WeChat is highlighted at start so the UI agrees with the default type of 2.
        siv_wx.isSelected = true
        setClick()
    }

    private fun setClick() {
        siv_wx.setOnClickListener(this)
        siv_ali.setOnClickListener(this)
        siv_balance.setOnClickListener(this)
        btn_pay.setOnClickListener(this)
    }

    override fun onClick(v: View?) {
        // Each option branch sets type and leaves only its own view selected, so one method is
        // highlighted at a time; a null view matches no branch and is ignored.
        when (v?.id) {
            R.id.siv_wx -> {
                type = 2
                siv_wx.isSelected = true
                siv_ali.isSelected = false
                siv_balance.isSelected = false
            }
            R.id.siv_ali -> {
                type = 1
                siv_wx.isSelected = false
                siv_ali.isSelected = true
                siv_balance.isSelected = false
            }
            R.id.siv_balance -> {
                type = 3
                siv_wx.isSelected = false
                siv_ali.isSelected = false
                siv_balance.isSelected = true
            }
            R.id.btn_pay -> {
                getPayInfo()
            }
        }
    }

    //订单支付
    private var observer: BaseObserver<PayResultBean>? = null
    /**
     * Builds the order request, sends it, and picks the follow-up step from the method that was
     * sent.
     */
    @SuppressLint("SetTextI18n")
    private fun getPayInfo() {
        // Both values go as strings; Api.getRequestBody turns the map into the request body.
        val map = HashMap<String, String>()
        map["orderNo"] = orderNo
        map["method"] = type.toString()              //支付方式：1-支付宝，2-微信，3-余额
        val payType = type

        // Kept in a field so that onDestroy can end the request still in flight.
        observer = object : BaseObserver<PayResultBean>() {
            override fun onSuccees(t: BaseResult<PayResultBean>) {
                // payType is captured when the request is sent, so the branch follows the method
                // that was sent to the server.
                when (payType) {
                    // Alipay gets only the body string from the reply, while WeChat below gets the
                    // whole wxInfo object.
                    1 -> {
                        //支付宝支付
                        PayUtils.getInstance().doAliPay(this@DingZhiSysPayActivity, t.results.alipay.body)
                    }
                    2 -> {
                        //微信支付
                        PayUtils.getInstance().doWeChatPay(this@DingZhiSysPayActivity, t.results.wxInfo)
                    }
                    // Balance needs no third-party step, so server success already counts as paid;
                    // finish drops this screen so Back does not return to it.
                    3 -> {
                        //余额支付
                        PaySuccessActivity.startActivity(this@DingZhiSysPayActivity, goodsName, time, orderNo, money, 9, integral)
                        finish()
                    }
                }
            }
        }
        // The request runs on the io scheduler and results arrive on the main thread, which the
        // callback needs because it starts activities.
        BaseRequest.getInstance().retrofit.create(AppApi::class.java).getDingZhiPayInfo(Api.getRequestBody(map))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer!!)
    }

    override fun onDestroy() {
        super.onDestroy()
        // observer is null if pay was never pressed; otherwise the last request is ended here.
        observer?.onRequestEnd()
    }

    override fun onEventBus(event: EventBean<*>) {
        super.onEventBus(event)

        //支付结果
        if (event.action == "pay_result") {
            // The event data is parsed as JSON: {"state":1} opens the success screen, any other
            // state leaves this screen open, and bad JSON or a missing state key is caught below.
            val result = event.data.toString()
            try {
                val jsonObject = JSONObject(result)
                val state = jsonObject.getInt("state")
                if (state == 1) {
                    PaySuccessActivity.startActivity(this, goodsName, time, orderNo, money, 9, integral)
                    finish()
                }
            } catch (e: JSONException) {
                e.printStackTrace()
            }

        }
    }

    /**
     * 是否显示ActionBar
     */
    override fun isActionBar(): Boolean {
        return true
    }

    /**
     * 是否注册事件分发
     */
    override fun regEvent(): Boolean {
        // Returning true opts this screen into event dispatch, which the pay_result handling in
        // onEventBus relies on.
        return true
    }
}
