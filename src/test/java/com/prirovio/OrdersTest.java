/*
 * Covers the buyer's order screens for tickets, hotels, shop goods and custom tours, plus
 * after-sale requests and reviews. Each test inserts a buyer and the rows it needs, opens a list
 * or detail screen, taps through a confirm dialog, and waits for the state field of the same store
 * row object to change. Static helpers give the current time in the store's format, create and log
 * in a buyer, pick a tab's list from an order screen's ViewPager, answer the confirm dialog, and
 * read an int under the store lock; MerchantTest reuses several of them.
 */
package com.prirovio;

import static com.prirovio.Ui.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.common.bean.EventBean;
import com.common.utils.EventBusUtils;
import com.google.gson.JsonObject;
import com.pelvatix.widght.MyStarsView;
import com.prirovio.activity.AfterSaleActivity;
import com.prirovio.activity.CommentActivity;
import com.prirovio.activity.DingZhiOrderActivity;
import com.prirovio.activity.DingZhiOrderDetActivity;
import com.prirovio.activity.HotelOrderActivity;
import com.prirovio.activity.HotelOrderDetActivity;
import com.prirovio.activity.ScenicSpotOrderActivity;
import com.prirovio.activity.ScenicSpotOrderDetActivity;
import com.prirovio.activity.ShopOrderActivity;
import com.prirovio.activity.ShopOrderDetActivity;
import com.prirovio.bean.ShopOrderBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.Date;

/** The buyer's ticket, hotel, goods and custom-tour orders, after-sale and reviews. */
@RunWith(RobolectricTestRunner.class)
public class OrdersTest {

    /**
     * Formats the current time as yyyy-MM-dd HH:mm:ss, the pattern the createTime and date fields
     * use, so orders count as placed just now.
     */
    static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    static void buyer(int id) {
        // Points and balance start at 0. The phone is 139000, then the id, then a 0, so each buyer
        // id gives a distinct phone.
        insert("users", "{\"id\":" + id + ",\"phone\":\"139000" + id + "0\",\"password\":\"x\",\"nickname\":\"买家" + id + "\",\"integral\":0,\"balance\":0}");
        login(id);
    }

    /** The order list of tab i of an order screen. */
    static RecyclerView tab(FragmentActivity a, int i) {
        // Selecting the page and idling the main looper lets the pager attach that page's
        // fragment. getItem(i) must then return the attached fragment, because a fresh one would
        // have no view and getView would be null.
        ViewPager pager = a.findViewById(R.id.viewpager);
        pager.setCurrentItem(i);
        idle();
        Fragment page = ((FragmentPagerAdapter) pager.getAdapter()).getItem(i);
        return page.getView().findViewById(R.id.rv_order);
    }

    /** Answers the shown TiShiDialog with its confirm button. */
    static void confirmTip() {
        // Uses the newest dialog, so it must be called right after the tap that opened the confirm
        // dialog and before any other dialog shows.
        Dialog d = ShadowDialog.getLatestDialog();
        tap(d.findViewById(R.id.tv_confirm));
    }

    static int state(JsonObject order, String key) {
        // Reads the field under the store's monitor, the same lock the other store reads here
        // take, so a value being changed by a request is read in one step.
        synchronized (store()) {
            return order.get(key).getAsInt();
        }
    }

    @Test
    public void ticketOrderIsCancelledFromTheListAndPaidOneShowsItsVoucher() {
        buyer(501);
        // The package has stock 3. Cancelling the unpaid one-item order must return that item: 3 +
        // 1 = 4.
        JsonObject item = insert("cateringPackage", "{\"storeId\":501,\"goodsName\":\"彝家坨坨肉套餐\",\"actualPrice\":88,\"stock\":3,\"state\":1}");
        JsonObject unpaid = insert("scenicSpotOrder", "{\"orderNo\":\"CA501\",\"userId\":501,\"type\":2,\"storeId\":501,\"itemId\":" + item.get("id") + ",\"goodsName\":\"彝家坨坨肉套餐\",\"num\":1,\"goodsPrice\":88,\"payMoney\":88,\"useIntegral\":0,\"state\":1,\"createTime\":\"" + now() + "\"}");
        JsonObject paid = insert("scenicSpotOrder", "{\"orderNo\":\"CA502\",\"userId\":501,\"type\":2,\"storeId\":501,\"itemId\":" + item.get("id") + ",\"goodsName\":\"火盆烧烤\",\"num\":2,\"goodsPrice\":50,\"payMoney\":100,\"useIntegral\":0,\"state\":2,\"validateCode\":\"80231677\",\"createTime\":\"" + now() + "\"}");
        // position 0 and type 2 open the order list; tab 1 holds the unpaid orders.
        ScenicSpotOrderActivity orders = launch(ScenicSpotOrderActivity.class, intent(ScenicSpotOrderActivity.class).putExtra("position", 0).putExtra("type", 2));
        RecyclerView unpaidTab = tab(orders, 1);
        waitFor(() -> rows(unpaidTab).size() == 1);
        assertEquals("取消订单", ((TextView) row(unpaidTab, 0).findViewById(R.id.btn2)).getText().toString());
        tap(row(unpaidTab, 0).findViewById(R.id.btn2));
        confirmTip();
        // Cancelling sets state 5 and drops the row from the unpaid tab.
        waitFor(() -> state(unpaid, "state") == 5);
        waitFor(() -> rows(unpaidTab).isEmpty());
        assertEquals(4, state(item, "stock"));

        // The paid order's detail must show its validate code, the item count from num 2, and the
        // button to use the voucher.
        ScenicSpotOrderDetActivity det = launch(ScenicSpotOrderDetActivity.class, intent(ScenicSpotOrderDetActivity.class)
                .putExtra("orderId", paid.get("id").getAsInt()).putExtra("type", 2));
        waitFor(() -> "80231677".equals(text(det, R.id.tv_number_code)));
        assertEquals("共 2 件", text(det, R.id.tv_number_all));
        assertEquals("去使用", text(det, R.id.btn_back));
    }

    @Test
    public void hotelOrderCountsDownAndIsCancelled() {
        buyer(502);
        // status 1 is unpaid, and orderTime is now, so the detail shows a running countdown.
        // Cancelling from the list sets status -1.
        JsonObject o = insert("hotelOrder", "{\"orderNo\":\"HO502\",\"userId\":502,\"hotelId\":1,\"hotelName\":\"邛海宾馆\",\"roomId\":1,\"goodName\":\"湖景大床房\",\"quantity\":1,\"paymentAmount\":300,\"useIntegral\":0,\"status\":1,\"type\":1,\"orderTime\":\"" + now() + "\",\"resident\":\"阿依\",\"phone\":\"13900005020\"}");
        HotelOrderDetActivity det = launch(HotelOrderDetActivity.class, intent(HotelOrderDetActivity.class).putExtra("orderNo", "HO502"));
        waitFor(() -> "待付款".equals(text(det, R.id.tv_state)));
        assertEquals(View.VISIBLE, det.findViewById(R.id.ll_countdown).getVisibility());
        assertTrue(text(det, R.id.tv_countdown).length() > 0);

        HotelOrderActivity orders = launch(HotelOrderActivity.class);
        RecyclerView all = tab(orders, 0);
        waitFor(() -> rows(all).size() == 1);
        tap(row(all, 0).findViewById(R.id.tv_btn1));
        confirmTip();
        waitFor(() -> state(o, "status") == -1);
    }

    @Test
    public void goodsOrderCancelRestoresStockAndReceiptPaysTheShop() {
        buyer(503);
        // The shop starts with money 10 and the goods with stock 5; each order line is 2 items at
        // 68.
        JsonObject shop = insert("shopStore", "{\"id\":503,\"userId\":2,\"nickname\":\"石榴铺\",\"money\":10}");
        JsonObject goods = insert("goods", "{\"storeId\":503,\"columnId\":2,\"goodsName\":\"会理石榴 礼盒装\",\"actualPrice\":68,\"stock\":5,\"shelfStatus\":2}");
        String child = "[{\"goodsId\":" + goods.get("id") + ",\"storeId\":503,\"goodsName\":\"会理石榴 礼盒装\",\"goodsNum\":2,\"actualPrice\":68}]";
        JsonObject unpaid = insert("shopOrder", "{\"orderNo\":\"SO503\",\"userId\":503,\"storeId\":503,\"nickname\":\"石榴铺\",\"state\":1,\"type\":1,\"totalMoney\":136,\"payMoney\":136,\"useIntegral\":0,\"createTime\":\"" + now() + "\",\"child\":" + child + "}");
        JsonObject sent = insert("shopOrder", "{\"orderNo\":\"SO504\",\"userId\":503,\"storeId\":503,\"nickname\":\"石榴铺\",\"state\":3,\"type\":1,\"totalMoney\":50,\"payMoney\":50,\"waybill\":\"SF100\",\"createTime\":\"" + now() + "\",\"child\":" + child + "}");

        ShopOrderDetActivity det = launch(ShopOrderDetActivity.class, intent(ShopOrderDetActivity.class).putExtra("orderId", unpaid.get("id").getAsInt()));
        waitFor(() -> "待付款".equals(text(det, R.id.tv_title)));
        assertEquals(View.VISIBLE, det.findViewById(R.id.ll_countdown).getVisibility());
        // Cancelling the unpaid order sets state 8 and returns its 2 items: 5 + 2 = 7.
        tap(det, R.id.btn1);
        confirmTip();
        waitFor(() -> state(unpaid, "state") == 8);
        waitToast("订单已取消");
        assertEquals(7, state(goods, "stock"));

        ShopOrderActivity orders = launch(ShopOrderActivity.class);
        RecyclerView toReceive = tab(orders, 3);
        waitFor(() -> rows(toReceive).size() == 1);
        // Tab 3 lists orders to receive. Confirming receipt sets state 4 and adds the order's
        // payMoney to the shop: 10 + 50 = 60.
        tap(row(toReceive, 0).findViewById(R.id.btn2));
        confirmTip();
        waitFor(() -> state(sent, "state") == 4);
        waitToast("已确认收货");
        synchronized (store()) {
            assertEquals(60, shop.get("money").getAsDouble(), 0.001);
        }
    }

    @Test
    public void aPagedOrderListComesBackFromTwoPagesAwayAndRefreshes() {
        buyer(508);
        // One paid order for buyer 508 must still be the only row after the pager round trip.
        insert("shopOrder", "{\"orderNo\":\"SO508\",\"userId\":508,\"storeId\":1,\"nickname\":\"邛海好物铺\",\"state\":2,\"type\":1,\"totalMoney\":39.9,\"payMoney\":39.9,\"createTime\":\"" + now() + "\",\"child\":[{\"goodsId\":1,\"goodsName\":\"盐源苹果 5斤装\",\"goodsNum\":1,\"actualPrice\":39.9}]}");
        ShopOrderActivity orders = launch(ShopOrderActivity.class);
        RecyclerView all = tab(orders, 0);
        waitFor(() -> rows(all).size() == 1);
        ViewPager pager = orders.findViewById(R.id.viewpager);
        // Jumping two pages away without smooth scrolling and back again moves page 0 out of the
        // pager's kept range and then restores it. The refresh event that follows must fill the
        // list again with the single order.
        pager.setCurrentItem(2, false);
        idle();
        pager.setCurrentItem(0, false);
        idle();
        EventBusUtils.sendEvent(new EventBean<>("refresh_shop_order_list", 0));
        waitFor(() -> rows(all).size() == 1);
        assertEquals("SO508", ((ShopOrderBean.RecordsBean) rows(all).get(0)).orderNo);
        row(all, 0);
    }

    @Test
    public void afterSaleIsRequestedForAReceivedOrder() {
        buyer(504);
        JsonObject o = insert("shopOrder", "{\"orderNo\":\"SO505\",\"userId\":504,\"storeId\":1,\"nickname\":\"邛海好物铺\",\"state\":3,\"type\":1,\"totalMoney\":39.9,\"payMoney\":39.9,\"freight\":0,\"createTime\":\"" + now() + "\",\"child\":[{\"goodsId\":1,\"goodsName\":\"盐源苹果 5斤装\",\"goodsNum\":1,\"actualPrice\":39.9}]}");
        // The price appears once the order is loaded, so the submit taps wait for it.
        AfterSaleActivity after = launch(AfterSaleActivity.class, intent(AfterSaleActivity.class).putExtra("orderId", o.get("id").getAsInt()));
        waitFor(() -> text(after, R.id.tv_price).contains("39.9"));
        // The first submit is made with an empty description. Only after the text is typed does
        // the second submit move the order to state 6 and store the text as its description.
        tap(after, R.id.btn_submit);
        type(after, R.id.et_content, "苹果压坏了");
        tap(after, R.id.btn_submit);
        waitFor(() -> state(o, "state") == 6);
        synchronized (store()) {
            assertEquals("苹果压坏了", o.get("description").getAsString());
        }
    }

    @Test
    public void customTourOrderIsCancelledAndItsDetailCountsDown() {
        buyer(505);
        // state 0 is unpaid. The detail is built with a controller so it can be torn down by hand.
        JsonObject o = insert("systemCustomTourOrder", "{\"userId\":505,\"systemCustomTourId\":1,\"orderNo\":\"PT505\",\"title\":\"凉山环线\",\"price\":999,\"state\":0,\"date\":\"" + now() + "\"}");
        ActivityController<DingZhiOrderDetActivity> screen = Robolectric.buildActivity(DingZhiOrderDetActivity.class,
                intent(DingZhiOrderDetActivity.class).putExtra("id", o.get("id").getAsString())).setup();
        DingZhiOrderDetActivity det = screen.get();
        waitFor(() -> "待付款".equals(text(det, R.id.btn_back)));
        waitFor(() -> text(det, R.id.tv_countdown).length() > 0);
        // The detail is paused, stopped and destroyed, then the main looper's clock moves on two
        // seconds so delayed work it posted comes due with the screen gone, before the list screen
        // opens.
        screen.pause().stop().destroy();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));

        DingZhiOrderActivity orders = launch(DingZhiOrderActivity.class);
        // Tab 1 lists unpaid tours; cancelling there sets state -1.
        RecyclerView unpaid = tab(orders, 1);
        waitFor(() -> rows(unpaid).size() == 1);
        tap(row(unpaid, 0).findViewById(R.id.btn2));
        confirmTip();
        waitFor(() -> state(o, "state") == -1);
    }

    @Test
    public void goodsReviewNeedsStarsAndText() {
        buyer(506);
        JsonObject goods = insert("goods", "{\"storeId\":506,\"columnId\":2,\"goodsName\":\"会理石榴 礼盒装\",\"actualPrice\":68,\"stock\":5,\"shelfStatus\":1}");
        // The state-4 order holds one line of the new goods. A review moves it to state 5 and
        // stores an evaluation whose targetId is that goods id.
        JsonObject o = insert("shopOrder", "{\"orderNo\":\"SO506\",\"userId\":506,\"storeId\":1,\"state\":4,\"type\":1,\"totalMoney\":68,\"payMoney\":68,\"createTime\":\"" + now() + "\",\"child\":[{\"goodsId\":" + goods.get("id") + ",\"goodsName\":\"会理石榴 礼盒装\",\"goodsNum\":1,\"actualPrice\":68}]}");
        CommentActivity review = launch(CommentActivity.class, intent(CommentActivity.class).putExtra("source", 2)
                .putExtra("orderId", o.get("id").getAsInt()).putExtra("orderNo", "SO506").putExtra("hotelName", "会理石榴 礼盒装"));
        type(review, R.id.et_nickname, "颗颗饱满");
        // Submitting with text but no stars must stop at the rating toast.
        tap(review, R.id.tv_right);
        waitToast("请选择评分");
        ((MyStarsView) review.findViewById(R.id.stars)).setStars(4);
        tap(review, R.id.tv_right);
        waitFor(() -> state(o, "state") == 5);
        synchronized (store()) {
            JsonObject e = store().where("evaluation", r -> r.get("userId").getAsInt() == 506).get(0);
            // Four stars are expected to be stored as score 80.
            assertEquals(80, e.get("score").getAsInt());
            assertEquals(goods.get("id").getAsInt(), e.get("targetId").getAsInt());
        }
    }
}
