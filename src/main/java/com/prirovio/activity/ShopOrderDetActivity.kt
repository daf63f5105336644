/*
 * Shows one shop order's details, loaded by id, and offers the actions its current state allows.
 * On each resume it sends the order id through the presenter, and the presenter's
 * getOrderInfo(bean) callback fills in the goods list, address, prices, payment type, status title
 * and the two action buttons. For an unpaid order with time left, that callback also starts a
 * payment countdown. Button clicks read the last received bean and its state to pick cancel,
 * remind shipping, after-sale, review, pay or confirm receipt. Successful cancel and receipt
 * reload the details and post a list refresh event.
 */
package com.prirovio.activity

import android.content.Context
import android.content.Intent
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.text.TextUtils
import android.view.View
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import com.pelvatix.utils.InitUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemClickListener
import com.common.bean.EventBean
import com.common.interfaces.ItemClickListener
import com.common.mvp.base.BaseMvpActivity
import com.common.net.Api
import com.common.utils.ActivityToActivity
import com.common.utils.CopyUtils
import com.common.utils.EventBusUtils
import com.common.utils.MoneyUtils
import com.common.utils.TimeUtils
import com.gyf.immersionbar.ImmersionBar
import com.prirovio.R
import com.prirovio.adapter.ShopOrderDetAdapter
import com.prirovio.bean.ShopOrderInfoBean
import com.prirovio.dialog.TiShiDialog
import com.prirovio.mvp.model.ShopOrderDetModel
import com.prirovio.mvp.presenter.ShopOrderDetPresenter
import com.prirovio.mvp.view.ShopOrderDetView
import kotlinx.android.synthetic.main.activity_shop_order_det.*

class ShopOrderDetActivity :
    BaseMvpActivity<ShopOrderDetModel, ShopOrderDetView, ShopOrderDetPresenter>(), ShopOrderDetView,
    View.OnClickListener {

    // Created in initView before any response can arrive, because getOrderInfo(bean) calls into it
    // without checking.
    private lateinit var shopOrderDetAdapter: ShopOrderDetAdapter
    // The list passed to the adapter at construction; responses clear and refill it in place, and
    // item clicks index it by adapter position.
    private var mList = ArrayList<ShopOrderInfoBean.ChildBean>()
    // Read from the "orderId" extra, defaulting to 0 when the extra is absent, and sent as
    // "commonId" on every reload.
    private var orderId: Int = 0
    // Created lazily and shared by cancel and confirm receipt; each use overwrites its prompt text
    // and click listener, so only the last action's callback stays attached.
    private var dialog: TiShiDialog? = null
    // Latest order from the server, null until the first response; the click handlers read its
    // state and ids.
    private var infoBean: ShopOrderInfoBean? = null

    companion object {
        /**
         * Sole entry point shown here: it puts the id under the same "orderId" key that initView
         * reads back.
         */
        fun startActivity(context: Context, orderId: Int) {
            val intent = Intent(context, ShopOrderDetActivity::class.java)
            intent.putExtra("orderId", orderId)
            context.startActivity(intent)
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_shop_order_det
    }

    override fun initView() {

        ImmersionBar.with(this).statusBarColor(R.color.color_00000000).fitsSystemWindows(false)
            .statusBarDarkFont(false).init()
        // An id of 0 means the extra was missing, and the request still goes out with "0".
        orderId = intent.getIntExtra("orderId", 0)
        // Must run before the first response so the lateinit adapter exists; the details
        // themselves load in onResume, not here.
        initGoodsList()
        setClick()
    }

    override fun onResume() {
        super.onResume()
        // Loading on every resume refreshes the order after returning from payment, review or
        // after-sale screens.
        getOrderInfo()
    }

    override fun onDestroy() {
        // Drops any pending countdown tick so the handler stops touching this screen's views after
        // it is destroyed.
        handler.removeCallbacksAndMessages(null)
        super.onDestroy()
    }

    private fun setClick() {
        img_back.setOnClickListener(this)
        tv_shop.setOnClickListener(this)
        btn_copy.setOnClickListener(this)
        btn1.setOnClickListener(this)
        btn2.setOnClickListener(this)
    }

    //获取订单详情
    private fun getOrderInfo() {
        // Hide the countdown and clear pending ticks before each reload; each state 1 response
        // starts a new tick chain, so without this a refresh would run two countdowns at once.
        ll_countdown.visibility = View.GONE
        handler.removeCallbacksAndMessages(null)
        // With no presenter the request is skipped silently and the screen keeps its previous
        // contents.
        if (presenter == null) return
        val map = HashMap<String, String>()
        map["commonId"] = orderId.toString()
        val requestBody = Api.getRequestBody(map)
        presenter.getOrderInfo(requestBody)
    }

    private fun initGoodsList() {
        shopOrderDetAdapter = ShopOrderDetAdapter(R.layout.adapter_shop_order_det, mList)
        InitUtils(this, rv_goods).setCanVerticalScroll(false).setLinearLayoutManager(LinearLayoutManager.VERTICAL).initAdapter(shopOrderDetAdapter,false)
        shopOrderDetAdapter.setOnItemClickListener(object : OnItemClickListener {
            override fun onItemClick(
                adapter: BaseQuickAdapter<*, *>,
                view: View,
                position: Int
            ) {
                val map = HashMap<String, Any>()
                // Opens goods detail for the tapped item, with refereesId fixed at 0.
                map["goodsId"] = mList[position].goodsId
                map["refereesId"] = 0
                ActivityToActivity.toActivity("/shop/GoodsDetAct", map)
            }

        })
    }

    override fun getOrderInfo(bean: ShopOrderInfoBean) {
        // Keep the bean so later button clicks act on the state shown now.
        infoBean = bean
        mList.clear()
        // Replace the goods rows, then tell the adapter the order type before redrawing, since it
        // renders rows by that type.
        mList.addAll(bean.child)
        shopOrderDetAdapter.setType(bean.type)
        shopOrderDetAdapter.notifyDataSetChanged()

        ll_user_info.visibility = View.VISIBLE
        tv_nickname.text = bean.consignee
        tv_phone.text = bean.phone
        tv_addr.text = bean.consigneeAddress
        tv_shop.text = bean.nickname
        siv_total_price.setRightText("¥ ${MoneyUtils.getTwoDecimal(bean.totalMoney)}")
        tv_price.text = "¥ ${MoneyUtils.getTwoDecimal(bean.actualMoney)}"
        // Payment type 0 hides the row and its divider; 1, 2 and 3 show it with the Alipay, WeChat
        // or balance label; any other value matches no branch and leaves the row as it was.
        when (bean.payType) { //支付类型：1=支付宝，2=微信，3=余额支付
            0 -> {
                siv_pay_type.visibility = View.GONE
                line1.visibility = View.GONE
            }
            1 -> {
                siv_pay_type.visibility = View.VISIBLE
                line1.visibility = View.VISIBLE
                siv_pay_type.setRightText("支付宝支付")
            }
            2 -> {
                siv_pay_type.visibility = View.VISIBLE
                line1.visibility = View.VISIBLE
                siv_pay_type.setRightText("微信支付")
            }
            3 -> {
                siv_pay_type.visibility = View.VISIBLE
                line1.visibility = View.VISIBLE
                siv_pay_type.setRightText("余额支付")
            }
        }

        // Each state sets the title and the buttons; the button texts set here match the branches
        // in onClick, for example state 3 gives btn1 after-sale and btn2 confirm receipt. Type 1
        // gets the plain title and every other type gets the prefixed one. A state outside 1 to 8
        // leaves both unchanged.
        when (bean.state) { //1=待付款，2=待发货，3=待收货，4=待评价，8=已取消，5=已完成，6=售后中，7=已完成售后
            1 -> {
                if (bean.type == 1) {
                    tv_title.text = "待付款"
                } else {
                    tv_title.text = "集采订单-待付款"
                }
                btn1.visibility = View.VISIBLE
                btn2.visibility = View.VISIBLE
                btn1.text = "取消订单"
                btn2.text = "付款"
                btn1.setTextColor(ContextCompat.getColor(this, R.color.color_333333))
                btn1.setBackgroundResource(R.drawable.hollow_d2d2d2_dp13)
                btn2.setTextColor(ContextCompat.getColor(this, R.color.color_ffffff))
                btn2.setBackgroundResource(R.drawable.solid_ff4040_dp15)
                // Seconds left to pay are turned into milliseconds for the handler, for example a
                // timeout of 90 starts at 90000.
                if (bean.timeout > 0) {
                    ll_countdown.visibility = View.VISIBLE
                    val msg = Message()
                    msg.obj = bean.timeout * 1000
                    handler.sendMessage(msg)
                }
            }
            2 -> {
                if (bean.type == 1) {
                    tv_title.text = "待发货"
                } else {
                    tv_title.text = "集采订单-待发货"
                }
                btn1.visibility = View.VISIBLE
                btn2.visibility = View.GONE
                btn1.text = "提醒发货"
                btn1.setTextColor(ContextCompat.getColor(this, R.color.color_ffffff))
                btn1.setBackgroundResource(R.drawable.solid_ff4040_dp15)
            }
            3 -> {
                if (bean.type == 1) {
                    tv_title.text = "待收货"
                } else {
                    tv_title.text = "集采订单-待收货"
                }
                btn1.visibility = View.VISIBLE
                btn2.visibility = View.VISIBLE
                btn1.text = "售后"
                btn2.text = "确认收货"
                btn1.setTextColor(ContextCompat.getColor(this, R.color.color_333333))
                btn1.setBackgroundResource(R.drawable.hollow_d2d2d2_dp13)
                btn2.setTextColor(ContextCompat.getColor(this, R.color.color_ffffff))
                btn2.setBackgroundResource(R.drawable.solid_ff4040_dp15)
            }
            4 -> {
                if (bean.type == 1) {
                    tv_title.text = "待评价"
                } else {
                    tv_title.text = "集采订单-待评价"
                }
                btn1.visibility = View.VISIBLE
                btn2.visibility = View.GONE
                btn1.text = "去评价"
                btn1.setTextColor(ContextCompat.getColor(this, R.color.color_ffffff))
                btn1.setBackgroundResource(R.drawable.solid_ff4040_dp15)
            }
            5 -> {
                if (bean.type == 1) {
                    tv_title.text = "已完成"
                } else {
                    tv_title.text = "集采订单-已完成"
                }
                // Finished, after-sale and cancelled states (5 to 8) hide both buttons, so onClick
                // only ever sees states 1 to 4.
                btn1.visibility = View.GONE
                btn2.visibility = View.GONE
            }
            6 -> {
                if (bean.type == 1) {
                    tv_title.text = "售后中"
                } else {
                    tv_title.text = "集采订单-售后中"
                }
                btn1.visibility = View.GONE
                btn2.visibility = View.GONE
            }
            7 -> {
                if (bean.type == 1) {
                    tv_title.text = "已完成售后"
                } else {
                    tv_title.text = "集采订单-已完成售后"
                }
                btn1.visibility = View.GONE
                btn2.visibility = View.GONE
            }
            8 -> {
                if (bean.type == 1) {
                    tv_title.text = "已取消"
                } else {
                    tv_title.text = "集采订单-已取消"
                }
                btn1.visibility = View.GONE
                btn2.visibility = View.GONE
            }
        }
        siv_order_no.setRightText(bean.orderNo)
        siv_time.setRightText(bean.createTime)
        // TextUtils.isEmpty treats both null and "" as empty, so the reason row and its divider
        // appear only for real text.
        if (TextUtils.isEmpty(bean.refuseReason)) {
            line2.visibility = View.GONE
            ll_reason.visibility = View.GONE
        } else {
            line2.visibility = View.VISIBLE
            ll_reason.visibility = View.VISIBLE
            tv_reason.text = bean.refuseReason
        }

        // The waybill row follows the same rule; btn_copy copies this value.
        if (TextUtils.isEmpty(bean.waybill)) {
            line3.visibility = View.GONE
            ll_waybill_number.visibility = View.GONE
        } else {
            line3.visibility = View.VISIBLE
            ll_waybill_number.visibility = View.VISIBLE
            tv_waybill_number.text = bean.waybill
        }
        // Points are shown only for states 1 to 7 with a positive amount; a cancelled order (state
        // 8) with 50 points, or any order with 0 points, hides the row.
        if (1 > bean.state || 7 < bean.state || bean.useIntegral <= 0) {
            siv_jifen.visibility = View.GONE
            line.visibility = View.GONE
        } else {
            siv_jifen.visibility = View.VISIBLE
            line.visibility = View.VISIBLE
            siv_jifen.setRightText(bean.useIntegral.toString())
        }
    }

    // After a successful cancel, reload this screen and post "refresh_shop_order_list" so any
    // listener can update its copy of the order.
    override fun cancleOrder(){
        getOrderInfo()
        EventBusUtils.sendEvent(EventBean("refresh_shop_order_list", 0))
    }

    // Same follow-up after a successful receipt confirmation.
    override fun takeGoods(){
        getOrderInfo()
        EventBusUtils.sendEvent(EventBean("refresh_shop_order_list", 0))
    }

    override fun createModel(): ShopOrderDetModel {
        return ShopOrderDetModel()
    }

    override fun createView(): ShopOrderDetView {
        return this
    }

    override fun createPresenter(): ShopOrderDetPresenter {
        return ShopOrderDetPresenter()
    }

    // infoBean?.state is null before the first response and matches no branch, so the infoBean!!
    // reads below only run once a bean is stored.
    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.img_back -> {
                finish()
            }
            R.id.btn_copy -> {
                CopyUtils.copy("orderNo", infoBean?.waybill)
            }
            R.id.btn1 -> {
                when (infoBean?.state) {
                    1 -> {
                        cancle(infoBean!!.orderId.toString())
                    }
                    2 -> {
                        remindSendGoods(infoBean!!.orderId.toString())
                    }
                    3 -> {
                        AfterSaleActivity.startActivity(this,infoBean!!.orderId)
                    }
                    4 -> {
                        // Review uses only the first goods item of the order.
                        goComment(infoBean!!.child[0],infoBean!!.orderNo,infoBean!!.orderId)
                    }
                }
            }
            R.id.btn2 -> {
                when (infoBean?.state) {
                    1 -> {
                        // Passes createTime, orderNo and totalMoney to the pay screen.
                        goPay(infoBean!!)
                    }
                    3 -> {
                        takeOver(infoBean!!.orderId.toString(),infoBean!!.waybill)
                    }
                }
            }
            R.id.tv_shop -> {
                val map = HashMap<String, Any>()
                // The map is built first, but nothing opens until the order is loaded.
                val bean = infoBean ?: return
                map["shopId"] = bean.storeId
                ActivityToActivity.toActivity("/shop/ShopActivity", map)
            }
        }
    }

    private fun goComment(bean: ShopOrderInfoBean.ChildBean, orderNo: String, id: Int) {
        // Forwards the first item's score, name and cover together with the order number and id.
        CommentActivity.startActivity(this,2,bean.score,bean.goodsName,"",bean.coverPiic,orderNo,id)
    }

    // Only prepares the shared dialog's prompt and listener; the cancel request goes out only when
    // the listener receives type 2.
    private fun cancle(orderId: String) {
        if (dialog == null) {
            dialog = TiShiDialog(this)
        }
        dialog!!.setDate("是否确认取消该订单？")
        dialog!!.setClickListener(object : ItemClickListener<Any> {
            override fun onItemClick(date: Any?, type: Int, view: View?) {
                if (type == 2) {
                    // Presenter is checked when the listener fires, not when the dialog is set up.
                    if (presenter == null) return
                    val map = HashMap<String, String>()
                    map["commonId"] = orderId
                    val requestBody = Api.getRequestBody(map)
                    presenter.cancleOrder(requestBody)
                }
            }
        })

    }

    private fun goPay(bean: ShopOrderInfoBean) {
        val map = HashMap<String, Any>()
        map["time"] = bean.createTime
        map["orderNo"] = bean.orderNo
        map["money"] = bean.totalMoney
        ActivityToActivity.toActivity("/shop/ShopPayActivity", map)
    }

    // Sends the reminder at once with no confirmation, using the same "commonId" key as the
    // details request.
    private fun remindSendGoods(orderId: String) {
        if (presenter == null) return
        val map = HashMap<String, String>()
        map["commonId"] = orderId
        val requestBody = Api.getRequestBody(map)
        presenter.remindSendGoods(requestBody)
    }

    // Like cancel, this goes through the shared dialog, but its body uses the keys "id" and
    // "waybill" rather than "commonId".
    private fun takeOver(orderId: String,waybill:String) {
        if (dialog == null) {
            dialog = TiShiDialog(this)
        }
        dialog!!.setDate("是否确认收货？")
        dialog!!.setClickListener(object : ItemClickListener<Any> {
            override fun onItemClick(date: Any?, type: Int, view: View?) {
                if (type == 2) {
                    if (presenter == null) return
                    val map = HashMap<String, String>()
                    map["id"] = orderId
                    map["waybill"] = waybill
                    val requestBody = Api.getRequestBody(map)
                    presenter.takeGoods(requestBody)
                }
            }
        })
    }

    // 付款倒计时：每秒刷新一次剩余时间，结束后重新拉取订单详情
    private val handler = object : Handler(Looper.myLooper()!!) {
        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            // Each message carries the milliseconds still left to pay.
            val time = msg.obj as Long
            // While time remains and the countdown view exists, show it and schedule the next tick
            // 1000 ms later with 1000 less; a start of 3000 shows 3000, 2000 and 1000, and the 0
            // message ends the chain.
            if (time > 0 && findViewById<TextView?>(R.id.tv_countdown) != null) {
                tv_countdown.text = TimeUtils.generateTime(time)
                val message = Message()
                message.obj = time - 1000
                sendMessageDelayed(message, 1000)
            } else {
                // At zero, or if the countdown view is missing, hide the countdown and reload so
                // the server's new state replaces the unpaid one.
                ll_countdown.visibility = View.GONE
                getOrderInfo()
            }
        }
    }


}
