/*
 * Shows a purchase screen for one item passed in through Intent extras. The user picks a quantity,
 * can optionally deduct integral, and submits an order through the presenter. initView copies the
 * extras into fields and sets what is visible based on type, wholesaler status and isIntegral. It
 * then wires the listeners, computes the total and requests the integral balance. Quantity changes
 * and the siv_jifen toggle both go through getAllMoney, and through setIntegral while the toggle
 * is selected; these methods share allMoney, selNumber and useIntegral. On buy, submit builds a
 * form keyed by type, and the success callback opens PayActivity with the returned order and the
 * last useIntegral.
 */
package com.hjq.shopmodel.activity

import android.content.Context
import android.content.Intent
import android.text.TextUtils
import android.view.View
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import com.pelvatix.dialog.GoodsShareDialog
import com.pelvatix.utils.Utils
import com.pelvatix.widght.PlusReduceView
import com.common.bean.TimeAndTicketBean
import com.common.interfaces.ItemListener
import com.common.mvp.base.BaseMvpActivity
import com.common.net.Api
import com.common.utils.ImageLoadUtils
import com.common.utils.MoneyUtils
import com.common.utils.ToastUtils
import com.common.utils.UserInfoUtils
import com.common.widget.ECornerImageView
import com.common.widget.ShowInfoView
import com.gyf.immersionbar.ImmersionBar
import com.hjq.shopmodel.R
import com.hjq.shopmodel.bean.IntegralBean
import com.hjq.shopmodel.bean.ScenicSpotSubmitOrderBean
import com.hjq.shopmodel.mvp.model.ScenicSpotBookModel
import com.hjq.shopmodel.mvp.presenter.ScenicSpotBookPresenter
import com.hjq.shopmodel.mvp.view.ScenicSpotBookView

class FoodBuyAct : BaseMvpActivity<ScenicSpotBookModel, ScenicSpotBookView, ScenicSpotBookPresenter>(),
    ScenicSpotBookView,
    View.OnClickListener {

    /**
     * 购买数量
     */
    private var selNumber = 1

    /**
     * 图片
     */
    private var img = ""

    /**
     * 景点名称
     */
    private var scenicSpotName = ""

    /**
     * 票名
     */
    private var ticketName = ""

    /**
     * 票id
     */
    private var ticketId = 0

    /**
     * 商品描述
     */
    private var goodsDes = ""

    /**
     * 单价
     */
    private var price = 0f

    /**
     * 总价
     */
    private var allMoney = 0f

    /**
     * 商品类型
     */
    private var type = 0

    /**
     * 商品id
     */
    private var goodsId = 0

    /**
     * 推荐人id
     */
    private var refereesId = 0

    /**
     * 是否可使用积分
     */
    private var isIntegral = false

    /**
     * 每件最低支付金额
     */
    private var minimumMoney = 0f

    /**
     * 集采进价
     */
    private var purchasePrice = 0f

    /**
     * 返利价格
     */
    private var sharePrice = 0f

    /**
     * 积分对象
     */
    private var integralBean: IntegralBean? = null

    /**
     * 可用积分数
     */
    private var useIntegral = 0


    override fun getLayoutId(): Int {
        return R.layout.activity_food_buy
    }

    override fun initView() {
        ImmersionBar.with(this)
            .statusBarColor(R.color.color_00000000)
            .fitsSystemWindows(false)
            .statusBarDarkFont(false)
            .init()
        // Each key read here must match a key written by startActivity in the companion object; a
        // missing int or float extra falls back to 0 or 0f.
        ticketName = intent.getStringExtra("ticketName").toString()
        ticketId = intent.getIntExtra("ticketId", 0)
        img = intent.getStringExtra("img").toString()
        scenicSpotName = intent.getStringExtra("scenicSpotName").toString()
        price = intent.getFloatExtra("price", 0f)
        goodsId = intent.getIntExtra("goodsId", 0)
        goodsDes = intent.getStringExtra("goodsDes").toString()
        type = intent.getIntExtra("type", 0)
        refereesId = intent.getIntExtra("refereesId", 0)
        minimumMoney = intent.getFloatExtra("minimumMoney", 0f)
        isIntegral = intent.getBooleanExtra("isIntegral", false)
        purchasePrice = intent.getFloatExtra("purchasePrice", 0f)
        sharePrice = intent.getFloatExtra("sharePrice", 0f)
        // isIntegral only decides whether the siv_jifen row is shown; whether a deduction is
        // actually applied depends on its rightImageView selection state.
        if (isIntegral) {
            findViewById<ShowInfoView>(R.id.siv_jifen).visibility = View.VISIBLE
        } else {
            findViewById<ShowInfoView>(R.id.siv_jifen).visibility = View.GONE
        }
        // Type 6 swaps ll_des for ll_info, and the buy handler then requires a name and phone for
        // this type.
        if (type == 6) {
            findViewById<LinearLayout>(R.id.ll_info).visibility = View.VISIBLE
            findViewById<LinearLayout>(R.id.ll_des).visibility = View.GONE
        } else {
            findViewById<LinearLayout>(R.id.ll_info).visibility = View.GONE
            findViewById<LinearLayout>(R.id.ll_des).visibility = View.VISIBLE
        }
        // The ll_caigou price row and tv_b appear only when purchasePrice is positive and the
        // stored user has isWholesaler == 1; every other case hides both.
        if (purchasePrice > 0) {
            val user = UserInfoUtils.getUser()
            if (user.isWholesaler == 1) {
                findViewById<LinearLayout>(R.id.ll_caigou).visibility = View.VISIBLE
                findViewById<TextView>(R.id.tv_b).visibility = View.VISIBLE
                findViewById<TextView>(R.id.tv_caigou_price).text =
                    "¥ " + MoneyUtils.getTwoDecimal(purchasePrice)
            } else {
                findViewById<TextView>(R.id.tv_b).visibility = View.GONE
                findViewById<LinearLayout>(R.id.ll_caigou).visibility = View.GONE
            }
        } else {
            findViewById<TextView>(R.id.tv_b).visibility = View.GONE
            findViewById<LinearLayout>(R.id.ll_caigou).visibility = View.GONE
        }
        ImageLoadUtils.loadImage(findViewById<ECornerImageView>(R.id.img_pic), img)
        findViewById<TextView>(R.id.tv_title).text = ticketName
        findViewById<TextView>(R.id.tv_content).text = scenicSpotName
        findViewById<TextView>(R.id.tv_des).text = goodsDes
        Utils.setPrice(
            findViewById<TextView>(R.id.tv_integer_1),
            findViewById<TextView>(R.id.tv_decimal_1), price
        )
        // The large max leaves the quantity effectively unbounded on this screen.
        findViewById<PlusReduceView>(R.id.prv_number).setMax(999999999)
        findViewById<TextView>(R.id.tv_fanli).text = "分享返利￥ " + MoneyUtils.getTwoDecimal(sharePrice)
        // The order matters: getAllMoney needs the views and price set above, and getIntegral
        // starts an asynchronous request whose result arrives later in getIntegral(list).
        setFanLiSite()
        setClick()
        getAllMoney()
        getIntegral()
    }

    /**
     * 设置返利位置
     */
    private fun setFanLiSite() {
        // The nested post calls wait until each view has been laid out, so left and width are real
        // values rather than 0. rl_fanli is centred on btn_share's midpoint, measured from
        // ll_btn's left edge. Example: left 200, btn_share width 300, rl_fanli width 120 gives
        // leftMargin 200 + 150 − 60 = 290. It is made visible only after it has been placed.
        findViewById<LinearLayout>(R.id.ll_btn).post {
            val left = findViewById<LinearLayout>(R.id.ll_btn).left
            findViewById<TextView>(R.id.btn_share).post {
                val btnShareW = findViewById<TextView>(R.id.btn_share).width
                findViewById<RelativeLayout>(R.id.rl_fanli).post {
                    val layoutParams =
                        findViewById<RelativeLayout>(R.id.rl_fanli).layoutParams as RelativeLayout.LayoutParams
                    layoutParams.leftMargin =
                        (left + (btnShareW / 2)) - (findViewById<RelativeLayout>(R.id.rl_fanli).width / 2)
                    findViewById<RelativeLayout>(R.id.rl_fanli).layoutParams = layoutParams
                    findViewById<RelativeLayout>(R.id.rl_fanli).visibility = View.VISIBLE
                }
            }
        }
    }

    /**
     * 设置点击
     */
    private fun setClick() {
        findViewById<TextView>(R.id.btn_back).setOnClickListener(this)
        findViewById<TextView>(R.id.btn_buy).setOnClickListener(this)
        findViewById<TextView>(R.id.btn_share).setOnClickListener(this)
        findViewById<ShowInfoView>(R.id.siv_jifen).rightImageView.setOnClickListener(object :
            View.OnClickListener {
            override fun onClick(v: View) {
                // Wholesalers buying at a positive purchasePrice cannot deduct integral, matching
                // getAllMoney, which charges them purchasePrice.
                if (purchasePrice > 0) {
                    val user = UserInfoUtils.getUser()
                    if (user.isWholesaler == 1) {
                        ToastUtils.show("集采商品不能使用积分抵扣")
                        return
                    }
                }
                // If the balance has not arrived yet, the toggle is left unchanged and the request
                // is sent again.
                if (integralBean == null) {
                    ToastUtils.show("获取数据失败，请稍后再试")
                    getIntegral()
                    return
                }
                // The selected state acts as the on/off flag that both submit and the quantity
                // listener read; the 180° rotation is its visual cue.
                findViewById<ShowInfoView>(R.id.siv_jifen).rightImageView.isSelected =
                    !findViewById<ShowInfoView>(R.id.siv_jifen).rightImageView.isSelected
                if (findViewById<ShowInfoView>(R.id.siv_jifen).rightImageView.isSelected) {
                    findViewById<ShowInfoView>(R.id.siv_jifen).rightImageView.rotation = 180f
                    findViewById<TextView>(R.id.tv_jifen_number).visibility = View.VISIBLE
                    setIntegral()
                } else {
                    // Switching off resets useIntegral to 0, so PayActivity receives no deduction,
                    // and getAllMoney redraws the undiscounted total.
                    useIntegral = 0
                    findViewById<TextView>(R.id.tv_jifen_number).visibility = View.GONE
                    findViewById<ShowInfoView>(R.id.siv_jifen).rightImageView.rotation = 0f
                    getAllMoney()
                }
            }
        })
        findViewById<PlusReduceView>(R.id.prv_number).setListener(object : ItemListener {
            override fun onListener(data: Any?, position: Int) {
                // The listener reports the new quantity through its position argument.
                selNumber = position
                // getAllMoney must run before setIntegral, because the deduction is derived from
                // the fresh allMoney.
                getAllMoney()
                if (findViewById<ShowInfoView>(R.id.siv_jifen).rightImageView.isSelected) {
                    setIntegral()
                }
            }
        })
    }

    /**
     * 获取积分
     */
    private fun getIntegral() {
        // The presenter may not exist yet, so the request is skipped when it is null.
        if (null != presenter) {
            presenter.getIntegral()
        }
    }

    /**
     * 积分有值
     */
    override fun getIntegral(list: IntegralBean) {
        integralBean = list
    }

    /**
     * 计算总价格
     */
    private fun getAllMoney() {
        // Wholesalers pay purchasePrice when it is positive; everyone else pays price. Example:
        // price 12.5, quantity 3 gives 37.5, while a wholesaler with purchasePrice 10 gets 30.
        allMoney = if (purchasePrice > 0) {
            val user = UserInfoUtils.getUser()
            if (user.isWholesaler == 1) {
                purchasePrice * selNumber
            } else {
                price * selNumber
            }
        } else {
            price * selNumber
        }
        Utils.setPrice(findViewById<TextView>(R.id.tv_integer), findViewById<TextView>(R.id.tv_decimal), allMoney)
    }

    override fun onClick(view: View?) {
        when (view?.id) {
            R.id.btn_back -> {
                finish()
            }
            R.id.btn_buy -> {
                var name = ""
                var phone = ""
                // Only type 6 collects contact details; other types submit empty name and phone.
                if (type == 6) {
                    name = findViewById<EditText>(R.id.et_name).text.toString().trim()
                    if (TextUtils.isEmpty(name)) {
                        ToastUtils.show("请输入姓名")
                        return
                    }
                    phone = findViewById<EditText>(R.id.et_phone).text.toString().trim()
                    if (TextUtils.isEmpty(phone)) {
                        ToastUtils.show("请输入手机号")
                        return
                    }
                    // The empty check above guarantees that substring(0, 1) has a character to
                    // read. A valid phone must be exactly 11 characters long and start with "1".
                    if (phone.substring(0, 1) != "1" || phone.length != 11) {
                        ToastUtils.show("手机号格式不正确")
                        return
                    }
                }
                submit(name, phone)
            }
            R.id.btn_share -> {
                GoodsShareDialog.share(
                    this@FoodBuyAct,
                    ticketId,
                    ticketName,
                    intent.getIntExtra("shareType", 0)
                )
            }
        }
    }

    /**
     * 使用积分回调
     */
    private fun setIntegral() {
        // Each unit must still be paid at least minimumMoney, so only the amount above that can be
        // covered by integral; scale converts money into integral. Example: allMoney 37.5,
        // selNumber 3, minimumMoney 2 gives a deductible of 31.5; with scale 100, useIntegral is
        // 3150.
        val deductible = allMoney - (selNumber * minimumMoney)
        useIntegral = (integralBean!!.scale * deductible).toInt()
        // If the balance exceeds the need, for example 5000 > 3150, the full deductible is used
        // and 6.00 (the minimum) is shown. Otherwise the whole balance is used: 1000 / 100 = 10.00
        // off, so 27.50 is shown.
        if (integralBean!!.integral > useIntegral) {
            findViewById<TextView>(R.id.tv_jifen_number).text =
                "您可用" + useIntegral + "积分抵" + MoneyUtils.getTwoDecimal(deductible) + "元"
            var number = MoneyUtils.getTwoDecimal(allMoney - deductible)
            // ".00" is appended when the formatted amount has no dot, so info[1] exists and the
            // integer and decimal views can be filled separately.
            if (!number.contains(".")) {
                number += ".00"
            }
            val info = number.split(Regex("\\."), 0)
            findViewById<TextView>(R.id.tv_integer).text = info[0]
            findViewById<TextView>(R.id.tv_decimal).text = "." + info[1]
        } else {
            useIntegral = integralBean!!.integral
            // The float conversion keeps the division from truncating; without it, 150 / 100 would
            // give 1 instead of 1.5.
            val deductibleByIntegral = useIntegral / integralBean!!.scale.toFloat()
            findViewById<TextView>(R.id.tv_jifen_number).text =
                "您可用" + useIntegral + "积分抵" + MoneyUtils.getTwoDecimal(deductibleByIntegral) + "元"
            var number = MoneyUtils.getTwoDecimal(allMoney - deductibleByIntegral)
            if (!number.contains(".")) {
                number += ".00"
            }
            val info = number.split(Regex("\\."), 0)
            findViewById<TextView>(R.id.tv_integer).text = info[0]
            findViewById<TextView>(R.id.tv_decimal).text = "." + info[1]
        }
    }

    /**
     * 提交订单
     */
    private fun submit(name: String, phone: String) {
        val map = HashMap<String, String>()
        // The id key depends on type; for type 1 or any unlisted type, no id key is added.
        when (type) {
            2 -> map["cateringId"] = ticketId.toString()
            3 -> map["recreationId"] = ticketId.toString()
            4 -> map["healthId"] = ticketId.toString()
            5 -> map["performanceId"] = ticketId.toString()
            6 -> {
                map["trafficId"] = ticketId.toString()
                map["customerName"] = name
                map["customerPhone"] = phone
            }
        }
        // The count is read from the widget itself rather than from selNumber.
        map["num"] = findViewById<PlusReduceView>(R.id.prv_number).getNumber().toString()
        map["goodsId"] = goodsId.toString()
        // refereesId is sent only when it is positive, so the default of 0 leaves it out.
        if (refereesId > 0) {
            map["refereesId"] = refereesId.toString()
        }
        // Sent as "true" or "false"; the deduction amount itself is not sent, only whether the
        // toggle is on.
        map["isIntegral"] = findViewById<ShowInfoView>(R.id.siv_jifen).rightImageView.isSelected.toString()
        presenter.submitScenicSpotOrder(this@FoodBuyAct, Api.getRequestBody(map), type)
    }

    /**
     * 下单成功，跳转支付
     */
    override fun submitScenicSpotOrderSuccess(bean: ScenicSpotSubmitOrderBean) {
        // useIntegral is whatever setIntegral last computed, or 0 if the toggle was never used or
        // was switched off.
        PayActivity.startActivity(
            this@FoodBuyAct,
            bean.title,
            bean.date,
            bean.orderNo,
            bean.payMoney,
            getSource(),
            useIntegral
        )
    }

    /**
     * 支付来源
     */
    private fun getSource(): Int {
        // Maps type to a payment-source code offset by 2, for example type 2 → 4 and type 6 → 8;
        // any other type gives 0.
        return when (type) {
            1 -> 3
            2 -> 4
            3 -> 5
            4 -> 6
            5 -> 7
            6 -> 8
            else -> 0
        }
    }

    /**
     * 创建model
     */
    override fun createModel(): ScenicSpotBookModel {
        return ScenicSpotBookModel()
    }

    /**
     * 创建view
     */
    override fun createView(): ScenicSpotBookView {
        // The activity serves as its own MVP view, so presenter callbacks such as
        // getIntegral(list) arrive here.
        return this
    }

    /**
     * 获取presenter
     */
    override fun createPresenter(): ScenicSpotBookPresenter {
        return ScenicSpotBookPresenter()
    }

    override fun getTimeAndTicket(bean: TimeAndTicketBean) {}


    companion object {

        /**
         * Packs every argument under the extra key that initView reads back; shareType is the only
         * one read later, in onClick.
         */
        fun startActivity(
            context: Context,
            ticketName: String,
            ticketId: Int,
            img: String,
            scenicSpotName: String,
            price: Float,
            goodsId: Int,
            goodsDes: String,
            type: Int,
            refereesId: Int,
            minimumMoney: Float,
            isIntegral: Boolean,
            purchasePrice: Float,
            sharePrice: Float,
            shareType: Int
        ) {
            val intent = Intent(context, FoodBuyAct::class.java)
            intent.putExtra("ticketName", ticketName)
            intent.putExtra("ticketId", ticketId)
            intent.putExtra("img", img)
            intent.putExtra("scenicSpotName", scenicSpotName)
            intent.putExtra("price", price)
            intent.putExtra("goodsId", goodsId)
            intent.putExtra("goodsDes", goodsDes)
            intent.putExtra("type", type)
            intent.putExtra("refereesId", refereesId)
            intent.putExtra("minimumMoney", minimumMoney)
            intent.putExtra("isIntegral", isIntegral)
            intent.putExtra("purchasePrice", purchasePrice)
            intent.putExtra("sharePrice", sharePrice)
            intent.putExtra("shareType", shareType)
            context.startActivity(intent)
        }
    }

}
