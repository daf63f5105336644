/*
 * Shows a paged list of orders filtered by a status and an order type taken from the fragment
 * arguments, and lets the user pay, cancel, open details or comment on each row depending on its
 * state. initView reads the arguments, sets up the RecyclerView and requests page 1. The presenter
 * answers through getOrderList or getOrderListFail, which change mList in place; the adapter holds
 * that same list. Pull-to-refresh, a successful cancel and the "refresh_shop_order_list" event all
 * reload from page 1 through onReListener, while load-more moves page forward before it asks.
 */
package com.prirovio.fragment

import android.os.Bundle
import android.text.TextUtils
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.pelvatix.utils.Constants
import com.pelvatix.utils.InitUtils
import com.chad.library.adapter.base.listener.OnLoadMoreListener
import com.common.bean.EventBean
import com.common.mvp.base.BaseMvpFragment
import com.common.net.Api
import com.common.utils.ActivityToActivity
import com.common.utils.EventBusUtils
import com.prirovio.R
import com.prirovio.activity.CommentActivity
import com.prirovio.activity.ScenicSpotOrderDetActivity
import com.prirovio.adapter.ScenicSpotOrderAdapter
import com.prirovio.bean.ScenicSpotOrderBean
import com.prirovio.bean.ScenicSpotOrderDetBean
import com.prirovio.dialog.TiShiDialog
import com.prirovio.mvp.model.ScenicSpotOrderModel
import com.prirovio.mvp.presenter.ScenicSpotOrderPresenter
import com.prirovio.mvp.view.ScenicSpotOrderView
import kotlinx.android.synthetic.main.fragment_hotel_order.*

class ScenicSpotOrderFragment : BaseMvpFragment<ScenicSpotOrderModel, ScenicSpotOrderView, ScenicSpotOrderPresenter>(),
    ScenicSpotOrderView, OnLoadMoreListener, InitUtils.OnReListener {

    companion object {

        /**
         * initView reads status and type with arguments!!, so the fragment must be built here and
         * not with the bare constructor, or it throws.
         */
        fun newFragment(status: Int, type: Int): Fragment {

            val fragment = ScenicSpotOrderFragment()
            val bundle = Bundle()
            bundle.putInt("status", status)
            bundle.putInt("type", type)
            fragment.arguments = bundle
            return fragment
        }
    }

    private lateinit var mAdapter: ScenicSpotOrderAdapter
    private var status = 1
    private var type = 0
    // page is 1-based; page 1 replaces the list and later pages append to it.
    private var page = 1
    private var dialog: TiShiDialog? = null
    // The adapter holds this same list instance, so the callbacks edit it in place and then notify
    // the adapter.
    private var mList = mutableListOf<ScenicSpotOrderBean.RecordsBean>()

    // Returning true makes the base class deliver events to onEventBus.
    override fun regEvent() = true

    override fun getLayoutId() = R.layout.fragment_hotel_order

    override fun createPresenter() = ScenicSpotOrderPresenter()

    override fun createView() = this

    override fun createModel() = ScenicSpotOrderModel()

    override fun initView() {

        status = arguments!!.getInt("status")
        type = arguments!!.getInt("type")

        initRecyclerView()
        getOrderList()
    }


    private fun getOrderList() {

        // With no presenter, no request is sent and the refresh and load-more indicators are not
        // reset.
        val pr = presenter ?: return
        val map = hashMapOf<String, String>()
        map["pageNumber"] = page.toString()
        map["pageSize"] = Constants.PAGE_SIZE.toString()
        // A status of 0 or below sends no status key, so the request is not filtered by status.
        if (status > 0) {
            map["status"] = status.toString()
        }
        pr.getOrderList(Api.getRequestBody(map), type)
    }

    private fun initRecyclerView() {

        mAdapter = ScenicSpotOrderAdapter(R.layout.adapter_scenic_spot_order, mList, type)

        InitUtils(activity, rv_order)
            .setCanVerticalScroll(true)
            .setLinearLayoutManager(RecyclerView.VERTICAL)
            .initAdapter(mAdapter, false)
            .initLoadMore(this)
            .initRefreshLayout(srl_refresh, this)

        mAdapter.addChildClickViewIds(R.id.btn1, R.id.btn2)
        // The row's state decides what each button does: state 1 maps btn1 to pay and btn2 to
        // cancel, state 2 maps btn1 to details, and state 3 maps btn1 to comment; any other state
        // or button does nothing.
        mAdapter.setOnItemChildClickListener { adapter, view, position ->

            when (mList[position].state) {

                1 -> {

                    when (view.id) {

                        R.id.btn1 -> goPay(mList[position])

                        R.id.btn2 -> cancle(getOrderId(position))
                    }
                }

                2 -> {

                    when (view.id) {

                        R.id.btn1 -> ScenicSpotOrderDetActivity.startActivity(mContext, getOrderId(position), type)
                    }
                }

                3 -> {

                    when (view.id) {

                        R.id.btn1 -> goComment(mList[position], mList[position].orderNo, getOrderId(position))
                    }
                }
            }
        }

        mAdapter.setOnItemClickListener { adapter, view, position ->

            ScenicSpotOrderDetActivity.startActivity(mContext, getOrderId(position), type)
        }
    }

    // Type 1 rows use orderId and types 2 to 6 use id; any other type yields 0.
    private fun getOrderId(posi: Int): Int {

        return when (type) {
            1 -> mList[posi].orderId
            2, 3, 4, 5, 6 -> mList[posi].id
            else -> 0;
        }
    }

    /**
     * @param orderDetBean  订单信息
     * @param orderNo       订单编号
     * @param orderId       用于去评论
     */
    private fun goComment(orderDetBean: ScenicSpotOrderBean.RecordsBean, orderNo: String, orderId: Int) {

        // Falls back to the first carousel entry when image is empty, e.g. "a.jpg,b.jpg" gives
        // "a.jpg"; if both are empty the image stays "".
        var image = ""
        if (TextUtils.isEmpty(orderDetBean.image)) {
            if (!TextUtils.isEmpty(orderDetBean.carousel)) {
                image = orderDetBean.carousel.split(",")[0]
            }
        } else {
            image = orderDetBean.image
        }

        // ticketName is used as the title unless it is empty, in which case goodsName is used.
        CommentActivity.startActivity(
            activity,
            getSource(),
            orderDetBean.score,
            if (TextUtils.isEmpty(orderDetBean.ticketName)) orderDetBean.goodsName else orderDetBean.ticketName,
            "",
            image,
            orderNo,
            orderId,
            orderDetBean.storeId
        )
    }

    // 订单来源
    private fun getSource(): Int {

        // Maps type n in 1..6 to n + 2, e.g. type 4 gives source 6; any other type gives 0.
        return when (type) {
            1 -> 3
            2 -> 4
            3 -> 5
            4 -> 6
            5 -> 7
            6 -> 8
            else -> 0;
        }
    }

    private fun cancle(orderId: Int) {

        // One dialog is created and reused; each call replaces its text and listener, so the
        // listener always holds the latest orderId.
        if (dialog == null) {
            dialog = TiShiDialog(activity)
        }
        dialog?.setDate("是否确认取消该订单？")
        // Only index 2 sends the cancel request; any other index does nothing.
        dialog?.setClickListener { t, index, view ->
            if (index == 2 && presenter != null) {
                val map = hashMapOf<String, String>()
                map["commonId"] = orderId.toString()
                presenter.cancleOrder(Api.getRequestBody(map), type)
            }
        }
    }

    private fun goPay(bean: ScenicSpotOrderBean.RecordsBean) {

        val map = hashMapOf<String, Any>()

        // For types outside 1..6, goodsName is left out of the map.
        when (type) {
            1 -> map["goodsName"] = bean.ticketName
            2, 3, 4, 5, 6 -> map["goodsName"] = bean.goodsName
        }

        map["time"] = bean.createTime
        map["orderNo"] = bean.orderNo
        map["money"] = bean.payMoney
        map["source"] = getSource()
        map["integral"] = bean.useIntegral
        ActivityToActivity.toActivity("/shop/PayActivity", map)
    }

    override fun getOrderList(bean: ScenicSpotOrderBean) {

        // Every reply stops the refresh spinner and turns load-more back on, whatever page was
        // asked for.
        srl_refresh.isRefreshing = false
        mAdapter.loadMoreModule.isEnableLoadMore = true
        if (page == 1) {
            mList.clear()
        }
        mList.addAll(bean.records)
        mAdapter.notifyDataSetChanged()
        // An empty list shows the empty layout; a page shorter than PAGE_SIZE, e.g. 3 records when
        // PAGE_SIZE is 10, marks the end of data; otherwise load-more stays available.
        when {
            mList.size == 0 -> {

                mAdapter.notifyDataSetChanged()
                mAdapter.setEmptyView(R.layout.empty_layout)
            }
            bean.records.size < Constants.PAGE_SIZE -> mAdapter.loadMoreModule.loadMoreEnd(false)
            else -> mAdapter.loadMoreModule.loadMoreComplete()
        }
    }

    override fun getOrderListFail() {

        mAdapter.loadMoreModule.isEnableLoadMore = true
        srl_refresh.isRefreshing = false

        // A failed later page moves page back, so the next load-more asks for the same page again,
        // e.g. page 3 fails, page becomes 2, and the next onLoadMore asks for 3. A failed first
        // page clears the list.
        if (page == 1) {
            mList.clear()
        } else {
            page--
        }
        when {

            mList.size > 0 -> mAdapter.loadMoreModule.loadMoreFail()
            else -> {

                mAdapter.notifyDataSetChanged()
                mAdapter.setEmptyView(R.layout.empty_layout)
            }
        }
    }

    override fun cancleOrder() {

        // Reloads from page 1, then broadcasts the refresh action to other listeners.
        onReListener()
        EventBusUtils.sendEvent(EventBean("refresh_shop_order_list", 0))
    }

    // Detail results are not used by this list.
    override fun getOrderDet(bean: ScenicSpotOrderDetBean) {
    }

    override fun onLoadMore() {

        // page moves forward before the request; getOrderListFail moves it back if the request
        // fails.
        page++
        getOrderList()
    }

    override fun onReListener() {

        page = 1
        getOrderList()
    }

    override fun onEventBus(event: EventBean<Any>?) {
        super.onEventBus(event)

        // Matches the action that cancleOrder sends, so a cancel anywhere reloads this list from
        // page 1.
        if (event?.action == "refresh_shop_order_list") {

            onReListener()
        }
    }
}
