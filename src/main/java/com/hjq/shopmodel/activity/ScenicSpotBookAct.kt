/*
 * Lets a user book a scenic-spot ticket by picking a date from a horizontal list, choosing a
 * quantity, optionally offsetting part of the price with points, and entering a name and phone
 * before submitting an order. The companion starts the screen with extras, which initView copies
 * into fields before asking the presenter for the ticket's dates. getTimeAndTicket fills the list
 * and picks a starting date. Date clicks, quantity changes and the points toggle always run
 * getAllMoney before setIntegral, because setIntegral reads the allMoney total. A successful order
 * opens PayActivity with the order data and the points last computed.
 */
package com.hjq.shopmodel.activity

import android.content.Context
import android.content.Intent
import android.text.TextUtils
import android.view.View
import android.widget.RelativeLayout

import com.pelvatix.dialog.GoodsShareDialog
import com.pelvatix.utils.InitUtils
import com.pelvatix.utils.Utils
import com.common.bean.TimeAndTicketBean
import com.common.mvp.base.BaseMvpActivity
import com.common.net.Api
import com.common.utils.ImageLoadUtils
import com.common.utils.MoneyUtils
import com.common.utils.TimeUtils
import com.common.utils.ToastUtils
import com.common.utils.UserInfoUtils
import com.gyf.immersionbar.ImmersionBar
import com.hjq.shopmodel.R
import com.hjq.shopmodel.adapter.ScenicSpotBookAdapter
import com.hjq.shopmodel.bean.IntegralBean
import com.hjq.shopmodel.bean.ScenicSpotSubmitOrderBean
import com.hjq.shopmodel.mvp.model.ScenicSpotBookModel
import com.hjq.shopmodel.mvp.presenter.ScenicSpotBookPresenter
import com.hjq.shopmodel.mvp.view.ScenicSpotBookView

import kotlinx.android.synthetic.main.activity_scenic_spot_book.*

/**
 * 景点门票预订
 */
class ScenicSpotBookAct :
    BaseMvpActivity<ScenicSpotBookModel, ScenicSpotBookView, ScenicSpotBookPresenter>(),
    ScenicSpotBookView,
    View.OnClickListener {

    companion object {
        /**
         * Each argument is stored as an extra under its own name. goodsId, goodsName and shareType
         * are not copied into fields; they are read again from the intent when the share button is
         * tapped.
         */
        fun startActivity(
            context: Context,
            goodsId: Int,
            goodsName: String,
            ticketName: String,
            ticketId: Int,
            img: String,
            scenicSpotName: String,
            price: Float,
            refereesId: Int,
            isIntegral: Boolean,
            purchasePrice: Float,
            sharePrice: Float,
            shareType: Int
        ) {
            val intent = Intent(context, ScenicSpotBookAct::class.java)
            intent.putExtra("ticketName", ticketName)
            intent.putExtra("ticketId", ticketId)
            intent.putExtra("goodsId", goodsId)
            intent.putExtra("goodsName", goodsName)
            intent.putExtra("img", img)
            intent.putExtra("scenicSpotName", scenicSpotName)
            intent.putExtra("price", price)
            intent.putExtra("refereesId", refereesId)
            intent.putExtra("isIntegral", isIntegral)
            intent.putExtra("purchasePrice", purchasePrice)
            intent.putExtra("sharePrice", sharePrice)
            intent.putExtra("shareType", shareType)
            context.startActivity(intent)
        }
    }

    private var ticketName: String = "" // 门票名称
    private var ticketId: Int = 0 // 门票id
    private var img: String = "" // 图片
    private var scenicSpotName: String = "" // 景点名称
    private var price: Float = 0f // 门票价格
    private var refereesId: Int = 0 // 推荐人id
    private var isIntegral: Boolean = false // 是否用积分
    private var purchasePrice = 0f // 采购价
    private var sharePrice = 0f // 分享返利

    private var timeBean: TimeAndTicketBean?= null
    // Per-ticket floor price; setIntegral multiplies it by the quantity so points never bring the
    // total below the number of tickets times this floor.
    private var minimumMoney: Float = 0f  // 门票销售最低价
    private var scale: Float = 0f   // 多少积分等于1块钱
    private var useIntegral: Int = 0   // 使用了多少积分
    private var integral: Int = 0  // 用户剩余积分
    private lateinit var mAdapter: ScenicSpotBookAdapter
    private var mList: MutableList<TimeAndTicketBean.TicketsBean> = arrayListOf()
    private var selNumber: Int = 1  // 选中数量
    // -1 means no date is chosen; while it is -1, getAllMoney leaves the total untouched and the
    // buy button asks for a date.
    private var selTimePosition = -1 // 选中日期
    // Stock of the selected date's ticket (its present value), used as the quantity cap.
    private var maxGoods: Int = 0
    // Pre-points total for the current date and quantity. Only getAllMoney writes it; setIntegral
    // derives the discounted price from it.
    private var allMoney = 0f

    override fun getLayoutId() = R.layout.activity_scenic_spot_book

    override fun initView() {
        ImmersionBar.with(this)
            .statusBarColor(R.color.color_00000000)
            .fitsSystemWindows(false)
            .statusBarDarkFont(false)
            .init()
        // getStringExtra gives null for a missing key, and Kotlin's toString on null yields the
        // text "null" rather than an empty string.
        ticketName = intent.getStringExtra("ticketName").toString()
        ticketId = intent.getIntExtra("ticketId", 0)
        img = intent.getStringExtra("img").toString()
        scenicSpotName = intent.getStringExtra("scenicSpotName").toString()
        price = intent.getFloatExtra("price", 0f)
        refereesId = intent.getIntExtra("refereesId", 0)
        isIntegral = intent.getBooleanExtra("isIntegral", false)
        purchasePrice = intent.getFloatExtra("purchasePrice", 0f)
        sharePrice = intent.getFloatExtra("sharePrice", 0f)
        if (isIntegral) {
            siv_jifen.visibility = View.VISIBLE
        } else {
            siv_jifen.visibility = View.GONE
        }
        // A positive purchase price together with a wholesaler user is the same test that
        // getAllMoney uses for per-unit pricing and that the points toggle uses to refuse points.
        if (purchasePrice > 0 && UserInfoUtils.getUser().isWholesaler == 1) {
            tv_b.visibility = View.VISIBLE
            ll_caigou.visibility = View.VISIBLE
            tv_caigou_price.text = "¥ " + MoneyUtils.getTwoDecimal(purchasePrice)
        } else {
            tv_b.visibility = View.GONE
            ll_caigou.visibility = View.GONE
        }
        ImageLoadUtils.loadImage(img_pic, img)
        tv_title.text = scenicSpotName
        tv_content.text = ticketName
        Utils.setPrice(tv_integer_1, tv_decimal_1, price)
        tv_fanli.text = "分享返利￥ " + MoneyUtils.getTwoDecimal(sharePrice)
        setFanLiSite()
        initAdapter()
        setClick()
        getData()
    }

    /**
     * 设置返利框位置
     */
    private fun setFanLiSite() {
        // Each step is posted so widths and positions are read after layout rather than during
        // initView, where they would still be zero. The box is centred on the share button: left
        // 300, button 200 and box 120 give a margin of 300 + 100 - 60 = 340.
        ll_btn.post {
            val left = ll_btn.left
            btn_share.post {
                val btnShareW = btn_share.width
                rl_fanli.post {
                    val params = rl_fanli.layoutParams as RelativeLayout.LayoutParams
                    params.leftMargin = left + btnShareW / 2 - rl_fanli.width / 2
                    rl_fanli.layoutParams = params
                    rl_fanli.visibility = View.VISIBLE
                }
            }
        }
    }

    private fun setClick() {
        btn_back.setOnClickListener(this)
        btn_buy.setOnClickListener(this)
        btn_clear.setOnClickListener(this)
        btn_share.setOnClickListener(this)
        // The arrow's selected state is the only record of whether points are on; submit and the
        // other handlers read it. The wholesale check returns before toggling, so the state stays
        // unchanged.
        siv_jifen.rightImageView.setOnClickListener {
            if (purchasePrice > 0 && UserInfoUtils.getUser().isWholesaler == 1) {
                ToastUtils.show("集采商品不能使用积分抵扣")
                return@setOnClickListener
            }
            siv_jifen.rightImageView.isSelected =
                !siv_jifen.rightImageView.isSelected
            if (siv_jifen.rightImageView.isSelected) {
                siv_jifen.rightImageView.rotation = 180f
                tv_jifen_number.visibility = View.VISIBLE
                // 判断所用积分是否超过了
                setIntegral()
            } else {
                // Resetting useIntegral means PayActivity receives 0 points, and getAllMoney
                // rewrites the total without any deduction.
                useIntegral = 0
                tv_jifen_number.visibility = View.GONE
                siv_jifen.rightImageView.rotation = 0f
                // 重新设置价格
                getAllMoney()
            }
        }
        // The total is recomputed first because setIntegral depends on both allMoney and
        // selNumber.
        prv_number.setListener { _, number ->
            selNumber = number
            getAllMoney()
            if (siv_jifen.rightImageView.isSelected) {
                setIntegral()
            }
        }
    }

    private fun initAdapter() {
        mAdapter = ScenicSpotBookAdapter(R.layout.adapter_scenic_spot_book, mList)
        val init = InitUtils(this, rv_time)
            .setLinearLayoutManager(
                0
            )
        init.initAdapter(mAdapter, false)
        // Today's date string is parsed back into a timestamp, giving midnight of today. An issue
        // date equal to today stays selectable, and only earlier dates are ignored.
        mAdapter.setOnItemClickListener { _, _, position ->
            // 判断日期是否过期
            val todayTimeStamp =
                TimeUtils.dateTimeStamp(
                    TimeUtils.getDateToString(
                        System.currentTimeMillis(),
                        "yyyy-MM-dd"
                    ), "yyyy-MM-dd"
                )
            val mTimeStamp =
                TimeUtils.dateTimeStamp(mList[position].issue, "yyyy-MM-dd")
            if (mTimeStamp < todayTimeStamp) {
                return@setOnItemClickListener
            }
            // Switching dates resets the quantity to 1 and caps it at that date's stock.
            maxGoods = mList[position].present
            prv_number.setMax(maxGoods)
            selNumber = 1
            prv_number.setNumber(selNumber)
            selTimePosition = position
            mAdapter.setSelPosition(selTimePosition)
            Utils.setPrice(tv_integer_1, tv_decimal_1, mList[selTimePosition].actualPrice)
            getAllMoney()
            if (siv_jifen.rightImageView.isSelected) {
                setIntegral()
            }
        }

    }

    /**
     * 计算所需金额
     */
    private fun getAllMoney() {
        // Wholesalers pay purchasePrice per unit when it is positive; everyone else pays the
        // selected date's actualPrice. For example, an actualPrice of 50 with a quantity of 3
        // gives 150.
        if (selTimePosition != -1) {
            if (purchasePrice > 0) {
                val user = UserInfoUtils.getUser()
                if (user.isWholesaler == 1) {
                    allMoney = purchasePrice * selNumber
                } else {
                    allMoney = mList[selTimePosition].actualPrice * selNumber
                }
            } else {
                allMoney = mList[selTimePosition].actualPrice * selNumber
            }
            Utils.setPrice(tv_integer, tv_decimal, allMoney)
        }
    }

    private fun getData() {
        // With no presenter, no request is sent and the date list stays empty.
        val presenter = presenter ?: return
        val hashMap = HashMap<String, String>()
        hashMap["commonId"] = ticketId.toString()
        presenter.getTimeAndTicket(this, Api.getRequestBody(hashMap))
    }

    /**
     * 获取门票日期与数量
     */
    override fun getTimeAndTicket(bean: TimeAndTicketBean) {
        // The floor price, scale and balance kept here are what setIntegral later works from.
        timeBean = bean
        minimumMoney = bean.minimumPrice
        scale = bean.scale
        integral = bean.integral
        mList.clear()
        mList.addAll(bean.tickets)
        mAdapter.notifyDataSetChanged()
        mAdapter.setSelPosition(0)
        if (mList.isNotEmpty()) {
            selTimePosition = -1
            val toDayTimeStamp =
                TimeUtils.dateTimeStamp(
                    TimeUtils.getDateToString(
                        System.currentTimeMillis(),
                        "yyyy-MM-dd"
                    ),
                    "yyyy-MM-dd"
                )
            var firstTime = -1
            // A date labelled "今天" wins, and the last such match is kept because the loop does not
            // stop. Otherwise firstTime holds the earliest index that is not before today, since
            // it is only set while still -1.
            mList.forEachIndexed { index, ticketsBean ->
                if (TimeUtils.getTimeIsTodayOrTomorrow(
                        ticketsBean.issue,
                        "yyyy-MM-dd"
                    ) == "今天"
                ) {
                    selTimePosition = index
                }
                val mTimeStamp =
                    TimeUtils.dateTimeStamp(mList[index].issue, "yyyy-MM-dd")
                if (mTimeStamp >= toDayTimeStamp && firstTime == -1) {
                    firstTime = index
                }
            }
            if (selTimePosition == -1) {
                selTimePosition = firstTime
            }
            mAdapter.setSelPosition(selTimePosition)
            // Every date is past: nothing is selected and buying asks for a date.
            if (selTimePosition == -1) return
            rv_time.scrollToPosition(selTimePosition)
            // Unlike a date click, this sets the cap but does not reset selNumber or the number
            // shown in prv_number.
            maxGoods = mList[selTimePosition].present
            prv_number.setMax(maxGoods)

            Utils.setPrice(tv_integer_1, tv_decimal_1, mList[selTimePosition].actualPrice)
            getAllMoney()
        }
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.btn_back -> {
                finish()
            }
            R.id.btn_buy -> {
                // The checks run in order: dates exist, a date is chosen, a name is given, then a
                // phone number is given and its format is checked.
                if (mList.size == 0) {
                    ToastUtils.show("当前门票没有日期可选")
                    return
                }
                if (selTimePosition == -1) {
                    ToastUtils.show("请选择日期")
                    return
                }
                val name = et_name.text.toString().trim()
                if (TextUtils.isEmpty(name)) {
                    ToastUtils.show("请输入姓名")
                    return
                }
                val phone = et_phone.text.toString().trim()
                if (TextUtils.isEmpty(phone)) {
                    ToastUtils.show("请输入手机号")
                    return
                }
                // The phone is non-empty here, so taking its first character cannot throw. The
                // number must start with 1 and be exactly 11 characters long.
                val firstNumber = phone.substring(0, 1)
                if (firstNumber != "1" || phone.length != 11) {
                    ToastUtils.show("手机号格式不正确")
                    return
                }
                submit(name, phone)
            }
            R.id.btn_clear -> {
                et_name.setText("")
                et_phone.setText("")
            }
            R.id.btn_share -> {
                // The share data comes from the launch extras, not from fields.
                val goodsId = intent.getIntExtra("goodsId", 0)
                val goodsName = intent.getStringExtra("goodsName").toString()
                val shareType = intent.getIntExtra("shareType", 0)
                GoodsShareDialog.share(this, goodsId, goodsName, shareType)
            }
        }
    }

    /**
     * 利用积分支付
     */
    private fun setIntegral() {
        // 最低价格乘上数量
        val minMoney = selNumber * minimumMoney
        // 计算所需积分
        val needIntegral = (allMoney - minMoney) * scale
        // Points needed to bring the price down to the floor. With allMoney 150, a floor of 40, a
        // quantity of 3 and a scale of 100: (150 - 120) × 100 = 3000. The else branch overwrites
        // this with the whole balance.
        useIntegral = needIntegral.toInt()
        // 判断积分是否够用
        if (integral > needIntegral.toInt()) {
            // 积分够用
            tv_jifen_number.text =
                "您可用" + needIntegral.toInt() + "积分抵" + MoneyUtils.getTwoDecimal(
                    allMoney - minMoney
                ) + "元"

            // The expression reduces to minMoney, so the shown price is the floor total, 120.00 in
            // the example.
            var setPrice = MoneyUtils.getTwoDecimal(allMoney - (allMoney - minMoney))
            // Padding a whole number to "x.00" ensures the split yields an index 1 for the decimal
            // view.
            if (!setPrice.contains(".")) { // 没有小数点
                setPrice = "$setPrice.00"
            }
            val split = setPrice.split(".")
            tv_integer.text = split[0]
            tv_decimal.text = ".${split[1]}"
        } else {
            // 积分不够用
            useIntegral = integral
            // Converts the balance to money. For example, 1000 points at a scale of 100 is 10, so
            // 150 becomes 140.
            val useIntegralMoney = (integral / scale)
            tv_jifen_number.text =
                "您可用" + integral + "积分抵" + MoneyUtils.getTwoDecimal(useIntegralMoney) + "元"

            var setPrice = MoneyUtils.getTwoDecimal(allMoney - useIntegralMoney)
            if (!setPrice.contains(".")) { // 没有小数点
                setPrice = "$setPrice.00"
            }
            val split = setPrice.split(".")
            tv_integer.text = split[0]
            tv_decimal.text = ".${split[1]}"
        }
    }

    // The quantity is read from prv_number rather than selNumber. Only the on/off flag for points
    // is sent as "true"/"false"; the point count goes to PayActivity instead.
    private fun submit(name: String, phone: String) {
        val hashMap = HashMap<String, String>()
        hashMap["ticketId"] = ticketId.toString()
        hashMap["num"] = prv_number.getNumber().toString()
        hashMap["customerName"] = name
        hashMap["customerPhone"] = phone
        if (refereesId > 0) {
            // A referee is sent only when the id is positive, so the default of 0 is left out.
            hashMap["refereesId"] = refereesId.toString()
        }
        hashMap["goodsTime"] = mList[selTimePosition].issue
        hashMap["isIntegral"] = siv_jifen.rightImageView.isSelected.toString()
        presenter.submitScenicSpotOrder(this, Api.getRequestBody(hashMap), 1)
    }

    // useIntegral is whatever the last setIntegral or toggle-off left it as.
    override fun submitScenicSpotOrderSuccess(bean: ScenicSpotSubmitOrderBean) {
        PayActivity.startActivity(
            this@ScenicSpotBookAct,
            bean.title,
            bean.date,
            bean.orderNo,
            bean.payMoney,
            3,
            useIntegral
        )
    }

    override fun getIntegral(list: IntegralBean) {

    }

    override fun createModel() = ScenicSpotBookModel()

    // The activity serves as its own MVP view.
    override fun createView() = this

    override fun createPresenter() = ScenicSpotBookPresenter()
}
