/*
 * Builds a bottom sheet that lists eleven months, starting from the current one, as day grids in a
 * RecyclerView. Its month header sticks at the top and is pushed up by the next month. The adapter
 * holds the two chosen times. setSelectTime marks days in the shared mList and picks a month, and
 * onShow later scrolls there. Confirming passes both times, joined by &, to the ItemClickListener.
 */
package com.common.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.common.R;
import com.common.adapter.CalendarAdapter;
import com.common.bean.CalendarBean;
import com.common.interfaces.ItemClickListener;
import com.common.utils.PxUtils;
import com.common.utils.TimeUtils;
import com.common.utils.ToastUtils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class SelectDateDialog extends BaseDialog implements DialogInterface.OnShowListener, DialogInterface.OnDismissListener {

    private RecyclerView rvCalendar;
    private TextView tvTime;
    private TextView tvCancel, tvDefint;
    private List<CalendarBean> mList = new ArrayList<>();
    /**
     * Header height, sampled whenever the scroll state changes. It stays 0 until the first scroll.
     */
    private int mSuspensionHeight;

    private CalendarAdapter adapter;
    /**
     * Index in mList of the month matching rzTime. setSelectTime sets it and the handler reads it.
     */
    private int selectPosition = 0;
    private Handler handler = new Handler(Looper.myLooper()) {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Aims one month past the selection, so selectPosition 3 scrolls toward index 4. The
            // guard keeps the same index when one more would exceed mList's size.
            int pposition = selectPosition + 1 > mList.size() ? selectPosition : selectPosition + 1;
            rvCalendar.smoothScrollToPosition(pposition);
        }
    };
    private int mCurrentPosition = 0;

    @Override
    public void onShow(DialogInterface dialog) {
        // Posted on every show, so the list scrolls toward the month picked by the latest
        // setSelectTime.
        handler.sendEmptyMessageDelayed(1, 550);
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // Jumps back to the first month without animation, so the next show starts from the top
        // before the delayed scroll.
        rvCalendar.scrollToPosition(0);
    }

    public SelectDateDialog(Context context, ItemClickListener itemClick) {
        super(context, R.layout.dialog_calendar);
        setGravity(Gravity.BOTTOM);
        setAnimations(R.style.AnimSheetBottom);
        // Multiplies before dividing, so a 2000 px screen gives 1600 px.
        setHeight(PxUtils.getScreenHeight(context) * 4 / 5);
        setOnShowListener(this);
        setOnDismissListener(this);
        rvCalendar = getView().findViewById(R.id.rv_calendar);
        tvTime = getView().findViewById(R.id.tv_time);
        tvCancel = getView().findViewById(R.id.tv_cancel);
        tvDefint = getView().findViewById(R.id.tv_defint);
        tvCancel.setOnClickListener(view -> dismiss());
        tvDefint.setOnClickListener(view -> {
            // Both times must be chosen. Otherwise a toast asks for the missing one and the dialog
            // stays open.
            if (TextUtils.isEmpty(adapter.getRzTime())) {
                ToastUtils.show("请选择入住时间");
            } else if (TextUtils.isEmpty(adapter.getLdTime())) {
                ToastUtils.show("请选择离店时间");
            } else {
                itemClick.onItemClick(adapter.getRzTime() + "&" + adapter.getLdTime(), 0, null);
                dismiss();
            }
        });
        Calendar calendar = Calendar.getInstance();
        int year = calendar.get(Calendar.YEAR);
        int month = calendar.get(Calendar.MONTH) + 1;
        tvTime.setText(year + "年" + month + "月");
        for (int i = 0; i < 11; i++) {
            CalendarBean bean = new CalendarBean();
            int month1 = month;
            int year1 = year;
            // One year rollover is enough, because month plus i is at most 22. For example, month
            // 11 with i 3 gives month 2 of the next year.
            if (month1 + i > 12) {
                month1 = (month1 + i) - 12;
                year1 += 1;
            } else {
                month1 += i;
            }
            bean.setName(year1 + "年" + month1 + "月");
            List<CalendarBean.ItemBean> list = new ArrayList<>();
            long dataTime = TimeUtils.dateTimeStamp(year1 + "-" + month1 + "-" + 1, "yyyy-MM-dd");
            calendar.setTime(new Date(dataTime));
            // DAY_OF_WEEK runs from 1 on Sunday to 7 on Saturday, so weekDay is the number of
            // blank cells before day 1. A month that starts on a Wednesday gets 3.
            int weekDay = calendar.get(Calendar.DAY_OF_WEEK) - 1;
            for (int k = 0; k < weekDay; k++) {
                // Blank cells carry year 0, which setSelectTime skips.
                list.add(new CalendarBean.ItemBean(0, 0, 0));
            }
            for (int j = 0; j < TimeUtils.getMonthHasDay(month1, year1); j++) {
                list.add(new CalendarBean.ItemBean(year1, month1, j + 1));
            }
            bean.setList(list);
            mList.add(bean);
        }
        adapter = new CalendarAdapter(R.layout.adapter_calendar, mList);
        LinearLayoutManager manager = new LinearLayoutManager(context);
        rvCalendar.setLayoutManager(manager);
        rvCalendar.setAdapter(adapter);
        rvCalendar.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                mSuspensionHeight = tvTime.getHeight();
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                View viewByPosition = manager.findViewByPosition(mCurrentPosition + 1);
                if (viewByPosition != null) {
                    // Once the next month's top reaches the header's bottom, the header is pushed
                    // up by the overlap. With a 40 px header and that top at 25 px, setY gets -15.
                    if (viewByPosition.getTop() <= mSuspensionHeight) {
                        tvTime.setY(-(mSuspensionHeight - viewByPosition.getTop()));
                    } else {
                        tvTime.setY(0);
                    }
                }
                // When the first visible month changes, the header is reset and relabelled with
                // that month's name.
                if (mCurrentPosition != manager.findFirstVisibleItemPosition()) {
                    mCurrentPosition = manager.findFirstVisibleItemPosition();
                    tvTime.setY(0);
                    tvTime.setText(mList.get(mCurrentPosition).getName());
                }
            }
        });

    }

    /**
     * 设置选中时间
     *
     * @param rzTime
     * @param ldTime
     * @return
     */
    public SelectDateDialog setSelectTime(String rzTime, String ldTime) {
        adapter.setRzTime(rzTime);
        adapter.setLdTime(ldTime);
        if (TextUtils.isEmpty(rzTime)) {
            selectPosition = 0;
        } else {
            for (int i = 0; i < mList.size(); i++) {
                // Compares timestamps at month precision, using the header name format. If several
                // months match, the last one wins.
                if (TimeUtils.dateTimeStamp(rzTime, "yyyy-MM") == TimeUtils.dateTimeStamp(mList.get(i).getName(), "yyyy年MM月")) {
                    selectPosition = i;
                }
                for (int j = 0; j < mList.get(i).getList().size(); j++) {
                    // Day 0 blanks are skipped. A day equal to rzTime or ldTime gets select and a
                    // state label, and a day strictly between them gets select2. With rzTime on
                    // day 10 and ldTime on day 12 of one month, day 11 gets select2.
                    if (mList.get(i).getList().get(j).getYear() != 0) {
                        CalendarBean.ItemBean itemBean = mList.get(i).getList().get(j);
                        String time = itemBean.getYear() + "-" + itemBean.getMonth() + "-" + itemBean.getDay();
                        if (TimeUtils.dateTimeStamp(rzTime, "yyyy-MM-dd") == TimeUtils.dateTimeStamp(time, "yyyy-MM-dd")) {
                            mList.get(i).getList().get(j).setSelect(true);
                            mList.get(i).getList().get(j).setState("入住");
                        } else if (TimeUtils.dateTimeStamp(ldTime, "yyyy-MM-dd") == TimeUtils.dateTimeStamp(time, "yyyy-MM-dd")) {
                            mList.get(i).getList().get(j).setSelect(true);
                            mList.get(i).getList().get(j).setState("离店");
                        } else if (TimeUtils.dateTimeStamp(time, "yyyy-MM-dd") > TimeUtils.dateTimeStamp(rzTime, "yyyy-MM-dd")
                                && TimeUtils.dateTimeStamp(time, "yyyy-MM-dd") < TimeUtils.dateTimeStamp(ldTime, "yyyy-MM-dd")) {
                            mList.get(i).getList().get(j).setSelect2(true);
                        } else {
                            mList.get(i).getList().get(j).setSelect(false);
                            mList.get(i).getList().get(j).setSelect2(false);
                            mList.get(i).getList().get(j).setState("");
                        }
                    }
                }
            }
            adapter.notifyDataSetChanged();
        }
        return this;
    }
}
