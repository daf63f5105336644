/*
 * Shows one shop-order list, filtered by a status passed in the arguments, and loads it one page
 * at a time. Each row's buttons trigger actions chosen by the order's state. initView reads the
 * status, sets up the list and requests page 1. getOrderList or getOrderListFail then fills mList,
 * which the adapter shares, and sets the load-more or empty state. Load-more raises page before
 * requesting, while refresh and the "refresh_shop_order_list" event reset it to 1. After a cancel
 * or receipt confirmation succeeds, the list reloads and that event is posted.
 */
package com.prirovio.fragment

import android.os.Bundle
import android.view.View
import android.widget.TextView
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
import com.prirovio.activity.AfterSaleActivity
import com.prirovio.activity.CommentActivity
import com.prirovio.activity.ShopOrderDetActivity
import com.prirovio.adapter.ShopOrderAdapter
import com.prirovio.bean.ShopOrderBean
import com.prirovio.dialog.TiShiDialog
import com.prirovio.mvp.model.ShopOrderModel
import com.prirovio.mvp.presenter.ShopOrderPresenter
import com.prirovio.mvp.view.ShopOrderView
import kotlinx.android.synthetic.main.fragment_hotel_order.*
import java.util.ArrayList
import java.util.HashMap

class ShopOrderFragment : BaseMvpFragment<ShopOrderModel, ShopOrderView, ShopOrderPresenter>(), ShopOrderView, OnLoadMoreListener, InitUtils.OnReListener {
	/**
	 * Status filter from the arguments; a value of 0 or below sends no status field, so the
	 * request is unfiltered.
	 */
	private var status: Int = 1
	private lateinit var mAdapter: ShopOrderAdapter
	private var mList: MutableList<ShopOrderBean.RecordsBean> = ArrayList()
	/**
	 * 1-based number of the page most recently requested; a failed load-more lowers it again.
	 */
	private var page = 1
	override fun getLayoutId(): Int {
		return R.layout.fragment_hotel_order
	}

	override fun initView() {
		// Needs the arguments set as in newFragment; a fragment built without them throws here.
		status = arguments!!.getInt("status")
		initRecyclerView()
		getOrderList()
	}

	private fun getOrderList() {
		// With no presenter the request is skipped silently and page is left as it is.
		if (presenter == null) return
		val map: MutableMap<String, String> = HashMap()
		map["pageNumber"] = page.toString()
		map["pageSize"] = Constants.PAGE_SIZE.toString()
		if (status>0) map["status"] = status.toString()
		presenter.getOrderList(Api.getRequestBody(map))
	}

	private fun initRecyclerView() {
		mAdapter = ShopOrderAdapter(R.layout.adapter_shop_order, mList)
		InitUtils(
			activity, rv_order
		)
			.setCanVerticalScroll(true)
			.setLinearLayoutManager(RecyclerView.VERTICAL)
			.initAdapter(mAdapter, false)
			.initLoadMore(this)
			.initRefreshLayout(srl_refresh, this)
		mAdapter.addChildClickViewIds(R.id.btn1, R.id.btn2)
		// Actions depend on the row's state and the button: state 1 cancels (btn1) or pays (btn2),
		// 2 reminds shipping, 3 opens after-sale (btn1) or confirms receipt (btn2), 4 comments on
		// the first child item. Other combinations do nothing.
		mAdapter.setOnItemChildClickListener { adapter, view, i ->
			when (mList[i].state) {
				1 -> {
					when (view.id) {
						R.id.btn1 -> {
							cancle(mList[i].orderId.toString())
						}
						R.id.btn2 -> {
							goPay(mList[i])
						}
					}
				}
				2 -> {
					when (view.id) {
						R.id.btn1 -> {
							remindSendGoods(mList[i].orderId.toString())
						}
					}
				}
				3 -> {
					when (view.id) {
						R.id.btn1 -> {
							AfterSaleActivity.startActivity(mContext, mList[i].orderId)
						}
						R.id.btn2 -> {
							takeOver(mList[i].orderId.toString())
						}
					}
				}
				4 -> {
					when (view.id) {
						R.id.btn1 -> {
							val child = mList[i].child[0]
							val pid = mList[i].orderNo
							goComment(child,pid,mList[i].orderId)
						}
					}
				}
				in 5..8 -> {
					if (view.id == R.id.btn1) {
						// In states 5 to 8, btn1 opens details only when its label text matches
						// this exact string.
						when ((view as TextView).text) {
							"查看详情" -> {
								ShopOrderDetActivity.startActivity(mContext, mList[i].orderId)
							}
						}
					}
				}
			}
		}
		// A tap on the row outside the buttons opens the detail screen in every state.
		mAdapter.setOnItemClickListener { adapter, view, i ->
			ShopOrderDetActivity.startActivity(mContext, mList[i].orderId)
		}
	}

	/*发起评价*/
	private fun goComment(child: ShopOrderBean.RecordsBean.ChildBean, orderNo: String, orderId: Int) {
		CommentActivity.startActivity(activity, 2, child.score,child.goodsName,"",child.coverPiic,orderNo,orderId)
	}

	/*确认收货*/
	private fun takeOver(orderId:String) {
		// One dialog is created and reused; each call replaces its message and listener, so the
		// latest action decides what confirming it does.
		if (dialog==null) dialog = TiShiDialog(activity)
		dialog?.setDate("是否确认收货？")
		dialog?.setClickListener{ o: Any?, i: Int, view: View? ->
			if (i==2){
				if (presenter != null) {
					val map: MutableMap<String, String> = HashMap()
					map["id"] = orderId
					presenter!!.takeGoods(Api.getRequestBody(map))
				}
			}
		}
	}

	private fun cancle(orderId: String) {
		if (dialog==null) dialog = TiShiDialog(activity)
		dialog?.setDate("是否确认取消该订单？")
		dialog?.setClickListener{ o: Any?, i: Int, view: View? ->
			if (i==2){
				if (presenter != null) {
					val map: MutableMap<String, String> = HashMap()
					map["commonId"] = orderId
					presenter!!.cancleOrder(Api.getRequestBody(map))
				}
			}
		}
	}

	private var dialog: TiShiDialog? = null
	/*支付订单*/
	private fun goPay(bean: ShopOrderBean.RecordsBean) {
		// The payment screen is reached by route path, with these three values passed as extras.
		val map: HashMap<String, Any> = HashMap()
		map["time"] = bean.createTime
		map["orderNo"] = bean.orderNo
		map["money"] = bean.totalMoney
		ActivityToActivity.toActivity("/shop/ShopPayActivity", map)
	}

	/*提醒发货*/
	private fun remindSendGoods(orderId: String) {
		if (presenter != null) {
			val map: MutableMap<String, String> = HashMap()
			map["commonId"] = orderId
			presenter!!.remindSendGoods(Api.getRequestBody(map))
		}
	}

	override fun getOrderList(bean: ShopOrderBean) {
		srl_refresh.isRefreshing = false
		mAdapter.loadMoreModule.isEnableLoadMore = true
		// Page 1 replaces the list, and later pages append to it.
		if (page == 1) mList.clear()
		mList.addAll(bean.records)
		mAdapter.notifyDataSetChanged()
		if (mList.size == 0) {
			mAdapter.notifyDataSetChanged()
			mAdapter.setEmptyView(R.layout.empty_layout)
		}
		else {
			// A short page ends loading: with PAGE_SIZE 10, 7 records calls loadMoreEnd. A full
			// page keeps load-more open, even if the next page turns out empty.
			if (bean.records.size < Constants.PAGE_SIZE) mAdapter.loadMoreModule.loadMoreEnd(false) else mAdapter.loadMoreModule.loadMoreComplete()
		}
	}

	override fun getOrderListFail() {
		mAdapter.loadMoreModule.isEnableLoadMore = true
		srl_refresh.isRefreshing = false
		// A failed later page is rolled back, so the next load-more asks for the same page again.
		if (page == 1) mList.clear() else page -= 1
		if (mList.size > 0) {
			mAdapter.loadMoreModule.loadMoreFail()
		}
		else {
			mAdapter.notifyDataSetChanged()
			mAdapter.setEmptyView(R.layout.empty_layout)
		}
	}

	override fun cancleOrder() {
		onReListener()
		EventBusUtils.sendEvent(EventBean("refresh_shop_order_list", 0))
	}

	override fun takeGoods() {
		onReListener()
		EventBusUtils.sendEvent(EventBean("refresh_shop_order_list", 0))
	}

	override fun createModel() = ShopOrderModel()

	override fun createView(): ShopOrderView = this

	override fun createPresenter() = ShopOrderPresenter()


	companion object {
		// Stores the status in the bundle that initView reads.
		fun newFragment(status: Int): Fragment {
			val fragment = ShopOrderFragment()
			val bundle = Bundle()
			bundle.putInt("status", status)
			fragment.arguments = bundle
			return fragment
		}
	}

	override fun onLoadMore() {
		// Raised before the request; getOrderListFail undoes this if the load fails.
		page += 1
		getOrderList()
	}
	override fun onReListener() {
		page = 1
		getOrderList()
	}

	override fun onEventBus(event: EventBean<Any>?) {
		super.onEventBus(event)
		event?.let {
			when (it.action) {
				"refresh_shop_order_list" -> { onReListener() }
			}
		}
	}

	override fun regEvent() = true
}
