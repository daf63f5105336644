/*
 * Binds one hotel-room row of a purchase list and keeps its item bean in step with the user's
 * choices. Each bind shows the stay dates, fetches room data once per item, and wires the date
 * picker, room-count picker and three text fields. Picking dates updates the night count and
 * refetches room data. Fetched room data rebuilds the nested plan list and recomputes the row
 * price as the sum of plan prices times the room count. Every recomputed price is reported to the
 * listener with the row's adapter position.
 */
package com.cysatra.adapter

import android.annotation.SuppressLint
import android.app.Activity
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.pelvatix.utils.PopWindowUtils
import com.chad.library.adapter.base.provider.BaseItemProvider
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.common.adapter.MingXiAdapter
import com.common.bean.BedBean
import com.common.dialog.SelectDateDialog
import com.common.interfaces.ItemClickListener
import com.common.interfaces.ItemListener
import com.common.net.Api
import com.common.utils.TimeUtils
import com.cysatra.R
import com.cysatra.model.DingZhiDetBean
import com.cysatra.mvp.presenter.DingZhiBuyPersenter
import java.util.Calendar
import java.util.HashMap

class HotelAdapter(
    override val itemViewType: Int,
    override  val layoutId: Int,
    persenter: DingZhiBuyPersenter,
    listener: ItemListener
) : BaseItemProvider<DingZhiDetBean.DingZhiShopBean>() {
    /**
     * Made when a row's dates are tapped; its callback writes into that row's helper and item.
     */
    private var dateDialog:SelectDateDialog ?=null
    private var mPersenter: DingZhiBuyPersenter = persenter
    /**
     * Called after each price recomputation with an empty string and the row's adapter position.
     */
    private var mListener: ItemListener = listener
    @SuppressLint("SetTextI18n")
    override fun convert(helper: BaseViewHolder, item: DingZhiDetBean.DingZhiShopBean) {
        if(!DingZhiBuyUtils.setGoodsView(helper,item)){
            helper.getView<LinearLayout>(R.id.ll_info).visibility= View.GONE
        }else{
            helper.getView<LinearLayout>(R.id.ll_info).visibility= View.VISIBLE
            // Every bind shows the row's stay: the range picked earlier, or today and tomorrow.
            getNowTime(helper, item)
            helper.setText(R.id.tv_house_type,item.goodsName)
            // Room data is fetched only once per item. initRecyclerView dereferences bedBean with
            // !!, and the room-number picker waits for it.
            if (item.bedBean==null){
                getRoom(helper,item)
            }
            helper.getView<LinearLayout>(R.id.ll_time).setOnClickListener {
                // A fresh dialog is built on each tap so its callback captures this tap's helper
                // and item; the item's current range is passed to it before showing.
                initDialog(helper, item)
                dateDialog!!.setSelectTime(item.startTime, item.endTime).show()
            }
            helper.getView<TextView>(R.id.btn_room_number).setOnClickListener {
                // The picker offers 1 up to roomVolume, so it opens only once getRoom has stored a
                // bed.
                val bed = item.bedBean ?: return@setOnClickListener
                PopWindowUtils.selectNumberPop(
                    context as Activity,
                    1,
                    bed.roomVolume,
                    "请选择房间数",
                    "间",
                    object:ItemClickListener<Any>{
                        override fun onItemClick(t: Any, position: Int, view: View?) {
                            val s = t.toString()
                            helper.setText(R.id.tv_room_number,s)
                            // The chosen text carries the unit suffix, so for example 2 followed
                            // by the unit becomes count 2 once the suffix is removed.
                            item.count = s.replace("间", "").toInt()
                            initRecyclerView(helper,item,s)
                        }
                    }
                )
            }
            // Type codes 1, 2 and 3 tie the name, phone and remark fields to userName, phone and
            // remark on the item.
            setEditListener(helper.getView<EditText>(R.id.et_name), item, 1)
            setEditListener(helper.getView<EditText>(R.id.et_phone), item, 2)
            setEditListener(helper.getView<EditText>(R.id.et_remark), item, 3)
        }
    }

    private fun setEditListener(
        editText: EditText,
        item: DingZhiDetBean.DingZhiShopBean,
        type: Int
    ) {
        // The watcher from an earlier bind is kept in the view tag and removed first; otherwise
        // the setText below, or later typing, would also write into the item the recycled view
        // showed before.
        val tag = editText.tag
        if (tag != null && tag is TextWatcher) {
            editText.removeTextChangedListener(tag)
        }
        // The field is filled before the new watcher is attached, so showing stored text does not
        // fire a write-back.
        when (type) {
            1 -> {
                editText.setText(item.userName)
            }
            2 -> {
                editText.setText(item.phone)
            }
            3 -> {
                editText.setText(item.remark)
            }

        }
        val listener = object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable) {
                when (type) {
                    1 -> {
                        item.userName = s.toString()
                    }
                    2 -> {
                        item.phone = s.toString()
                    }
                    3 -> {
                        item.remark = s.toString()
                    }
                }
            }
        }
        editText.addTextChangedListener(listener)
        // Stored in the tag so the next bind of this view can detach it.
        editText.tag = listener
    }

    private fun getRoom(
        helper: BaseViewHolder,
        item: DingZhiDetBean.DingZhiShopBean
    ) {
        //获取房型
        val map = HashMap<String,String>()
        map["hotelId"] = item.storeId.toString()
        map["roomId"] = item.goodsId.toString()
        // Dates are sent as midnight timestamps; the hotel id comes from storeId and the room id
        // from goodsId.
        map["startTime"] = item.startTime+" 00:00:00"
        map["endTime"] = item.endTime+" 00:00:00"
        mPersenter.getRoomModels(Api.getRequestBody(map),object:ItemListener{
            override fun onListener(t: Any?, position: Int) {
                val list = t as List<BedBean>
                // An empty reply leaves any earlier bedBean in place.
                if(list.isNotEmpty()){
                    item.bedBean = list[0]
                }
                initRecyclerView(helper,item,"")
            }
        })
    }

    fun initRecyclerView(
        helper: BaseViewHolder,
        item: DingZhiDetBean.DingZhiShopBean,
        str: String
    ) {
        // A layout manager that refuses vertical scrolling leaves scrolling to the outer list.
        helper.getView<RecyclerView>(R.id.rv_mingxi).layoutManager =
            object : LinearLayoutManager(context) {
            override fun canScrollVertically(): Boolean {
                return false
            }
        }
        val mingXiAdapter =
        MingXiAdapter(R.layout.adapter_mingxi, item.bedBean!!.plans)
        //联动
        mingXiAdapter.setNumber(item.count.toString())
        // The count is handed to the new plan adapter and then read back from it, so item.count
        // ends as whatever that adapter reports before the price is recomputed.
        item.count = mingXiAdapter.getNumber()
        helper.getView<RecyclerView>(R.id.rv_mingxi).adapter = mingXiAdapter
        setTotalPrice(helper, item)
    }

    private fun initDialog(
        helper: BaseViewHolder,
        item: DingZhiDetBean.DingZhiShopBean
    ) {
            // The callback receives the picked start and end joined by an ampersand, each in
            // yyyy-MM-dd form.
            dateDialog = SelectDateDialog(context, object : ItemClickListener<Any> {
                @SuppressLint("SetTextI18n")
                override fun onItemClick(t: Any, position: Int, view: View?) {
                    val s = t.toString().split("&")
                    item.startTime =(s[0])
                    item.endTime = (s[1])
                    val dateTimeStamp1 = TimeUtils.dateTimeStamp(s[0], "yyyy-MM-dd")
                    val dateTimeStamp2 = TimeUtils.dateTimeStamp(s[1], "yyyy-MM-dd")
                    // Nights are the millisecond gap divided by 86,400,000; a two-day gap of
                    // 172,800,000 ms gives 2, stored in item.day and shown in the night label.
                    val daysBetween = (dateTimeStamp2 - dateTimeStamp1) / (1000 * 60 * 60 * 24)
                    item.day = (daysBetween.toInt())
                    helper.setText(R.id.tv_adult_number,"共${daysBetween}晚")
                    helper.setText(
                        R.id.tv_start_time,
                        TimeUtils.getDateToString(dateTimeStamp1, "MM月dd日")
                    )
                    helper.setText(R.id.tv_start_week, TimeUtils.getWeek(dateTimeStamp1))
                    helper.setText(
                        R.id.tv_end_time,
                        TimeUtils.getDateToString(dateTimeStamp2, "MM月dd日")
                    )
                    helper.setText(R.id.tv_end_week, TimeUtils.getWeek(dateTimeStamp2))
                    // Room data is refetched for the new range, replacing the bed and rebuilding
                    // the plan list and price.
                    getRoom(helper,item)
                }
            })
    }

    @SuppressLint("SetTextI18n")
    private fun getNowTime(helper: BaseViewHolder, item: DingZhiDetBean.DingZhiShopBean) {
        val instance1 = Calendar.getInstance()
        // A range picked earlier is kept; a row without one starts today.
        if (!item.startTime.isNullOrEmpty()) instance1.timeInMillis = TimeUtils.dateTimeStamp(item.startTime, "yyyy-MM-dd")
        // Calendar months are zero-based, hence the +1; the stored strings have no zero padding,
        // so a month index of 2 and day 5 give 3 and 5.
        helper.setText(R.id.tv_start_time, "${instance1.get(Calendar.MONTH)+1}月${instance1.get(Calendar.DAY_OF_MONTH)}日")
        helper.setText(R.id.tv_start_week, TimeUtils.getWeek(instance1))
        item.startTime =(instance1.get(Calendar.YEAR).toString()  + "-" + (instance1.get(Calendar.MONTH)+1) + "-" + instance1.get(Calendar.DAY_OF_MONTH))
        val start = TimeUtils.dateTimeStamp(item.startTime, "yyyy-MM-dd")
        // The end date lies item.day nights later: one until a range is picked.
        instance1.add(Calendar.DAY_OF_MONTH, item.day)
        helper.setText(R.id.tv_end_time, "${instance1.get(Calendar.MONTH)+1}月${instance1.get(Calendar.DAY_OF_MONTH)}日")
        helper.setText(R.id.tv_end_week, TimeUtils.getWeek(instance1))
        item.endTime = (instance1.get(Calendar.YEAR).toString()  + "-" + (instance1.get(Calendar.MONTH)+1) + "-" + instance1.get(Calendar.DAY_OF_MONTH))
        val end = TimeUtils.dateTimeStamp(item.endTime, "yyyy-MM-dd")
        // The label repeats the nights-from-milliseconds division used in the date dialog
        // callback.
        helper.setText(R.id.tv_adult_number,"共${(end-start)/(1000*60*60*24)}晚")
    }

    private fun setTotalPrice(
        helper: BaseViewHolder,
        item: DingZhiDetBean.DingZhiShopBean
    ) {
        // The total restarts at zero and adds each plan's price times the room count: plans at 100
        // and 120 with count 2 give 440.
        item.totalPrice = 0f
        for (bean in item.bedBean!!.plans) {
            item.totalPrice += bean.price * item.count
        }
        helper.setText(R.id.tv_all_money,"¥"+item.totalPrice)
        //计算总价
        mListener.onListener("", helper.adapterPosition)
    }
}
