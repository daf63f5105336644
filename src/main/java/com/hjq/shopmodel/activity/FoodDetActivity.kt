/*
 * Shows the detail page of one item fetched by the id passed in the intent, and lets the user pick
 * one of its goods. initView reads the extras, builds the picture banner and the goods list, wires
 * the clicks and asks the presenter for data. The presenter calls back getFoodDet, which stores
 * detailsBean and fills the header, banner and list. Taps on a goods row go through yuDing, which
 * either opens the purchase screen or posts the choice as an event and closes, depending on
 * source.
 */
package com.hjq.shopmodel.activity

import com.alibaba.android.arouter.facade.annotation.Route
import com.pelvatix.interfaces.ARouterConfig
import android.content.Context
import android.content.Intent
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.pelvatix.adapter.RotatePicAdapter
import com.pelvatix.bean.PicBean
import com.pelvatix.dialog.GoodsShareDialog
import com.pelvatix.utils.InitUtils
import com.pelvatix.utils.MapUtils
import com.pelvatix.utils.Utils
import com.pelvatix.widght.MyStarsView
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
import com.common.widget.ShowInfoView
import com.gyf.immersionbar.ImmersionBar
import com.hjq.permissions.OnPermission
import com.hjq.permissions.XXPermissions
import com.hjq.shopmodel.R
import com.hjq.shopmodel.adapter.FoodDetAdapter
import com.hjq.shopmodel.bean.FoodDetBean
import com.hjq.shopmodel.mvp.model.FoodDetModel
import com.hjq.shopmodel.mvp.presenter.FoodDetPresenter
import com.hjq.shopmodel.mvp.view.FoodDetView
import com.youth.banner.Banner
import com.youth.banner.indicator.CircleIndicator
import com.youth.banner.listener.OnPageChangeListener

/**
 * Reachable by the ARouterConfig.ACT_FOOD_DET route path, or directly through startActivity in the
 * companion, which puts the same four extras that initView reads.
 */
@Route(path = ARouterConfig.ACT_FOOD_DET)
class FoodDetActivity : BaseMvpActivity<FoodDetModel?, FoodDetView?, FoodDetPresenter?>(), FoodDetView,
    View.OnClickListener {
    override fun getLayoutId(): Int {
        return R.layout.activity_scenic_spot_det
    }

    override fun initView() {
        ImmersionBar.with(this)
            .statusBarColor(R.color.color_00000000)
            .fitsSystemWindows(false)
            .statusBarDarkFont(false)
            .init()
        // A missing id falls back to 0 and is still sent as commonId in getData.
        id = intent.getIntExtra("id", 0)
        type = intent.getIntExtra("type", 0)
        refereesId = intent.getIntExtra("refereesId", 0)
        // Source defaults to 1, which in yuDing opens the purchase screen; any other value posts a
        // selection event and finishes instead.
        source = intent.getIntExtra("source", 1)
        // Types 1 and 5 share one title and types 3, 4 and 6 share another; any value outside 1..6
        // keeps the layout's own title text.
        when (type) {
            1 -> findViewById<TextView>(R.id.tv_name).setText("门票预订")
            2 -> findViewById<TextView>(R.id.tv_name).setText("美食详情")
            3 -> findViewById<TextView>(R.id.tv_name).setText("全部详情")
            4 -> findViewById<TextView>(R.id.tv_name).setText("全部详情")
            5 -> findViewById<TextView>(R.id.tv_name).setText("门票预订")
            6 -> findViewById<TextView>(R.id.tv_name).setText("全部详情")
        }
        // Order matters: the banner and list adapters must exist before getData, because
        // getFoodDet notifies both adapters and mAdapter is lateinit.
        initBanner()
        this.initAdapter()
        this.setClick()
        this.getData()
    }

    public override fun createModel(): FoodDetModel {
        return FoodDetModel()
    }

    public override fun createView(): FoodDetView {
        return this
    }

    public override fun createPresenter(): FoodDetPresenter {
        return FoodDetPresenter()
    }

    /**
     * These fields are initialised when the object is built, so they already hold defaults before
     * initView overwrites them from the intent.
     */
    private var id = 0
    private var type = 0
    private var refereesId = 0
    private var source = 1

    private fun setClick() {
        findViewById<ShowInfoView>(R.id.siv_addr).setOnClickListener(this)
        findViewById<ImageView>(R.id.icon_back).setOnClickListener(this)
        findViewById<ShowInfoView>(R.id.siv_all_comment).setOnClickListener(this)
        findViewById<ImageView>(R.id.icon_share).setOnClickListener(this)
        findViewById<TextView>(R.id.tv_phone).setOnClickListener(this)
    }

    private fun getData() {
        // With no presenter nothing is requested, detailsBean stays unset, and onClick then
        // ignores every tap except back.
        if (null == presenter) return
        val map = HashMap<String?, String?>()
        map.put("commonId", id.toString())
        val requestBody = Api.getRequestBody(map)
        presenter!!.getFoodDet(requestBody, type)
    }

    private var picAdapter: RotatePicAdapter? = null
    /**
     * This same list instance is handed to RotatePicAdapter; getFoodDet clears and refills it in
     * place and then notifies, so the reference must not be replaced.
     */
    private var picBeans: MutableList<PicBean?>? = ArrayList<PicBean?>()
    private fun initBanner() {
        picAdapter = RotatePicAdapter(picBeans)
        findViewById<Banner<PicBean, RotatePicAdapter>>(R.id.banner_view).setAdapter(picAdapter)
        findViewById<Banner<*, *>>(R.id.banner_view).isAutoLoop(false)
        findViewById<Banner<*, *>>(R.id.banner_view).setIndicator(CircleIndicator(this), false)

        findViewById<Banner<*, *>>(R.id.banner_view).addOnPageChangeListener(object : OnPageChangeListener {
            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
            }

            override fun onPageSelected(position: Int) {
                // The counter is 1-based: with 3 pictures, position 0 shows "1/3".
                findViewById<TextView>(R.id.tv_number).setText((position + 1).toString() + "/" + picBeans!!.size)
            }

            override fun onPageScrollStateChanged(state: Int) {
            }
        })
    }

    private lateinit var mAdapter: FoodDetAdapter
    private val mList = ArrayList<FoodDetBean.GoodsBean>()
    private fun initAdapter() {
        mAdapter = FoodDetAdapter(R.layout.adapter_food_det, mList, type)
        InitUtils(this, findViewById<RecyclerView>(R.id.rv_list))
            .setCanVerticalScroll(false)
            .setLinearLayoutManager(RecyclerView.VERTICAL)
            .initAdapter(mAdapter, false)
        // Tapping btn_yuding and tapping anywhere on the row both end in yuDing with the same
        // position, so they behave the same.
        mAdapter.addChildClickViewIds(R.id.btn_yuding)
        mAdapter.setOnItemChildClickListener { _, view, position ->
            //购票或者预定
            if (view.getId() == R.id.btn_yuding) {
                yuDing(position)
            }
        }
        //订票
        mAdapter.setOnItemClickListener { _, _, position ->
            yuDing(position)
        }
    }

    /**
     * A logged-out user is sent to the login route and nothing else happens. The image is the
     * goods image if present, otherwise the first carousel entry, otherwise empty; for carousel
     * "a.jpg,b.jpg" it is "a.jpg".
     */
    private fun yuDing(position: Int) {
        if (UserInfoUtils.isLogin()) {
            var img = ""
            if (TextUtils.isEmpty(mList[position]?.image)) {
                if (!TextUtils.isEmpty(detailsBean.carousel)) {
                    val split = detailsBean.carousel.split(",")
                    img = split[0]
                }
            } else {
                img = mList[position]!!.image
            }
            // The !! on the goods fields throw if the server left any of them null; the share type
            // is derived from the page type.
            if (source == 1) {
                FoodBuyAct.startActivity(
                    this, detailsBean.name!!, detailsBean.id, img, mList[position]?.goodsName!!,
                    mList[position]?.actualPrice!!, mList[position]?.goodsId!!, mList[position]!!.goodsDescription,
                    type, refereesId, mList[position]?.minimumPrice!!,
                    mList[position]?.isIntegral == 1, mList[position]?.purchasePrice!!,
                    mList[position]!!.sharePrice, GoodsShareDialog.getShareType(type)
                )
            } else {
                // 商品类型按页面类型对应
                val goodsType = when (type) {
                    // Page type maps to goods type, for example type 2 gives 1 and type 6 gives 3;
                    // any other type gives 0.
                    1 -> 4
                    2 -> 1
                    3 -> 6
                    4 -> 7
                    5 -> 8
                    6 -> 3
                    else -> 0
                }
                val bean: DingZhiSelectBean.GoodsBean = DingZhiSelectBean.GoodsBean(
                    img, mList[position]!!.goodsName, mList[position]!!.goodsDescription,
                    mList[position]!!.goodsId.toString(), goodsType
                )
                // The "ding_zhi_select" key must match what the receiver listens for; finish then
                // returns to the screen that opened this one.
                EventBusUtils.sendEvent(EventBean("ding_zhi_select", bean))
                finish()
            }

        } else {
            ActivityToActivity.toActivity("/user/LoginActivity")
        }
    }

    /**
     * Maps page types 1..6 to 3..8 (type plus 2) and anything else to 0; only the all-comments
     * screen uses it.
     */
    private fun getSource(): Int {
        when (type) {
            1 -> return 3
            2 -> return 4
            3 -> return 5
            4 -> return 6
            5 -> return 7
            6 -> return 8
            else -> return 0
        }
    }

    /**
     * Set only here. Click handlers other than back ignore taps until it is set. yuDing reads it,
     * so it assumes the detail has already loaded.
     */
    private lateinit var detailsBean: FoodDetBean
    /**
     * Each call replaces the header texts, the goods list and, when a carousel is present, the
     * pictures, so a repeated callback does not append duplicates.
     */
    public override fun getFoodDet(bean: FoodDetBean) {
        detailsBean = bean
        Utils.setPrice(findViewById<TextView>(R.id.tv_integer), findViewById<TextView>(R.id.tv_decimal), bean.price)
        findViewById<TextView>(R.id.tv_sales_volume).setText("总销量：" + bean.totalSales + "件")
        findViewById<TextView>(R.id.tv_title).setText(bean.name)
        findViewById<TextView>(R.id.tv_time).setText("景点营业时间：${bean.beginTime}-" + bean.endTime)
        // Area has its spaces removed and is joined to the detail with " | ". Area "A B" and
        // detail "X" give "AB | X"; an empty part becomes "", so both empty give " | ".
        var address = (if (TextUtils.isEmpty(bean.area)) "" else bean.area.replace(" ", ""))
            .toString() + " | " + (if (TextUtils.isEmpty(bean.addressDetail)) "" else bean.addressDetail)
        // Text longer than 20 characters keeps its first 20 plus "...", so at most 23 characters
        // are shown.
        if (address.length > 20) {
            address = address.subSequence(0, 20).toString() + "..."
        }
        findViewById<ShowInfoView>(R.id.siv_addr).setLeftText(address)

        // Integer division by 20: a score of 87 gives 4 stars and "4.0", 100 gives 5, and anything
        // below 20 gives 0, which is shown as 5 stars and "5.0".
        val score = bean.score / 20
        findViewById<MyStarsView>(R.id.stars).setStars(if (score < 1) 5 else score)
        findViewById<TextView>(R.id.tv_grade).setText(if (score < 1) "5.0" else score.toString() + ".0")
        findViewById<TextView>(R.id.tv_content).setText(bean.description)
        mList.clear()
        // Throws if goods is null; an empty list simply clears the rows.
        mList.addAll(bean.goods!!)
        mAdapter.notifyDataSetChanged()
        // With an empty carousel the previous pictures and counter are kept unchanged.
        if (!TextUtils.isEmpty(bean.carousel)) {
            picBeans!!.clear()
            val split = bean.carousel.split(",")
            for (s in split) {
                picBeans!!.add(PicBean(s))
            }
            picAdapter?.notifyDataSetChanged()
            findViewById<TextView>(R.id.tv_number).setText(1.toString() + "/" + picBeans!!.size)
        }
    }

    public override fun onClick(v: View?) {
        // Back always works; every other target is ignored until getFoodDet has set detailsBean,
        // since each branch reads it.
        if (v?.getId() != R.id.icon_back && !::detailsBean.isInitialized) return
        when (v?.getId()) {
            R.id.siv_addr -> MapUtils.showDaoHang(
                this, "driving", "0", detailsBean.lat.toString() + "", detailsBean.lon.toString() + "",
                detailsBean.addressDetail
            )

            R.id.icon_back -> finish()
            R.id.siv_all_comment -> ShopAllCommentAct.startActivity(
                this, detailsBean.name, detailsBean.score, if (detailsBean.scenicId == 0) detailsBean.id else detailsBean.scenicId,
                0, getSource()
            )

            // The share uses the id from the intent, not detailsBean.id.
            R.id.icon_share -> GoodsShareDialog.share(
                this, id, detailsBean.name!!,
                GoodsShareDialog.getShareType(type)
            )

            // The call permission is asked first; once it is granted, a confirm dialog shows
            // storePhone and only its right button places the call.
            R.id.tv_phone -> XXPermissions.with(this).permission("android.permission.CALL_PHONE")
                .request(object : OnPermission {
                    override fun hasPermission(granted: MutableList<String?>?, all: Boolean) {
                        AppDialog(this@FoodDetActivity, 0).setContent(detailsBean.storePhone)
                            .setTitle("是否拨打客服电话")
                            .setLeftButton("取消")
                            .setRightButton("确认", object : AppDialog.OnButtonClickListener {
                                override fun onClick(s: String?) {
                                    PhoneUtils.callPhone(this@FoodDetActivity, detailsBean.storePhone)
                                }
                            }).show()
                    }

                    override fun noPermission(denied: MutableList<String?>?, never: Boolean) {
                        // 根据不同的情况进行提示，如果没有授予相关权限
                        if (never) {
                            ToastUtils.show("请到设置中允许熊猫优途的拨号权限")
                            XXPermissions.startPermissionActivity(this@FoodDetActivity, denied)
                        } else {
                            ToastUtils.show("权限获取失败")
                        }
                    }
                })
        }
    }

    companion object {
        /**
         * The extras are read back in initView under the same keys; a type outside 1..6 leaves the
         * default title, goods type 0 and comment source 0.
         */
        fun startActivity(context: Context, id: Int, type: Int, refereesId: Int, source: Int) {
            val intent = Intent(context, FoodDetActivity::class.java)
            intent.putExtra("id", id)
            intent.putExtra("type", type)
            intent.putExtra("refereesId", refereesId)
            intent.putExtra("source", source)
            context.startActivity(intent)
        }
    }
}
