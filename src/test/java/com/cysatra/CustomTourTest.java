/*
 * Walks the custom-tour screens (feed, search, platform list, detail, copy and publish, order,
 * payment) under Robolectric against the in-process backend. Each test launches a screen, lets Rx
 * results land with waitUntil, and then checks views, the intents the screen starts (read with
 * opened) and rows in the backend store. Tests that write data sign in first and compare with
 * counts taken before acting, because the store is shared by every test in the run. One test holds
 * the store's monitor to hold back backend answers while a screen is set up, and the balance test
 * restores the user row it changed in a finally block.
 */
package com.cysatra;

import static com.common.testing.TestBackend.login;
import static com.common.testing.TestBackend.waitUntil;
import static com.cysatra.Ui.count;
import static com.cysatra.Ui.insert;
import static com.cysatra.Ui.intent;
import static com.cysatra.Ui.launch;
import static com.cysatra.Ui.opened;
import static com.cysatra.Ui.row;
import static com.cysatra.Ui.rows;
import static com.cysatra.Ui.search;
import static com.cysatra.Ui.store;
import static com.cysatra.Ui.tap;
import static com.cysatra.Ui.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.common.bean.AddrBean;
import com.common.bean.DingZhiSelectBean;
import com.common.bean.EventBean;
import com.common.dialog.SelectDateDialog;
import com.common.constants.CacheKey;
import com.common.utils.CacheUtils;
import com.common.utils.EventBusUtils;
import com.cysatra.activity.DingZhiActivity;
import com.cysatra.activity.DingZhiBuyActivity;
import com.cysatra.activity.DingZhiDetActivity;
import com.cysatra.activity.DingZhiPayActivity;
import com.cysatra.activity.DingZhiSearchActivity;
import com.cysatra.activity.DingZhiSysPayActivity;
import com.cysatra.activity.NewDingZhiActivity;
import com.cysatra.activity.PingTaiDZDetActivity;
import com.cysatra.activity.SysBuyActivity;
import com.cysatra.fragment.DingZhiFragment;
import com.cysatra.model.DingZhiBean;
import com.cysatra.model.DingZhiDetBean;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.pelvatix.activity.PaySuccessActivity;
import com.youth.banner.Banner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;

/** The custom-tour jobs (1–10) through their screens against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class CustomTourTest {

    /**
     * Linear search for a tour's position by id in the adapter's data; it returns -1 when the tour
     * is absent, which the feed test uses as the sign that the list has not loaded yet.
     */
    private static int indexOf(List<DingZhiBean.ListBean> tours, int id) {
        for (int i = 0; i < tours.size(); i++) if (tours.get(i).getId() == id) return i;
        return -1;
    }

    @Test
    public void feedShowsToursWithBannerAndALikeIsStoredAndCounted() {
        login(1);
        DingZhiFragment tab = Ui.host(new DingZhiFragment());
        RecyclerView list = tab.getView().findViewById(R.id.rv_youji);
        // The banner sits in the adapter's header and is filled independently of the rows, so it
        // gets its own wait before anything is tapped.
        waitUntil(() -> indexOf(rows(list), 2) >= 0);
        Banner banner = ((BaseQuickAdapter<?, ?>) list.getAdapter()).getHeaderLayout().findViewById(R.id.banner_view);
        waitUntil(() -> banner.getRealCount() == 1);

        // rows returns the adapter's data without the header, so data index i is view position i +
        // 1 when row is called below.
        int i = indexOf(rows(list), 2);
        DingZhiBean.ListBean tour = (DingZhiBean.ListBean) rows(list).get(i);
        assertEquals("凉山特产清单", tour.getTitle());
        // isLike and likeNum are read from the bean itself, which the screen is expected to update
        // in place after the toggle.
        boolean liked = tour.getIsLike() == 1;
        int likes = tour.getLikeNum();
        tap(row(list, i + 1).findViewById(R.id.btn_like)); // the banner is row 0
        waitUntil(() -> tour.getIsLike() == (liked ? 0 : 1));
        // With 5 likes and not liked the bean must show 6; with 5 likes and already liked it must
        // show 4.
        assertEquals(liked ? likes - 1 : likes + 1, tour.getLikeNum());
        assertEquals(liked ? 0 : 1, count("userCustomTourLike", l -> l.get("userId").getAsInt() == 1 && l.get("customTourId").getAsInt() == 2));
    }

    @Test
    public void searchFindsToursByTitleAndKeepsTheWordsInHistory() {
        DingZhiSearchActivity screen = launch(DingZhiSearchActivity.class, intent(DingZhiSearchActivity.class).putExtra("type", 1));
        RecyclerView list = screen.findViewById(R.id.rv_youji);
        // search sets the text and fires the keyboard's search action; with type 1 the screen
        // searches tours, and the word must match exactly one title.
        search(screen.findViewById(R.id.et_search), "两日");
        waitUntil(() -> rows(list).size() == 1);
        assertEquals("西昌两日慢游", ((DingZhiBean.ListBean) rows(list).get(0)).getTitle());
        // The history panel hides once results are shown, and the cached search history must
        // contain the word just searched.
        assertEquals(View.GONE, screen.findViewById(R.id.rl_history).getVisibility());
        assertTrue(CacheUtils.get(RuntimeEnvironment.getApplication()).getAsString(CacheKey.DINGZHI_SEARCH_INFO).contains("两日"));
    }

    @Test
    public void platformToursListFilterAsTypedAndOpenTheirDetail() {
        DingZhiActivity screen = launch(DingZhiActivity.class, intent(DingZhiActivity.class));
        RecyclerView list = screen.findViewById(R.id.rv_youji);
        waitUntil(() -> rows(list).size() == 2);
        ((EditText) screen.findViewById(R.id.et_search)).setText("泸沽");
        waitUntil(() -> rows(list).size() == 1);
        tap(row(list, 0));
        Intent detail = opened();
        assertEquals(PingTaiDZDetActivity.class.getName(), detail.getComponent().getClassName());
        // The platform tour detail is opened with the id as an int extra under systemCustomTourId.
        assertEquals(1, detail.getIntExtra("systemCustomTourId", 0));
    }

    /**
     * Shared path for the order tests: signs in, opens tour 1, waits for its 2 goods rows, taps
     * buy and returns the started intent for the caller to launch.
     */
    private static Intent buyIntentOfTour1() {
        login(1);
        DingZhiDetActivity detail = launch(DingZhiDetActivity.class, intent(DingZhiDetActivity.class).putExtra("id", 1));
        RecyclerView goods = detail.findViewById(R.id.rv_list);
        waitUntil(() -> rows(goods).size() == 2);
        tap(detail.findViewById(R.id.btn_buy));
        return opened();
    }

    @Test
    public void aTourShowsItsAuthorAndGoodsAndOffersBuyAndCopy() {
        login(1);
        DingZhiDetActivity detail = launch(DingZhiDetActivity.class, intent(DingZhiDetActivity.class).putExtra("id", 1));
        RecyclerView goods = detail.findViewById(R.id.rv_list);
        // Waiting for both goods rows means the detail answer has been applied before the title,
        // author and first goods name are read.
        waitUntil(() -> rows(goods).size() == 2);
        assertEquals("西昌两日慢游", text(detail.findViewById(R.id.tv_title)));
        assertEquals("邛海小当家", text(detail.findViewById(R.id.tv_name)));
        assertEquals("盐源苹果 5斤装", text(row(goods, 0).findViewById(R.id.tv_name)));

        tap(detail.findViewById(R.id.btn_buy));
        Intent buy = opened();
        assertEquals(DingZhiBuyActivity.class.getName(), buy.getComponent().getClassName());
        // The buy intent carries the tour id as the string "1", unlike the int extra used to open
        // the detail.
        assertEquals("1", buy.getStringExtra("id"));
        tap(detail.findViewById(R.id.btn_copy));
        Intent copy = opened();
        // Copy opens the editor with isCopy set and a serialised DingZhiSelectBean holding the
        // tour's title.
        assertTrue(copy.getBooleanExtra("isCopy", false));
        assertEquals("西昌两日慢游", ((DingZhiSelectBean) copy.getSerializableExtra("data")).title);
    }

    @Test
    public void aCopiedTourWithAPickedGoodsIsPublishedAsANewTour() {
        login(1);
        // Builds the bean the copy button would send: one goods item whose cover URL is served by
        // the backend's file store.
        DingZhiSelectBean bean = new DingZhiSelectBean();
        bean.id = "1";
        bean.title = "复制的行程";
        bean.content = "照着走一遍";
        bean.coverPicture = store().fileUrl("start_page.png");
        DingZhiSelectBean.GoodsBean apple = new DingZhiSelectBean.GoodsBean(bean.coverPicture, "盐源苹果 5斤装", "", "1", 5);
        apple.goodsTitle = "伴手礼";
        bean.goodsBeans = new ArrayList<>(Collections.singletonList(apple));
        NewDingZhiActivity screen = launch(NewDingZhiActivity.class,
                intent(NewDingZhiActivity.class).putExtra("data", bean).putExtra("isCopy", true));
        assertEquals("复制的行程", text(screen.findViewById(R.id.et_title)));

        // the shop's detail page answers the goods row with the goods picked there
        EventBusUtils.sendEvent(new EventBean<>("ding_zhi_select", new DingZhiSelectBean.GoodsBean("", "另一件", "", "2", 5)));
        tap(screen.findViewById(R.id.btn_publish));
        // The count must reach exactly 1, so this relies on no other stored tour having this
        // title.
        waitUntil(() -> count("userCustomTour", t -> "复制的行程".equals(t.get("title").getAsString())) == 1);
        JsonObject tour = store().where("userCustomTour", t -> "复制的行程".equals(t.get("title").getAsString())).get(0);
        assertEquals(1, tour.get("userId").getAsInt());
        // The stored imgAttr must be 0.56 within 0.001.
        assertEquals(0.56, tour.get("imgAttr").getAsDouble(), 0.001);
        // Detail rows are linked by customTourId equal to the new tour's id, compared as JSON
        // elements.
        JsonObject goods = store().where("userCustomTourDetail", d -> d.get("customTourId").equals(tour.get("id"))).get(0);
        assertEquals("2", goods.get("goodsId").getAsString());
        assertEquals("伴手礼", goods.get("goodsTitle").getAsString());
        // The editor must finish once publishing succeeds.
        waitUntil(screen::isFinishing);
    }

    @Test
    public void theOrderTotalFollowsDeletedRowsAndGoesToPayment() {
        Intent buy = buyIntentOfTour1();
        DingZhiBuyActivity screen = launch(DingZhiBuyActivity.class, buy);
        RecyclerView list = screen.findViewById(R.id.rv_list);
        assertEquals("共计2件商品", text(screen.findViewById(R.id.tv_goods_number_bt)));

        // Deleting the second row drops the count from 2 to 1, and the total of the remaining
        // goods, 39.9, is shown split into an integer part "39" and a decimal part ".90".
        tap(row(list, 1).findViewById(R.id.img_del));
        assertEquals("共计1件商品", text(screen.findViewById(R.id.tv_goods_number_bt)));
        assertEquals("39", text(screen.findViewById(R.id.tv_integer_bt)));
        assertEquals(".90", text(screen.findViewById(R.id.tv_decimal_bt)));

        // the address picked on the address screen
        ((DingZhiDetBean.DingZhiShopBean) rows(list).get(0)).addrBean = new Gson().fromJson("{\"id\":1,\"userName\":\"张三\",\"phone\":\"13800000001\"}", AddrBean.class);
        tap(screen.findViewById(R.id.btn_buy));
        Intent pay = opened();
        assertEquals(DingZhiPayActivity.class.getName(), pay.getComponent().getClassName());
        assertEquals(39.9f, pay.getFloatExtra("money", 0), 0.001);
    }

    @Test
    public void aHotelRowOffersRoomsOnceTheyHaveComeAndKeepsItsPickedStay() {
        login(1);
        // Two rows as JSON: a goods item of type 5 and a hotel room of type 2, both for store 1.
        String goods = "[{\"goodsType\":5,\"goodsId\":\"1\",\"storeId\":\"1\",\"actualPrice\":39.9},"
                + "{\"goodsType\":2,\"goodsId\":\"1\",\"storeId\":\"1\",\"goodsName\":\"湖景大床房\",\"num\":1}]";
        DingZhiBuyActivity screen;
        // While this block holds the store's monitor the backend's answer waits, so the room
        // button is tapped before any rooms have arrived.
        synchronized (store()) { // the rooms have not come yet
            screen = launch(DingZhiBuyActivity.class, intent(DingZhiBuyActivity.class).putExtra("data", goods).putExtra("id", "1"));
            tap(row(screen.findViewById(R.id.rv_list), 1).findViewById(R.id.btn_room_number));
        }
        RecyclerView list = screen.findViewById(R.id.rv_list);
        // bedBean becomes non-null on the hotel row, at position 1, only once the rooms answer is
        // applied after the monitor is released.
        waitUntil(() -> ((DingZhiDetBean.DingZhiShopBean) rows(list).get(1)).bedBean != null);

        tap(row(list, 1).findViewById(R.id.ll_time));
        // The stay is set one month ahead, formatted as year, then the 1-based month without
        // padding; for July of year Y the days become Y-7-3 and Y-7-5.
        Calendar next = Calendar.getInstance();
        next.add(Calendar.MONTH, 1);
        String month = next.get(Calendar.YEAR) + "-" + (next.get(Calendar.MONTH) + 1);
        SelectDateDialog dates = (SelectDateDialog) ShadowDialog.getLatestDialog();
        // setSelectTime returns the dialog, so its confirm view can be tapped in the same call.
        tap(dates.setSelectTime(month + "-3", month + "-5").findViewById(R.id.tv_defint));
        tap(row(list, 0).findViewById(R.id.img_del)); // the hotel row moves up and is bound again
        // The 3rd to the 5th is two nights; both the text and the bean's startTime and endTime
        // must survive the row moving to position 0.
        assertEquals("共2晚", text(row(list, 0).findViewById(R.id.tv_adult_number)));
        DingZhiDetBean.DingZhiShopBean hotel = (DingZhiDetBean.DingZhiShopBean) rows(list).get(0);
        assertEquals(month + "-3", hotel.startTime);
        assertEquals(month + "-5", hotel.endTime);
    }

    @Test
    public void payingATourCreatesItsOrderPricedFromTheStoredGoodsAndStaysUnpaid() {
        // The client sends count 2 with actualPrice 1 and money 2, so the stored total shows
        // whether the backend prices the order from its own goods data.
        DingZhiDetBean.DingZhiShopBean apple = new Gson().fromJson(
                "{\"goodsType\":5,\"goodsId\":\"1\",\"storeId\":\"1\",\"count\":2,\"actualPrice\":1,\"addrBean\":{\"id\":1}}",
                DingZhiDetBean.DingZhiShopBean.class);
        login(1);
        int before = count("customTourOrder", o -> o.get("userId").getAsInt() == 1);
        DingZhiPayActivity screen = launch(DingZhiPayActivity.class, intent(DingZhiPayActivity.class)
                .putExtra("data", new Gson().toJson(Collections.singletonList(apple))).putExtra("money", 2f).putExtra("id", "1"));
        tap(screen.findViewById(R.id.btn_pay));
        // Waits for one more order for user 1 than before, then reads the last row of where as the
        // one just made.
        waitUntil(() -> count("customTourOrder", o -> o.get("userId").getAsInt() == 1) == before + 1);
        List<JsonObject> orders = store().where("customTourOrder", o -> o.get("userId").getAsInt() == 1);
        assertEquals(79.8, orders.get(orders.size() - 1).get("totalPrice").getAsDouble(), 0.001); // 2 × 39.9, not the 1 sent
        assertFalse(screen.isFinishing()); // the payment SDK answered "not paid"
    }

    @Test
    public void aPlatformTourIsBoughtOnlyWhileOnSale() {
        login(1);
        PingTaiDZDetActivity tour = launch(PingTaiDZDetActivity.class, intent(PingTaiDZDetActivity.class).putExtra("systemCustomTourId", 1));
        waitUntil(() -> rows(tour.findViewById(R.id.rv_list)).size() == 3); // goods, a hotel room, a ticket
        assertEquals("邛海泸沽湖五日游", text(tour.findViewById(R.id.tv_title)));
        tap(tour.findViewById(R.id.btn_buy));
        Intent buy = opened();
        assertEquals("1", buy.getStringExtra("systemCustomTourId"));
        // The buy intent carries the id as a string and the price 1299 as a float.
        assertEquals(1299f, buy.getFloatExtra("price", 0), 0.001);

        // Tour 2 is off sale: after its title loads, buy must show the off-sale toast instead of
        // opening a screen.
        PingTaiDZDetActivity off = launch(PingTaiDZDetActivity.class, intent(PingTaiDZDetActivity.class).putExtra("systemCustomTourId", 2));
        waitUntil(() -> "大凉山火把节专线".equals(text(off.findViewById(R.id.tv_title))));
        tap(off.findViewById(R.id.btn_buy));
        assertEquals("该定制游已被下架", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void orderingAPlatformTourChecksThePhoneThenOpensPayment() {
        login(1);
        SysBuyActivity screen = launch(SysBuyActivity.class, intent(SysBuyActivity.class).putExtra("title", "邛海泸沽湖五日游")
                .putExtra("systemCustomTourId", "1").putExtra("price", 1299f));
        ((EditText) screen.findViewById(R.id.et_name)).setText("张三");
        ((EditText) screen.findViewById(R.id.et_phone)).setText("1380000");
        tap(screen.findViewById(R.id.btn_buy));
        assertEquals("手机号格式不正确", ShadowToast.getTextOfLatestToast());

        ((EditText) screen.findViewById(R.id.et_phone)).setText("13800000001");
        tap(screen.findViewById(R.id.btn_buy));
        Intent pay = opened();
        assertEquals(DingZhiSysPayActivity.class.getName(), pay.getComponent().getClassName());
        String orderNo = pay.getStringExtra("orderNo");
        // Exactly one stored order matches the orderNo passed to payment, user 1 and the contact
        // name, so the order exists before payment opens.
        assertEquals(1, count("systemCustomTourOrder", o -> orderNo.equals(o.get("orderNo").getAsString())
                && o.get("userId").getAsInt() == 1 && "张三".equals(o.get("contactPerson").getAsString())));
        assertEquals("邛海泸沽湖五日游", pay.getStringExtra("goodsName"));
    }

    @Test
    public void balancePaymentPaysTheOrderOnlyWhenTheBalanceCoversIt() {
        // Gives user 3 a balance of 1300, which covers one 1299 order but not two. The change is
        // made under the store's monitor because the backend updates this same JsonObject, as the
        // balance check below reads it back.
        login(3);
        JsonObject user = store().find("users", 3);
        synchronized (store()) {
            user.addProperty("balance", 1300.0);
        }
        try {
            // Two unpaid orders (state 0) of 1299 each are inserted directly; insert turns the
            // single quotes into double quotes before parsing.
            JsonObject paid = insert("systemCustomTourOrder", "{'userId':3,'systemCustomTourId':1,'orderNo':'PT-T1','title':'邛海泸沽湖五日游','price':1299.0,'state':0}");
            JsonObject refused = insert("systemCustomTourOrder", "{'userId':3,'systemCustomTourId':1,'orderNo':'PT-T2','title':'邛海泸沽湖五日游','price':1299.0,'state':0}");
            // opened as the order list does: without the goods name
            DingZhiSysPayActivity pay = payByBalance("PT-T1");
            // Opened without a goodsName extra, the goods text must be empty.
            assertEquals("", text(pay.findViewById(R.id.tv_goods)));
            Intent done = opened();
            assertEquals(PaySuccessActivity.class.getName(), done.getComponent().getClassName());
            assertEquals(9, done.getIntExtra("source", 0)); // custom-tour orders
            // The inserted object is updated in place by the backend, so its state reads 1 after
            // payment.
            assertEquals(1, paid.get("state").getAsInt());
            // 1300 − 1299 leaves 1.0, and one account row of −1299 is stored for the order.
            assertEquals(1.0, user.get("balance").getAsDouble(), 0.001);
            assertEquals(1, count("accountDetail", a -> "PT-T1".equals(a.get("orderNo").getAsString()) && a.get("money").getAsDouble() == -1299.0));

            // The second payment needs 1299 but only 1.0 remains, so the toast appears and the
            // order keeps state 0.
            payByBalance("PT-T2");
            waitUntil(() -> "余额不足".equals(ShadowToast.getTextOfLatestToast()));
            assertEquals(0, refused.get("state").getAsInt());
        } finally {
            // Removes the balance in finally so later tests see user 3 without it, even when an
            // assertion above fails.
            synchronized (store()) {
                user.remove("balance");
            }
        }
    }

    /**
     * Opens payment for one order, selects the balance option and pays; the time and money extras
     * match the launch used for these orders.
     */
    private static DingZhiSysPayActivity payByBalance(String orderNo) {
        DingZhiSysPayActivity pay = launch(DingZhiSysPayActivity.class, intent(DingZhiSysPayActivity.class)
                .putExtra("orderNo", orderNo).putExtra("time", "2024-05-20 10:00:00").putExtra("money", 1299f));
        tap(pay.findViewById(R.id.siv_balance));
        tap(pay.findViewById(R.id.btn_pay));
        return pay;
    }
}
