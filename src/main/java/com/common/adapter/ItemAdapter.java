/*
 * Renders one month's day cells and forwards taps on today or later days to the listener given by
 * the month adapter. Each bind compares the cell's date with today to show the today marker. It
 * then colours the cell from the bean's select and select2 flags: past days in grey, selected days
 * in a solid fill, days between two selections in a lighter fill. Tap handling and colouring share
 * the isClick() test, so past days can't be picked.
 */
package com.common.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.common.R;
import com.common.bean.CalendarBean;
import com.common.interfaces.ItemClickListener;
import com.common.utils.TimeUtils;

import java.util.List;

/**
 * 日历的每天数据适配
 */
public class ItemAdapter extends BaseQuickAdapter<CalendarBean.ItemBean, BaseViewHolder> {
    private ItemClickListener listener;
    private String pattern = "yyyy-MM-dd";

    public ItemAdapter(int layoutResId, @Nullable List<CalendarBean.ItemBean> data, ItemClickListener listener) {
        super(layoutResId, data);
        this.listener = listener;
    }

    @Override
    protected void convert(BaseViewHolder helper, final CalendarBean.ItemBean item) {
        final TextView tvDay = helper.getView(R.id.tv_day);
        helper.setText(R.id.tv_state, item.getState());//入住,离店
        // Formatting the current time with the pattern and parsing it back drops the time of day,
        // so today's cell compares equal.
        boolean isToday = TimeUtils.dateTimeStamp(TimeUtils.getDateToString(System.currentTimeMillis(), pattern), pattern)
                == TimeUtils.dateTimeStamp(item.getYear() + "-" + item.getMonth() + "-" + item.getDay(), pattern);
        if (isToday) {
            helper.getView(R.id.tv_today).setVisibility(View.VISIBLE);
        } else {
            helper.getView(R.id.tv_today).setVisibility(View.GONE);
        }
        // A day of zero or less shows no number.
        if (item.getDay() > 0) {
            helper.setText(R.id.tv_day, item.getDay() + "");
            //选中状态
            if (!isClick(item)) {
                // A past day gets a grey number on white.
                tvDay.setTextColor(getContext().getResources().getColor(R.color.color_999999));
                ((TextView) helper.getView(R.id.tv_today)).setTextColor(getContext().getResources().getColor(R.color.color_333333));
                helper.getView(R.id.rl_bg).setBackgroundColor(getContext().getResources().getColor(R.color.color_ffffff));
                tvDay.setEnabled(true);
            } else {
                tvDay.setEnabled(false);
                // When select is true, select2 is not looked at.
                if (item.isSelect()) {
                    //今天、入住、离店
                    TextView tvToday = helper.getView(R.id.tv_today);
                    tvToday.setTextColor(getContext().getResources().getColor(R.color.color_ffffff));
                    helper.getView(R.id.rl_bg).setBackgroundColor(getContext().getResources().getColor(R.color.color_284ade));
                    tvDay.setTextColor(getContext().getResources().getColor(R.color.color_ffffff));
                } else {
                    TextView tvToday = helper.getView(R.id.tv_today);
                    tvToday.setTextColor(getContext().getResources().getColor(R.color.color_333333));
                    if (item.isSelect2()) {
                        helper.getView(R.id.rl_bg).setBackgroundColor(getContext().getResources().getColor(R.color.color_6b97fe));
                        tvDay.setTextColor(getContext().getResources().getColor(R.color.color_ffffff));
                    } else {
                        helper.getView(R.id.rl_bg).setBackgroundColor(getContext().getResources().getColor(R.color.color_ffffff));
                        tvDay.setTextColor(getContext().getResources().getColor(R.color.color_333333));
                    }
                }
            }
        } else {
            helper.setText(R.id.tv_day, "");
        }
        //选中点击
        helper.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (isClick(item)) {
                    // The date string is year-month-day joined without padding, the position is
                    // read at tap time, and the view argument is always null.
                    listener.onItemClick(item.getYear() + "-" + item.getMonth() + "-" + item.getDay(), helper.getAdapterPosition(), null);
                }
            }
        });

    }

    //判断当前日期是否不晚于日历日期
    private boolean isClick(CalendarBean.ItemBean item) {
        // Both values go through the same format, so a cell dated today passes and only earlier
        // days fail.
        long current = TimeUtils.dateTimeStamp(TimeUtils.getDateToString(System.currentTimeMillis(), pattern), pattern);//当前时间毫秒数
        long f = TimeUtils.dateTimeStamp(item.getYear() + "-" + item.getMonth() + "-" + item.getDay(), pattern);//要比较时间
        return current <= f;
    }
}
