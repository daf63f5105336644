/*
 * Shows one store's page: a header with the store's info, a banner of its carousel pictures, and a
 * paged list of its goods that can be filtered by category and sorted. initView reads shopId from
 * the intent and sends three presenter requests, whose results come back through the ShopView
 * callbacks getShopInfo, getGoodsList and getGoodsType. The type and sort buttons share a single
 * GoodsSortDialog, and clickId records which list it is showing so the item callback knows whether
 * to set classify or orderBy. Each new choice calls onReListener, which reloads from page 1;
 * load-more steps page forward and a failed load steps it back.
 */
package com.hjq.shopmodel.activity

import com.alibaba.android.arouter.facade.annotation.Route
import com.pelvatix.interfaces.ARouterConfig
import android.Manifest
import android.text.TextUtils
import android.view.View
import android.widget.PopupWindow

import androidx.recyclerview.widget.LinearLayoutManager

import com.pelvatix.adapter.RotatePicAdapter
import com.pelvatix.bean.GoodsBean
import com.pelvatix.bean.GoodsSortBean
import com.pelvatix.bean.PicBean
import com.pelvatix.bean.ShopBean
import com.pelvatix.utils.Constants
import com.pelvatix.utils.InitUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemClickListener
import com.chad.library.adapter.base.listener.OnLoadMoreListener
import com.common.dialog.AppDialog
import com.common.interfaces.ItemListener
import com.common.mvp.base.BaseMvpActivity
import com.common.net.Api
import com.common.utils.ActivityToActivity
import com.common.utils.PhoneUtils
import com.common.utils.PxUtils
import com.common.utils.ToastUtils
import com.gyf.immersionbar.ImmersionBar
import com.hjq.permissions.OnPermission
import com.hjq.permissions.XXPermissions
import com.hjq.shopmodel.R
import com.hjq.shopmodel.adapter.ShopGoodsListAdapter
import com.hjq.shopmodel.dialog.GoodsSortDialog
import com.hjq.shopmodel.mvp.model.ShopModel
import com.hjq.shopmodel.mvp.presenter.ShopInfoPresenter
import com.hjq.shopmodel.mvp.view.ShopView
import com.youth.banner.Banner
import com.youth.banner.indicator.CircleIndicator

import kotlinx.android.synthetic.main.activity_shop.*

@Route(path = ARouterConfig.ACT_SHOP)
class ShopActivity: BaseMvpActivity<ShopModel, ShopView, ShopInfoPresenter>(), ShopView, PopupWindow.OnDismissListener
    , OnLoadMoreListener, InitUtils.OnReListener, View.OnClickListener {

    // Stays 0 when the "shopId" extra is missing; sent as storeId for goods and as commonId for
    // shop info.
    private var shopId = 0
    private var picAdapter: RotatePicAdapter? = null
    // Null until getShopInfo arrives, so the phone dialog gets a null number if it opens earlier.
    var shopStoreBean: ShopBean.ShopStoreBean? = null
    private var mList: MutableList<GoodsBean.ListBean> = mutableListOf()
    private lateinit var mAdapter: ShopGoodsListAdapter
    private lateinit var dialog: GoodsSortDialog
    private var sortList: MutableList<GoodsSortBean> = mutableListOf()
    private var classifyList: MutableList<GoodsSortBean> = mutableListOf()
    // One-based page number: onReListener resets it to 1, onLoadMore adds one and getGoodsListFail
    // undoes that step.
    private var page = 1
    // -1 means no category filter; the "全部分类" entry added in getGoodsType also carries id -1, so
    // choosing it clears the filter.
    private var classify = -1
    // 1 while the dialog holds sortList and 2 while it holds classifyList; the dialog callback
    // reads it to decide which list the tapped index refers to.
    private var clickId = 1
    // An empty value means getGoodsList sends no orderBy key.
    private var orderBy = ""
    // Filled from the comma-separated carousel string in getShopInfo and handed to the banner
    // adapter.
    private var picBeans: MutableList<PicBean> = mutableListOf()

    companion object {
        // The "shopId" key must match the extra that initView reads.
        fun startActivity(shopId: Int) {
            val map = hashMapOf<String, Any>()
            map["shopId"] = shopId
            ActivityToActivity.toActivity("/shop/ShopActivity", map)
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_shop
    }

    override fun initView() {
        ImmersionBar.with(this)
            .statusBarColor(R.color.color_00000000)
            .fitsSystemWindows(false)
            .statusBarDarkFont(false)
            .init()

        stars_view.setImageResource(R.drawable.sel_yellow_stars)

        initDialog()
        initSortList()
        initList()
        initClick()
        // Must be read before the three requests below, because getGoodsList and getShopInfo both
        // send it.
        shopId = intent.getIntExtra("shopId", 0)
        getGoodsList()
        getShopInfo()
        getGoodsTypeData()
    }

    private fun initDialog() {
        dialog = GoodsSortDialog(this, R.layout.dialog_search_addr,
            PxUtils.getScreenWidth(this), 0, object : ItemListener {
                override fun onListener(o: Any?, i: Int) {
                    // Index i follows the order built in initSortList: 0 is the default order
                    // (orderBy cleared), 1 is actual_price and 2 is total_sell, so the two must
                    // change together.
                    if (clickId == 1) {
                        val bean = sortList[i]
                        btn_sort.text = bean.columnName
                        when(i) {
                            0 -> {
                                orderBy = ""
                            }
                            1 -> {
                                orderBy = "actual_price"
                            }
                            2 -> {
                                orderBy = "total_sell"
                            }
                        }

                    } else {
                        // Index 0 is the all-categories entry, so choosing it sets classify back
                        // to -1.
                        val bean = classifyList[i]
                        btn_type.text = bean.columnName
                        classify = bean.id
                    }
                    // Every choice restarts paging so that the list is rebuilt with the new filter
                    // or order.
                    onReListener()
                }
            })

        // Dismissing the popup by any route resets both arrow icons through onDismiss.
        dialog.popupWindow.setOnDismissListener(this)
    }

    private fun getGoodsTypeData() {
        if (presenter == null) {
            return
        }
        // Categories need no parameters, so the body is built from an empty map.
        presenter.getGoodsType(Api.getRequestBody(hashMapOf<String, String>()))
    }

    private fun getGoodsList() {
        if (presenter == null) {
            return
        }
        // Example: page 2, classify 5, orderBy "total_sell", shopId 7 sends pageSize=PAGE_SIZE,
        // pageNumber=2, columnId=5, orderBy=total_sell, storeId=7.
        val map = hashMapOf<String, String>()
        map["pageSize"] = Constants.PAGE_SIZE.toString()
        map["pageNumber"] = page.toString()
        if (classify != -1) {
            map["columnId"] = classify.toString()
        }
        if (!TextUtils.isEmpty(orderBy)) {
            map["orderBy"] = orderBy
        }
        map["storeId"] = shopId.toString()
        presenter.getGoodsList(Api.getRequestBody(map))
    }

    private fun getShopInfo() {
        if (presenter == null) {
            return
        }
        val map = hashMapOf<String, String>()
        map["commonId"] = shopId.toString()
        presenter.getShopInfo(Api.getRequestBody(map))
    }

    override fun onClick(v: View) {
        when(v.id) {
            R.id.btn_type -> {
                // Scrolls so that ll_title, the popup's anchor, is in place before the popup
                // opens.
                scrollView.scrollTo(0, ll_title.top)
                // While the popup is open, either button closes it, whichever one opened it.
                if (dialog.isShowing) {
                    dialog.dissmiss()
                    img_type.rotation = 0.toFloat()
                } else {
                    // Sets the mode before loading the data so the item callback reads the right
                    // list.
                    clickId = 2
                    dialog.setDate(classifyList)
                    dialog.showPopupWindow(ll_title)
                    img_type.rotation = 180.toFloat()
                    img_sort.rotation = 0.toFloat()
                }
            }
            R.id.btn_sort -> {
                scrollView.scrollTo(0, ll_title.top)
                if (dialog.isShowing) {
                    dialog.dissmiss()
                    img_sort.rotation = 0.toFloat()
                } else {
                    clickId = 1
                    dialog.setDate(sortList)
                    dialog.showPopupWindow(ll_title)
                    img_sort.rotation = 180.toFloat()
                    img_type.rotation = 0.toFloat()
                }
            }
            R.id.img_back -> {
                finish()
            }
            R.id.tv_phone -> {
                // Asks for CALL_PHONE first; once granted, a confirm dialog shows the number and
                // dials it on confirm.
                XXPermissions.with(this)
                    .permission(Manifest.permission.CALL_PHONE)
                    .request(object : OnPermission {
                        override fun hasPermission(granted: MutableList<String>?, isAll: Boolean) {
                            AppDialog(this@ShopActivity, 0)
                                .setContent(shopStoreBean?.phone)
                                .setTitle("是否拨打客服电话")
                                .setLeftButton("取消")
                                .setRightButton("确认", object : AppDialog.OnButtonClickListener {
                                    override fun onClick(button: String?) {
                                        PhoneUtils.callPhone(this@ShopActivity, shopStoreBean?.phone)
                                    }
                                })
                                .show()
                        }

                        override fun noPermission(denied: MutableList<String>?, quick: Boolean) {
                            // When the permission is denied permanently, opens the app's
                            // permission settings page, since a new request would not prompt
                            // again.
                            if (quick) {
                                ToastUtils.show("请到设置中允许示例应用的拨号权限")
                                XXPermissions.startPermissionActivity(this@ShopActivity, denied)
                            } else {
                                ToastUtils.show("权限获取失败")
                            }
                        }
                    })
            }
        }
    }

    private fun initClick() {
        btn_sort.setOnClickListener(this)
        img_back.setOnClickListener(this)
        btn_type.setOnClickListener(this)
        tv_phone.setOnClickListener(this)
    }

    // The positions of these three entries are the indices the dialog callback maps to orderBy
    // values.
    private fun initSortList() {
        val bean1 = GoodsSortBean()
        bean1.columnName = "综合排序"
        sortList.add(bean1)
        val bean2 = GoodsSortBean()
        bean2.columnName = "价格排序"
        sortList.add(bean2)
        val bean3 = GoodsSortBean()
        bean3.columnName = "销量排序"
        sortList.add(bean3)
    }

    private fun initList() {
        mAdapter = ShopGoodsListAdapter(R.layout.adapter_shop_goods_list, mList)
        // Sets up rv_goods with a vertical layout and load-more, which calls back into onLoadMore.
        InitUtils(this, rv_goods)
            .setLinearLayoutManager(LinearLayoutManager.VERTICAL)
            .setCanVerticalScroll(true)
            .initAdapter(mAdapter, true)
            .initLoadMore(this)
            .setCanSupportsChangeAnimations(false)

        mAdapter.setOnItemClickListener(object : OnItemClickListener {
            override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
                // Opens the goods detail screen with the tapped item's id and a fixed 0.
                GoodsDetAct.startActivity(this@ShopActivity, mList[position].id, 0)
            }
        })
    }

    override fun onDismiss() {
        img_type.rotation = 0.toFloat()
        img_sort.rotation = 0.toFloat()
    }

    override fun onLoadMore() {
        page += 1
        getGoodsList()
    }

    // Also the dialog's reload path: goes back to the first page with the current classify and
    // orderBy.
    override fun onReListener() {
        page = 1
        getGoodsList()
    }

    // Fills the header from the store data, then builds the banner from the carousel pictures.
    override fun getShopInfo(shopBean: ShopBean) {
        shopStoreBean = shopBean.shopStore

        tv_title.text = shopStoreBean?.nickname

        // Score maps to stars in steps of 20; below one star falls back to five
        stars_view.setStars(if ((shopStoreBean!!.score / 20) < 1) {
            5
        } else {
            // Uses integer division: a score of 87 gives 4 stars and the text "4.0", and a score
            // of 15 gives 0, so it falls back to 5 and "5.0".
            shopStoreBean!!.score / 20
        })
        tv_score.text = "${if ((shopStoreBean!!.score / 20) < 1) {
            5
        } else {
            shopStoreBean!!.score / 20
        }}.0"
        tv_addr.text = shopStoreBean?.addressDetail
        tv_phone.text = "联系电话：${shopStoreBean?.phone}"

        // Each comma-separated piece becomes one PicBean; an empty string still splits into one
        // empty entry.
        val pics = shopStoreBean!!.carousel.split(",")
        for (i in pics.indices) {
            picBeans.add(PicBean(pics[i]))
        }

        if (!TextUtils.isEmpty(shopStoreBean?.signature)) {
            tv_content.visibility = View.VISIBLE
            tv_content.text = shopStoreBean?.signature
        } else {
            tv_content.visibility = View.GONE
        }

        tv_sell.text = "总销量：${shopBean.totalSell}件"
        tv_comment_number.text = "${shopBean.evaluationNumber}条评论"

        initBanner()
    }

    // Sets up the banner without auto-looping and with a circle indicator in the two given
    // colours.
    private fun initBanner() {
        picAdapter = RotatePicAdapter(picBeans)
        (banner_view as Banner<PicBean, RotatePicAdapter>).setAdapter(picAdapter)
        banner_view.isAutoLoop(false)
        banner_view.setIndicator(CircleIndicator(this))
        banner_view.setIndicatorSelectedColorRes(R.color.color_284ade)
        banner_view.setIndicatorNormalColorRes(R.color.color_dbdbdb)
        banner_view.setIndicatorGravity(1)
        banner_view.setIndicatorWidth(15, 15)
    }

    override fun getGoodsList(bean: GoodsBean) {
        // Turns load-more back on after every response, because loadMoreEnd or loadMoreFail may
        // have stopped it.
        mAdapter.loadMoreModule.isEnableLoadMore = true
        if (page == 1) {
            mList.clear()
        }
        // Start of the appended range. When the list was empty, including page 1 after the clear,
        // the whole list is refreshed instead.
        val startIndex = mList.size
        mList.addAll(bean.list)
        if (startIndex == 0) {
            mAdapter.notifyDataSetChanged()
        } else {
            // Adapter positions include header views, so the offset is shifted by their count; for
            // example, 10 items on screen plus a new page of 10 gives insertion at 10 + headers
            // with count 10.
            mAdapter.notifyItemRangeInserted(startIndex + mAdapter.headerLayoutCount, bean.list.size)
        }

        // An empty result shows the empty view; a page shorter than PAGE_SIZE marks the end of the
        // list; otherwise load-more stays ready for the next page.
        if (mList.size == 0) {
            mAdapter.setEmptyView(com.pelvatix.R.layout.empty_layout)
        } else if (bean.list.size < Constants.PAGE_SIZE) {
            mAdapter.loadMoreModule.loadMoreEnd(false)
        } else {
            mAdapter.loadMoreModule.loadMoreComplete()
        }
    }

    override fun getGoodsListFail() {
        // Only a load-more failure steps the page back, so the next attempt asks for the same page
        // again; a first-page failure leaves the list as it was.
        if (page > 1) {
            page--
            mAdapter.loadMoreModule.loadMoreFail()
        }
    }

    override fun getGoodsType(list: List<GoodsSortBean>) {
        // Cleared first so that a repeated response does not duplicate entries; the all-categories
        // entry always sits at index 0.
        classifyList.clear()
        val bean = GoodsSortBean()
        bean.columnName = "全部分类"
        bean.id = -1
        classifyList.add(bean)
        classifyList.addAll(list)
    }

    override fun createModel(): ShopModel {
        return ShopModel()
    }

    // The activity itself implements ShopView, so every presenter result lands in the overrides
    // above.
    override fun createView(): ShopView {
        return this
    }

    override fun createPresenter(): ShopInfoPresenter {
        return ShopInfoPresenter()
    }
}
