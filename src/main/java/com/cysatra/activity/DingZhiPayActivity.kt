/*
 * Confirms and pays for a custom order. The launching intent supplies the item list as JSON, the
 * amount and the id. The screen shows the current time and the formatted amount, and lets the user
 * choose WeChat (type 2, the default) or Alipay (type 1). Pressing pay turns every item into one
 * goodsInfo entry, posts the order through HomeApi.dingZhiPay, and on success gives the returned
 * data to PayUtils for the chosen method. The outcome arrives later as a "pay_result" event; state
 * 1 opens the success screen with the same time and amount and closes this one.
 */
package com.cysatra.activity

import com.alibaba.android.arouter.facade.annotation.Route
import com.pelvatix.interfaces.ARouterConfig

import android.content.Context
import android.content.Intent
import android.view.View
import android.widget.TextView
import com.pelvatix.activity.DingZhiPaySuccessActivity
import com.pelvatix.bean.PayResultBean
import com.pelvatix.utils.PayUtils
import com.common.activity.BaseActivity
import com.common.bean.EventBean
import com.common.bean.TimeAndTicketBean
import com.common.net.Api
import com.common.net.base.BaseObserver
import com.common.net.base.BaseRequest
import com.common.net.base.BaseResult
import com.common.utils.MoneyUtils
import com.common.widget.ShowInfoView
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.cysatra.R
import com.cysatra.interfaces.HomeApi
import com.cysatra.model.DingZhiDetBean
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

@Route(path = ARouterConfig.ACT_DINGZHI_PAY)
class DingZhiPayActivity : BaseActivity(), View.OnClickListener {

    /**
     * Amount read from the intent, 0 when the extra is absent; it is only displayed and passed to
     * the success screen, never put in the request map.
     */
    private var money = 0F
    /**
     * Kept in a field so onDestroy can end the request still in flight.
     */
    private var observer: BaseObserver<PayResultBean>? = null
    /**
     * Decoded once in initView; each element becomes exactly one entry of goodsInfo, in list
     * order.
     */
    private var mList: List<DingZhiDetBean.DingZhiShopBean> = ArrayList()
    /**
     * Payment method code: 2 for WeChat, 1 for Alipay. It starts at 2 to match siv_wx being
     * preselected in initView, and is sent as the string "method".
     */
    private var type: Int = 2
    /**
     * Sent as customTourId.
     */
    private var id: String = ""
    /**
     * Set once in initView; the same text is shown, sent as createTime and handed to the success
     * screen.
     */
    private var time: String = ""

    override fun getLayoutId(): Int {
        return R.layout.activity_dingzhi_pay
    }

    override fun initView() {
        setTitle("确认支付")
        // getStringExtra returns null when the extra is missing, and toString() on null yields the
        // text "null", so id is never a Kotlin null.
        id = intent.getStringExtra("id").toString()
        // This local shadows the payment-method field: it is the reflected List type Gson needs to
        // build DingZhiShopBean elements.
        val type = object : TypeToken<List<DingZhiDetBean.DingZhiShopBean>>() {}.type
        mList = Gson().fromJson(intent.getStringExtra("data"), type)
        money = intent.getFloatExtra("money", 0F)
        // Captured when the screen opens, so createTime records the opening time, not the moment
        // pay is pressed.
        time = com.common.utils.TimeUtils.getDateToString(System.currentTimeMillis(),"yyyy-MM-dd HH:mm:ss")
        findViewById<TextView>(R.id.tv_time).text = time
        findViewById<TextView>(R.id.tv_money).text = "¥" + MoneyUtils.formatPrice(money)
        // Preselected to agree with the field's default of 2.
        findViewById<ShowInfoView>(R.id.siv_wx).isSelected = true
        setClick()
    }

    private fun setClick() {
        findViewById<ShowInfoView>(R.id.siv_wx).setOnClickListener(this)
        findViewById<ShowInfoView>(R.id.siv_ali).setOnClickListener(this)
        findViewById<TextView>(R.id.btn_pay).setOnClickListener(this)
    }

    /**
     * The two payment rows toggle each other so exactly one shows as selected. Each pay press
     * builds and sends a fresh request and replaces the stored observer.
     */
    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.siv_wx -> {
                type = 2
                findViewById<ShowInfoView>(R.id.siv_wx).isSelected = true
                findViewById<ShowInfoView>(R.id.siv_ali).isSelected = false
            }
            R.id.siv_ali -> {
                type = 1
                findViewById<ShowInfoView>(R.id.siv_wx).isSelected = false
                findViewById<ShowInfoView>(R.id.siv_ali).isSelected = true
            }
            R.id.btn_pay -> {
                getPayInfo()
            }
        }
    }

    companion object {
        /**
         * data must be a JSON array of DingZhiShopBean, as initView decodes it; id becomes
         * customTourId.
         */
        fun startActivity(context: Context, data: String, money: Float, id: String) {
            val intent = Intent(context, DingZhiPayActivity::class.java)
            intent.putExtra("data", data)
            intent.putExtra("money", money)
            intent.putExtra("id", id)
            context.startActivity(intent)
        }
    }

    private fun getPayInfo() {
        val map = HashMap<String, Any>()
        map["createTime"] = time
        map["customTourId"] = id
        map["method"] = type.toString()
        val payType = type
        val jsonArray = JSONArray()
        mList.forEach { bean ->
            val jsonObject = JSONObject()
            when (bean.goodsType) {
                1 -> {
                    jsonObject.put("cateringId", bean.storeId)
                    jsonObject.put("goodsId", bean.goodsId)
                    jsonObject.put("num", bean.count)
                    jsonObject.put("goodsType", bean.goodsType)
                }
                2 -> {
                    jsonObject.put("roomId", bean.goodsId)
                    jsonObject.put("endTime", bean.endTime)
                    jsonObject.put("startTime", bean.startTime)
                    val array1 = JSONArray()
                    // residentList always carries one name, the item's userName.
                    array1.put(bean.userName)
                    jsonObject.put("residentList", array1)
                    jsonObject.put("roomName", bean.goodsName)
                    jsonObject.put("phone", bean.phone)
                    jsonObject.put("quantity", bean.count)
                    jsonObject.put("roomPic", bean.image)
                    jsonObject.put("hotelId", bean.storeId)
                    jsonObject.put("remark", bean.remark)
                    jsonObject.put("goodsType", bean.goodsType)
                }
                3 -> {
                    jsonObject.put("trafficId", bean.storeId)
                    jsonObject.put("goodsId", bean.goodsId)
                    jsonObject.put("num", bean.count)
                    jsonObject.put("customerName", bean.userName)
                    jsonObject.put("customerPhone", bean.phone)
                    jsonObject.put("goodsType", bean.goodsType)
                }
                4 -> {
                    jsonObject.put("ticketId", bean.goodsId)
                    jsonObject.put("num", bean.count)
                    jsonObject.put("customerName", bean.userName)
                    jsonObject.put("customerPhone", bean.phone)
                    jsonObject.put("goodsType", bean.goodsType)
                    // selTimePosition must index an element of timeAndTicketBeans that is a
                    // TicketsBean; otherwise this line throws and no request is sent.
                    val timeAndTicketBean = bean.timeAndTicketBeans[bean.selTimePosition] as TimeAndTicketBean.TicketsBean
                    jsonObject.put("goodsTime", timeAndTicketBean.issue)
                }
                5 -> {
                    val addrBean = bean.addrBean
                    jsonObject.put("shippingAddressId", addrBean.id)
                    jsonObject.put("fromCart", false)
                    // shopOrderDetails is a single object rather than an array, and it holds only
                    // this item's id and count.
                    val jsonObject1 = JSONObject()
                    jsonObject1.put("goodsId", bean.goodsId)
                    jsonObject1.put("goodsNum", bean.count)
                    jsonObject.put("shopOrderDetails", jsonObject1)
                    jsonObject.put("goodsType", bean.goodsType)
                }
                6 -> {
                    jsonObject.put("recreationId", bean.storeId)
                    jsonObject.put("goodsId", bean.goodsId)
                    jsonObject.put("num", bean.count)
                    jsonObject.put("goodsType", bean.goodsType)
                }
                7 -> {
                    jsonObject.put("healthId", bean.storeId)
                    jsonObject.put("goodsId", bean.goodsId)
                    jsonObject.put("num", bean.count)
                    jsonObject.put("goodsType", bean.goodsType)
                }
                8 -> {
                    jsonObject.put("performanceId", bean.storeId)
                    jsonObject.put("goodsId", bean.goodsId)
                    jsonObject.put("num", bean.count)
                    jsonObject.put("goodsType", bean.goodsType)
                }
            }
            jsonArray.put(jsonObject)
        }
        map["goodsInfo"] = jsonArray
        // Only success is overridden, so failures and error codes get whatever BaseObserver does
        // by default.
        observer = object : BaseObserver<PayResultBean>() {
            override fun onSuccees(t: BaseResult<PayResultBean>) {
                // payType is captured when the request is sent, so the SDK matches the method sent.
                when (payType) {
                    //支付宝
                    1 -> {
                        PayUtils.getInstance().doAliPay(this@DingZhiPayActivity, t.results.alipay.body)
                    }
                    //微信
                    2 -> {
                        PayUtils.getInstance().doWeChatPay(this@DingZhiPayActivity, t.results.wxInfo)
                    }
                }
            }
        }
        // The call runs on the IO scheduler and the observer runs on the main thread, so the
        // payment SDKs are started from the UI thread.
        BaseRequest.getInstance().retrofit.create(HomeApi::class.java)
                .dingZhiPay(Api.getRequestBody2(map))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer!!)
    }

    override fun onDestroy() {
        super.onDestroy()
        // observer stays null until pay is pressed, so leaving the screen without paying does
        // nothing here.
        observer?.onRequestEnd()
    }

    override fun onEventBus(event: EventBean<*>) {
        super.onEventBus(event)
        // data is turned into text and parsed as JSON. For example, {"state":1} opens the success
        // screen and finishes this one, while {"state":0} leaves the user here to try again. Text
        // that does not parse, or has no state, ends in the catch.
        if (event.action == "pay_result") {
            val string = event.data.toString()
            try {
                val jsonObject = JSONObject(string)
                if (jsonObject.getInt("state") == 1) {
                    DingZhiPaySuccessActivity.startActivity(this,time,money)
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
