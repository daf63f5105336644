/*
 * Shows an order-confirmation screen for a list of goods passed in as JSON, then submits the
 * order. initView parses the list, fills the goods list and click handlers, and asks the presenter
 * for order info. getOrderInfo then stores the payable amount, freight, default address and
 * integral rules, which the totals and the integral toggle read later. The user can replace the
 * address, toggle integral deduction and submit. The submit callback opens the payment screen with
 * the integral amount chosen on the toggle.
 */
package com.hjq.shopmodel.activity

import com.alibaba.android.arouter.facade.annotation.Route
import com.pelvatix.interfaces.ARouterConfig
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.view.View

import androidx.recyclerview.widget.LinearLayoutManager

import com.pelvatix.bean.ShopCarBean
import com.pelvatix.utils.InitUtils
import com.pelvatix.utils.Utils
import com.common.bean.AddrBean
import com.common.bean.OrderInfoBean
import com.common.mvp.base.BaseMvpActivity
import com.common.utils.MoneyUtils
import com.common.utils.StrUtils
import com.common.utils.ToastUtils
import com.common.utils.UserInfoUtils
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.hjq.shopmodel.R
import com.hjq.shopmodel.adapter.ConfirmOrderAdapter
import com.hjq.shopmodel.bean.SubmitOrderBean
import com.hjq.shopmodel.mvp.model.ConfirmOrderModel
import com.hjq.shopmodel.mvp.presenter.ConfirmOrderPresenter
import com.hjq.shopmodel.mvp.view.ConfirmOrderView

import kotlinx.android.synthetic.main.activity_confirm_order.*

import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody.Companion.toRequestBody

import org.json.JSONArray
import org.json.JSONObject

/**
 * desc   : 订单信息确认Activity
 */
@Route(path = ARouterConfig.ACT_CONFIRM_ORDER)
class ConfirmOrderActivity : BaseMvpActivity<ConfirmOrderModel, ConfirmOrderView, ConfirmOrderPresenter>(), ConfirmOrderView, View.OnClickListener {

    /**
     * Goods parsed from the "data" extra; the adapter shows this same list, and both request
     * bodies are built from it.
     */
    private var mList: MutableList<ShopCarBean.ListBean> = ArrayList()
    private var addrBean: AddrBean? = null
    /**
     * Total freight from the order info, added to every total shown.
     */
    private var freight: Float = 0f
    private lateinit var mAdapter: ConfirmOrderAdapter
    private var refereesId = 0
    private lateinit var orderInfoBean: OrderInfoBean
    /**
     * Starts at 1 because setPrice adds every item's num and then subtracts one.
     */
    private var number = 1
    /**
     * Integral to spend, set by the toggle and passed to the payment screen; it is 0 while the
     * toggle is off.
     */
    private var userIntegral = 0
    private var fromCart = false

    companion object {
        /**
         * The list travels as a JSON string under "data", and initView reads it back with a
         * matching TypeToken.
         */
        fun startActivity(context: Context, list: List<ShopCarBean.ListBean>, refereesId: Int, fromCart: Boolean) {
            val intent = Intent(context, ConfirmOrderActivity::class.java)
            intent.putExtra("data",Gson().toJson(list))
            intent.putExtra("refereesId", refereesId)
            intent.putExtra("fromCart", fromCart)
            context.startActivity(intent)
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_confirm_order
    }

    override fun initView() {
        setBackTitle("订单填写")
        mList = Gson().fromJson<MutableList<ShopCarBean.ListBean>>(intent.getStringExtra("data"), object : TypeToken<MutableList<ShopCarBean.ListBean>>() {}.type)
        refereesId = intent.getIntExtra("refereesId", 0)
        fromCart = intent.getBooleanExtra("fromCart", false)

        // initView reads the first item, so the list passed in must not be empty. The wholesale
        // label shows only when that item has a purchase price and the user is a wholesaler; the
        // same test blocks integral deduction in onClick.
        if (mList[0].purchasePrice > 0) {
            if (UserInfoUtils.getUser().isWholesaler == 1) {
                tv_b.visibility = View.VISIBLE
            } else {
                tv_b.visibility = View.GONE
            }
        } else {
            tv_b.visibility = View.GONE
        }

        initList()

        setClick()

        // Runs last, once the adapter and listeners exist, because its callback writes into the
        // views.
        getFreight()
    }

    private fun getFreight() {
        // With no presenter, no order info is requested, and getOrderInfo never fills the totals.
        if (presenter == null) return
        val jsonObject = JSONObject()
        val jsonArray = JSONArray()
        for (i in mList.indices){
            val jsonObject1 = JSONObject()
            jsonObject1.put("goodsId",mList[i].goodsId)
            jsonObject1.put("goodsNum",mList[i].num)
            jsonArray.put(jsonObject1)
        }
        // The array is put as a string, so JSONObject quotes and escapes it. The replaces remove
        // the quotes and every backslash so it goes out as a real array:
        // {"commonList":"[{\"goodsId\":1,\"goodsNum\":2}]"} becomes
        // {"commonList":[{"goodsId":1,"goodsNum":2}]}.
        jsonObject.put("commonList",jsonArray.toString())
        val requestBody = jsonObject.toString().replace("\"[", "[").replace("]\"", "]").replace("\\", "")
            .toRequestBody("application/json; charset=utf-8".toMediaTypeOrNull())
        presenter.getOrderInfo(this@ConfirmOrderActivity, requestBody)
    }

    private fun setClick() {
        ll_addr_info.setOnClickListener(this)
        ll_addr.setOnClickListener(this)
        btn_buy.setOnClickListener(this)
        // onClick recognises this view by the id img_right.
        siv_jifen.rightImageView.setOnClickListener(this)
    }

    private fun initList() {
        //填充线性布局
        mAdapter = ConfirmOrderAdapter(R.layout.adapter_confirm_order, mList)
        InitUtils(this, rv_goods).setCanSupportsChangeAnimations(false).setCanVerticalScroll(false).setLinearLayoutManager(LinearLayoutManager.VERTICAL)
            .initAdapter(mAdapter, false)
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.ll_addr_info, R.id.ll_addr -> {
                // Both address rows open the address manager; onActivityResult takes a returned
                // address under request code 105.
                AddrManagerActivity.startActivity(this, 1)
            }

            R.id.img_right -> {
                if (mList[0].purchasePrice > 0) {
                    if (UserInfoUtils.getUser().isWholesaler == 1) {
                        ToastUtils.show("集采商品不能使用积分抵扣")
                        return
                    }

                }

                // The selected state is the integral switch; submit sends it as useIntegral.
                siv_jifen.rightImageView.isSelected = !siv_jifen.rightImageView.isSelected
                if (siv_jifen.rightImageView.isSelected) {
                    siv_jifen.rightImageView.rotation = 180f
                    tv_jifen_number.visibility = View.VISIBLE
                    view.visibility = View.GONE
                    // The most that can be deducted is payMoney minus minimumMoney, turned into
                    // integral by scale. With payMoney 100, minimumMoney 10 and scale 100, the cap
                    // is 9000 integral. If the user holds 5000, all 5000 are used, worth 5000/100
                    // = 50 yuan, and the total becomes 100 + freight - 50. toInt drops any
                    // fraction.
                    var payMoney = orderInfoBean.payMoney - orderInfoBean.minimumMoney
                    userIntegral = (payMoney * orderInfoBean.scale).toInt()
                    if (orderInfoBean.integral <= userIntegral) {
                        userIntegral = orderInfoBean.integral
                        payMoney = userIntegral.toFloat() / orderInfoBean.scale
                    }
                    tv_jifen_number.text = "您可用${userIntegral}积分抵${MoneyUtils.getTwoDecimal(payMoney)}元"
                    Utils.setPrice(tv_integer_bt, tv_decimal_bt, orderInfoBean.payMoney + freight - payMoney)
                } else {
                    // Turning it off resets userIntegral to 0, so the payment screen gets no
                    // integral, and restores the full total.
                    view.visibility = View.VISIBLE
                    userIntegral = 0
                    tv_jifen_number.visibility = View.GONE
                    siv_jifen.rightImageView.rotation = 0f
                    Utils.setPrice(tv_integer_bt, tv_decimal_bt, orderInfoBean.payMoney + freight)
                }
            }

            R.id.btn_buy -> {
                // An address is required; it comes from the order info, from getDefaultAddr or
                // from the address manager.
                if (addrBean == null) {
                    ToastUtils.show("请选择地址")
                    return
                }
                if (presenter == null) return
                val jsonObject = JSONObject()
                jsonObject.put("refereesId", refereesId)
                val jsonArray = JSONArray()
                for (i in mList.indices){
                    val jsonObject1 = JSONObject()
                    jsonObject1.put("goodsId",mList[i].goodsId)
                    jsonObject1.put("goodsNum",mList[i].num)
                    jsonArray.put(jsonObject1)
                }
                // Uses the same quote-and-backslash stripping as getFreight so shopOrderDetails
                // goes out as an array. useIntegral is sent as the string "true" or "false", not
                // as a boolean.
                jsonObject.put("shopOrderDetails",jsonArray.toString())
                jsonObject.put("shippingAddressId", addrBean?.id)
                jsonObject.put("fromCart", fromCart)
                jsonObject.put("useIntegral", siv_jifen.rightImageView.isSelected.toString())
                val requestBody = jsonObject.toString().replace("\"[", "[").replace("]\"", "]").replace("\\", "")
                    .toRequestBody("application/json; charset=utf-8".toMediaTypeOrNull())
                presenter.submit(this@ConfirmOrderActivity, requestBody)
            }
        }
    }

    override fun createModel(): ConfirmOrderModel {
        return ConfirmOrderModel()
    }

    override fun createView(): ConfirmOrderView {
        return this
    }

    override fun createPresenter(): ConfirmOrderPresenter {
        return ConfirmOrderPresenter()
    }

    /**
     * Takes the first address in the list as the selection; an empty list hides the contact row
     * and shows the prompt.
     */
    override fun getDefaultAddr(list: List<AddrBean>) {
        if (list.isNotEmpty()) {
            this.addrBean = list[0]
            ll_user_info.visibility = View.VISIBLE
            tv_nickname.text = addrBean?.userName
            tv_phone.text = StrUtils.setPhoneHide(addrBean?.phone)
            tv_addr.text = addrBean?.area + addrBean?.shippingAddress + addrBean?.detailAddress
        } else {
            ll_user_info.visibility = View.GONE
            tv_addr.text = "点击选择收货地址"
        }
    }

    override fun submit(bean: SubmitOrderBean) {
        // userIntegral is whatever the toggle set when the order was submitted.
        ShopPayActivity.startActivity(this@ConfirmOrderActivity, bean.time, bean.orderNo, bean.money, userIntegral)
    }

    override fun getOrderInfo(bean: OrderInfoBean) {
        // orderInfoBean and freight must be set before setPrice, which reads both; the integral
        // toggle also reads orderInfoBean.
        orderInfoBean = bean
        freight = bean.totalFreight
        tv_freight.text = MoneyUtils.getTwoDecimal(freight)
        setPrice()
        // An address in the order info replaces any address already selected; without one, the
        // prompt is shown.
        if (bean.defaultAddress != null) {
            this.addrBean = bean.defaultAddress
            ll_user_info.visibility = View.VISIBLE
            tv_nickname.text = addrBean?.userName
            tv_phone.text = StrUtils.setPhoneHide(addrBean?.phone)
            tv_addr.text = addrBean?.area + addrBean?.shippingAddress + addrBean?.detailAddress
        } else {
            ll_user_info.visibility = View.GONE
            tv_addr.text = "点击选择收货地址"
        }

        // The integral row is shown only when isIntegral is 1.
        if (bean.isIntegral == 1) {
            siv_jifen.visibility = View.VISIBLE
        } else {
            siv_jifen.visibility = View.GONE
        }
    }

    /**
     * 显示商品数量和价格
     */
    private fun setPrice() {
        // With nums 2 and 3, number goes 1 + 5 = 6, and the decrement makes it 5.
        for (i in mList.indices) {
            number += mList[i].num
        }
        number--
        tv_goods_num.text = "共${number}件商品"
        tv_goods_number_bt.text = "共计${number}件商品"
        // Both the bottom total and the subtotal show payMoney plus freight, without any integral
        // deduction.
        Utils.setPrice(tv_integer_bt, tv_decimal_bt, orderInfoBean.payMoney + freight)
        Utils.setPrice(tv_integer_xiaoji, tv_decimal_xiaoji, orderInfoBean.payMoney + freight)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == Activity.RESULT_OK) {
            when (requestCode) {
                // Replaces the selected address with the AddrBean returned under "addrBean" and
                // redraws the contact row.
                105 -> {
                    this.addrBean = data?.getSerializableExtra("addrBean") as AddrBean
                    ll_user_info.visibility = View.VISIBLE
                    tv_nickname.text = addrBean?.userName
                    tv_phone.text = StrUtils.setPhoneHide(addrBean?.phone)
                    tv_addr.text = addrBean?.area + addrBean?.shippingAddress + addrBean?.detailAddress
                }

            }
        }
    }

    override fun isActionBar(): Boolean {
        return true
    }
}
