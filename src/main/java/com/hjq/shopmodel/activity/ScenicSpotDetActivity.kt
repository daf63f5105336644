/*
 * Shows a detail page for a scenic spot or a goods item, opened by route or by the companion
 * starter, whose intent extras set a goods id, a type from 1 to 6, a referee id and a source mode.
 * initView reads those extras, builds the banner and the list, then asks the presenter for
 * details. The presenter answers through getScenicSpotDet, which stores detailsBean and refills
 * the lists that the adapters share by reference. Header and item clicks read detailsBean, so they
 * wait on that answer. An item click either opens an order page or, when source is not 1, posts
 * the picked item on the event bus and closes.
 */
package com.hjq.shopmodel.activity

import com.alibaba.android.arouter.facade.annotation.Route
import com.pelvatix.interfaces.ARouterConfig
import android.Manifest
import android.content.Context
import android.content.Intent
import android.text.TextUtils
import android.view.View

import androidx.recyclerview.widget.LinearLayoutManager

import com.pelvatix.adapter.RotatePicAdapter
import com.pelvatix.bean.PicBean
import com.pelvatix.dialog.GoodsShareDialog
import com.pelvatix.utils.InitUtils
import com.pelvatix.utils.MapUtils
import com.pelvatix.utils.Utils
import com.common.bean.DingZhiSelectBean
import com.common.bean.EventBean
import com.common.dialog.AppDialog
import com.common.mvp.base.BaseMvpActivity
import com.common.net.Api
import com.common.utils.ActivityToActivity
import com.common.utils.EventBusUtils
import com.common.utils.PhoneUtils
import com.common.utils.ToastUtils
import com.common.utils.UserInfoUtils
import com.gyf.immersionbar.ImmersionBar
import com.hjq.permissions.OnPermission
import com.hjq.permissions.XXPermissions
import com.hjq.shopmodel.R
import com.hjq.shopmodel.adapter.ScenicSpotDetAdapter
import com.hjq.shopmodel.bean.ScenicSpotDetBean
import com.hjq.shopmodel.dialog.SharePopup
import com.hjq.shopmodel.mvp.model.ScenicSpotDetModel
import com.hjq.shopmodel.mvp.presenter.ScenicSpotDetPresenter
import com.hjq.shopmodel.mvp.view.ScenicSpotDetView
import com.lxj.xpopup.XPopup
import com.umeng.socialize.ShareAction
import com.umeng.socialize.UMShareAPI
import com.umeng.socialize.UMShareListener
import com.umeng.socialize.bean.SHARE_MEDIA
import com.umeng.socialize.media.UMImage
import com.umeng.socialize.media.UMWeb
import com.youth.banner.Banner
import com.youth.banner.indicator.CircleIndicator
import com.youth.banner.listener.OnPageChangeListener
import kotlinx.android.synthetic.main.activity_scenic_spot_det.*

/**
 * description：景点详情
 */
@Route(path = ARouterConfig.ACT_SCENIC_SPOT_DET)
class ScenicSpotDetActivity : BaseMvpActivity<ScenicSpotDetModel, ScenicSpotDetView, ScenicSpotDetPresenter>(),
        ScenicSpotDetView, View.OnClickListener {


    // Sent to the server as "commonId" and passed on to the booking and sharing calls; 0 when the
    // extra is missing.
    private var goodsId = 0
    private lateinit var mAdapter: ScenicSpotDetAdapter
    private lateinit var picAdapter: RotatePicAdapter
    // The same list object is handed to picAdapter, so it is only cleared and refilled in place,
    // never reassigned.
    private var picBeans = mutableListOf<PicBean>()

    // Set only in getScenicSpotDet; reading it earlier throws, which is why onClick checks
    // isInitialized first.
    private lateinit var detailsBean: ScenicSpotDetBean

    // Shared by reference with mAdapter and filled only after detailsBean is set, so any item
    // click can rely on detailsBean.
    private var mList = mutableListOf<ScenicSpotDetBean.ListBean>()
    private var type = 0
    private var refereesId = 0

    /** 1 时进入下单页，否则回传选中的商品 */
    private var source = 1

    override fun getLayoutId(): Int {
        return R.layout.activity_scenic_spot_det
    }

    override fun initView() {
        ImmersionBar.with(this)
                .statusBarColor(R.color.color_00000000)
                .fitsSystemWindows(false)
                .statusBarDarkFont(false)
                .init()

        // These keys must match the ones the companion startActivity writes.
        goodsId = intent.getIntExtra("goodsId", 0)
        type = intent.getIntExtra("type", 0)
        refereesId = intent.getIntExtra("refereesId", 0)
        source = intent.getIntExtra("source", 1)

        // Types outside 1 to 6 leave the layout's own title text in place.
        when (type) {
            1 -> {
                tv_name.text = "门票预订"
            }
            2 -> {
                tv_name.text = "美食详情"
            }
            3 -> {
                tv_name.text = "全部详情"
            }
            4 -> {
                tv_name.text = "全部详情"
            }
            5 -> {
                tv_name.text = "门票预订"
            }
            6 -> {
                tv_name.text = "全部详情"
            }
        }

        // The banner and the list adapters must exist before getData, because the response
        // callback notifies both.
        initBanner()
        initAdapter()
        setClick()
        getData()
    }

    private fun setClick() {
        siv_addr.setOnClickListener(this)
        icon_back.setOnClickListener(this)
        siv_all_comment.setOnClickListener(this)
        icon_share.setOnClickListener(this)
        tv_phone.setOnClickListener(this)
    }

    private fun getData() {
        // Without a presenter no request is sent and the page stays empty, with no error shown.
        if (presenter == null) return
        val map = mutableMapOf<String, String>()
        map["commonId"] = goodsId.toString()
        presenter.getScenicSpotDet(Api.getRequestBody(map), type)
    }

    companion object {
        fun startActivity(context: Context, goodsId: Int, type: Int, refereesId: Int, source: Int) {
            val intent = Intent(context, ScenicSpotDetActivity::class.java)
            intent.putExtra("goodsId", goodsId)
            intent.putExtra("type", type)
            intent.putExtra("refereesId", refereesId)
            intent.putExtra("source", source)
            context.startActivity(intent)
        }
    }

    // The banner is not auto-looped, and the "n/size" counter is kept in step by hand on each page
    // change.
    private fun initBanner() {

        picAdapter = RotatePicAdapter(picBeans)
        (banner_view as Banner<PicBean, RotatePicAdapter>).setAdapter(picAdapter)
        banner_view
                .isAutoLoop(false)
                .setIndicator(CircleIndicator(this), false)
        banner_view.addOnPageChangeListener(object : OnPageChangeListener {
            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
            }

            override fun onPageSelected(position: Int) {
                // Pages are zero-based, so the first of three images shows "1/3".
                tv_number.text = (position + 1).toString() + "/" + picBeans.size
            }

            override fun onPageScrollStateChanged(state: Int) {
            }
        })
    }

    private fun initAdapter() {
        mAdapter = ScenicSpotDetAdapter(R.layout.adapter_scenic_spot_det, mList)
        InitUtils(this, rv_list)
                .setCanVerticalScroll(false)
                .setLinearLayoutManager(LinearLayoutManager.VERTICAL)
                .initAdapter(mAdapter, false)
        // The book button and a tap on the whole row both lead to the same yuDing call.
        mAdapter.addChildClickViewIds(R.id.btn_yuding)
        mAdapter.setOnItemChildClickListener { adapter, view, position ->
            if (view.id == R.id.btn_yuding) {
                yuDing(position)
            }
        }

        mAdapter.setOnItemClickListener { adapter, view, position ->
            yuDing(position)
        }
    }

    // Sends a user who is not logged in to the login page and stops there. Otherwise it takes the
    // first comma-separated URL as the image: from the page carousel for types 1 and 5, and from
    // the row's own image for other types, so "a.jpg,b.jpg" gives "a.jpg" and an empty value gives
    // "".
    private fun yuDing(position: Int) {
        if (!UserInfoUtils.isLogin()) {
            ActivityToActivity.toActivity("/user/LoginActivity")
            return
        }
        val imageUrl: String = if (type == 1 || type == 5) {
            if (!TextUtils.isEmpty(detailsBean.carousel)) {
                detailsBean.carousel.split(",")[0]
            } else ""
        } else {
            if (!TextUtils.isEmpty(mList[position].image)) {
                mList[position].image.split(",")[0]
            } else ""
        }
        if (source == 1) {
            // A ticker id of 0 means the row has none, so the goods id is used in its place.
            val tickerId =
                if (mList[position].tickerId == 0) mList[position].goodsId else mList[position].tickerId
            // Only type 1 opens the ticket booking page; every other type, 5 included, goes to the
            // food purchase page.
            if (type == 1) {
                ScenicSpotBookAct.startActivity(this, goodsId, detailsBean.getName(), mList[position].getTicketName(),
                        tickerId, imageUrl, detailsBean.getName(), mList[position].getActualPrice(), refereesId,
                        mList[position].getIsIntegral() == 1, mList[position].purchasePrice,
                        mList[position].sharePrice, GoodsShareDialog.getShareType(type))
            } else {
                FoodBuyAct.startActivity(this, detailsBean.getName(), detailsBean.getId(), imageUrl, mList[position].getGoodsName(),
                        mList[position].getActualPrice(), mList[position].getGoodsId(), mList[position].getGoodsDescription(),
                        type, refereesId, mList[position].getMinimumPrice(), mList[position].getIsIntegral() == 1,
                        mList[position].purchasePrice, mList[position].sharePrice,
                        GoodsShareDialog.getShareType(type))
            }
        } else {
            // Selection mode: the local goodsId and source shadow the fields of the same names for
            // the rest of this block.
            val listBean = mList[position]
            // Name, text and id come from ticket fields only for type 1, the id falling back to the
            // goods id when the ticket id is 0. Every other type, including 5, reads goods fields.
            val goodsName: String = if (type == 1) {
                listBean.getTicketName()
            } else {
                listBean.getGoodsName()
            }
            val goodsText: String = if (type == 1) {
                listBean.getTicketDescription()
            } else {
                listBean.getGoodsDescription()
            }
            val goodsId: String = if (type == 1 && listBean.getTickerId() != 0) {
                listBean.getTickerId().toString()
            } else {
                listBean.getGoodsId().toString()
            }
            // Maps type to the source code carried in the event: 1→4, 2→2, 3→6, 4→7, 5→8, 6→3, and
            // any other type to 0.
            val source = when (type) {
                1 -> {
                    4
                }
                2 -> {
                    2
                }
                3 -> {
                    6
                }
                4 -> {
                    7
                }
                5 -> {
                    8
                }
                6 -> {
                    3
                }
                else -> {
                    0
                }
            }
            val goodsBean = DingZhiSelectBean.GoodsBean(imageUrl, goodsName, goodsText, goodsId, source)
            // The receiver matches on the "ding_zhi_select" key; the page then closes so control
            // returns to the screen that asked for a pick.
            EventBusUtils.sendEvent(EventBean("ding_zhi_select", goodsBean))
            finish()
        }
    }

    // Presenter callback. It fills the header fields, swaps the list contents and reloads the
    // banner, all from one response.
    override fun getScenicSpotDet(bean: ScenicSpotDetBean) {
        detailsBean = bean
        Utils.setPrice(tv_integer, tv_decimal, detailsBean.getPrice())
        // Types 1 and 5 count sales in tickets, and all other types count them in items.
        if (type == 1 || type == 5) {
            tv_sales_volume.text = "总销量：" + detailsBean.getTotalSales() + "张"
        } else {
            tv_sales_volume.text = "总销量：" + detailsBean.getTotalSales() + "件"
        }
        tv_title.text = detailsBean.getName()
        tv_time.text = "景点营业时间：" + detailsBean.getBeginTime() + "-" + detailsBean.getEndTime()
        // Each missing part becomes an empty string, so an address with neither part still shows "
        // | ".
        var addressStr =
            (if (TextUtils.isEmpty(detailsBean.getArea())) "" else detailsBean.getArea()) + " | " + if (!TextUtils.isEmpty(detailsBean.getAddressDetail())) detailsBean.getAddressDetail() else ""
        // Keeps the first 20 characters and adds "...", so a 25-character address shows 20
        // characters and the ellipsis.
        siv_addr.setLeftText(if (addressStr.length > 20) {
            addressStr.substring(0, 20) + "..."
        } else {
            addressStr
        })

        // Divides the score by 20 to get a grade out of 5; with an integer score of 90 this gives
        // 4 and "4.0". A grade below 1, such as from a score under 20, shows as 5 stars and "5.0".
        val starGrade = detailsBean.getScore() / 20
        stars.setStars(if (starGrade < 1) 5 else starGrade)

        tv_grade.text = (if (starGrade < 1) "5.0" else "$starGrade.0")
        tv_content.text = detailsBean.getDescription()

        mList.clear()
        // Ticket rows win when the response has them; the goods rows are used only when tickets is
        // null.
        if (bean.tickets != null) {
            mList.addAll(bean.tickets)
        } else {
            mList.addAll(bean.goods)
        }
        mAdapter.notifyDataSetChanged()

        // An empty carousel leaves the earlier pictures and counter as they were.
        if (!TextUtils.isEmpty(bean.carousel)) {
            picBeans.clear()
            val strings = bean.carousel.split(",")

            for (string in strings) {
                picBeans.add(PicBean(string))
            }
            picAdapter.notifyDataSetChanged()

            tv_number.text = "1/" + picBeans.size
        }

    }

    override fun createModel(): ScenicSpotDetModel {
        return ScenicSpotDetModel()
    }

    override fun createView(): ScenicSpotDetView {
        return this
    }

    override fun createPresenter(): ScenicSpotDetPresenter {
        return ScenicSpotDetPresenter()
    }

    override fun onClick(v: View?) {
        // Until details have arrived, every click except back is ignored, because each other
        // branch reads detailsBean.
        if (v?.id != R.id.icon_back && !::detailsBean.isInitialized) return
        when (v?.id) {
            R.id.siv_addr -> {
                // Asks for a driving route to the spot, with the coordinates passed as strings.
                MapUtils.showDaoHang(
                    this, "driving", "0",
                    "${detailsBean.getLat()}",
                    "${detailsBean.getLon()}",
                    detailsBean.getAddressDetail()
                )
            }
            R.id.icon_back -> {
                finish()
            }
            R.id.siv_all_comment -> {
                // A scenic id of 0 falls back to the page's own id as the comment target.
                var targetId: Int = if (detailsBean.getScenicId() == 0) detailsBean.getId() else detailsBean.getScenicId()
                ShopAllCommentAct.startActivity(
                    this, detailsBean.getName(), detailsBean.getScore(),
                    targetId, 0, getSource()
                )
            }
            R.id.icon_share -> {
                // Opens a share popup anchored to the share icon, with two choices: a WeChat web
                // link through the share SDK, or GoodsShareDialog.
                XPopup.Builder(this).hasShadowBg(false).isDarkTheme(true).atView(icon_share)
                        .asCustom(SharePopup(this, object : SharePopup.ShareCallBack {
                            override fun shareWx() {
                                ShareAction(this@ScenicSpotDetActivity)
                                        .setPlatform(SHARE_MEDIA.WEIXIN)
                                        .withMedia(getUmWeb())
                                        .setCallback(shareListener)
                                        .share()
                            }

                            override fun shareShib() {
                                GoodsShareDialog.share(this@ScenicSpotDetActivity, goodsId,
                                        detailsBean.getName(), GoodsShareDialog.getShareType(type))
                            }
                        })).show()
            }
            R.id.tv_phone -> {
                // The dial confirmation appears only after CALL_PHONE is granted, and the call is
                // placed only after the user confirms.
                XXPermissions.with(this)
                        .permission(Manifest.permission.CALL_PHONE)
                        .request(object : OnPermission {
                            override fun hasPermission(granted: MutableList<String>, all: Boolean) {
                                AppDialog(this@ScenicSpotDetActivity, 0).setContent(detailsBean.storePhone)
                                        .setTitle("是否拨打客服电话").setLeftButton("取消")
                                        .setRightButton("确认", object : AppDialog.OnButtonClickListener {
                                            override fun onClick(tag: String) {
                                                PhoneUtils.callPhone(
                                                        this@ScenicSpotDetActivity,
                                                        detailsBean.storePhone
                                                )
                                            }
                                        }).show()
                            }

                            override fun noPermission(denied: MutableList<String>, never: Boolean) {
                                // When the permission is denied for good, asking again is useless,
                                // so the app settings page is opened instead.
                                if (never) {
                                    ToastUtils.show("请到设置中允许星河旅程的拨号权限")
                                    XXPermissions.startPermissionActivity(this@ScenicSpotDetActivity, denied)
                                } else {
                                    ToastUtils.show("权限获取失败")
                                }
                            }
                        })
            }
        }
    }

    // Source code for the all-comments page: types 1 to 6 map to 3 to 8, and anything else to 0.
    // This mapping differs from the one used for the selection event in yuDing.
    private fun getSource(): Int {
        var sources = 0
        when (type) {
            1 -> {
                sources = 3
            }
            2 -> {
                sources = 4
            }
            3 -> {
                sources = 5
            }
            4 -> {
                sources = 6
            }
            5 -> {
                sources = 7
            }
            6 -> {
                sources = 8
            }
        }
        return sources

    }

    // Builds the WeChat share payload: the share URL, the name as title, the first carousel image
    // or else the app logo as thumbnail, and a description cut to 200 characters.
    private fun getUmWeb(): UMWeb {
        val web = UMWeb(detailsBean.shareUrl)
        web.title = detailsBean.getName()
        if (TextUtils.isEmpty(detailsBean.getCarousel())) {
            val image = UMImage(this, R.mipmap.icon_logo)
            web.setThumb(image)
        } else {
            val image = UMImage(this, detailsBean.getCarousel().split(",")[0])
            web.setThumb(image)
        }
        val desc: String = if (detailsBean.getDescription().length > 200) {
            detailsBean.getDescription().substring(0, 200)
        } else {
            detailsBean.getDescription()
        }
        web.description = desc
        return web
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // The share SDK needs this forwarding to learn the result when the user returns from the
        // target app.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data)
    }

    // Created with the activity and used by the WeChat share; only failure gives the user
    // feedback.
    private val shareListener: UMShareListener = object : UMShareListener {
        /**
         * @descrption 分享开始的回调
         * @param platform 平台类型
         */
        override fun onStart(platform: SHARE_MEDIA) {}

        /**
         * @descrption 分享成功的回调
         * @param platform 平台类型
         */
        override fun onResult(platform: SHARE_MEDIA) {}

        /**
         * @descrption 分享失败的回调
         * @param platform 平台类型
         * @param t 错误原因
         */
        override fun onError(platform: SHARE_MEDIA, t: Throwable) {
            ToastUtils.show("分享失败")
        }

        /**
         * @descrption 分享取消的回调
         * @param platform 平台类型
         */
        override fun onCancel(platform: SHARE_MEDIA) {}
    }
}
