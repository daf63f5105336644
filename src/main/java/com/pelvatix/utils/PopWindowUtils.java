/*
 * Builds PopupWindows over an Activity and wires wheel pickers for sex, a numeric range,
 * hour:minute times and year/month/day dates. The three show methods inflate a layout, make the
 * popup focusable with a background so a tap outside closes it, and override dismiss to set the
 * window alpha back to 1; showCenter and showBottom also dim the activity to 0.7 while open. Each
 * picker calls showBottom, looks up views by id in its content, fills WheelViews from lists, and
 * hands the chosen text to an ItemClickListener before dismissing. The date picker shares the
 * static days list with setSelectDays and setDays, which rebuild it and rebind the day wheel.
 */
package com.pelvatix.utils;

import android.app.Activity;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.pelvatix.R;
import com.pelvatix.adapter.SexWheelAdapter;
import com.common.adapter.MyArrayWheelAdapter;
import com.common.bean.SelectTimeBean;
import com.common.interfaces.ItemClickListener;
import com.common.utils.KeyboardUtils;
import com.contrarywind.view.WheelView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class PopWindowUtils {

    /**
     * 居中显示PopUpWindow
     *
     * @param activity
     * @return
     */
    public static PopupWindow showCenter(final Activity activity, int layoutid) {
        View view = LayoutInflater.from(activity).inflate(layoutid, null);
        // Anonymous subclass so every dismissal, whether called in code or caused by an outside
        // tap, resets the activity alpha that is lowered further down.
        PopupWindow popupWindow = new PopupWindow(activity) {
            @Override
            public void dismiss() {
                super.dismiss();
                WindowManager.LayoutParams params = activity.getWindow().getAttributes();
                params.alpha = 1f;
                activity.getWindow().setAttributes(params);
            }
        };
        popupWindow.setContentView(view);
        popupWindow.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // This freshly inflated main layout is used only as the parent view handed to
        // showAtLocation.
        View rootview = LayoutInflater.from(activity).inflate(R.layout.activity_main, null);
        //点击外部消失
        popupWindow.setFocusable(true);
        //允许点击外部消失
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.showAtLocation(rootview, Gravity.CENTER, 0, 0);
        WindowManager.LayoutParams params = activity.getWindow().getAttributes();
        // Dims the activity to 70% opacity while the popup is showing; the dismiss override
        // restores it to 1.
        params.alpha = 0.7f;
        activity.getWindow().setAttributes(params);
        return popupWindow;
    }

    /**
     * 击控件弹出相应pop
     *
     * @param activity
     * @return
     */
    public static PopupWindow showAsDropDown(final Activity activity, View view, int layoutid, int x, int y) {
        View contentView = LayoutInflater.from(activity).inflate(layoutid, null);
        // Hides the keyboard for the anchor view before the dropdown opens below it.
        KeyboardUtils.hideKeyboard(view);
        PopupWindow popupWindow = new PopupWindow(activity) {
            @Override
            public void dismiss() {
                super.dismiss();
                WindowManager.LayoutParams params = activity.getWindow().getAttributes();
                params.alpha = 1f;
                activity.getWindow().setAttributes(params);
            }
        };
        popupWindow.setContentView(contentView);
        popupWindow.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        popupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        //点击外部消失
        popupWindow.setFocusable(true);
        //允许点击外部消失
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        //设置菜单显示的位置
        popupWindow.showAsDropDown(view, x, y);
        //活动的透明度
        WindowManager.LayoutParams params = activity.getWindow().getAttributes();
        // Unlike showCenter and showBottom, alpha stays at 1 here, so the activity behind the
        // dropdown is not dimmed.
        params.alpha = 1f;
        activity.getWindow().setAttributes(params);
        return popupWindow;
    }

    /**
     * 菜单底部显示PopupWindow
     *
     * @param activity
     * @param layoutid
     */
    public static PopupWindow showBottom(final Activity activity, int layoutid) {
        View view = LayoutInflater.from(activity).inflate(layoutid, null);
        //将转化后的view放入弹窗中
        PopupWindow popupWindow = new PopupWindow(activity) {
            @Override
            public void dismiss() {
                super.dismiss();
                WindowManager.LayoutParams params = activity.getWindow().getAttributes();
                params.alpha = 1f;
                activity.getWindow().setAttributes(params);
            }
        };
        popupWindow.setContentView(view);
        //设置宽度
        popupWindow.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        //设置高度
        popupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_UNCHANGED);
        //解决弹出键盘遮挡住确认按钮问题
        popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        View rootview = LayoutInflater.from(activity).inflate(R.layout.activity_main, null);
        popupWindow.setFocusable(true);
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        // Shown full width at the bottom edge, centred horizontally.
        popupWindow.showAtLocation(rootview, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
        WindowManager.LayoutParams params = activity.getWindow().getAttributes();
        params.alpha = 0.7f;
        activity.getWindow().setAttributes(params);
        return popupWindow;
    }

    /**
     * 选择性别
     *
     * @param activity
     * @param datas
     * @param title
     * @param itemClickListener
     */
    public static void selectSexPop(final Activity activity, List<String> datas, String title, ItemClickListener itemClickListener) {
        PopupWindow popupWindow = showBottom(activity, R.layout.pop_select_sex);
        TextView defintbt = (TextView) popupWindow.getContentView().findViewById(R.id.tv_defint);
        TextView cancel = (TextView) popupWindow.getContentView().findViewById(R.id.tv_cancel);
        WheelView wheelView = (WheelView) popupWindow.getContentView().findViewById(R.id.city);
        TextView tv_title = (TextView) popupWindow.getContentView().findViewById(R.id.tv_title);
        tv_title.setText(title);
        wheelView.setCyclic(false);
        wheelView.setAdapter(new SexWheelAdapter(datas));
        defintbt.setOnClickListener(v -> {
            // The wheel index maps straight into datas because the adapter was built from the same
            // list; the listener receives the text and that index.
            String sex = datas.get(wheelView.getCurrentItem());
            itemClickListener.onItemClick(sex, wheelView.getCurrentItem(), defintbt);
            popupWindow.dismiss();
        });
        cancel.setOnClickListener(v -> {
            popupWindow.dismiss();
        });
    }

    /**
     * 选择体重，身高
     *
     * @param activity
     * @param beisin
     * @param finsh
     * @param title
     * @param unit
     * @param itemClickListener
     */
    public static void selectNumberPop(final Activity activity, int beisin, int finsh, String title, String unit, ItemClickListener itemClickListener) {
        List<String> datas = new ArrayList<>();
        // Both ends are included: beisin 150, finsh 152 and unit "cm" give "150cm", "151cm",
        // "152cm". If finsh is below beisin the list stays empty.
        for (int i = beisin; i < finsh + 1; i++) {
            datas.add(i + unit);
        }
        // Reuses the sex layout, which supplies the same title, wheel and button ids.
        PopupWindow popupWindow = showBottom(activity, R.layout.pop_select_sex);
        TextView defintbt = (TextView) popupWindow.getContentView().findViewById(R.id.tv_defint);
        TextView title_tv = (TextView) popupWindow.getContentView().findViewById(R.id.tv_title);
        TextView cancel = (TextView) popupWindow.getContentView().findViewById(R.id.tv_cancel);
        WheelView wheelView = (WheelView) popupWindow.getContentView().findViewById(R.id.city);
        title_tv.setText(title);
        wheelView.setCyclic(false);
        wheelView.setAdapter(new SexWheelAdapter(datas));
        defintbt.setOnClickListener(v -> {
            String height = datas.get(wheelView.getCurrentItem());
            // The position argument is always 0 here, so callers get only the text with its unit
            // appended.
            itemClickListener.onItemClick(height, 0, defintbt);
            popupWindow.dismiss();
        });
        cancel.setOnClickListener(v -> {
            popupWindow.dismiss();
        });
    }

    /**
     * 选择时间（时:分）
     *
     * @param activity
     * @param itemClickListener
     */
    public static void selectTimePop(final Activity activity, ItemClickListener itemClickListener) {
        List<String> hourData = new ArrayList<>();
        for (int i = 0; i < 24; i++) {
            // Values below 10 get a leading zero so the result reads like "07:05".
            if (i < 10) {
                hourData.add("0" + i);
            } else {
                hourData.add(i + "");
            }
        }
        List<String> minuteData = new ArrayList<>();
        for (int i = 0; i < 60; i++) {
            if (i < 10) {
                minuteData.add("0" + i);
            } else {
                minuteData.add(i + "");
            }
        }
        PopupWindow popupWindow = showBottom(activity, R.layout.pop_select_time);
        TextView defintbt = (TextView) popupWindow.getContentView().findViewById(R.id.tv_defint);
        TextView cancel = (TextView) popupWindow.getContentView().findViewById(R.id.tv_cancel);
        WheelView wheelView1 = (WheelView) popupWindow.getContentView().findViewById(R.id.hour);
        WheelView wheelView2 = (WheelView) popupWindow.getContentView().findViewById(R.id.minute);
        wheelView1.setCyclic(false);
        wheelView1.setAdapter(new SexWheelAdapter(hourData));
        wheelView2.setCyclic(false);
        wheelView2.setAdapter(new SexWheelAdapter(minuteData));
        defintbt.setOnClickListener(v -> {
            // Both wheels index into the lists they were built from, joined with a colon.
            String time = hourData.get(wheelView1.getCurrentItem()) + ":" + minuteData.get(wheelView2.getCurrentItem());
            itemClickListener.onItemClick(time, 0, defintbt);
            popupWindow.dismiss();
        });
        cancel.setOnClickListener(v -> {
            popupWindow.dismiss();
        });
    }

    /**
     * 设置开始计算年
     *
     * @param activity          context
     * @param startTime         开始时间
     * @param yearCount         向后推算几年
     * @param itemClickListener 点击监听
     */
    public static void selectTimePop(final Activity activity, long startTime, int yearCount, ItemClickListener itemClickListener) {
        KeyboardUtils.hideSoftInput(activity);
        //设置时间
        Calendar nowtime = Calendar.getInstance();
        // startTime only fixes the first year in the list; the preselection below uses the current
        // clock instead.
        nowtime.setTime(new Date(startTime));
        //设置年
        List<SelectTimeBean> yearsList = new ArrayList<>();
        // Produces yearCount + 1 entries: a start year Y with yearCount 2 gives Y, Y+1 and Y+2.
        for (int i = nowtime.get(Calendar.YEAR); i <= nowtime.get(Calendar.YEAR) + yearCount; i++) {
            SelectTimeBean bean = new SelectTimeBean();
            bean.setDate(i);
            bean.setName(i + "年");
            yearsList.add(bean);
        }
        //设置月份
        List<SelectTimeBean> monthList = new ArrayList<>();
        for (int i = 1; i < 13; i++) {
            SelectTimeBean bean = new SelectTimeBean();
            bean.setDate(i);
            bean.setName(i + "月");
            monthList.add(bean);
        }
        PopupWindow popupWindow = showBottom(activity, R.layout.pop_select_birthday);
        TextView defintbt = (TextView) popupWindow.getContentView().findViewById(R.id.tv_defint);
        TextView cancel = (TextView) popupWindow.getContentView().findViewById(R.id.tv_cancel);
        WheelView year = (WheelView) popupWindow.getContentView().findViewById(R.id.year);
        WheelView mouth = (WheelView) popupWindow.getContentView().findViewById(R.id.mouth);
        WheelView day = (WheelView) popupWindow.getContentView().findViewById(R.id.day);
        year.setCyclic(false);
        mouth.setCyclic(false);
        day.setCyclic(false);
        year.setAdapter(new MyArrayWheelAdapter(yearsList));
        mouth.setAdapter(new MyArrayWheelAdapter(monthList));
        Calendar date = Calendar.getInstance();
        date.setTime(new Date(System.currentTimeMillis()));
        // Preselects the current year if it falls inside the list; otherwise the year wheel keeps
        // whatever item it already shows.
        for (int i = 0; i < yearsList.size(); i++) {
            if (date.get(Calendar.YEAR) == yearsList.get(i).getDate()) {
                year.setCurrentItem(i);
            }
        }
        for (int i = 0; i < monthList.size(); i++) {
            // Calendar.MONTH is zero-based, so 1 is added to match the 1 to 12 values stored in
            // the beans.
            if (date.get(Calendar.MONTH) + 1 == monthList.get(i).getDate()) {
                mouth.setCurrentItem(i);
            }
        }
        int y = yearsList.get(year.getCurrentItem()).getDate();
        int m = monthList.get(mouth.getCurrentItem()).getDate();
        int d = date.get(Calendar.DAY_OF_MONTH);
        // The day count passed on is an exclusive upper bound: 30 yields days 1 to 29 for a leap
        // February, 29 yields 1 to 28, 32 yields 1 to 31 and 31 yields 1 to 30. A year is leap
        // when divisible by 4 but not 100, or divisible by 400.
        if (m == 2) {
            if ((y % 4 == 0 && y % 100 != 0) || (y % 400 == 0)) {
                setSelectDays(day, d, 30);
            } else {
                setSelectDays(day, d, 29);
            }
        } else if (m == 1 || m == 3 || m == 5 || m == 7 || m == 8 || m == 10 || m == 12) {
            setSelectDays(day, d, 32);
        } else {
            setSelectDays(day, d, 31);
        }
        // A year change sets month and day back to their first items, with January's day list.
        year.setOnItemSelectedListener(index -> {
            mouth.setCurrentItem(0);
            setDays(day, 32);
            day.setCurrentItem(0);
        });
        // Rebuilds the day list for the newly chosen month using the currently selected year, then
        // moves the day wheel back to its first item.
        mouth.setOnItemSelectedListener(index -> {
            int y1 = yearsList.get(year.getCurrentItem()).getDate();
            int m1 = monthList.get(mouth.getCurrentItem()).getDate();
            if (m1 == 2) {
                if ((y1 % 4 == 0 && y1 % 100 != 0) || (y1 % 400 == 0)) {
                    setDays(day, 30);
                } else {
                    setDays(day, 29);
                }
            } else if (m1 == 1 || m1 == 3 || m1 == 5 || m1 == 7 || m1 == 8 || m1 == 10 || m1 == 12) {
                setDays(day, 32);
            } else {
                setDays(day, 31);
            }
            day.setCurrentItem(0);
        });
        defintbt.setOnClickListener(v -> {
            // Formats as year/MM/dd with zero padding, so month 3 and day 9 give "Y/03/09". The
            // day is read from the shared days list, which is the list last bound to the day
            // wheel.
            String time = yearsList.get(year.getCurrentItem()).getDate() + "/"
                    + (monthList.get(mouth.getCurrentItem()).getDate() < 10
                    ? "0" + monthList.get(mouth.getCurrentItem()).getDate() : monthList.get(mouth.getCurrentItem()).getDate()) + "/"
                    + (days.get(day.getCurrentItem()).getDate() < 10
                    ? "0" + days.get(day.getCurrentItem()).getDate() : days.get(day.getCurrentItem()).getDate());
            itemClickListener.onItemClick(time, 0, defintbt);
            // The shared list is emptied on both confirm and cancel, after the listener has read
            // from it.
            days.clear();
            popupWindow.dismiss();
        });
        cancel.setOnClickListener(v -> {
            days.clear();
            popupWindow.dismiss();
        });
    }

    /**
     * Shared by the date picker and both day setters; each rebuild clears and refills this same
     * list and gives it to a new adapter, so it holds the day data of one date popup at a time.
     */
    private static List<SelectTimeBean> days = new ArrayList<>();

    /**
     * 设置日子
     *
     * @param wheelView   wheelView
     * @param currentDay  选择值
     * @param daysNumbers 可以选择值
     */
    public static void setSelectDays(WheelView wheelView, int currentDay, int daysNumbers) {
        // index stays 0 when currentDay lies outside 1 to daysNumbers − 1; for example, currentDay
        // 31 with daysNumbers 31 (days 1 to 30) selects the first day.
        days.clear();
        int index = 0;
        for (int i = 1; i < daysNumbers; i++) {
            SelectTimeBean bean = new SelectTimeBean();
            bean.setDate(i);
            bean.setName(i + "日");
            days.add(bean);
            if (i == currentDay) {
                // Converts the day to a zero-based wheel position: day 15 becomes index 14.
                index = i - 1;
            }
        }
        wheelView.setAdapter(new MyArrayWheelAdapter(days));
        wheelView.setCurrentItem(index);
    }

    /**
     * 设置日期
     *
     * @param wheelView   wheelView
     * @param daysNumbers 可以选择值
     */
    public static void setDays(WheelView wheelView, int daysNumbers) {
        // Same list rebuild as setSelectDays but without choosing an item; callers set the current
        // item afterwards.
        days.clear();
        for (int i = 1; i < daysNumbers; i++) {
            SelectTimeBean bean = new SelectTimeBean();
            bean.setDate(i);
            bean.setName(i + "日");
            days.add(bean);
        }
        wheelView.setAdapter(new MyArrayWheelAdapter(days));
    }

}
