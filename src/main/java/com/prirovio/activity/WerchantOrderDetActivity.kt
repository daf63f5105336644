/*
 * Shows one merchant order's details and lets the merchant ship it once it awaits shipment.
 * initView reads the order id from the launching Intent, builds the waybill dialog and goods list,
 * and asks the presenter for the details; getOrderDet(bean) then fills every row and sets the
 * title and action button from the order's state and type. Shipping goes from btn1 to the dialog,
 * then to sendOut and the presenter, and finally to sendOutGoods. That last callback reloads the
 * details and posts an event so order lists elsewhere refresh. infoBean holds the last loaded
 * details and is null until the first load finishes, so the click handlers check it first.
 */
package com.prirovio.activity

import android.content.Context
import android.content.Intent
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.pelvatix.utils.InitUtils
import com.common.bean.EventBean
import com.common.mvp.base.BaseMvpActivity
import com.common.net.Api
import com.common.utils.ActivityToActivity
import com.common.utils.CopyUtils
import com.common.utils.EventBusUtils
import com.common.utils.MoneyUtils
import com.common.widget.ShowInfoView
import com.gyf.immersionbar.ImmersionBar
import com.prirovio.R
import com.prirovio.adapter.ShopOrderDetAdapter
import com.prirovio.bean.ShopOrderBean
import com.prirovio.bean.ShopOrderInfoBean
import com.prirovio.dialog.SendOutGoodsDialog
import com.prirovio.mvp.model.MerchantOrderModel
import com.prirovio.mvp.presenter.MerchantOrderPresenter
import com.prirovio.mvp.view.MerchantOrderView

/**
 * Acts as its own MVP view: the presenter calls back getOrderDet(bean) and sendOutGoods on this
 * activity.
 */
class WerchantOrderDetActivity :
    BaseMvpActivity<MerchantOrderModel, MerchantOrderView, MerchantOrderPresenter>(),
    MerchantOrderView, View.OnClickListener {
    private lateinit var shopOrderDetAdapter: ShopOrderDetAdapter
    /**
     * The adapter gets this same list instance, so reloads refill it in place rather than
     * assigning a new list to the field.
     */
    private var mList = mutableListOf<ShopOrderInfoBean.ChildBean>()
    private lateinit var dialog: SendOutGoodsDialog
    /**
     * Starts as the Intent extra (0 if absent) and is sent as "commonId" to load details; tapping
     * btn1 on a state-2 order replaces it with the loaded orderId, which later requests then use.
     */
    private var orderId = 0
    private var infoBean: ShopOrderInfoBean? = null

    override fun getLayoutId(): Int {
        return R.layout.activity_shop_order_det
    }

    override fun initView() {
        ImmersionBar.with(this)
            .statusBarColor(R.color.color_00000000)
            .fitsSystemWindows(false)
            .statusBarDarkFont(false)
            .init()
        // The key matches the one written by startActivity in the companion object.
        orderId = intent.getIntExtra("orderId", 0)
        // The dialog hands back its entered value; it is turned into a string and sent as the
        // waybill.
        dialog = SendOutGoodsDialog(
            this, R.layout.dialog_send_out_goods, 1
        ) { o, _ -> sendOut(o.toString()) }
        // The countdown row is hidden on every load of this screen and is never shown again here.
        findViewById<LinearLayout>(R.id.ll_countdown).visibility = View.GONE
        initGoodsList()
        setClick()
        getOrderDet()
    }

    private fun setClick() {
        findViewById<ImageView>(R.id.img_back).setOnClickListener(this)
        findViewById<TextView>(R.id.btn_copy).setOnClickListener(this)
        findViewById<TextView>(R.id.btn1).setOnClickListener(this)
        findViewById<TextView>(R.id.btn2).setOnClickListener(this)
        // btn2 is registered here, but onClick has no branch for it and every state hides it.
        findViewById<TextView>(R.id.tv_shop).setOnClickListener(this)
    }

    private fun getOrderDet() {
        // With no presenter attached, the request is skipped silently.
        val presenter = presenter ?: return
        val map: HashMap<String, String> = HashMap<String, String>()
        map["commonId"] = orderId.toString()
        presenter.getOrderDet(Api.getRequestBody(map))
    }

    private fun sendOut(waybill: String) {
        // With no presenter the shipment is dropped, and sendOutGoods is never called.
        val presenter = presenter
        if (presenter != null) {
            val map: HashMap<String, String> = HashMap<String, String>()
            map["id"] = orderId.toString()
            map["waybill"] = waybill
            presenter.sendOutGoods(Api.getRequestBody(map))
        }
    }

    private fun initGoodsList() {
        shopOrderDetAdapter = ShopOrderDetAdapter(R.layout.adapter_shop_order_det, mList)
        // Vertical scrolling is turned off for the goods RecyclerView.
        InitUtils(this, findViewById<RecyclerView>(R.id.rv_goods))
            .setCanVerticalScroll(false)
            .setLinearLayoutManager(LinearLayoutManager.VERTICAL)
            .initAdapter(shopOrderDetAdapter, false)
        // Opens the tapped item's goods page by route; refereesId is always sent as 0 from this
        // screen.
        shopOrderDetAdapter.setOnItemClickListener { _, _, position ->
            val map = HashMap<String, Any>()
            map["goodsId"] = mList[position].goodsId
            map["refereesId"] = 0
            ActivityToActivity.toActivity("/shop/GoodsDetAct", map)
        }
    }

    /**
     * Fills the whole screen from one response and runs again after each shipment. Rows that have
     * no data are hidden, so a second load with less data also clears what the first load showed.
     */
    override fun getOrderDet(bean: ShopOrderInfoBean) {
        infoBean = bean
        mList.clear()
        mList.addAll(bean.child)
        // The adapter gets the order type before it redraws the item rows.
        shopOrderDetAdapter.setType(bean.type)
        shopOrderDetAdapter.notifyDataSetChanged()
        findViewById<LinearLayout>(R.id.ll_user_info).visibility = View.VISIBLE
        findViewById<TextView>(R.id.tv_nickname).text = bean.consignee
        findViewById<TextView>(R.id.tv_phone).text = bean.phone
        findViewById<TextView>(R.id.tv_addr).text = bean.consigneeAddress
        findViewById<TextView>(R.id.tv_shop).text = bean.nickname
        findViewById<ShowInfoView>(R.id.siv_total_price)
            .setRightText("¥ " + MoneyUtils.getTwoDecimal(bean.totalMoney))
        findViewById<TextView>(R.id.tv_price).text = "¥ " + MoneyUtils.getTwoDecimal(bean.actualMoney)
        // payType 0 hides the payment row and its divider; 1, 2 and 3 show it with a fixed label.
        // Any other value leaves the row's visibility as the layout or an earlier load left it.
        when (bean.payType) {
            0 -> {
                findViewById<ShowInfoView>(R.id.siv_pay_type).visibility = View.GONE
                findViewById<View>(R.id.line1).visibility = View.GONE
            }
            1 -> {
                findViewById<ShowInfoView>(R.id.siv_pay_type).visibility = View.VISIBLE
                findViewById<View>(R.id.line1).visibility = View.VISIBLE
                findViewById<ShowInfoView>(R.id.siv_pay_type).setRightText("支付宝支付")
            }
            2 -> {
                findViewById<ShowInfoView>(R.id.siv_pay_type).visibility = View.VISIBLE
                findViewById<View>(R.id.line1).visibility = View.VISIBLE
                findViewById<ShowInfoView>(R.id.siv_pay_type).setRightText("微信支付")
            }
            3 -> {
                findViewById<ShowInfoView>(R.id.siv_pay_type).visibility = View.VISIBLE
                findViewById<View>(R.id.line1).visibility = View.VISIBLE
                findViewById<ShowInfoView>(R.id.siv_pay_type).setRightText("余额支付")
            }
        }
        // States 1 to 8 each set a title; when type is not 1 the title gets a bulk-order prefix.
        // Only state 2 shows btn1, styled as the ship action, and btn2 is hidden in every state. A
        // state outside 1 to 8 changes neither the title nor the buttons.
        when (bean.state) {
            1 -> {
                if (bean.type == 1) {
                    findViewById<TextView>(R.id.tv_title).text = "等待买家付款"
                } else {
                    findViewById<TextView>(R.id.tv_title).text = "集采订单-等待买家付款"
                }
                findViewById<TextView>(R.id.btn1).visibility = View.GONE
                findViewById<TextView>(R.id.btn2).visibility = View.GONE
            }
            2 -> {
                if (bean.type == 1) {
                    findViewById<TextView>(R.id.tv_title).text = "待发货"
                } else {
                    findViewById<TextView>(R.id.tv_title).text = "集采订单-待发货"
                }
                findViewById<TextView>(R.id.btn1).visibility = View.VISIBLE
                findViewById<TextView>(R.id.btn2).visibility = View.GONE
                findViewById<TextView>(R.id.btn1).text = "确认发货"
                findViewById<TextView>(R.id.btn1).setTextColor(
                    ContextCompat.getColor(
                        this,
                        R.color.color_ffffff
                    )
                )
                findViewById<TextView>(R.id.btn1).setBackgroundResource(R.drawable.solid_ff4040_dp15)
            }
            3 -> {
                if (bean.type == 1) {
                    findViewById<TextView>(R.id.tv_title).text = "待收货"
                } else {
                    findViewById<TextView>(R.id.tv_title).text = "集采订单-待收货"
                }
                findViewById<TextView>(R.id.btn1).visibility = View.GONE
                findViewById<TextView>(R.id.btn2).visibility = View.GONE
            }
            4 -> {
                if (bean.type == 1) {
                    findViewById<TextView>(R.id.tv_title).text = "待评价"
                } else {
                    findViewById<TextView>(R.id.tv_title).text = "集采订单-待评价"
                }
                findViewById<TextView>(R.id.btn1).visibility = View.GONE
                findViewById<TextView>(R.id.btn2).visibility = View.GONE
            }
            5 -> {
                if (bean.type == 1) {
                    findViewById<TextView>(R.id.tv_title).text = "已完成"
                } else {
                    findViewById<TextView>(R.id.tv_title).text = "集采订单-已完成"
                }
                findViewById<TextView>(R.id.btn1).visibility = View.GONE
                findViewById<TextView>(R.id.btn2).visibility = View.GONE
            }
            6 -> {
                if (bean.type == 1) {
                    findViewById<TextView>(R.id.tv_title).text = "售后中"
                } else {
                    findViewById<TextView>(R.id.tv_title).text = "集采订单-售后中"
                }
                findViewById<TextView>(R.id.btn1).visibility = View.GONE
                findViewById<TextView>(R.id.btn2).visibility = View.GONE
            }
            7 -> {
                if (bean.type == 1) {
                    findViewById<TextView>(R.id.tv_title).text = "已完成售后"
                } else {
                    findViewById<TextView>(R.id.tv_title).text = "集采订单-已完成售后"
                }
                findViewById<TextView>(R.id.btn1).visibility = View.GONE
                findViewById<TextView>(R.id.btn2).visibility = View.GONE
            }
            8 -> {
                if (bean.type == 1) {
                    findViewById<TextView>(R.id.tv_title).text = "已取消"
                } else {
                    findViewById<TextView>(R.id.tv_title).text = "集采订单-已取消"
                }
                findViewById<TextView>(R.id.btn1).visibility = View.GONE
                findViewById<TextView>(R.id.btn2).visibility = View.GONE
            }
        }
        findViewById<ShowInfoView>(R.id.siv_order_no).setRightText(bean.orderNo)
        findViewById<ShowInfoView>(R.id.siv_time).setRightText(bean.createTime)
        // An empty or null refuse reason hides both the reason row and the divider above it.
        if (TextUtils.isEmpty(bean.refuseReason)) {
            findViewById<View>(R.id.line2).visibility = View.GONE
            findViewById<LinearLayout>(R.id.ll_reason).visibility = View.GONE
        } else {
            findViewById<View>(R.id.line2).visibility = View.VISIBLE
            findViewById<LinearLayout>(R.id.ll_reason).visibility = View.VISIBLE
            findViewById<TextView>(R.id.tv_reason).text  = bean.refuseReason
        }
        // The waybill row appears only after a waybill exists, that is after shipping. The copy
        // button reads the same field.
        if (TextUtils.isEmpty(bean.waybill)) {
            findViewById<View>(R.id.line3).visibility = View.GONE
            findViewById<LinearLayout>(R.id.ll_waybill_number).visibility = View.GONE
        } else {
            findViewById<View>(R.id.line3).visibility = View.VISIBLE
            findViewById<LinearLayout>(R.id.ll_waybill_number).visibility = View.VISIBLE
            findViewById<TextView>(R.id.tv_waybill_number).text = bean.waybill
        }
        // Points are shown only for states 1 to 7 with a positive amount. For example, state 8
        // with 50 points or state 3 with 0 points both hide the row.
        if (bean.state in 1..7 && bean.useIntegral > 0) {
            findViewById<ShowInfoView>(R.id.siv_jifen).visibility = View.VISIBLE
            findViewById<View>(R.id.line).visibility = View.VISIBLE
            findViewById<ShowInfoView>(R.id.siv_jifen).setRightText(bean.useIntegral.toString())
        }else{
            findViewById<ShowInfoView>(R.id.siv_jifen).visibility = View.GONE
            findViewById<View>(R.id.line).visibility = View.GONE
        }
    }

    override fun createModel(): MerchantOrderModel {
        return MerchantOrderModel()
    }

    /**
     * The activity itself serves as the view the presenter calls back.
     */
    override fun createView(): MerchantOrderView {
        return this
    }

    override fun createPresenter(): MerchantOrderPresenter {
        return MerchantOrderPresenter()
    }

    /**
     * The order-list callbacks from the shared view interface have no effect on this screen.
     */
    override fun getOrderList(bean: ShopOrderBean) {

    }

    override fun getOrderListFail() {

    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.img_back -> {
                finish()
            }
            R.id.btn_copy -> {
                // Copies the loaded waybill; "orderNo" is only the clipboard label passed to
                // CopyUtils.
                CopyUtils.copy("orderNo", infoBean?.waybill)
            }
            R.id.btn1 -> {
                // The ship dialog opens only when the loaded order is in state 2; before the first
                // load, or in any other state, the tap does nothing.
                if (infoBean?.state == 2) {
                    // Switches orderId to the id from the response, so sendOut's "id" and the
                    // reload after shipping both use it.
                    orderId = infoBean!!.orderId
                    dialog.setTitle("请输入运单号")
                    dialog.show()
                }
            }
            R.id.tv_shop -> {
                val bean = infoBean ?: return
                val map = HashMap<String, Any>()
                // Relies on the details having loaded; the tap is ignored while infoBean is null.
                map["shopId"] = bean.storeId
                ActivityToActivity.toActivity("/shop/ShopActivity", map)
            }
        }
    }

    /**
     * Called by the presenter after shipping succeeds. It reloads the details so the title and
     * buttons move past state 2, then broadcasts the refresh event for order lists.
     */
    override fun sendOutGoods() {
        getOrderDet()
        EventBusUtils.sendEvent(EventBean("refresh_merchant_order_list", 0))
    }

    companion object {
        /**
         * The only way shown to open this screen; the orderId extra is what initView reads.
         */
        fun startActivity(context: Context, orderId: Int) {
            context.startActivity(
                Intent(
                    context,
                    WerchantOrderDetActivity::class.java
                ).putExtra("orderId", orderId)
            )
        }
    }

}
