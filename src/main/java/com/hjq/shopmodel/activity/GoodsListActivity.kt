/*
 * Shows a paged, refreshable list of goods that can be filtered by category and ordered by a sort
 * field, both chosen from one shared popup dialog. The fields page, classify and orderBy hold the
 * current query. getData turns them into a request for the presenter, which answers through
 * getGoodsList or getGoodsListFaile. Those callbacks merge rows into mList and set the adapter's
 * load-more state. A choice in the dialog resets the page through onReListener, and categories are
 * loaded once with an added "all" entry whose id is -1. Tapping a row opens a detail screen, or
 * with source 2 posts the chosen goods as an event and closes.
 */
package com.hjq.shopmodel.activity

import com.alibaba.android.arouter.facade.annotation.Route
import com.pelvatix.interfaces.ARouterConfig
import android.content.Context
import android.content.Intent
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.PopupWindow
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.pelvatix.bean.GoodsBean
import com.pelvatix.bean.GoodsSortBean
import com.pelvatix.utils.Constants
import com.pelvatix.utils.InitUtils
import com.chad.library.adapter.base.listener.OnLoadMoreListener
import com.common.bean.DingZhiSelectBean
import com.common.bean.EventBean
import com.common.interfaces.ItemListener
import com.common.mvp.base.BaseMvpActivity
import com.common.net.Api
import com.common.utils.EventBusUtils
import com.common.utils.PxUtils
import com.common.utils.UserInfoUtils
import com.hjq.shopmodel.R
import com.hjq.shopmodel.adapter.GoodsListAdapter
import com.hjq.shopmodel.dialog.GoodsSortDialog
import com.hjq.shopmodel.mvp.model.GoodsListModel
import com.hjq.shopmodel.mvp.presenter.GoodsListPresenter
import com.hjq.shopmodel.mvp.view.GoodsListView
import java.util.ArrayList
import java.util.HashMap

/**
 * 商品列表
 */
@Route(path = ARouterConfig.ACT_GOODS_LIST)
class GoodsListActivity :
    BaseMvpActivity<GoodsListModel?, GoodsListView?, GoodsListPresenter?>(),
    GoodsListView, View.OnClickListener, PopupWindow.OnDismissListener, OnLoadMoreListener,
InitUtils.OnReListener{

    private lateinit var mAdapter: GoodsListAdapter
    private var mList: MutableList<GoodsBean.ListBean> = ArrayList<GoodsBean.ListBean>()
    private lateinit var dialog: GoodsSortDialog
    private var sortList: MutableList<GoodsSortBean> = ArrayList()
    private var classifyList: MutableList<GoodsSortBean> = ArrayList()
    private var page = 1
    private var classify = -1 //集合列表的内容筛选值 -1代表全部分类
    /**
     * Tells the shared dialog callback whether index i refers to sortList or classifyList. onClick
     * sets it before showing the dialog.
     */
    private var clickId = 1 //按钮点击的id  1表示综合排序 2表示分类
    private var orderBy = "" //排序字段  空为综合排序 actual_price 价格排序 total_sell 销量排序
    private var source = 1 //来源类型  1 商品列表 2定制商品由定制使用

    override fun isActionBar(): Boolean {
        return true
    }

    override fun createModel(): GoodsListModel {
        return GoodsListModel()
    }

    override fun createView(): GoodsListView {
        return this
    }

    override fun createPresenter(): GoodsListPresenter {
        return GoodsListPresenter()
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_goods_list
    }

    override fun initView() {
        setBackTitle("购·在凉山")
        source = intent.getIntExtra("source", 1)
        // One dialog serves both buttons. For sorting, index 0 clears orderBy, 1 selects
        // actual_price and 2 selects total_sell, which matches the row order built in
        // initSortList. For example, tapping the second row shows "价格排序" and sends
        // orderBy=actual_price.
        dialog = GoodsSortDialog(
            this,
            R.layout.dialog_search_addr,
            PxUtils.getScreenWidth(this),
            0,
            object : ItemListener {
                override fun onListener(`object`: Any?, i: Int) {
                    if (clickId == 1) { //综合排序
                        val bean = sortList!!.get(i)
                        val tv: TextView = findViewById<View>(R.id.btn_sort) as TextView
                        tv.text = bean.columnName
                        when (i) {
                            0 -> orderBy = ""
                            1 -> orderBy = "actual_price"
                            2 -> orderBy = "total_sell"
                        }
                    } else { //分类筛选
                        val bean = classifyList!!.get(i)
                        val tv: TextView = findViewById<View>(R.id.btn_type) as TextView
                        tv.text = bean.columnName
                        // Picking the "all" entry sets classify to -1, so getData leaves out
                        // columnId.
                        classify = bean.id
                    }
                    // Any choice reloads from page 1 with the new sort or filter.
                    onReListener()
                }
            })
        // Resets both arrow icons however the popup closes, including taps outside it.
        dialog!!.popupWindow!!.setOnDismissListener(this)
        initSortList()
        initList()
        initClick()
        getGoodsTypeData()
        // The first getData is posted to the current looper rather than called directly. The
        // uptime of 100 ms is already past, so it runs as soon as the queue gets to it, after
        // initView returns. getData does nothing while presenter is null.
        object : Handler(Looper.myLooper()!!) {
            override fun handleMessage(msg: Message) {
                getData()
            }
        }.sendEmptyMessageAtTime(1, 100)
    }

    private fun initClick() {
        val btnSort = findViewById<View>(R.id.btn_sort) as TextView
        btnSort.setOnClickListener(this)
        val btnType = findViewById<View>(R.id.btn_type) as TextView
        btnType.setOnClickListener(this)
    }

    /**
     * Rows are added in an order that the index mapping in the dialog callback depends on.
     */
    private fun initSortList() {
        var bean = GoodsSortBean()
        bean.columnName = "综合排序"
        sortList!!.add(bean)
        bean = GoodsSortBean()
        bean.columnName = "价格排序"
        sortList!!.add(bean)
        bean = GoodsSortBean()
        bean.columnName = "销量排序"
        sortList!!.add(bean)
    }

    private fun initList() {
        mAdapter = GoodsListAdapter(R.layout.adapter_goods_list, mList!!)
        val initUtils: InitUtils = InitUtils(this, findViewById(R.id.rv_goods))
            .setLinearLayoutManager(RecyclerView.VERTICAL)
            .setCanVerticalScroll(true)
        initUtils.initAdapter(mAdapter!!, false)
            .initLoadMore(this)
            .setCanSupportsChangeAnimations(false)
            .initRefreshLayout(findViewById(R.id.srl_refresh), this)

        // With source 1 the row opens the detail screen. Otherwise the row is packed into a
        // selection bean and posted as a "ding_zhi_select" event, and the screen closes so the
        // caller receives the choice.
        mAdapter!!.setOnItemClickListener { adapter, view, position ->
            if (source == 1) {
                GoodsDetAct.startActivity(this, mList[position].id, 0)
            } else {
                val goodsListBean = mList[position]
                val goodsBean = DingZhiSelectBean.GoodsBean(goodsListBean.coverPiic,goodsListBean.goodsName,goodsListBean.detail,"${goodsListBean.id}",5)
                EventBusUtils.sendEvent(EventBean("ding_zhi_select", goodsBean))
                finish()
            }
        }

    }

    /**
     * Clears old rows only on page 1, so load-more pages append while a refresh replaces the list.
     */
    override fun getGoodsList(bean: GoodsBean) {
        val refreshLayout = findViewById<SwipeRefreshLayout>(R.id.srl_refresh)
        refreshLayout.isRefreshing = false
        mAdapter.loadMoreModule.isEnableLoadMore = true
        if (page == 1) {
            mList!!.clear()
        }
        // Row where notification starts: with 10 rows already loaded it is 10; with no rows it
        // is 0.
        val position = mList!!.size
        mList!!.addAll(bean.list)
        // Position 0 covers the first page and empty lists, which get a full refresh.
        if (position == 0) mAdapter!!.notifyDataSetChanged() else mAdapter!!.notifyItemRangeInserted(
            position,
            bean.list.size
        )

        //空页面
        if (mList!!.size == 0) {
            // Shown only when no rows exist at all. It returns before the load-more state is
            // touched.
            mAdapter!!.setEmptyView(com.pelvatix.R.layout.empty_layout)
            return
        }
        //长度判断
        if (bean.list.size < Constants.PAGE_SIZE) {
            // A short page means no more data. If the page size were 10, a reply with 7 rows ends
            // loading, while a full 10 rows completes the load and lets the next scroll call
            // onLoadMore.
            mAdapter!!.loadMoreModule.loadMoreEnd()
        } else{
            mAdapter!!.loadMoreModule.loadMoreComplete()
        }
    }


    /**
     * Stops the refresh spinner. For later pages it also steps page back, so a retry asks for the
     * same page again.
     */
    override fun getGoodsListFaile() {
        val refreshLayout =
            findViewById<View>(R.id.srl_refresh) as SwipeRefreshLayout
        refreshLayout.isRefreshing = false
        if (page > 1) {
            page--
            mAdapter.loadMoreModule.loadMoreFail()
        }
    }

    /**
     * Clearing first keeps repeated replies from duplicating entries. The "all" row always sits at
     * index 0 with id -1.
     */
    override fun getGoodsType(list: List<GoodsSortBean>) {
        classifyList!!.clear()
        var sortBean = GoodsSortBean()
        sortBean.columnName = "全部分类"
        sortBean.id = -1
        classifyList!!.add(sortBean)
        classifyList!!.addAll(list)
    }

    /**
     * Tapping a button while the dialog is open closes it, whichever list is shown. Otherwise the
     * dialog loads that button's list, flips its arrow to 180 degrees and resets the other arrow.
     */
    override fun onClick(v: View) {
        when (v.id) {
            R.id.btn_sort -> if (dialog!!.isShowing) {
                dialog!!.dissmiss()
                val im = findViewById<View>(R.id.img_sort) as ImageView
                im.rotation = 0f
            } else {
                clickId = 1
                dialog!!.setDate(sortList)
                dialog!!.showPopupWindow(findViewById(R.id.line))
                val im = findViewById<View>(R.id.img_sort) as ImageView
                im.rotation = 180f
                val im2 = findViewById<View>(R.id.img_type) as ImageView
                im2.rotation = 0f
            }

            R.id.btn_type -> if (dialog!!.isShowing) {
                dialog!!.dissmiss()
                val im = findViewById<View>(R.id.img_type) as ImageView
                im.rotation = 0f
            } else {
                clickId = 2
                dialog!!.setDate(classifyList)
                dialog!!.showPopupWindow(findViewById(R.id.line))
                val im = findViewById<View>(R.id.img_type) as ImageView
                im.rotation = 180f
                val im2 = findViewById<View>(R.id.img_sort) as ImageView
                im2.rotation = 0f
            }
        }
    }

    override fun onDismiss() {
        val im = findViewById<View>(R.id.img_type) as ImageView
        im.rotation = 0f
        val im1 = findViewById<View>(R.id.img_sort) as ImageView
        im1.rotation = 0f
    }

    /**
     * page is raised before the request, and getGoodsListFaile undoes this if the request fails.
     */
    override fun onLoadMore() {
        page++
        getData()
    }

    /**
     * Passed to the refresh layout setup and called after a dialog choice. It restarts paging at
     * 1.
     */
    override fun onReListener() {
        page = 1
        getData()
    }

    /**
     * pageSize, pageNumber and address are always sent. columnId is sent only for a real category,
     * and orderBy only when it is not empty. For example, page 2 with classify 7 and orderBy
     * total_sell yields all five keys.
     */
    private fun getData() {
        if (presenter == null) {
            return
        }
        val map: MutableMap<String, String> = HashMap()
        map.put("pageSize", Constants.PAGE_SIZE.toString())
        map.put("pageNumber", page.toString())
        if (classify != -1) {
            map.put("columnId", classify.toString())
        }
        if (!TextUtils.isEmpty(orderBy)) {
            map.put("orderBy", orderBy)
        }
        map.put("address", UserInfoUtils.getCity())
        val requestBody = Api.getRequestBody(map)
        presenter!!.getGoodsList(requestBody)
    }

    /**
     * Sends an empty body. The reply arrives in getGoodsType.
     */
    private fun getGoodsTypeData() { // 获取商品类型
        if (presenter == null) {
            return
        }
        val map: HashMap<String, String> = HashMap()
        val requestBody = Api.getRequestBody(map)
        presenter!!.getGoodsType(requestBody)
    }

    companion object {
        /**
         *
         * @param source 1 常规界面进入 2定制功能点击列表取用商品选用
         */
        fun startActivity(context: Context, source: Int) {
            // initView reads this extra with a default of 1, so launches without it behave as the
            // normal list.
            val intent = Intent(context, GoodsListActivity::class.java)
            intent.putExtra("source", source)
            context.startActivity(intent)
        }
    }
}
