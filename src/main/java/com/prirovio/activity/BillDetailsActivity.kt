/*
 * Shows a paged list of bill records for the shop id and type passed in the launching intent,
 * filtered by a start and end date. initView reads the extras, sets the default range to one month
 * before today through today, and asks for page 1. getData packs the range, shop id, type, page
 * size and page number into a request body for the presenter, whose reply comes back through
 * getBillDetails. Pull-to-refresh and picking either date reset page to 1 so the reply replaces
 * the list, while load-more raises page so the reply is appended. Every request reads the shared
 * mutable fields page, startTime and endTime.
 */
package com.prirovio.activity

import android.content.Context
import android.content.Intent
import android.view.View

import androidx.recyclerview.widget.LinearLayoutManager

import com.pelvatix.utils.Constants
import com.pelvatix.utils.InitUtils
import com.pelvatix.utils.PopWindowUtils
import com.chad.library.adapter.base.listener.OnLoadMoreListener
import com.common.interfaces.ItemClickListener
import com.common.mvp.base.BaseMvpActivity
import com.common.net.Api
import com.common.utils.TimeUtils
import com.prirovio.R
import com.prirovio.adapter.BillDetailsAdapter
import com.prirovio.bean.BillDetailsBean
import com.prirovio.mvp.model.BillDetailsModel
import com.prirovio.mvp.presenter.BillDetailsPresenter
import com.prirovio.mvp.view.BillDetailsView

import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Calendar
import java.util.HashMap

import kotlinx.android.synthetic.main.activity_bill_details.*

import okhttp3.RequestBody

class BillDetailsActivity : BaseMvpActivity<BillDetailsModel, BillDetailsView, BillDetailsPresenter>(),
    BillDetailsView, View.OnClickListener, OnLoadMoreListener {

    /**
     * Backed by mList itself, so changes to mList show after notifyDataSetChanged.
     */
    private lateinit var mAdapter: BillDetailsAdapter
    private var shopId = 0
    private var type = 0
    private var year = 0
    /**
     * One-based page number sent as pageNumber; set back to 1 by every action that starts a fresh
     * list.
     */
    private var page = 1
    private val mList: MutableList<BillDetailsBean.ListBean> = ArrayList()
    private var startTime = ""
    private var endTime = ""
    private val pattern = "yyyy-MM-dd"
    /**
     * Both parses and formats the dates sent to the server, so sent dates always use the
     * yyyy-MM-dd pattern.
     */
    private val simpleDateFormat=SimpleDateFormat(pattern)
    override fun getLayoutId(): Int {
        return R.layout.activity_bill_details
    }

    override fun initView() {
        setBackTitle("账单明细")
        shopId = intent.getIntExtra("shopId", 0)
        type = intent.getIntExtra("type", 0)
        initRecyclerView()
        setClick()
        endTime = TimeUtils.getDateToString(System.currentTimeMillis(), pattern)!!
        // number of years the date picker spans, counted from 2018-10-1
        val start= Calendar.getInstance()
        // Only the calendar-year fields are subtracted below, so year counts year boundaries
        // crossed, not whole years elapsed.
        start.time=simpleDateFormat.parse("2018-10-1")
        val end=Calendar.getInstance()
        end.time=simpleDateFormat.parse(endTime)
        year=end[Calendar.YEAR]-start[Calendar.YEAR]
        val calendar=Calendar.getInstance()
        try {
            // Stepping back one month through Calendar clamps the day, so the 31st of a month that
            // follows a 30-day month gives the 30th.
            calendar.time=simpleDateFormat.parse(endTime)
            calendar.add(Calendar.MONTH,-1)
            startTime=simpleDateFormat.format(calendar.time)
        } catch (e: ParseException) {
            e.printStackTrace()
        }
        // The labels are filled only after startTime is worked out; if parsing fails, startTime
        // stays empty and is sent as empty.
        tv_start_time.text = startTime
        tv_end_time.text = endTime
        getData()
    }

    private fun initRecyclerView() {
        mAdapter = BillDetailsAdapter(R.layout.adapter_bill_details, mList)
        InitUtils(this, rv_rill)
            .setLinearLayoutManager(LinearLayoutManager.VERTICAL)
            .initAdapter(mAdapter, false).initLoadMore(this)
            .initRefreshLayout(srl_refresh, object : InitUtils.OnReListener {
                // Refresh sends only page 1, and getBillDetails then clears the old rows before
                // adding the new ones.
                override fun onReListener() {
                    page = 1
                    getData()
                }
            })
    }

    private fun setClick() {
        tv_start_time.setOnClickListener(this)
        tv_end_time.setOnClickListener(this)
    }

    private fun getData() {
        // Returns without sending anything while no presenter exists.
        if (presenter == null) {
            return
        }
        val hashMap: MutableMap<String?, String?> = HashMap()
        hashMap["startTime"] = startTime
        hashMap["id"] = shopId.toString()
        hashMap["endTime"] = endTime
        hashMap["pageSize"] = Constants.PAGE_SIZE.toString()
        hashMap["pageNumber"] = page.toString()
        hashMap["type"] = type.toString()
        val requestBody: RequestBody = Api.getRequestBody(hashMap)
        presenter!!.getBillDetails(requestBody)
    }

    /**
     * Ends the refresh spinner and puts load-more back on, then decides the footer from this
     * reply's size. With a page size of 10, a reply of 7 ends paging and a reply of 10 leaves it
     * open.
     */
    override fun getBillDetails(bean: BillDetailsBean) {
        mAdapter.loadMoreModule.isEnableLoadMore = true
        srl_refresh.setRefreshing(false)
        // Only a first-page reply replaces the rows; any later page is appended.
        if (page == 1) {
            mList.clear()
        }
        mList.addAll(bean.list)
        mAdapter.notifyDataSetChanged()
        // Checks the whole list, so an empty later page after earlier rows ends paging and does
        // not show the empty view.
        if (mList.size == 0) {
            mAdapter.setEmptyView(R.layout.empty_layout)
        } else if (bean.list.size < Constants.PAGE_SIZE) {
            mAdapter.loadMoreModule.loadMoreEnd()
        } else {
            mAdapter.loadMoreModule.loadMoreComplete()
        }
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.tv_start_time -> PopWindowUtils.selectTimePop(
                this,
                TimeUtils.dateTimeStamp("2018-10-1",pattern),
                year,
                object : ItemClickListener<Any> {
                    override fun onItemClick(o: Any, i: Int, view: View) {
                        // The picker's value uses slashes, so they become dashes to match the
                        // yyyy-MM-dd pattern of the other date.
                        startTime = o.toString().replace("/", "-")
                        tv_start_time.text = startTime
                        page = 1
                        getData()
                    }
                })
            R.id.tv_end_time -> PopWindowUtils.selectTimePop(
                this,
                TimeUtils.dateTimeStamp("2018-10-1",pattern),
                year,
                object : ItemClickListener<Any> {
                    override fun onItemClick(o: Any, i: Int, view: View) {
                        endTime = o.toString().replace("/", "-")
                        tv_end_time.text = endTime
                        page = 1
                        getData()
                    }
                })
        }
    }
    
    override fun createModel(): BillDetailsModel {
        return BillDetailsModel()
    }
    
    override fun createView(): BillDetailsView {
        return this
    }
    
    override fun createPresenter(): BillDetailsPresenter {
        return BillDetailsPresenter()
    }

    companion object {
        fun startActivity(context: Context, shopId: Int, type: Int) {
            val intent = Intent(context, BillDetailsActivity::class.java)
            intent.putExtra("shopId", shopId)
            intent.putExtra("type", type)
            context.startActivity(intent)
        }
    }

    /**
     * No guard on the page count; the footer state set in getBillDetails decides whether this is
     * called again.
     */
    override fun onLoadMore() {
        page++
        getData()
    }

    override fun isActionBar(): Boolean {
        return true;
    }
}
