/*
 * Checks AppDialog inside a Robolectric activity. A dialog built with 0 and two buttons records
 * which button was pressed and closes. A dialog built with 4 and bottom items hides ll_center,
 * returns the tapped item's position and closes. Its cancel entry closes the dialog without
 * calling the item callback.
 */
package com.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;

import com.common.dialog.AppDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class AppDialogTest {
    private final AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
    /**
     * A one-element array lets the lambdas store the answer. JUnit makes a new instance for each
     * test, so the value starts as null in every test.
     */
    private final String[] clicked = new String[1];

    private AppDialog confirm() {
        AppDialog dialog = new AppDialog(activity, 0).setTitle("温馨提示").setContent("是否删除")
                .setLeftButton("取消", t -> clicked[0] = "left")
                .setRightButton("确认", t -> clicked[0] = "right");
        dialog.show();
        return dialog;
    }

    private void click(AppDialog dialog, int id) {
        dialog.findViewById(id).performClick();
        // Idling the main looper runs any work the click posted, so the callback and the dismiss
        // have happened before the asserts.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void eachButtonAnswersAndCloses() {
        AppDialog dialog = confirm();
        click(dialog, R.id.btn_right);
        assertEquals("right", clicked[0]);
        assertFalse(dialog.isShowing());

        dialog = confirm();
        click(dialog, R.id.btn_left);
        assertEquals("left", clicked[0]);
        assertFalse(dialog.isShowing());
    }

    @Test
    public void bottomListGivesTheItemAndCancelGivesNothing() {
        int[] picked = {-1};
        AppDialog dialog = new AppDialog(activity, 4).setBottomItems(Arrays.asList("编辑", "删除"), p -> picked[0] = p);
        dialog.show();
        assertEquals(View.GONE, dialog.findViewById(R.id.ll_center).getVisibility());
        ((LinearLayout) dialog.findViewById(R.id.ll_context)).getChildAt(1).performClick();
        assertEquals(1, picked[0]);
        assertFalse(dialog.isShowing());

        AppDialog list = new AppDialog(activity, 4).setBottomItems(Arrays.asList("a"), p -> clicked[0] = "item");
        list.show();
        click(list, R.id.tv_cancel);
        // This test never calls confirm, so clicked is still null unless the item callback ran.
        // That makes null the proof that cancel skipped it.
        assertNull(clicked[0]);
        assertFalse(list.isShowing());
    }
}
