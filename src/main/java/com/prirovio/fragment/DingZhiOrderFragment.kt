/*
 * Shows a paged, pull-to-refresh list of custom orders filtered by the status passed in the
 * fragment arguments, and sends each row's buttons to payment, cancellation or the detail screen.
 * initView reads the status, sets up the RecyclerView through InitUtils and asks for page 1. The
 * presenter answers through getOrderList or getOrderListFail, which merge into, or roll back, the
 * shared page counter and mList. Refresh, load-more, a successful cancel and the
 * "refresh_shop_order_list" event all lead back to the private getOrderList, and every path except
 * load-more first resets page to 1.
 */
package com.prirovio.fragment

import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import com.pelvatix.utils.Constants
import com.pelvatix.utils.InitUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemChildClickListener
import com.chad.library.adapter.base.listener.OnItemClickListener
import com.chad.library.adapter.base.listener.OnLoadMoreListener
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.common.bean.EventBean
import com.common.interfaces.ItemClickListener
import com.common.mvp.base.BaseMvpFragment
import com.common.net.Api
import com.common.utils.ActivityToActivity
import com.common.utils.EventBusUtils
import com.prirovio.R
import com.prirovio.activity.DingZhiOrderDetActivity
import com.prirovio.adapter.DingZhiOrderAdapter
import com.prirovio.bean.DingZhiOrderBean
import com.prirovio.bean.DingZhiOrderDetBean
import com.prirovio.dialog.TiShiDialog
import com.prirovio.mvp.model.DingZhiOrderModel
import com.prirovio.mvp.presenter.DingZhiOrderPresenter
import com.prirovio.mvp.view.DingZhiOrderView
import kotlinx.android.synthetic.main.fragment_hotel_order.*

class DingZhiOrderFragment : BaseMvpFragment<DingZhiOrderModel, DingZhiOrderView, DingZhiOrderPresenter>
    (), DingZhiOrderView,OnLoadMoreListener, InitUtils.OnReListener {
    private lateinit var mAdapter: DingZhiOrderAdapter
    // One-based page number. onLoadMore increments it before the request, and getOrderListFail
    // decrements it on failure, so a failed page 3 leaves it at 2 for the next attempt.
    private var page = 1
    // This is the same list handed to the adapter, so clearing or adding here and then calling
    // notifyDataSetChanged updates the rows; the positions in the click callbacks index into it.
    private var mList:MutableList<DingZhiOrderBean.RecordsBean> = ArrayList<DingZhiOrderBean.RecordsBean>()
    private var dialog:TiShiDialog?=null
    // Any value of 0 or less sends no status filter, which lists all orders.
    private var status:Int = 1
    override fun getLayoutId(): Int {
        return R.layout.fragment_hotel_order;
    }

    override fun initView() {
        // The !! needs arguments to be set, as newFragment does; if the key is missing,
        // Bundle.getInt returns 0, which means unfiltered.
        status = arguments!!.getInt("status")
        initRecyclerView()
        getOrderList()
    }
    private fun getOrderList(){
        // When there is no presenter yet, the request is skipped silently and the page counter
        // keeps its current value.
        if(presenter==null){
            return
        }
        // For example, page 2 on tab 3 sends pageNumber "2", pageSize Constants.PAGE_SIZE and
        // status "4".
        var map:MutableMap<String,String> = HashMap()
        map.put("pageNumber",page.toString())
        map.put("pageSize", Constants.PAGE_SIZE.toString())
        if(status>0){
            // tab status 3 is queried as server status 4
            if(status==3){
                map.put("status","4")
            }else{
                map.put("status",status.toString())
            }

        }
        presenter.getOrderList(Api.getRequestBody(map))
    }

    private fun initRecyclerView() {
        mAdapter = DingZhiOrderAdapter(R.layout.adapter_dingzhi_order, mList);
        // This fragment is registered as both the load-more and the refresh listener, so InitUtils
        // drives onLoadMore and onReListener.
        var initUtils = InitUtils(activity, rv_order).setCanVerticalScroll(true)
            .setLinearLayoutManager(LinearLayoutManager.VERTICAL)
            .initAdapter(mAdapter, false).initLoadMore(this)
            .initRefreshLayout(srl_refresh, this);
        // Only these two button ids reach onItemChildClick; taps elsewhere on a row go to the item
        // click listener instead.
        mAdapter!!.addChildClickViewIds(R.id.btn1,R.id.btn2);
        mAdapter!!.setOnItemChildClickListener(object :OnItemChildClickListener{
            override fun onItemChildClick(
                adapter: BaseQuickAdapter<*, *>,
                view: View,
                i: Int
            ) {
                // In state 1, btn1 pays and btn2 cancels. In every other state, btn1 opens the
                // detail screen and btn2 does nothing.
                when(mList.get(i).state){
                    1->{
                        when(view.id){
                            R.id.btn1->{
                                goPay(mList.get(i))
                            }
                            R.id.btn2->{
                                cancle(mList.get(i).orderId.toInt())
                            }
                        }

                    }
                    2->{
                        when(view.id){
                            R.id.btn1->{
                                DingZhiOrderDetActivity.startActivity(mContext,mList.get(i).orderId)
                            }
                        }
                    }
                    else->{
                        when(view.id){
                            R.id.btn1->{
                                DingZhiOrderDetActivity.startActivity(mContext,mList.get(i).orderId)
                            }
                        }
                    }
                }
            }

        })
        mAdapter.setOnItemClickListener(object :OnItemClickListener{
            override fun onItemClick(
                adapter: BaseQuickAdapter<*, *>,
                view: View,
                i: Int
            ) {
                DingZhiOrderDetActivity.startActivity(mContext,mList.get(i).orderId)
            }
        })

    }
    companion object {
        fun newFragment(status:Int): Fragment {
            var f = DingZhiOrderFragment()
            val bundle = Bundle()
            bundle.putInt("status",status)
            f.arguments = bundle
            return f
        }
    }
    // The dialog is created once and reused. Its listener is replaced on each call, so it always
    // holds the latest orderId.
    private fun cancle(orderId:Int){
        if(dialog==null){
            dialog = TiShiDialog(activity)
        }
        dialog?.setDate("是否确认取消该订单？")
        dialog?.setClickListener(object : ItemClickListener<Any> {
            override fun onItemClick(date: Any?, action: Int, type: View?) {
                when (action) {
                    // Only action 2 sends the cancel request, with the order id as commonId; any
                    // other action leaves the order unchanged.
                    2 -> if (presenter != null) {
                        val map: MutableMap<String, String> = HashMap()
                        map["commonId"] = orderId.toString()
                        presenter!!.cancleOrder(Api.getRequestBody(map))
                    }
                }
            }
        })
    }
    // Passes the creation time, order number and price to the payment route, with integral fixed
    // at 0.
    private fun goPay(bean: DingZhiOrderBean.RecordsBean){
        var map:MutableMap<String,Any> = HashMap()
        map.put("time",bean.createTime)
        map.put("orderNo",bean.orderNo)
        map.put("money",bean.price)
        map.put("integral",0)
        ActivityToActivity.toActivity("/home/DingZhiSysPayActivity",map)
    }
    // A response for page 1 replaces the list, and a later page appends to it. After the merge, an
    // empty list shows the empty view. A short page marks the end, so with a PAGE_SIZE of 10,
    // seven records call loadMoreEnd. A full page leaves load-more available.
    override fun getOrderList(bean: DingZhiOrderBean) {
        srl_refresh.isRefreshing = false
        mAdapter!!.loadMoreModule.isEnableLoadMore = true
        if(page==1){
            mList?.clear()
        }
        mList?.addAll(bean.getRecords())
        mAdapter.notifyDataSetChanged()
        if(mList.size==0){
            mAdapter.notifyDataSetChanged()
            mAdapter.setEmptyView(R.layout.empty_layout)
        }else if(bean.getRecords().size<Constants.PAGE_SIZE){
            mAdapter!!.loadMoreModule.loadMoreEnd();
        }else{
            mAdapter.loadMoreModule.loadMoreComplete()
        }
    }

    // If page 1 fails, the list is cleared and shows the empty view. A later page is rolled back
    // and marked as failed, and the rows already loaded stay.
    override fun getOrderListFail() {
        mAdapter!!.loadMoreModule.isEnableLoadMore = true
        srl_refresh.isRefreshing = false
        if(page==1){
            mList?.clear()
        }else{
            page--
        }
        if(mList.size>0){
            mAdapter!!.loadMoreModule.loadMoreFail()
        }else{
            mAdapter.notifyDataSetChanged()
            mAdapter.setEmptyView(R.layout.empty_layout)
        }
    }

    override fun getOrderDet(bean: DingZhiOrderDetBean) {
    }

    // After a successful cancel, the list reloads from page 1 and the refresh event is broadcast;
    // this class handles that same event by reloading again.
    override fun cancleOrder() {
        onReListener()
        EventBusUtils.sendEvent(EventBean<Any>("refresh_shop_order_list", 0))
    }

    override fun createModel(): DingZhiOrderModel {
        return DingZhiOrderModel()
    }

    override fun createView(): DingZhiOrderView {
        return this
    }

    override fun createPresenter(): DingZhiOrderPresenter {
        return DingZhiOrderPresenter()
    }

    // The counter is advanced before the request so that getOrderList asks for the next page.
    override fun onLoadMore() {
        page++
        getOrderList()
    }

    override fun onReListener() {
        page = 1
        getOrderList()
    }

    override fun regEvent(): Boolean {
        return true
    }

    // Only the "refresh_shop_order_list" action is handled here; any other action, or a null
    // event, is ignored after the superclass call.
    override fun onEventBus(event: EventBean<Any>?) {
        super.onEventBus(event)
        when (event?.action) {
            "refresh_shop_order_list" -> {
                onReListener()
            }
        }
    }
}
