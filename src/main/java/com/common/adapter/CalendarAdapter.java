/*
 * Shows one calendar month per row, each with a seven-column grid of days, and turns taps on those
 * days into a two-date range. The first tap marks a start day. A later day marks the end and
 * highlights the days between. An earlier day, or any tap once both dates are set, restarts from
 * the tapped day. State lives in the two date strings and in the select, select2 and state flags
 * of the shared day beans, and every change redraws all months through notifyDataSetChanged().
 */
package com.common.adapter;

import android.text.TextUtils;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.common.R;
import com.common.bean.CalendarBean;
import com.common.interfaces.ItemClickListener;
import com.common.utils.TimeUtils;

import java.util.List;

/**
 * 日历选择的主要适配器
 */
public class CalendarAdapter extends BaseQuickAdapter<CalendarBean, BaseViewHolder> {

    /**
     * Both hold year-month-day strings, or empty when unset, and are compared only as timestamps
     * from TimeUtils.dateTimeStamp with FORMAT.
     */
    private String rzTime = "", ldTime = "", FORMAT = "yyyy-MM-dd";
    /**
     * The same list handed to the base adapter, so the flags reset here are the ones convert()
     * renders.
     */
    private List<CalendarBean> mList;

    public CalendarAdapter(int layoutResId, @Nullable List<CalendarBean> data) {
        super(layoutResId, data);
        this.mList = data;
    }

    @Override
    protected void convert(BaseViewHolder helper, final CalendarBean item) {
        helper.setText(R.id.tv_time, item.getName());
        RecyclerView rvDay = helper.getView(R.id.rv_day);
        // Vertical scrolling is off so the day grid takes its full height inside the outer list.
        GridLayoutManager layoutManager = new GridLayoutManager(getContext(), 7) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        rvDay.setLayoutManager(layoutManager);
        // A new inner adapter is built on each bind; the listener captures item, so position
        // indexes that month's day list.
        ItemAdapter adapter = new ItemAdapter(R.layout.adapter_item, item.getList(), new ItemClickListener() {
            @Override
            public void onItemClick(Object date, int position, View view) {
                if (!TextUtils.isEmpty(rzTime)) { //开始时间不为空时
                    // Tapping the start day again is ignored.
                    if (TimeUtils.dateTimeStamp(rzTime, FORMAT) == TimeUtils.dateTimeStamp(date.toString(), FORMAT)) {
                        return;
                    }
                    if (TextUtils.isEmpty(ldTime)) {//结束时间为空
                        ldTime = date.toString();
                        // Example: with the start on day 12, a tap on day 5 is earlier, so all
                        // marks are cleared and day 5 becomes the new start with no end.
                        if (TimeUtils.dateTimeStamp(rzTime, FORMAT) > TimeUtils.dateTimeStamp(ldTime, FORMAT)) {
                            for (int i1 = 0; i1 < mList.size(); i1++) {
                                for (int i2 = 0; i2 < mList.get(i1).getList().size(); i2++) {
                                    mList.get(i1).getList().get(i2).setSelect(false);
                                    mList.get(i1).getList().get(i2).setState("");
                                }
                            }
                            rzTime = date.toString();//不允许订比开始时间小的日期,开始日期从新赋值,结束时间赋空
                            ldTime = "";
                            item.getList().get(position).setSelect(true);
                            item.getList().get(position).setState("入住");
                            notifyDataSetChanged();
                        } else {
                            item.getList().get(position).setState("离店");
                            item.getList().get(position).setSelect(true);
                            // Example: with the start on day 5, a tap on day 12 makes day 12 the
                            // end, and days 6 to 11 in any month get select2.
                            for (int i1 = 0; i1 < mList.size(); i1++) {
                                for (int i2 = 0; i2 < mList.get(i1).getList().size(); i2++) {
                                    String da = mList.get(i1).getList().get(i2).getYear() + "-" + mList.get(i1).getList().get(i2).getMonth() + "-" + mList.get(i1).getList().get(i2).getDay();
                                    if (TimeUtils.dateTimeStamp(da, FORMAT) > TimeUtils.dateTimeStamp(rzTime, FORMAT) &&
                                            TimeUtils.dateTimeStamp(da, FORMAT) < TimeUtils.dateTimeStamp(ldTime, FORMAT)) {
                                        mList.get(i1).getList().get(i2).setSelect2(true);
                                    }
                                }
                            }
                        }
                        notifyDataSetChanged();
                    } else {//结束时间不为空,时
                        // A tap after both dates are set begins a new range: every flag is cleared
                        // and the tapped day becomes the start.
                        ldTime = "";//所有日历上的状态消失.重新选择
                        rzTime = date.toString();
                        for (int i1 = 0; i1 < mList.size(); i1++) {
                            for (int i2 = 0; i2 < mList.get(i1).getList().size(); i2++) {
                                mList.get(i1).getList().get(i2).setSelect2(false);
                                mList.get(i1).getList().get(i2).setSelect(false);
                                mList.get(i1).getList().get(i2).setState("");
                            }
                        }
                        item.getList().get(position).setState("入住");
                        item.getList().get(position).setSelect(true);
                        notifyDataSetChanged();
                    }
                } else {
                    rzTime = date.toString();
                    item.getList().get(position).setState("入住");
                    item.getList().get(position).setSelect(true);
                    notifyDataSetChanged();
                }
            }
        });
        rvDay.setAdapter(adapter);
    }

    public String getRzTime() {
        return rzTime;
    }

    public String getLdTime() {
        return ldTime;
    }

    /**
     * Sets the string only; day flags and the display are not updated.
     */
    public void setRzTime(String time) {
        this.rzTime = time;
    }

    public void setLdTime(String time) {
        this.ldTime = time;
    }
}
