/*
 * Robolectric tests that drive the shop's travel screens (services, scenic tickets, food packages,
 * traffic, hotels, payment, reviews and attractions) through the Shop helpers, and call ShopApi
 * directly over the shared Retrofit instance to check prices and stock. Most tests log in a fresh
 * user with newUser, launch a screen with its extras, and use waitUntil until asynchronous loads
 * fill a list or a view. They then tap views and check the next started Intent, the latest toast,
 * dialog or popup, events on the bus, or rows in the backend store. Expected names, prices and
 * counts come from rows the backend store already holds. Test code that writes or mutates store
 * rows holds the store's monitor, as Shop's own store helpers do.
 */
package com.hjq.shopmodel;

import static com.common.testing.TestBackend.waitUntil;
import static com.hjq.shopmodel.Shop.d;
import static com.hjq.shopmodel.Shop.dialog;
import static com.hjq.shopmodel.Shop.find;
import static com.hjq.shopmodel.Shop.follow;
import static com.hjq.shopmodel.Shop.i;
import static com.hjq.shopmodel.Shop.launch;
import static com.hjq.shopmodel.Shop.newUser;
import static com.hjq.shopmodel.Shop.opened;
import static com.hjq.shopmodel.Shop.popup;
import static com.hjq.shopmodel.Shop.row;
import static com.hjq.shopmodel.Shop.rows;
import static com.hjq.shopmodel.Shop.tap;
import static com.hjq.shopmodel.Shop.text;
import static com.hjq.shopmodel.Shop.where;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.common.bean.BedBean;
import com.common.bean.DingZhiSelectBean;
import com.common.net.Api;
import com.common.net.base.BaseRequest;
import com.common.net.base.BaseResult;
import com.common.testing.TestBackend;
import com.common.widget.ShowInfoView;
import com.contrarywind.view.WheelView;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.hjq.shopmodel.activity.FoodBuyAct;
import com.hjq.shopmodel.activity.FoodDetActivity;
import com.hjq.shopmodel.activity.HotelAllCommentAct;
import com.hjq.shopmodel.activity.HotelBookActivity;
import com.hjq.shopmodel.activity.HotelDetailsActivity;
import com.hjq.shopmodel.activity.HotelDetailsItemActivity;
import com.hjq.shopmodel.activity.HotelListActivity;
import com.hjq.shopmodel.activity.JingDianActivity;
import com.hjq.shopmodel.activity.JingDianSearchActivity;
import com.hjq.shopmodel.activity.NumberCodeActivity;
import com.hjq.shopmodel.activity.PayActivity;
import com.hjq.shopmodel.activity.ScenicSpotBookAct;
import com.hjq.shopmodel.activity.ScenicSpotDetActivity;
import com.hjq.shopmodel.activity.ScenicSpotListActivity;
import com.hjq.shopmodel.activity.ShopAllCommentAct;
import com.hjq.shopmodel.bean.HotelListBean;
import com.hjq.shopmodel.bean.ScenicSpotListBean;
import com.hjq.shopmodel.interfaces.ShopApi;
import com.pelvatix.activity.PaySuccessActivity;
import com.pelvatix.interfaces.AppApi;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.DayOfWeek;
import java.time.LocalDate;
import java.time.temporal.TemporalAdjusters;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

/** The travel jobs: hotels, tickets and services through their screens, and the rules they rest on. */
@RunWith(RobolectricTestRunner.class)
public class TravelTest {

    /**
     * Creates a ShopApi proxy on the Retrofit instance BaseRequest shares, so direct calls go to
     * the same backend the screens use; blockingFirst on its results waits for the reply.
     */
    private static ShopApi api() {
        return BaseRequest.getInstance().getRetrofit().create(ShopApi.class);
    }

    /**
     * Builds a form body from alternating key and value arguments; each value goes through
     * String.valueOf, so ints and booleans arrive as text, and an odd-length array fails on kv[k +
     * 1].
     */
    private static RequestBody body(Object... kv) {
        Map<String, String> map = new HashMap<>();
        for (int k = 0; k < kv.length; k += 2) map.put((String) kv[k], String.valueOf(kv[k + 1]));
        return Api.getRequestBody(map);
    }

    /**
     * Lets JSON be written with single quotes inside Java strings; every ' becomes ", so a value
     * may not itself contain an apostrophe.
     */
    private static RequestBody json(String json) {
        return RequestBody.create(MediaType.parse("application/json"), json.replace('\'', '"'));
    }

    /**
     * Returns the first scenicSpotOrder row with this order number; get(0) on an empty result
     * throws, which fails the test when no such order exists.
     */
    private static JsonObject order(String orderNo) {
        return where("scenicSpotOrder", o -> o.get("orderNo").getAsString().equals(orderNo)).get(0);
    }

    @Test
    public void serviceListSearchesByKeywordAndOpensTheDetail() {
        newUser(0, 0);
        ScenicSpotListActivity screen = launch(ScenicSpotListActivity.class, "type", 2, "source", 1);
        RecyclerView list = screen.findViewById(R.id.rv_list);
        EditText search = screen.findViewById(R.id.et_search);
        // The first load must show rows before searching, or the emptiness checked next would
        // prove nothing.
        waitUntil(() -> !rows(list).isEmpty());
        search.setText("不存在的店");
        // Sends the keyboard's search action, the same path a user pressing search takes; a
        // keyword matching no shop must empty the list.
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        waitUntil(() -> rows(list).isEmpty());
        search.setText("醋溜");
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // Only one listed service contains this keyword, so the list narrows to exactly one row.
        waitUntil(() -> rows(list).size() == 1);
        assertEquals("邛海醋溜鱼馆", ((ScenicSpotListBean.RecordsBean) rows(list).get(0)).getTitle());
        tap(row(list, 0));
        Intent detail = opened();
        assertEquals(FoodDetActivity.class.getName(), detail.getComponent().getClassName());
        // The detail gets the tapped row's id and the list's type 2 passed on unchanged.
        assertEquals(1, detail.getIntExtra("id", 0));
        assertEquals(2, detail.getIntExtra("type", 0));
    }

    @Test
    public void scenicDetailListsTicketsWithSoldOutOnesAndBooksOne() {
        newUser(0, 0);
        ScenicSpotDetActivity screen = launch(ScenicSpotDetActivity.class, "goodsId", 1, "type", 1, "source", 1);
        RecyclerView list = screen.findViewById(R.id.rv_list);
        // This scenic spot has two tickets, the second of them sold out.
        waitUntil(() -> rows(list).size() == 2);
        assertEquals("邛海湿地公园", text(screen.findViewById(R.id.tv_title)));
        View child = row(list, 1);
        // A sold-out ticket shows its empty marker and relabels the booking button instead of
        // hiding the row.
        assertEquals(View.VISIBLE, child.findViewById(R.id.tv_null).getVisibility());
        assertEquals("售罄", text(child.findViewById(R.id.btn_yuding)));
        tap(row(list, 0));
        Intent book = opened();
        assertEquals(ScenicSpotBookAct.class.getName(), book.getComponent().getClassName());
        assertEquals(1, book.getIntExtra("ticketId", 0));
    }

    @Test
    public void foodDetailListsPackagesAndBuysOne() {
        newUser(0, 0);
        FoodDetActivity screen = launch(FoodDetActivity.class, "id", 1, "type", 2, "source", 1);
        RecyclerView list = screen.findViewById(R.id.rv_list);
        waitUntil(() -> rows(list).size() == 2);
        assertEquals("美食详情", text(screen.findViewById(R.id.tv_name)));
        // The second package's buy button is disabled, while the first one below still opens the
        // buy screen with its price of 128.
        assertFalse(row(list, 1).findViewById(R.id.btn_yuding).isEnabled());
        tap(row(list, 0));
        Intent buy = opened();
        assertEquals(FoodBuyAct.class.getName(), buy.getComponent().getClassName());
        assertEquals(1, buy.getIntExtra("goodsId", 0));
        assertEquals(128f, buy.getFloatExtra("price", 0), 0.001);
    }

    @Test
    public void aDetailTappedBeforeItHasLoadedOpensNothing() {
        // No user is logged in and the taps follow the launch at once, before any detail data has
        // arrived.
        FoodDetActivity food = launch(FoodDetActivity.class, "id", 999, "type", 2, "source", 1);
        tap(food.findViewById(R.id.siv_all_comment));
        tap(food.findViewById(R.id.siv_addr));
        // Neither the all-comments row nor the address row may start a screen while the detail is
        // still empty.
        assertNull(shadowOf(food).getNextStartedActivity());
    }

    @Test
    public void bookingATicketTakesTheDayAndThePointsTheUserHas() {
        int me = newUser(1000, 0);
        ScenicSpotBookAct screen = launch(ScenicSpotBookAct.class, "ticketName", "成人票", "ticketId", 1, "img", "",
                "scenicSpotName", "邛海湿地公园", "price", 60f, "refereesId", 0, "isIntegral", true, "purchasePrice", 0f,
                "sharePrice", 5f, "goodsId", 1, "goodsName", "邛海湿地公园", "shareType", 4);
        RecyclerView days = screen.findViewById(R.id.rv_time);
        // The day picker loads thirty days; the test picks none, so the first day stays selected.
        waitUntil(() -> rows(days).size() == 30);
        // One tap on plus raises the count from 1 to 2.
        tap(screen.findViewById(R.id.btn_plus));
        // Tapping the switch image on the points row turns the points deduction on; the text then
        // shows the user's 1000 points as 10 off.
        tap(((ShowInfoView) screen.findViewById(R.id.siv_jifen)).getRightImageView());
        assertEquals("您可用1000积分抵10元", text(screen.findViewById(R.id.tv_jifen_number)));
        ((EditText) screen.findViewById(R.id.et_name)).setText("张三");
        ((EditText) screen.findViewById(R.id.et_phone)).setText("13800000001");
        tap(screen.findViewById(R.id.btn_buy));
        Intent pay = opened();
        assertEquals(PayActivity.class.getName(), pay.getComponent().getClassName());
        // Two adult tickets at 60 make 120, and the 1000 points take 10 off, so the payment screen
        // is asked for 110.
        assertEquals(110f, pay.getFloatExtra("money", 0), 0.001);
        assertEquals(3, pay.getIntExtra("source", 0));
        JsonObject o = order(pay.getStringExtra("orderNo"));
        // With no day picked the order is for today, the first row of the day picker.
        assertEquals(LocalDate.now().toString(), o.get("goodsTime").getAsString());
        assertEquals(2, i(o, "num"));
        // All 1000 points are spent on the deduction, so the user is left with none.
        assertEquals(0, i(find("users", me), "integral"));
    }

    @Test
    public void buyingAPackageTakesItsStock() {
        newUser(0, 0);
        // Stock is read before buying so the check below does not depend on the seeded amount.
        int stock = i(find("cateringPackage", 1), "stock");
        FoodBuyAct screen = launch(FoodBuyAct.class, "ticketName", "邛海醋溜鱼馆", "ticketId", 1, "img", "",
                "scenicSpotName", "双人醋溜鱼套餐", "price", 128f, "goodsId", 1, "goodsDes", "", "type", 2, "refereesId", 0,
                "minimumMoney", 100f, "isIntegral", true, "purchasePrice", 0f, "sharePrice", 8f, "shareType", 1);
        tap(screen.findViewById(R.id.btn_buy));
        Intent pay = opened();
        assertEquals(128f, pay.getFloatExtra("money", 0), 0.001);
        assertEquals(4, pay.getIntExtra("source", 0));
        // The buy screen keeps a quantity of one (the money equals one package's 128), so exactly
        // one unit leaves the stock.
        assertEquals(stock - 1, i(find("cateringPackage", 1), "stock"));
        assertEquals(2, i(order(pay.getStringExtra("orderNo")), "type"));
    }

    @Test
    public void trafficNeedsAContactAndAnOrderBeyondTheStockIsRefused() {
        newUser(0, 0);
        FoodBuyAct traffic = launch(FoodBuyAct.class, "ticketName", "专线", "ticketId", 1, "img", "", "scenicSpotName", "单程座位",
                "price", 50f, "goodsId", 1, "goodsDes", "", "type", 6, "isIntegral", false);
        // Type 6 with no contact filled in must stop at the name check and show that toast rather
        // than open payment.
        tap(traffic.findViewById(R.id.btn_buy));
        assertEquals("请输入姓名", ShadowToast.getTextOfLatestToast());
        // Asking the API directly for 999 units goes past the front-end checks and shows the
        // backend's own stock refusal.
        BaseResult<?> r = api().submitWanOrder(body("recreationId", 1, "goodsId", 1, "num", 999, "isIntegral", "false")).blockingFirst();
        assertEquals("库存不足", r.getMessage());
    }

    @Test
    public void selectionModePostsThePickedPackageForTheCustomTour() {
        newUser(0, 0);
        // The subscriber is registered before launch so the event posted on selection is not
        // missed.
        Shop.Posted posted = Shop.Posted.start();
        FoodDetActivity screen = launch(FoodDetActivity.class, "id", 1, "type", 2, "source", 2);
        RecyclerView list = screen.findViewById(R.id.rv_list);
        waitUntil(() -> rows(list).size() == 2);
        tap(row(list, 0));
        // In selection mode the tap finishes the screen instead of opening a buy screen, and the
        // picked package goes out as the first event on the bus.
        assertTrue(screen.isFinishing());
        assertEquals("ding_zhi_select", posted.events.get(0).getAction());
        DingZhiSelectBean.GoodsBean picked = (DingZhiSelectBean.GoodsBean) posted.events.get(0).getData();
        assertEquals("双人醋溜鱼套餐", picked.name);
        assertEquals(1, picked.goodsType);
    }

    @Test
    public void hotelListFiltersByTypeAndKeyword() {
        newUser(0, 0);
        HotelListActivity screen = launch(HotelListActivity.class, "source", 1);
        RecyclerView list = screen.findViewById(R.id.rv_list);
        // Two hotels are listed before any filter is applied.
        waitUntil(() -> rows(list).size() == 2);
        tap(screen.findViewById(R.id.btn_jiudian));
        // With the hotel-type filter chosen, searching narrows the list to the one matching hotel.
        tap(screen.findViewById(R.id.btn_yuyue));
        waitUntil(() -> rows(list).size() == 1);
        assertEquals("邛海湾度假酒店", ((HotelListBean.ListBean) rows(list).get(0)).getHotelName());
        // Choosing all types again drops the type filter, so only the keyword narrows the next
        // search.
        tap(screen.findViewById(R.id.btn_all));
        ((EditText) screen.findViewById(R.id.et_jiudian)).setText("摩梭");
        tap(screen.findViewById(R.id.btn_yuyue));
        // The name is checked along with the size because the previous filter also left exactly
        // one row, so size alone would pass before the new search returns.
        waitUntil(() -> "泸沽湖摩梭小院".equals(((HotelListBean.ListBean) rows(list).get(0)).getHotelName()) && rows(list).size() == 1);
        tap(row(list, 0));
        // The matched hotel is the store's second one, so its id 2 goes to the detail screen.
        assertEquals(2, opened().getIntExtra("id", 0));
    }

    @Test
    public void hotelListRefusesACheckInAfterTheCheckOutAndKeepsItsStay() {
        HotelListActivity screen = launch(HotelListActivity.class, "source", 1);
        // Opens the check-in date popup; no user is needed for choosing dates.
        tap(screen.findViewById(R.id.rl_start_time));
        View date = popup().getContentView();
        ((WheelView) date.findViewById(R.id.year)).setCurrentItem(1);
        tap(date.findViewById(R.id.tv_defint));
        assertEquals("离店时间必须大于入住时间", ShadowToast.getTextOfLatestToast());
        // After the refusal the stay shown is still the default one night.
        assertEquals("共1晚", text(screen.findViewById(R.id.tv_adult_number)));
    }

    @Test
    public void hotelDetailShowsRoomsForTheStayPoliciesAndBooksARoom() {
        newUser(0, 0);
        HotelDetailsActivity screen = launch(HotelDetailsActivity.class, "id", 1, "source", 1);
        RecyclerView rooms = screen.findViewById(R.id.rv_list);
        // Waits for both the rooms and the title, since they arrive from separate loads.
        waitUntil(() -> rows(rooms).size() == 2 && "邛海湾度假酒店".equals(text(screen.findViewById(R.id.tv_title))));
        assertEquals("共1晚", text(screen.findViewById(R.id.tv_wan)));
        assertEquals(2, rows((RecyclerView) screen.findViewById(R.id.rv_zhengce)).size());
        // For a one-night stay the first room carries a single nightly plan.
        assertEquals(1, ((BedBean) rows(rooms).get(0)).getPlans().size());
        tap(screen.findViewById(R.id.btn_sel_time));
        // Confirming the date dialog unchanged must reload the rooms and still show both.
        tap(dialog().findViewById(com.common.R.id.tv_defint));
        waitUntil(() -> rows(rooms).size() == 2);

        tap(screen.findViewById(R.id.btn_all_zhengce));
        HotelDetailsItemActivity policies = follow(opened());
        ViewPager pager = policies.findViewById(R.id.viewpager);
        // ViewPager adds its fragments while it is measured and laid out, so without a fixed size
        // here the policy fragment would have no view.
        pager.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        pager.layout(0, 0, 1080, 1920);
        // Runs the pending main-looper work so the fragment finishes creating its view and list.
        Shop.idle();
        RecyclerView all = policies.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof com.hjq.shopmodel.fragment.HotelDetailsItemFragment).findFirst().get().getView().findViewById(R.id.rv_list);
        // The full policy page lists three policies, while the detail screen showed only two of
        // them.
        assertEquals(3, all.getAdapter().getItemCount());

        tap(row(rooms, 0));
        Intent book = opened();
        assertEquals(HotelBookActivity.class.getName(), book.getComponent().getClassName());
        assertEquals("湖景大床房", ((BedBean) book.getSerializableExtra("bedBean")).getRoomName());
    }

    /**
     * Asks the backend for a hotel's room models for a stay from midnight of one date to midnight
     * of another and returns the room with this id, failing the test if none has it.
     */
    private static BedBean room(int hotel, int room, LocalDate in, LocalDate out) {
        for (BedBean b : api().getRoomModels(body("hotelId", hotel, "startTime", in + " 00:00:00", "endTime", out + " 00:00:00"))
                .blockingFirst().getResults()) {
            if (b.getId() == room) return b;
        }
        throw new AssertionError("no room " + room);
    }

    @Test
    public void bookingARoomChargesEveryNightAndPaysAtTheHotel() {
        int me = newUser(0, 0);
        LocalDate in = LocalDate.now().plusDays(40), out = in.plusDays(2);
        BedBean bed = room(2, 3, in, out);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), HotelBookActivity.class);
        intent.putExtra("hotelId", 2).putExtra("hotelName", "泸沽湖摩梭小院").putExtra("startTime", in.toString())
                .putExtra("endTime", out.toString()).putExtra("bedBean", bed).putExtra("refereesId", 0);
        // Uses a ready Intent because the BedBean extra is Serializable, and Shop's extras loop
        // would try to cast it to String.
        HotelBookActivity screen = launch(HotelBookActivity.class, intent);
        // Two nights span from in to out, which in.plusDays(2) sets.
        assertEquals("共2晚", text(screen.findViewById(R.id.tv_adult_number)));
        ((EditText) screen.findViewById(R.id.et_name)).setText("张三");
        ((EditText) screen.findViewById(R.id.et_phone)).setText("13800000001");
        tap(screen.findViewById(R.id.btn_pay));
        Intent payIntent = opened();
        // The expected 536 is the charge for both nights of this room.
        assertEquals(536f, payIntent.getFloatExtra("money", 0), 0.001);
        JsonObject o = where("hotelOrder", h -> h.get("orderNo").getAsString().equals(payIntent.getStringExtra("orderNo"))).get(0);
        assertEquals(me, i(o, "userId"));
        // The order row exists with status 1 before any payment is made.
        assertEquals(1, i(o, "status"));

        PayActivity pay = follow(payIntent);
        // This hotel order offers paying offline at the hotel; the scenic ticket test below
        // expects that option hidden.
        assertEquals(View.VISIBLE, pay.findViewById(R.id.siv_xianxia).getVisibility());
        tap(pay.findViewById(R.id.siv_xianxia));
        tap(pay.findViewById(R.id.btn_pay));
        assertEquals(PaySuccessActivity.class.getName(), opened().getComponent().getClassName());
        // Paying at the hotel opens the success screen and moves the order's status from 1 to 2.
        assertEquals(2, i(o, "status"));
    }

    @Test
    public void hotelReviewsShowStarsAndScenicReviewsShowNoCartBar() {
        HotelAllCommentAct hotel = launch(HotelAllCommentAct.class, "goodsName", "邛海湾度假酒店", "score", 90, "id", "1");
        RecyclerView list = hotel.findViewById(R.id.tv_content);
        waitUntil(() -> !rows(list).isEmpty());
        assertEquals("好评率90%", text(hotel.findViewById(R.id.tv_haopinglv)));
        // The review whose text is checked is the list's last row.
        assertEquals("推窗就是邛海", text(row(list, rows(list).size() - 1).findViewById(R.id.tv_content)));

        ShopAllCommentAct scenic = launch(ShopAllCommentAct.class, "goodsName", "邛海湿地公园", "score", 90, "goodsId", 1, "source", 3);
        RecyclerView reviews = scenic.findViewById(R.id.tv_content);
        waitUntil(() -> !rows(reviews).isEmpty());
        // The scenic review screen shows no bottom cart bar.
        assertEquals(View.GONE, scenic.findViewById(R.id.ll_bottom).getVisibility());
    }

    /**
     * Inserts an unpaid scenic order directly into the store; its number is built from the user id
     * and the day offset, so each user and day give a distinct number.
     */
    private static String unpaidTicket(int me, int day) {
        String no = "TK" + me + "-" + day;
        synchronized (TestBackend.get().store()) {
            TestBackend.get().store().insert("scenicSpotOrder", JsonParser.parseString(("{'orderNo':'" + no + "','userId':" + me
                    + ",'type':1,'storeId':1,'storeName':'邛海湿地公园','itemId':1,'ticketName':'成人票','num':1,'payMoney':60,"
                    + "'useIntegral':0,'state':1,'goodsTime':'" + LocalDate.now().plusDays(day) + "'}").replace('\'', '"')).getAsJsonObject());
        }
        return no;
    }

    @Test
    public void ticketPaidByWeChatStaysUnpaidAndOffersNoOfflinePayment() {
        int me = newUser(0, 0);
        String no = unpaidTicket(me, 3);
        PayActivity pay = launch(PayActivity.class, "goodsName", "成人票", "time", "", "orderNo", no, "money", 60f, "source", 3);
        // A source 3 ticket offers no offline payment.
        assertEquals(View.GONE, pay.findViewById(R.id.siv_xianxia).getVisibility());
        // Subscribes only after launch; the payment tap must post a pay_result event.
        Shop.Posted posted = Shop.Posted.start();
        tap(pay.findViewById(R.id.btn_pay));
        waitUntil(() -> posted.has("pay_result"));
        // No success screen is started, and the order keeps state 1, so the WeChat attempt alone
        // leaves it unpaid.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        assertEquals(1, i(order(no), "state"));
    }

    @Test
    public void aPaidTicketShowsItsRedemptionCodeAsAQrCode() {
        int me = newUser(0, 100);
        String no = unpaidTicket(me, 4);
        // An unpaid order has an empty redemption code.
        assertTrue(api().getNumberCode(body("orderNo", no)).blockingFirst().getResults().getValidateCode().isEmpty());
        // Pays through the app API with method 3; the user's balance drops from 100 to 40, the
        // order's 60.
        BaseRequest.getInstance().getRetrofit().create(AppApi.class).getScenicSpotPayInfo(body("orderNo", no, "method", 3)).blockingFirst();
        assertEquals(40, d(find("users", me), "balance"), 0.001);
        NumberCodeActivity screen = launch(NumberCodeActivity.class, "orderNo", no, "source", 3);
        // The QR image is drawn asynchronously, so the test waits for its drawable before reading
        // the code.
        waitUntil(() -> ((ImageView) screen.findViewById(R.id.iv_code)).getDrawable() != null);
        // The code shown as text equals the validateCode the payment stored on the order row.
        assertEquals(order(no).get("validateCode").getAsString(), text(screen.findViewById(R.id.tv_number_code)));
        assertEquals("邛海湿地公园", text(screen.findViewById(R.id.tv_title)));
        assertEquals("成人票", text(screen.findViewById(R.id.tv_name)));
    }

    @Test
    public void attractionsByTypeAndTheirSearch() {
        JingDianActivity screen = launch(JingDianActivity.class);
        LinearLayout tabs = screen.findViewById(R.id.ll_title);
        // The attraction types load as three tab views, the first of them the all tab.
        waitUntil(() -> tabs.getChildCount() == 3);
        assertEquals("全部", text(tabs.getChildAt(0)));
        JingDianSearchActivity search = launch(JingDianSearchActivity.class);
        RecyclerView list = search.findViewById(R.id.rv_list);
        // The unfiltered search lists at least two attractions, and one keyword narrows it to
        // exactly one.
        waitUntil(() -> rows(list).size() >= 2);
        EditText field = search.findViewById(R.id.et_search);
        field.setText("泸沽");
        field.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        waitUntil(() -> rows(list).size() == 1);
    }

    @Test
    public void weekendNightsCostMoreAndBookedRoomsAreNoLongerFree() {
        newUser(0, 0);
        // TemporalAdjusters.next returns a Friday strictly after the date, so this Friday is 61 to
        // 67 days ahead.
        LocalDate friday = LocalDate.now().plusDays(60).with(TemporalAdjusters.next(DayOfWeek.FRIDAY));
        // Thursday to Sunday is three nights: Thursday, Friday and Saturday.
        BedBean bed = room(1, 1, friday.minusDays(1), friday.plusDays(2));
        assertEquals(3, bed.getPlans().size());
        // Thursday costs 388 and each weekend night 458, so the plans add up to 1304.
        assertEquals(388f + 458f + 458f, bed.getPlans().stream().map(BedBean.PlansBean::getPrice).reduce(0f, Float::sum), 0.001);
        // Books three rooms for the Friday night only, without points.
        String order = "{'hotelId':1,'roomId':1,'quantity':'3','startTime':'" + friday + " 00:00:00','endTime':'" + friday.plusDays(1)
                + " 00:00:00','phone':'13800000001','residentList':['张三'],'useIntegral':'false'}";
        // Three rooms at the Friday price of 458 make 1374.
        assertEquals(1374f, api().placeOrder(json(order)).blockingFirst().getResults().getMoney(), 0.001);
        // Those three rooms were all Friday had, while Saturday keeps its three.
        assertEquals(0, room(1, 1, friday, friday.plusDays(1)).getRoomVolume());
        assertEquals(3, room(1, 1, friday.plusDays(1), friday.plusDays(2)).getRoomVolume());
        // The same order placed again finds no room left and is refused.
        assertEquals("房间不足", api().placeOrder(json(order)).blockingFirst().getMessage());
    }

    @Test
    public void aDaysTicketsRunOutWithoutTouchingOtherDays() {
        newUser(0, 0);
        // Twenty days ahead keeps the booked day inside the thirty-day ticket calendar.
        LocalDate day = LocalDate.now().plusDays(20);
        String book = "{'ticketId':'1','num':'5','customerName':'李四','customerPhone':'13800000002','goodsTime':'" + day
                + "','isIntegral':'false'}";
        // Five tickets at 60 make 300.
        assertEquals(300f, api().submitScenicSpotOrder(json(book)).blockingFirst().getResults().getPayMoney(), 0.001);
        List<com.common.bean.TimeAndTicketBean.TicketsBean> month = api().getTimeAndTicket(body("commonId", 1)).blockingFirst()
                .getResults().getTickets();
        // The calendar's index is days from today, so index 20 is the booked day, emptied by the
        // five, and index 21 still has five.
        assertEquals(0, month.get(20).getPresent());
        assertEquals(5, month.get(21).getPresent());
        // The same booking again exceeds that day's remaining stock and is refused.
        assertEquals("门票库存不足", api().submitScenicSpotOrder(json(book)).blockingFirst().getMessage());
    }

    @Test
    public void aWholesalerPaysThePurchasePriceAndNoPoints() {
        int me = newUser(5000, 0);
        // The user row is changed under the store's monitor, the lock the store helpers hold.
        synchronized (TestBackend.get().store()) {
            find("users", me).addProperty("isWholesaler", 1);
        }
        LocalDate in = LocalDate.now().plusDays(80);
        String order = "{'hotelId':1,'roomId':2,'quantity':'1','startTime':'" + in + " 00:00:00','endTime':'" + in.plusDays(2)
                + " 00:00:00','phone':'13800000001','residentList':['张三'],'useIntegral':'true'}";
        // A wholesaler is charged the purchase price, 560 for two nights, and the points stay at
        // 5000 even though the order asks to use them.
        assertEquals(560f, api().placeOrder(json(order)).blockingFirst().getResults().getMoney(), 0.001);
        assertEquals(5000, i(find("users", me), "integral"));
    }
}
