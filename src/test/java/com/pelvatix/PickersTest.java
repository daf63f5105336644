/*
 * Drives the address picker and the PopWindowUtils wheel popups by tapping their WheelViews with
 * Pel.tap and then clicking confirm; the chosen value is read from got. wheels() collects wheels
 * depth-first in layout order, so index 0 is the first wheel in the layout. The popups are found
 * as the latest PopupWindow after the main looper is idled, while the address picker is found as
 * the latest dialog. The host activity inflates a FrameLayout in place of MainTab.
 */
package com.pelvatix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.PopupWindow;

import com.common.testing.TestBackend;
import com.contrarywind.view.WheelView;
import com.pelvatix.utils.AddrUtils;
import com.pelvatix.utils.PopWindowUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

/** The province/city/district picker and the wheel pickers. */
@RunWith(RobolectricTestRunner.class)
public class PickersTest {
    private final Activity activity = host();

    /**
     * The popups inflate activity_main only as their anchor; its MainTab belongs to the app
     * package, which need not be in this build, so the host inflates a plain frame for it.
     */
    private static Activity host() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // Must be set before anything inflates; LayoutInflater allows a factory to be set only
        // once.
        host.getLayoutInflater().setFactory2(new LayoutInflater.Factory2() {
            @Override
            public View onCreateView(View parent, String name, Context context, AttributeSet attrs) {
                // Returning null leaves every other tag to normal inflation.
                return name.endsWith(".MainTab") ? new FrameLayout(context, attrs) : null;
            }

            @Override
            public View onCreateView(String name, Context context, AttributeSet attrs) {
                return null;
            }
        });
        return host;
    }
    private final Object[] got = new Object[2];

    private static List<WheelView> wheels(View root) {
        List<WheelView> found = new ArrayList<>();
        // The root itself is counted when it is a wheel; ViewGroups are searched child by child,
        // in order.
        if (root instanceof WheelView) {
            found.add((WheelView) root);
        } else if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                found.addAll(wheels(((ViewGroup) root).getChildAt(i)));
            }
        }
        return found;
    }

    private static View popup() {
        // Runs the posted work, so the popup is showing before it is read.
        Pel.idle();
        PopupWindow window = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        return window.getContentView();
    }

    @Test
    public void addressPickerGivesProvinceCityAndDistrict() {
        AddrUtils addr = new AddrUtils(activity);
        addr.addAreaListener((text, type) -> got[0] = text);
        // The picker is shown only after its area data has loaded, so the wheels have items.
        TestBackend.waitUntil(addr::isLoaded);
        addr.show(activity);
        Pel.idle();
        View picker = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        List<WheelView> wheels = wheels(picker);
        // One row down on each wheel picks the second entry of each level in turn; the expected
        // string is those three names joined by spaces.
        Pel.tap(wheels.get(0), 1);
        Pel.tap(wheels.get(1), 1);
        Pel.tap(wheels.get(2), 1);
        picker.findViewWithTag("submit").performClick();
        assertEquals("四川省 凉山彝族自治州 会理市", got[0]);
    }

    @Test
    public void optionNumberAndTimeWheelsGiveThePickedValue() {
        PopWindowUtils.selectSexPop(activity, Arrays.asList("男", "女"), "性别", (text, position, view) -> {
            got[0] = text;
            got[1] = position;
        });
        View sex = popup();
        // One row down picks the second option, so the callback gets its text and position 1.
        Pel.tap(wheels(sex).get(0), 1);
        sex.findViewById(R.id.tv_defint).performClick();
        assertEquals("女", got[0]);
        assertEquals(1, got[1]);
        // Confirm also dismisses the popup.
        assertFalse(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().isShowing());

        PopWindowUtils.selectNumberPop(activity, 40, 42, "体重", "kg", (text, position, view) -> got[0] = text);
        View number = popup();
        // The range runs from 40 to 42; two rows down from 40 gives 42, and the unit is appended.
        Pel.tap(wheels(number).get(0), 2);
        number.findViewById(R.id.tv_defint).performClick();
        assertEquals("42kg", got[0]);

        PopWindowUtils.selectTimePop(activity, (text, position, view) -> got[0] = text);
        View time = popup();
        Pel.tap(wheels(time).get(0), 1);
        // Hour one row down and minute three rows down give 01:03, each padded to two digits.
        Pel.tap(wheels(time).get(1), 3);
        time.findViewById(R.id.tv_defint).performClick();
        assertEquals("01:03", got[0]);
    }

    /** February has 29 days in a leap year and 28 otherwise. */
    private String pickLastDayOfFebruary(int yearIndex) {
        Calendar start = Calendar.getInstance();
        start.set(2020, Calendar.JANUARY, 1);
        // Number of years from 2020 up to the current year, passed as the span of the year wheel.
        int years = Calendar.getInstance().get(Calendar.YEAR) - 2020;
        PopWindowUtils.selectTimePop(activity, start.getTimeInMillis(), years, (text, position, view) -> got[0] = text);
        View date = popup();
        List<WheelView> wheels = wheels(date);
        // Moves up well past the start, then down yearIndex rows, so the year is counted from the
        // wheel's first entry.
        Pel.tap(wheels.get(0), -50); // 2020; a new year starts again at January
        Pel.tap(wheels.get(0), yearIndex);
        // One row down from January gives February.
        Pel.tap(wheels.get(1), 1);
        // Forty rows is more days than any month has, so the day wheel stops on February's last
        // day: 29 in 2020 and 28 in 2021, as the asserts expect.
        Pel.tap(wheels.get(2), 40);
        date.findViewById(R.id.tv_defint).performClick();
        return (String) got[0];
    }

    @Test
    public void datePickerKnowsLeapYears() {
        assertEquals("2020/02/29", pickLastDayOfFebruary(0));
        assertEquals("2021/02/28", pickLastDayOfFebruary(1));
    }
}
