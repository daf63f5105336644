/*
 * Confirms payment for a shop order: it reads time, order number, amount and integral from the
 * launching Intent, shows them, and lets the user choose one of three payment rows, which sets the
 * method code in type. Tapping btn_pay posts orderNo and method to getShopPayInfo. On success,
 * method 1 hands the returned alipay body to PayUtils.doAliPay, method 2 hands wxInfo to
 * PayUtils.doWeChatPay, and method 3 opens PaySuccessActivity at once. For the first two methods,
 * the result comes back later as a pay_result event, and a state of 1 opens the same success
 * screen.
 */
package com.hjq.shopmodel.activity

import com.alibaba.android.arouter.facade.annotation.Route
import com.pelvatix.interfaces.ARouterConfig
import android.content.Context
import android.content.Intent
import android.view.View
import android.widget.TextView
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
import com.common.widget.ShowInfoView
import com.hjq.shopmodel.R
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import org.json.JSONException
import org.json.JSONObject

/**
 * Registered with ARouter under this path as well as reachable through the explicit Intent in
 * startActivity; either way, initView reads the extras time, orderNo, money and integral.
 */
@Route(path = ARouterConfig.ACT_SHOP_PAY)
class ShopPayActivity: BaseActivity(), View.OnClickListener {
    private var time: String = ""
    private var orderNo: String = ""
    private var money: Float = 0F
    private var integral: Int = 0
    /**
     * Method code sent to the server: 2 for siv_wx, which initView preselects to match this
     * default, 1 for siv_ali and 3 for siv_balance.
     */
    private var type: Int = 2
    /**
     * Holds only the latest request's observer; observers keeps every one of them.
     */
    private var observer: BaseObserver<PayResultBean>? = null
    private val observers = mutableListOf<BaseObserver<PayResultBean>>()

    companion object {
        // Extra keys and types must match the reads in initView: money goes in as a Float and
        // integral as an Int.
        fun startActivity(context: Context, time: String, orderNo: String, money: Float, integral: Int) {
            val intent: Intent = Intent(context, ShopPayActivity::class.java)
            intent.putExtra("time", time)
            intent.putExtra("orderNo", orderNo)
            intent.putExtra("integral", integral)
            intent.putExtra("money", money)
            context.startActivity(intent)
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_shop_pay
    }

    override fun initView() {
        setTitle("确认支付")
        // If an extra is missing, toString on the null result gives the text "null", so orderNo
        // and time are never null.
        orderNo = intent.getStringExtra("orderNo").toString()
        time = intent.getStringExtra("time").toString()
        money = intent.getFloatExtra("money", 0F)
        integral = intent.getIntExtra("integral", 0)
        val tv_time = findViewById<TextView>(R.id.tv_time)
        tv_time.text = time
        val tv_number = findViewById<TextView>(R.id.tv_number)
        tv_number.text = orderNo
        val tv_money = findViewById<TextView>(R.id.tv_money)
        tv_money.text = "¥${MoneyUtils.formatPrice(money)}"
        val tv_jifen = findViewById<TextView>(R.id.tv_jifen)
        tv_jifen.text = integral.toString()
        val siv_wx = findViewById<ShowInfoView>(R.id.siv_wx)
        siv_wx.isSelected = true
        setClick()
    }

    private fun setClick() {
        findViewById<ShowInfoView>(R.id.siv_wx).setOnClickListener(this)
        findViewById<ShowInfoView>(R.id.siv_ali).setOnClickListener(this)
        findViewById<ShowInfoView>(R.id.siv_balance).setOnClickListener(this)
        findViewById<TextView>(R.id.btn_pay).setOnClickListener(this)
    }

    override fun onClick(v: View?) {
        // Each payment row sets type, selects itself and deselects the other two, so exactly one
        // row shows as selected.
        when(v?.id) {
            R.id.siv_wx -> {
                type = 2
                findViewById<ShowInfoView>(R.id.siv_wx).isSelected = true
                findViewById<ShowInfoView>(R.id.siv_ali).isSelected = false
                findViewById<ShowInfoView>(R.id.siv_balance).isSelected = false
            }
            R.id.siv_ali -> {
                type = 1
                findViewById<ShowInfoView>(R.id.siv_wx).isSelected = false
                findViewById<ShowInfoView>(R.id.siv_ali).isSelected = true
                findViewById<ShowInfoView>(R.id.siv_balance).isSelected = false
            }
            R.id.siv_balance -> {
                type = 3
                findViewById<ShowInfoView>(R.id.siv_wx).isSelected = false
                findViewById<ShowInfoView>(R.id.siv_ali).isSelected = false
                findViewById<ShowInfoView>(R.id.siv_balance).isSelected = true
            }
            R.id.btn_pay -> {
                getPayInfo()
            }
        }
    }

    /**
     * type is captured when the request is sent, so the branch taken matches the method requested.
     */
    private fun getPayInfo() {
        // Request body, for example orderNo plus method "1" after choosing siv_ali.
        val map : HashMap<String, String> = HashMap()
        map["orderNo"] = orderNo
        map["method"] = type.toString()
        // Each tap's request is kept, so onDestroy ends every one still running.
        val payType = type
        observer = object : BaseObserver<PayResultBean>() {
            // Only the success callback is overridden; other outcomes are left to BaseObserver.
            override fun onSuccees(t: BaseResult<PayResultBean>) {
                when(payType) {
                    1 -> {
                        PayUtils.getInstance().doAliPay(this@ShopPayActivity, t.results.alipay.body)
                    }
                    2 -> {
                        PayUtils.getInstance().doWeChatPay(this@ShopPayActivity, t.results.wxInfo)
                    }
                    3 -> {
                        // Method 3 has no outside payment step, so the success screen opens right
                        // away with the same arguments onEventBus uses, and this screen closes.
                        PaySuccessActivity.startActivity(this@ShopPayActivity, "", time, orderNo, money, 2, integral)
                        finish()
                    }
                }
            }
        }
        // Runs on the io scheduler and delivers on the main thread, so onSuccees may start
        // activities.
        BaseRequest.getInstance().retrofit.create(AppApi::class.java)
            .getShopPayInfo(Api.getRequestBody(map))
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(observer as BaseObserver<PayResultBean>)
        observers.add(observer!!)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Ends every stored observer, including ones whose requests have already finished.
        observers.forEach { it.onRequestEnd() }
    }

    override fun onEventBus(event: EventBean<*>) {
        super.onEventBus(event)
        if(event.action == "pay_result") {
            // 支付成功或失败
            val result = event.data.toString()
            try {
                val jsonObject = JSONObject(result)
                val state = jsonObject.getInt("state")
                if(state == 1) {
                    PaySuccessActivity.startActivity(this, "", time, orderNo, money, 2, integral)
                    finish()
                }
            } catch (e: JSONException) {
                e.printStackTrace()
            }
        }
    }

    override fun isActionBar(): Boolean {
        return true
    }

    override fun regEvent(): Boolean {
        return true
    }
}
