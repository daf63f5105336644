/*
 * Exercises three views on a plain Robolectric activity: comment rows built by the adapter from a
 * Gson-parsed page, the five-star view, and the quantity stepper. The star view ignores taps until
 * allowed, and the stepper stays between 1 and a set maximum and reports to a listener. Each test
 * builds its widget directly, drives it by clicks, and reads state back through view ids,
 * selection flags and getters.
 */
package com.pelvatix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.pelvatix.adapter.CommentAdapter;
import com.pelvatix.bean.CommentBean;
import com.pelvatix.widght.MyStarsView;
import com.pelvatix.widght.PlusReduceView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Comment rows, the stars and the quantity stepper. */
@RunWith(RobolectricTestRunner.class)
public class WidgetsTest {
    /**
     * A fully set-up activity per test instance gives the widgets a real context and, for the
     * list, a window to lay out in.
     */
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

    /**
     * Reads the text of a TextView found by id inside a row; a view of another type at that id
     * fails the cast.
     */
    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void commentRowsShowAuthorTextAndLikes() {
        // The rows sit under the records key and come back through getList; the two rows differ in
        // likes and islike so both like states are covered.
        CommentBean page = new Gson().fromJson("{\"records\":["
                + "{\"id\":1,\"userId\":7,\"nickname\":\"小熊\",\"content\":\"风景很美\",\"publishTime\":\"2020-01-02 10:00:00\",\"likes\":12,\"islike\":1},"
                + "{\"id\":2,\"userId\":8,\"nickname\":\"阿猫\",\"content\":\"同感\",\"publishTime\":\"2020-01-03 10:00:00\",\"likes\":0,\"islike\":0}]}",
                CommentBean.class);
        RecyclerView list = new RecyclerView(activity);
        list.setLayoutManager(new LinearLayoutManager(activity));
        list.setAdapter(new CommentAdapter(page.getList()));
        activity.setContentView(list);
        // The rows exist as children only after pending layout work has run, so getChildAt below
        // would find nothing without this step.
        Pel.idle();

        View first = list.getChildAt(0), second = list.getChildAt(1);
        assertEquals("小熊", text(first, R.id.tv_nickname));
        assertEquals("风景很美", text(first, R.id.tv_content));
        // Only the date part of publishTime is shown: 2020-01-02 10:00:00 becomes 2020-01-02.
        assertEquals("2020-01-02", text(first, R.id.tv_time));
        // The like button doubles as the count label, and its selected state follows islike: 12
        // with islike 1 is selected, 0 with islike 0 is not.
        assertEquals("12", text(first, R.id.btn_like));
        assertTrue(first.findViewById(R.id.btn_like).isSelected());
        assertEquals("0", text(second, R.id.btn_like));
        assertFalse(second.findViewById(R.id.btn_like).isSelected());
    }

    @Test
    public void starsFollowTheScoreAndTapsOnlyWhenAllowed() {
        MyStarsView stars = new MyStarsView(activity);
        stars.setStars(3);
        int[] ids = {R.id.img_stars1, R.id.img_stars2, R.id.img_stars3, R.id.img_stars4, R.id.img_stars5};
        for (int i = 0; i < 5; i++) {
            // With a score of 3, stars 1 to 3 are selected and 4 and 5 are not; the message names
            // the star that failed.
            assertEquals("star " + (i + 1), i < 3, stars.findViewById(ids[i]).isSelected());
        }
        // Taps are ignored until setIsClick(true), so the score stays 3; after it, tapping the
        // fifth star sets the score to 5.
        stars.findViewById(R.id.img_stars5).performClick();
        assertEquals(3, stars.getStars());
        stars.setIsClick(true);
        stars.findViewById(R.id.img_stars5).performClick();
        assertEquals(5, stars.getStars());
        assertTrue(stars.findViewById(R.id.img_stars5).isSelected());
    }

    @Test
    public void stepperStaysBetweenOneAndItsMax() {
        PlusReduceView stepper = new PlusReduceView(activity, null);
        Integer[] told = new Integer[1];
        // The one-element array lets the lambda keep the last number reported; null means the
        // listener has not been called.
        stepper.setListener((object, number) -> told[0] = number);
        stepper.setMax(2);

        // The stepper starts at 1, and reduce at that minimum neither changes the number nor calls
        // the listener.
        stepper.findViewById(R.id.btn_reduce).performClick();
        assertEquals(1, stepper.getNumber());
        assertNull(told[0]);
        stepper.findViewById(R.id.btn_plus).performClick();
        assertEquals(2, stepper.getNumber());
        assertEquals(Integer.valueOf(2), told[0]);
        told[0] = null;
        // At the max of 2, plus keeps the number at 2 but still reports 2 to the listener, and the
        // label keeps showing 2.
        stepper.findViewById(R.id.btn_plus).performClick();
        assertEquals(2, stepper.getNumber());
        assertEquals(Integer.valueOf(2), told[0]);
        assertEquals("2", ((TextView) stepper.findViewById(R.id.tv_goods_number)).getText().toString());
        // Stepping down from 2 reports 1, so the listener is called for reduce as well as plus.
        stepper.findViewById(R.id.btn_reduce).performClick();
        assertEquals(Integer.valueOf(1), told[0]);
    }
}
