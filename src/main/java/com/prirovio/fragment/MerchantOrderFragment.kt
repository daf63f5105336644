/*
 * Shows one shop's orders page by page, filtered by a status taken from the fragment arguments,
 * and lets the merchant ship an order or open its detail or after-sale screen. initView reads the
 * arguments, builds the waybill dialog, sets up the list and requests page 1. The presenter
 * answers through getOrderList(bean) or getOrderListFail, which update mList, the list shared with
 * the adapter. Pull-to-refresh and the event bus reset the page to 1, while load-more advances it.
 * Shipping posts the saved orderId with the entered waybill, and on success the list reloads and a
 * refresh event is broadcast.
 */
package com.prirovio.fragment

import android.os.Bundle
import android.widget.TextView

import androidx.fragment.app.Fragment

import com.pelvatix.utils.Constants
import com.pelvatix.utils.InitUtils
import com.chad.library.adapter.base.listener.OnLoadMoreListener
import com.common.bean.EventBean
import com.common.interfaces.ItemListener
import com.common.mvp.base.BaseMvpFragment
import com.common.net.Api
import com.common.utils.EventBusUtils
import com.prirovio.R
import com.prirovio.activity.AfterSaleDetActivity
import com.prirovio.activity.WerchantOrderDetActivity
import com.prirovio.adapter.MerchantOrderAdapter
import com.prirovio.bean.ShopOrderBean
import com.prirovio.bean.ShopOrderInfoBean
import com.prirovio.dialog.SendOutGoodsDialog
import com.prirovio.mvp.model.MerchantOrderModel
import com.prirovio.mvp.presenter.MerchantOrderPresenter
import com.prirovio.mvp.view.MerchantOrderView

import kotlinx.android.synthetic.main.fragment_hotel_order.*

class MerchantOrderFragment :
    BaseMvpFragment<MerchantOrderModel, MerchantOrderView, MerchantOrderPresenter>(),
    MerchantOrderView, OnLoadMoreListener, InitUtils.OnReListener {

    // Status filter for requests; a value of 0 or below sends no status field, and a missing
    // argument reads as 0.
    private var position = 1
    private var shopId = 0  //商家id
    private lateinit var mAdapter: MerchantOrderAdapter
    private var mList: MutableList<ShopOrderBean.RecordsBean> = mutableListOf()
    // One-based page number, raised before each load-more and lowered again if that request fails.
    private var page = 1
    private lateinit var dialog: SendOutGoodsDialog
    // Saved when a ship button is tapped and read later by sendOut, so only the most recently
    // tapped order is shipped.
    private var orderId = ""

    companion object {
        /**
         * initView reads these arguments with !!, so the fragment must be created through this
         * factory or given the same bundle.
         */
        fun newFragment(position: Int, shopId: Int): Fragment {
            return MerchantOrderFragment().apply {
                arguments = Bundle().apply {
                    putInt("position", position)
                    putInt("shopId", shopId)
                }
            }
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_hotel_order
    }

    override fun initView() {
        arguments!!.run {
            position = getInt("position")
            // Keeps the default 0 when no shopId was stored.
            shopId = getInt("shopId", shopId)
        }
        // Whatever the dialog returns is turned into a string and used as the waybill.
        dialog = SendOutGoodsDialog(mContext, R.layout.dialog_send_out_goods, 1,
            ItemListener { m, _ ->
                sendOut(m.toString())
            })
        initRecyclerView()
        getOrderList()
    }

    /**
     * 获取订单列表
     */
    private fun getOrderList() {
        // With no presenter attached yet, the request is skipped without any callback.
        if (presenter == null) return
        val map = HashMap<String, String>()
        map["pageNumber"] = page.toString()
        map["id"] = shopId.toString()
        map["pageSize"] = Constants.PAGE_SIZE.toString()
        // For example, position 3 sends status "3", while position 0 leaves status out.
        if (position > 0) {
            map["status"] = position.toString()
        }
        presenter?.getOrderList(Api.getRequestBody(map))
    }

    private fun initRecyclerView() {
        mAdapter = MerchantOrderAdapter(R.layout.adapter_shop_order, mList)
        InitUtils(activity, rv_order)
            .setCanVerticalScroll(true)
            .setLinearLayoutManager(1)
            .initAdapter(mAdapter, false)
            .initLoadMore(this)
            .initRefreshLayout(srl_refresh, this)
        mAdapter.addChildClickViewIds(R.id.btn1)
        // The order state picks the action: 2 asks for a waybill, 1, 3, 4, 5, 7 and 8 open the
        // detail only when the tapped text is the detail label, 6 opens after-sale, and other
        // states do nothing.
        mAdapter.setOnItemChildClickListener { _, view, position ->
            when (mList[position].state) {
                2 -> {
                    //发货
                    orderId = mList[position].orderId.toString()
                    dialog.setTitle("请输入运单号")
                    dialog.show()
                }
                1, 3, 4, 5, 7, 8 -> {
                    //查看详情
                    if ((view as TextView).text == "查看详情") WerchantOrderDetActivity.startActivity(
                        mContext,
                        mList[position].orderId
                    )
                }
                6 -> {
                    //查看售后
                    AfterSaleDetActivity.startActivity(mContext, mList[position].orderId)
                }
            }
        }
        // A tap on the whole row ignores the button: state 6 goes to after-sale and every other
        // state goes to the detail screen.
        mAdapter.setOnItemClickListener { _, _, position ->
            if (mList[position].state == 6) {
                AfterSaleDetActivity.startActivity(mContext, mList[position].orderId)
            } else {
                //跳转订单详情
                WerchantOrderDetActivity.startActivity(mContext, mList[position].orderId)
            }
        }
    }


    override fun getOrderList(bean: ShopOrderBean) {
        srl_refresh.isRefreshing = false
        mAdapter.loadMoreModule.isEnableLoadMore = true
        // Page 1 replaces the list and later pages append to it.
        if (page == 1) mList.clear()
        mList.addAll(bean.records)
        mAdapter.notifyDataSetChanged()
        if (mList.size == 0) {
            mAdapter.notifyDataSetChanged()
            mAdapter.setEmptyView(R.layout.empty_layout)
        } else {
            // A short page ends paging; with a PAGE_SIZE of 10, a page of 7 records shows the end
            // state.
            if (bean.records.size < Constants.PAGE_SIZE) {
                mAdapter.loadMoreModule.loadMoreEnd(false)
            } else {
                mAdapter.loadMoreModule.loadMoreComplete()
            }
        }
    }

    override fun getOrderListFail() {
        // The page is rolled back so the next load-more asks for the same page again.
        if (page > 1) page--
        mAdapter.loadMoreModule.isEnableLoadMore = true
        srl_refresh.isRefreshing = false
        // A failure marker is shown only when rows exist; an empty list gets the empty view
        // instead.
        if (mList.size > 0) mAdapter.loadMoreModule.loadMoreFail() else {
            mAdapter.notifyDataSetChanged()
            mAdapter.setEmptyView(R.layout.empty_layout)
        }
    }

    override fun sendOutGoods() {
        onReListener()
        // The event lets other registered listeners reload as well.
        EventBusUtils.sendEvent(EventBean("refresh_merchant_order_list", 0))
    }

    override fun onLoadMore() {
        page++
        getOrderList()
    }

    override fun onReListener() {
        page = 1
        getOrderList()
    }

    /**
     * 发货
     */
    private fun sendOut(waybill: String) {
        if (presenter == null) return
        val map = HashMap<String, String>()
        map["id"] = orderId
        map["waybill"] = waybill
        presenter?.sendOutGoods(Api.getRequestBody(map))
    }

    // Returning true makes onEventBus receive events.
    override fun regEvent(): Boolean = true

    override fun onEventBus(event: EventBean<*>?) {
        super.onEventBus(event)
        //刷新订单列表
        if (event?.action == "refresh_merchant_order_list") onReListener()
    }


    override fun createModel(): MerchantOrderModel = MerchantOrderModel()

    override fun createView(): MerchantOrderView = this

    override fun createPresenter(): MerchantOrderPresenter = MerchantOrderPresenter()

    override fun getOrderDet(bean: ShopOrderInfoBean) {
    }
}
