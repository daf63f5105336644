/*
 * Checks SelectDateDialog and the day cells of ItemAdapter. Confirming before picking a check-in
 * day shows a toast. Two taps on next month's days return a single string of the form
 * year-month-day&year-month-day with no zero padding, and the dialog closes. A standalone
 * ItemAdapter ignores a tap on a past day and passes a future day as year-1-1.
 */
package com.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.common.adapter.ItemAdapter;
import com.common.bean.CalendarBean;
import com.common.dialog.SelectDateDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.Calendar;

@RunWith(RobolectricTestRunner.class)
public class SelectDateDialogTest {
    private final AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The day cell of the given day in a laid-out month grid. */
    private static View day(RecyclerView days, int day) {
        for (int i = 0; i < days.getChildCount(); i++) {
            // Maps each laid-out child back to its CalendarBean item through its adapter position,
            // because a child's index is not its day number.
            CalendarBean.ItemBean bean = ((ItemAdapter) days.getAdapter()).getItem(days.getChildAdapterPosition(days.getChildAt(i)));
            if (bean.getDay() == day) return days.getChildAt(i);
        }
        // Only children that are laid out are searched, so a day that isn't on screen also ends up
        // here.
        throw new AssertionError("no day " + day);
    }

    @Test
    public void checkInAndCheckOutComeBack() {
        String[] result = new String[1];
        SelectDateDialog dialog = new SelectDateDialog(activity, (bean, position, view) -> result[0] = (String) bean);
        dialog.show();
        idle();
        // Confirming before any day is picked must give the check-in toast instead of a result.
        dialog.findViewById(R.id.tv_defint).performClick();
        assertEquals("请选择入住时间", ShadowToast.getTextOfLatestToast());

        // Next month: every day there lies ahead.
        RecyclerView months = dialog.findViewById(R.id.rv_calendar);
        // Scrolling lays out the month at position 1, so its view holder exists for the lookup
        // below.
        months.scrollToPosition(1);
        idle();
        RecyclerView days = months.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.rv_day);
        // The first tap sets check-in and the second sets check-out. The result string keeps that
        // order, 3 before 5.
        day(days, 3).performClick();
        idle();
        day(days, 5).performClick();
        idle();
        dialog.findViewById(R.id.tv_defint).performClick();

        Calendar next = Calendar.getInstance();
        // Setting day 1 before adding a month stops a date such as January 31 from skipping past
        // February into March.
        next.set(Calendar.DAY_OF_MONTH, 1);
        next.add(Calendar.MONTH, 1);
        // Calendar.MONTH counts from zero, hence the +1. For example, from a November date the
        // next month reads as year-12.
        String month = next.get(Calendar.YEAR) + "-" + (next.get(Calendar.MONTH) + 1);
        assertEquals(month + "-3&" + month + "-5", result[0]);
        assertFalse(dialog.isShowing());
    }

    @Test
    public void aPastDayCanNotBePicked() {
        String[] picked = new String[1];
        // 2020-1-1 is always in the past, and 1 January of next year is always ahead, whatever day
        // the test runs.
        CalendarBean.ItemBean past = new CalendarBean.ItemBean(2020, 1, 1);
        CalendarBean.ItemBean future = new CalendarBean.ItemBean(Calendar.getInstance().get(Calendar.YEAR) + 1, 1, 1);
        ItemAdapter adapter = new ItemAdapter(R.layout.adapter_item, Arrays.asList(past, future),
                (bean, position, view) -> picked[0] = (String) bean);
        RecyclerView rv = new RecyclerView(activity);
        rv.setLayoutManager(new GridLayoutManager(activity, 7));
        rv.setAdapter(adapter);
        activity.setContentView(rv);
        idle();

        rv.getChildAt(0).performClick();
        // The click on the past cell never calls the callback, so picked stays null.
        assertNull(picked[0]);
        rv.getChildAt(1).performClick();
        // The callback string is year-month-day with no padding, here the year followed by -1-1.
        assertEquals(future.getYear() + "-1-1", picked[0]);
    }
}
