/*
 * Binds one purchasable item row in a multi-type list and keeps its DingZhiShopBean in step with
 * the user's input. DingZhiBuyUtils.setGoodsView fills the goods info, and when it returns false
 * the info block is hidden and nothing else is wired. Otherwise the name and phone fields, the
 * count stepper and the clear button write back into the bean. The ticket dates are then requested
 * through the presenter. When they arrive, a default date is picked, the date list is built with
 * PlayItemAdapter, and the stepper maximum and total price are set. Each price change is reported
 * to mListener with the row's adapter position.
 */
package com.cysatra.adapter

import android.view.View
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.pelvatix.utils.InitUtils
import com.pelvatix.widght.PlusReduceView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemClickListener
import com.chad.library.adapter.base.provider.BaseItemProvider
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.common.bean.TimeAndTicketBean
import com.common.interfaces.ItemListener
import com.common.net.Api
import com.common.utils.EditTextUtil
import com.common.utils.TimeUtils
import com.cysatra.R
import com.cysatra.model.DingZhiDetBean.DingZhiShopBean
import com.cysatra.mvp.presenter.DingZhiBuyPersenter

/**
 * 类名: PlayAdapter
 * 包名: com.cysatra.adapter
 * 类说明: 玩法
 */
class PlayAdapter(
    override val itemViewType: Int,
    override val layoutId: Int,
    private val mPersenter: DingZhiBuyPersenter,
    private var mListener: ItemListener
) : BaseItemProvider<DingZhiShopBean>() {
    /**
     * Stock of the most recently applied ticket, used as the stepper maximum; this field is shared
     * by every row this provider binds, so it holds whichever row set it last.
     */
    private var maxGoods = 0
    override fun convert(helper: BaseViewHolder, item: DingZhiShopBean) {
        // The tag records which item this view currently shows, so the asynchronous ticket
        // callback can see whether the view has since been rebound to another item.
        helper.itemView.tag = item
        if (!DingZhiBuyUtils.setGoodsView(helper, item)) {
            helper.getView<LinearLayout>(R.id.ll_info).visibility = View.GONE
            return
        }
        helper.getView<LinearLayout>(R.id.ll_info).visibility = View.VISIBLE
        // The stepper listener is attached before the tickets load, but the total price is only
        // first computed once a ticket is selected in the callback.
        setCount(helper, item)
        val et_name = helper.getView<EditText>(R.id.et_name)
        val et_phone = helper.getView<EditText>(R.id.et_phone)
        et_name.setText(item.userName)
        et_phone.setText(item.phone)
        // Typed text is copied straight into the bean, so contact data survives scrolling and
        // rebinding.
        EditTextUtil.etAddWatcher(et_name, object : ItemListener {
            override fun onListener(bean: Any?, position: Int) {
                item.userName = bean.toString()
            }
        })
        EditTextUtil.etAddWatcher(et_phone, object : ItemListener {
            override fun onListener(bean: Any?, position: Int) {
                item.phone = bean.toString()
            }
        })
        // The request body carries only the goods id, under the key "commonId".
        var params = HashMap<String, String>().apply {
            put("commonId", item.goodsId)
        }
        mPersenter.getTimeAndTicket(Api.getRequestBody(params), object : ItemListener {
            override fun onListener(bean: Any?, position: Int) {
                val TimeAndTicketBean = bean as TimeAndTicketBean
                // The list is replaced rather than appended to, so binding again does not
                // duplicate ticket entries.
                item.timeAndTicketBeans.clear()
                item.timeAndTicketBeans.addAll(TimeAndTicketBean.tickets!!)
                if (item.timeAndTicketBeans.size > 0) {
                    // The selection is reset before the scan and stays -1 when no ticket
                    // qualifies.
                    item.selTimePosition = -1
                    // Formatting now to a day string and parsing it back gives the start of today,
                    // so the comparisons below work per day and ignore the time of day.
                    var currentDateTimeStamp = TimeUtils.dateTimeStamp(
                        TimeUtils.getDateToString(
                            System.currentTimeMillis(),
                            "yyyy-MM-dd"
                        ), "yyyy-MM-dd"
                    )
                    // Prefer today's ticket, otherwise the first one that is not in the past
                    var tempindex = -1
                    for (i in 0 until item.timeAndTicketBeans.size) {
                        // The loop does not break, so if several tickets are labelled today the
                        // last of them is selected.
                        if (TimeUtils.getTimeIsTodayOrTomorrow(
                                item.timeAndTicketBeans[i].issue,
                                "yyyy-MM-dd"
                            ) == "今天"
                        ) {
                            item.selTimePosition = i
                        }
                        // tempindex keeps only the first ticket dated today or later; for tickets
                        // dated yesterday, tomorrow and the day after, with none today, it ends as
                        // 1 and becomes the selection.
                        if (TimeUtils.dateTimeStamp(
                                item.timeAndTicketBeans[i].issue,
                                "yyyy-MM-dd"
                            ) >= currentDateTimeStamp && tempindex == -1
                        ) {
                            tempindex = i
                        }
                    }
                    if (item.selTimePosition == -1) {
                        item.selTimePosition = tempindex
                    }
                    // The bean's selection is already updated at this point, but the UI is left
                    // alone if the view now shows another item.
                    if (helper.itemView.tag !== item) return
                    initAdapter(helper, item)
                    // With no ticket dated today or later, the date list is shown with nothing
                    // selected, and the stepper maximum and total price are left as they were.
                    if (item.selTimePosition == -1) return
                    helper.getView<RecyclerView>(R.id.rv_time).scrollToPosition(item.selTimePosition)

                    // The selected ticket's present value caps how many can be ordered.
                    maxGoods = item.timeAndTicketBeans[item.selTimePosition].present
                    helper.getView<PlusReduceView>(R.id.prv_number).setMax(maxGoods)
                    setTotalPrice(helper, item)
                }
            }
        })

        // Only the visible text of both contact fields is emptied; the bean changes only through
        // the watchers attached above.
        helper.getView<TextView>(R.id.btn_clear).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                et_name.setText("")
                et_phone.setText("")
            }

        })
    }


    /**
     * Builds the date list over the item's own ticket list and preselects the stored default date.
     */
    private fun initAdapter(helper: BaseViewHolder, item: DingZhiShopBean) {
        var adapter =
            PlayItemAdapter(R.layout.adapter_play_item, item.timeAndTicketBeans)
        adapter.setSelPosition(item.selTimePosition)
        InitUtils(context, helper.getView(R.id.rv_time)).setLinearLayoutManager(0).initAdapter(
            adapter,
            false
        )
        // Picking a date resets the count to 1 and caps the stepper at that ticket's stock;
        // setTotalPrice is not called here.
        adapter.setOnItemClickListener(object : OnItemClickListener {
            override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
                maxGoods = item.timeAndTicketBeans[position].present
                helper.getView<PlusReduceView>(R.id.prv_number).setMax(maxGoods)
                item.count=1
                helper.getView<PlusReduceView>(R.id.prv_number).setNumber(1)
                item.selTimePosition = position
            }
        })
    }

    /**
     * The stepper's count is converted to Int through its string form, and then the total is
     * recomputed.
     */
    private fun setCount(helper: BaseViewHolder, item: DingZhiShopBean) {
        helper.getView<PlusReduceView>(R.id.prv_number).setListener({ bean, count ->
            item.count = count.toString().toInt()
            setTotalPrice(helper, item)
        })
    }

    /**
     * For example, actualPrice 50 and count 3 give totalPrice 150; the owner then gets an empty
     * string with this row's position so it can react to the new price.
     */
    private fun setTotalPrice(helper: BaseViewHolder, item: DingZhiShopBean) {
        item.totalPrice = item.actualPrice * item.count
        helper.setText(R.id.toalPrice, "¥" + item.totalPrice)
        mListener.onListener("", helper.adapterPosition)
    }
}
