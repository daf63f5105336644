/*
 * Shows a shop's home dashboard: store details and money and order totals, order statistics for a
 * chosen date range, and links to the store's other screens. initView sets the default range from
 * a month ago to today, wires the click handlers and requests statistics. onResume requests the
 * shop info. The presenter answers through getShopInfo and getStatistics, which fill the views.
 * The store-specific links work only once shopInfoBean has been stored by the first shop-info
 * answer.
 */
package com.prirovio.activity

import android.content.Context
import android.content.Intent
import android.view.View
import com.pelvatix.utils.PopWindowUtils
import com.common.interfaces.ItemClickListener
import com.common.mvp.base.BaseMvpActivity
import com.common.net.Api
import com.common.utils.ImageLoadUtils
import com.common.utils.MoneyUtils
import com.common.utils.TimeUtils
import com.gyf.immersionbar.ImmersionBar
import com.prirovio.R
import com.prirovio.bean.ShopInfoBean
import com.prirovio.bean.StatisticsInfoBean
import com.prirovio.mvp.model.ShopHomeModel
import com.prirovio.mvp.presenter.ShopHomePresenter
import com.prirovio.mvp.view.ShopHomeView
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.HashMap
import kotlinx.android.synthetic.main.activity_shop_manager.*

class ShopHomeActivity : BaseMvpActivity<ShopHomeModel, ShopHomeView, ShopHomePresenter>(), ShopHomeView,
    View.OnClickListener {
    // Stays null until the first getShopInfo callback, so the store-specific buttons in onClick do
    // nothing before then.
    private var shopInfoBean: ShopInfoBean? = null
    // Both range bounds are kept as text in pattern form; they are shown as-is and sent unchanged
    // as request fields.
    private var startTime = ""
    private var endTime = ""
    private var pattern = "yyyy-MM-dd"
    private val simpleDateFormat = SimpleDateFormat(pattern)
    // Number of calendar years from the fixed earliest date to today; the date pickers use it as
    // their span.
    private var year = 0
    override fun getLayoutId(): Int {
        return R.layout.activity_shop_manager
    }

    override fun initView() {
        ImmersionBar.with(this)
            .statusBarColor(R.color.color_00000000)
            .fitsSystemWindows(false)
            .statusBarDarkFont(false)
            .init()
        // The range ends today by default.
        endTime = TimeUtils.getDateToString(System.currentTimeMillis(), pattern)
        val calendar = Calendar.getInstance()
        calendar.time = simpleDateFormat.parse("2018-10-1")
        val calendarEnd = Calendar.getInstance()
        calendarEnd.time = simpleDateFormat.parse(endTime)
        // Only the year fields are compared, so an end three calendar years after the fixed start
        // gives 3 whatever the month.
        year = calendarEnd.get(Calendar.YEAR) - calendar[Calendar.YEAR]
        val calendarLater = Calendar.getInstance()
        try {
            calendarLater.time = simpleDateFormat.parse(endTime)
            // Steps back one calendar month; Calendar clamps the day, so the 31st of a month after
            // a 30-day month becomes the 30th.
            calendarLater.add(Calendar.MONTH, -1)
            startTime = simpleDateFormat.format(calendarLater.time)
        } catch (e: ParseException) {
            e.printStackTrace()
        }
        tv_start_time.text = startTime
        tv_end_time.text = endTime
        // Handlers are attached after the texts are set, and statistics are requested last because
        // the request body reads startTime and endTime.
        setClick()
        getData()
    }

    override fun onResume() {
        super.onResume()
        // Shop info is reloaded on every resume, including when returning from the screens opened
        // in onClick.
        getShopInfo()
    }

    /**
     * 获取店铺信息
     */
    private fun getShopInfo() {
        // With no presenter the request is skipped silently; the same guard is in getData.
        if (presenter == null) return
        presenter!!.getShopInfo()
    }

    /**
     * 获取店铺统计信息
     */
    private fun getData() {
        if (presenter == null) return
        val map =
            HashMap<String, String>()
        map["startTime"] = startTime
        map["endTime"] = endTime
        // The two bounds go into a request body, and the answer arrives in getStatistics.
        presenter!!.getStatisticsInfo(Api.getRequestBody(map))
    }

    private fun setClick() {
        img_back.setOnClickListener(this)
        btn_tixian.setOnClickListener(this)
        tv_start_time.setOnClickListener(this)
        tv_end_time.setOnClickListener(this)
        tv_goods_manager.setOnClickListener(this)
        tv_goods_order.setOnClickListener(this)
        tv_shop_manager.setOnClickListener(this)
        tv_zhangdan.setOnClickListener(this)
    }

    // Stores the bean for later navigation and fills the store header and the day and month
    // totals.
    override fun getShopInfo(bean: ShopInfoBean) {
        shopInfoBean = bean
        ImageLoadUtils.loadImage(img_photo, bean.shopStore.avatar)
        tv_name.text = bean.shopStore.nickname
        tv_addr.text = bean.shopStore.addressDetail
        // Only the total carries the yen sign; the day and month amounts are shown as bare
        // two-decimal numbers.
        tv_total_price.text = "\u00A5" + MoneyUtils.getTwoDecimal(bean.money)
        tv_price_day.text = MoneyUtils.getTwoDecimal(bean.dayOrderMoney)
        tv_price_month.text = MoneyUtils.getTwoDecimal(bean.monthOrderMoney)
        tv_order_day.text = bean.dayOrderNum.toString()
        tv_order_month.text = bean.monthOrderNum.toString()
    }

    // The statistic fields are assigned to the text views as they arrive, with no formatting.
    override fun getStatistics(bean: StatisticsInfoBean) {
        tv_order_number.text = bean.orderNum
        tv_data.text = bean.orderMoney
        tv_new_user.text = bean.newUser
        tv_sale_number.text = bean.sellNum
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.img_back -> finish()
            // Withdrawal receives the current balance and the store id, along with the fixed
            // argument 2.
            R.id.btn_tixian -> if (shopInfoBean != null) {
                WithdrawalActivity.startActivity(
                    this,
                    shopInfoBean!!.money,
                    2,
                    shopInfoBean!!.shopStore.storeId
                )
            }
            R.id.tv_start_time -> PopWindowUtils.selectTimePop(
                this,
                TimeUtils.dateTimeStamp("2018-10-1", pattern),
                year,
                object : ItemClickListener<Any?> {
                    override fun onItemClick(item: Any?, position: Int, view: View) {
                        // Slashes from the picker's value become dashes so the bound matches
                        // pattern, and a new query runs right away.
                        startTime = item.toString().replace("/", "-")
                        tv_start_time.text = startTime
                        getData()
                    }
                })
            R.id.tv_end_time -> PopWindowUtils.selectTimePop(
                this,
                TimeUtils.dateTimeStamp("2018-10-1", pattern),
                year,
                object : ItemClickListener<Any?> {
                    override fun onItemClick(item: Any?, position: Int, view: View) {
                        // The same as the start picker, except that it updates the end bound.
                        endTime = item.toString().replace("/", "-")
                        tv_end_time.text = endTime
                        getData()
                    }
                })
            R.id.tv_goods_manager -> if (shopInfoBean != null) {
                GoodsManagerActivity.startActivity(
                    this,
                    shopInfoBean!!.shopStore.storeId,
                    shopInfoBean!!.isWholesaler
                )
            }
            R.id.tv_goods_order -> if (shopInfoBean != null) {
                MerchantOrderActivity.startActivity(
                    this,
                    shopInfoBean!!.shopStore.storeId
                )
            }
            R.id.tv_shop_manager -> if (shopInfoBean != null) {
                ShopManagerActivity.startActivity(
                    this,
                    shopInfoBean!!.shopStore.storeId
                )
            }
            R.id.tv_zhangdan -> if (shopInfoBean != null) {
                BillDetailsActivity.startActivity(
                    this,
                    shopInfoBean!!.shopStore.storeId, 2
                )
            }
        }
    }

    override fun createModel(): ShopHomeModel {
        return ShopHomeModel()
    }

    override fun createView(): ShopHomeView {
        return this
    }

    override fun createPresenter(): ShopHomePresenter {
        return ShopHomePresenter()
    }

    // Opens this screen with no extras; the store comes from the presenter's shop-info request.
    companion object {
        fun startActvity(context: Context) {
            context.startActivity(Intent(context, ShopHomeActivity::class.java))
        }
    }
}
