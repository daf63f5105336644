/*
 * Opens the payment success screens the way the pay flow does. The screen's static startActivity
 * is called from a plain host activity, the intent it started is taken with Pel.nextStarted, and
 * Robolectric builds the screen from that intent so its extras arrive. The tests then check the
 * shown payment fields, the button label and where the button leads. The source code picks the
 * label and the destination: 3 to 8 show the voucher label, while 1, 2 and 9 show the order label
 * and open their own order list. The custom-tour page posts one EventBus action and finishes.
 */
package com.pelvatix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.common.bean.EventBean;
import com.common.testing.TestBackend;
import com.common.utils.EventBusUtils;
import com.pelvatix.activity.DingZhiPaySuccessActivity;
import com.pelvatix.activity.PaySuccessActivity;

import org.greenrobot.eventbus.Subscribe;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/** The order payment success page and the custom-tour one. */
@RunWith(RobolectricTestRunner.class)
public class PaySuccessTest {

    @Before
    public void setUp() throws Exception {
        // Only its side effect is needed; the backend is not used directly.
        TestBackend.get();
    }

    /** The pay screen that opens the success page. */
    private final Activity payScreen = Robolectric.buildActivity(Activity.class).setup().get();

    private PaySuccessActivity open(String goodsName, int source) {
        // Arguments are goods name, pay time, order number, amount, source and points (30).
        PaySuccessActivity.startActivity(payScreen, goodsName, "2024-05-01 10:00:00",
                "NO1001", 128.5f, source, 30);
        // Built from the started intent, so the screen reads the extras startActivity put there.
        return Robolectric.buildActivity(PaySuccessActivity.class, Pel.nextStarted()).setup().get();
    }

    private static String label(PaySuccessActivity activity) {
        return ((TextView) activity.findViewById(R.id.btn_order)).getText().toString();
    }

    @Test
    public void voucherOrderShowsThePaymentAndOpensItsVoucher() {
        PaySuccessActivity activity = open("熊猫基地门票", 4);
        assertEquals("熊猫基地门票", ((TextView) activity.findViewById(R.id.tv_name)).getText().toString());
        assertEquals("NO1001", ((TextView) activity.findViewById(R.id.tv_number)).getText().toString());
        // 128.5f is shown with two decimals after the currency sign.
        assertEquals("¥128.50", ((TextView) activity.findViewById(R.id.tv_money)).getText().toString());
        assertEquals("30", ((TextView) activity.findViewById(R.id.tv_jifen)).getText().toString());
        assertEquals("查看凭证", label(activity));

        // Resolved before the click, so the route exists when the screen navigates and its class
        // name can be compared.
        String voucherScreen = Pel.target("/shop/NumberCodeActivity");
        activity.findViewById(R.id.btn_order).performClick();
        Intent voucher = Pel.nextStarted();
        assertEquals(voucherScreen, voucher.getComponent().getClassName());
        assertEquals("NO1001", voucher.getStringExtra("orderNo"));
        assertEquals(4, voucher.getIntExtra("source", 0));
        assertEquals("熊猫基地门票", voucher.getStringExtra("goodsName"));
        // Opening the voucher also finishes the success screen.
        assertTrue(activity.isFinishing());
    }

    @Test
    public void eachSourceGetsItsLabelAndOrderList() {
        for (int source = 3; source <= 8; source++) {
            assertEquals("source " + source, "查看凭证", label(open("票", source)));
        }
        // Indexed by source; only indexes 1, 2 and 9 are read, and the nulls fill the unused ones.
        String[] lists = {null, "/user/HotelOrderActivity", "/user/ShopOrderActivity", null, null, null, null, null,
                null, "/user/DingZhiOrderActivity"};
        for (int source : new int[]{1, 2, 9}) {
            PaySuccessActivity activity = open("", source);
            assertEquals("查看订单", label(activity));
            // An empty goods name hides the goods-name row.
            assertEquals(View.GONE, activity.findViewById(R.id.ll_goods_name).getVisibility());
            String listScreen = Pel.target(lists[source]);
            activity.findViewById(R.id.btn_order).performClick();
            Intent list = Pel.nextStarted();
            assertEquals(listScreen, list.getComponent().getClassName());
            // The default of -1 tells a missing extra apart from the 0 the screen sends.
            assertEquals(0, list.getIntExtra("position", -1));
        }
    }

    /**
     * Collects every posted EventBean action in order; EventBus calls only public subscriber
     * methods.
     */
    public static class Events {
        final List<String> actions = new ArrayList<>();

        @Subscribe
        public void on(EventBean event) {
            actions.add(event.getAction());
        }
    }

    @Test
    public void customTourPageShowsThePaymentAndClosesTheTourPages() {
        DingZhiPaySuccessActivity.startActivity(payScreen, "2024-05-01 10:00:00", 99.5f);
        DingZhiPaySuccessActivity activity = Robolectric.buildActivity(DingZhiPaySuccessActivity.class, Pel.nextStarted())
                .setup().get();
        assertEquals("2024-05-01 10:00:00", ((TextView) activity.findViewById(R.id.tv_time)).getText().toString());
        assertEquals("¥99.50", ((TextView) activity.findViewById(R.id.tv_money)).getText().toString());

        Events events = new Events();
        // Registered only around the click, so only events posted by that click are recorded.
        EventBusUtils.register(events);
        activity.findViewById(R.id.btn_order).performClick();
        EventBusUtils.unregister(events);
        // Exactly one event is posted, and the page then finishes.
        assertEquals(List.of("finish_close_dingzhi_page"), events.actions);
        assertTrue(activity.isFinishing());
    }
}
