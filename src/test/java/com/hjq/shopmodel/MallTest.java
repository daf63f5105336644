/*
 * Runs the mall module end to end under Robolectric. It covers the shop home and city choice,
 * goods lists and details, the cart, favourites, reviews, a shop's page, order confirmation with
 * points, addresses, payment and the share code carried on the clipboard. Tests seed the backend
 * store directly with insert, address and newUser, drive screens through the Shop helpers, and
 * poll with waitUntil. They then check both the views and the stored rows. Any store access from
 * the test holds the store's monitor so it does not interleave with the backend's own work.
 * Holding that lock on purpose also keeps answers from arriving.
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
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.common.bean.AddrBean;
import com.common.bean.EventBean;
import com.common.constants.CacheKey;
import com.common.utils.CacheUtils;
import com.common.utils.CopyUtils;
import com.common.utils.EventBusUtils;
import com.common.utils.UserInfoUtils;
import com.common.testing.TestBackend;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.hjq.shopmodel.activity.AddrManagerActivity;
import com.hjq.shopmodel.activity.ConfirmOrderActivity;
import com.hjq.shopmodel.activity.EditAddrActivity;
import com.hjq.shopmodel.activity.GoodsDetAct;
import com.hjq.shopmodel.activity.GoodsListActivity;
import com.hjq.shopmodel.activity.ShopActivity;
import com.hjq.shopmodel.activity.ShopAllCommentAct;
import com.hjq.shopmodel.activity.ShopCarActivity;
import com.hjq.shopmodel.activity.ShopPayActivity;
import com.hjq.shopmodel.bean.ShopCommentListBean;
import com.hjq.shopmodel.fragment.ShopFragment;
import com.pelvatix.activity.PaySuccessActivity;
import com.pelvatix.bean.GoodsBean;
import com.pelvatix.bean.ShopCarBean;
import com.pelvatix.dialog.GoodsShareDialog;
import com.luck.picture.lib.tools.SPUtils;
import com.syravel.xiongmaoyoutu.activity.MainActivity;
import com.syravel.xiongmaoyoutu.activity.SplashActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

/** The mall jobs through their screens against the backend stand-in, and the rules they rest on. */
@RunWith(RobolectricTestRunner.class)
public class MallTest {

    /**
     * Rows are written with single quotes so they read easily inside Java strings; each quote is
     * turned into a double quote before parsing, so values must not contain an apostrophe. Returns
     * the inserted object; callers read its id from it.
     */
    private static JsonObject insert(String table, String json) {
        synchronized (TestBackend.get().store()) {
            return TestBackend.get().store().insert(table, JsonParser.parseString(json.replace('\'', '"')).getAsJsonObject());
        }
    }

    /**
     * Only the owner, the name and the isDefault flag vary; phone and places are fixed.
     */
    private static JsonObject address(int user, String name, int isDefault) {
        return insert("shippingAddress", "{'userId':" + user + ",'userName':'" + name + "','phone':'13800000009','area':'西昌市',"
                + "'shippingAddress':'长安路','detailAddress':'1号','tag':'家','isDefault':" + isDefault + "}");
    }

    /**
     * Opens the detail screen for goodsId and waits until its title has loaded, so callers can
     * read prices and tap at once.
     */
    private static GoodsDetAct goods(int id) {
        GoodsDetAct screen = launch(GoodsDetAct.class, "goodsId", id);
        waitUntil(() -> !text(screen.findViewById(R.id.tv_title)).isEmpty());
        return screen;
    }

    /**
     * The home list has 8 rows and 9 navigation entries for this city. The answer is also cached
     * under SHOP_HOME_CACHE, checked by a word it contains. Navigation entry 3 opens the goods
     * list.
     */
    @Test
    public void homeShowsBannerNavigationAndRowsCachesThemAndOpensANavEntry() {
        UserInfoUtils.savaCity("凉山州");
        newUser(0, 0);
        ShopFragment tab = Shop.host(new ShopFragment());
        RecyclerView list = tab.getView().findViewById(R.id.rv_list), nav = tab.getView().findViewById(R.id.rv_tab);
        waitUntil(() -> rows(list).size() == 8 && rows(nav).size() == 9);
        assertTrue(CacheUtils.get(RuntimeEnvironment.getApplication()).getAsString(CacheKey.SHOP_HOME_CACHE).contains("优品"));
        tap(row(nav, 3));
        assertEquals(GoodsListActivity.class.getName(), opened().getComponent().getClassName());
    }

    @Test
    public void choosingACityKeepsItAndShowsOnlyItsPlaces() {
        UserInfoUtils.savaCity("凉山州");
        ShopFragment tab = Shop.host(new ShopFragment());
        tap(tab.getView().findViewById(R.id.tv_city));
        RecyclerView cities = tab.getView().findViewById(R.id.rv_city), list = tab.getView().findViewById(R.id.rv_list);
        waitUntil(() -> rows(cities).size() == 4 && rows(list).size() == 8);
        // The city panel's title names the region and its four places, matching the four rows.
        assertEquals("凉山州4县市", text(tab.getView().findViewById(R.id.ll_city).findViewById(R.id.tv_title)));
        // Picking row 1 saves 会理市 as the city and narrows the home list to that place's single
        // row.
        tap(row(cities, 1));
        waitUntil(() -> rows(list).size() == 1);
        assertEquals("会理市", UserInfoUtils.getCity());
        assertEquals(View.VISIBLE, tab.getView().findViewById(R.id.ll_content).getVisibility());
        UserInfoUtils.savaCity("凉山州");
    }

    @Test
    public void forcedLogoutClearsTheSession() {
        newUser(0, 0);
        Shop.host(new ShopFragment());
        // Posting the "login_out" event while the fragment is hosted must clear the saved user;
        // idle lets the event be delivered first.
        EventBusUtils.sendEvent(new EventBean<>("login_out"));
        Shop.idle();
        assertFalse(UserInfoUtils.isLogin());
    }

    @Test
    public void goodsListSortsByPriceAndFiltersByColumn() {
        // source 1 opens the list with at least four goods, so the ordering check below compares
        // several rows.
        GoodsListActivity screen = launch(GoodsListActivity.class, "source", 1);
        RecyclerView list = screen.findViewById(R.id.rv_goods);
        waitUntil(() -> rows(list).size() >= 4);
        tap(screen.findViewById(R.id.btn_sort));
        tap(row(popup().getContentView().findViewById(R.id.rv_addr), 1));
        assertEquals("价格排序", text(screen.findViewById(R.id.btn_sort)));
        // The condition fails on the first decrease in actualPrice, so the wait keeps polling
        // while the old order is still shown. Prices 10, 10, 12 pass; 12, 10 fails.
        waitUntil(() -> {
            List<GoodsBean.ListBean> goods = rows(list);
            for (int k = 1; k < goods.size(); k++) if (goods.get(k - 1).getActualPrice() > goods.get(k).getActualPrice()) return false;
            return goods.size() >= 4;
        });
        // Row 1 of the type popup narrows to a column that excludes every 会理石榴 item but keeps 盐源苹果
        // 5斤装.
        tap(screen.findViewById(R.id.btn_type));
        tap(row(popup().getContentView().findViewById(R.id.rv_addr), 1));
        waitUntil(() -> rows(list).stream().noneMatch(g -> ((GoodsBean.ListBean) g).getGoodsName().startsWith("会理石榴")));
        assertTrue(rows(list).stream().anyMatch(g -> ((GoodsBean.ListBean) g).getGoodsName().equals("盐源苹果 5斤装")));
    }

    @Test
    public void goodsDetailShowsPriceAndFreightAndBuysNow() {
        newUser(0, 0);
        GoodsDetAct screen = goods(2);
        assertEquals("会理石榴 礼盒装", text(screen.findViewById(R.id.tv_title)));
        // Goods 2 shows ￥8 freight and 68 as the integer part of its price.
        assertEquals("￥8", text(screen.findViewById(R.id.tv_freight)));
        assertEquals("68", text(screen.findViewById(R.id.tv_integer)));
        // The badge stays hidden for a user with an empty cart.
        assertEquals(View.GONE, screen.findViewById(R.id.tv_shop_car_number).getVisibility());
        tap(screen.findViewById(R.id.btn_buy));
        tap(dialog().findViewById(R.id.btn_define));
        Intent buy = opened();
        assertEquals(ConfirmOrderActivity.class.getName(), buy.getComponent().getClassName());
        // The default is true, so a missing extra also fails: buying now must say explicitly that
        // it is not from the cart.
        assertFalse(buy.getBooleanExtra("fromCart", true));
    }

    @Test
    public void addToCartStoresTheChosenQuantityAndBumpsTheBadge() {
        int me = newUser(0, 0);
        GoodsDetAct screen = goods(3);
        tap(screen.findViewById(R.id.btn_add_shopping_car));
        // One plus tap raises the dialog's quantity to 2, which is what the stored line must hold.
        tap(dialog().findViewById(R.id.btn_plus));
        tap(dialog().findViewById(R.id.btn_define));
        // The badge shows 1, the number of cart lines, while that line's num is 2.
        waitUntil(() -> "1".equals(text(screen.findViewById(R.id.tv_shop_car_number))));
        List<JsonObject> cart = where("shopCart", c -> i(c, "userId") == me);
        assertEquals(1, cart.size());
        assertEquals(2, i(cart.get(0), "num"));
    }

    @Test
    public void favouriteTogglesAndIsStored() {
        int me = newUser(0, 0);
        GoodsDetAct screen = goods(1);
        // Each tap flips the stored state: the first adds a goodsCollection row with 收藏成功, the
        // second removes it with 取消收藏.
        tap(screen.findViewById(R.id.btn_collection));
        waitUntil(() -> "已收藏".equals(text(screen.findViewById(R.id.btn_collection))));
        assertEquals("收藏成功", ShadowToast.getTextOfLatestToast());
        assertEquals(1, where("goodsCollection", c -> i(c, "userId") == me).size());
        tap(screen.findViewById(R.id.btn_collection));
        waitUntil(() -> "收藏".equals(text(screen.findViewById(R.id.btn_collection))));
        assertEquals("取消收藏", ShadowToast.getTextOfLatestToast());
        assertEquals(0, where("goodsCollection", c -> i(c, "userId") == me).size());
    }

    @Test
    public void reviewsListAndAddToCartFromThemReturnsTheCartCount() {
        newUser(0, 0);
        GoodsDetAct detail = goods(1);
        tap(detail.findViewById(R.id.siv_all_comment));
        // The start intent is kept so the reviews' result can be handed back to the detail screen
        // later.
        Intent start = Shop.opened(detail);
        ShopAllCommentAct reviews = follow(start);
        RecyclerView list = reviews.findViewById(R.id.tv_content);
        waitUntil(() -> rows(list).size() >= 2 && reviews.findViewById(R.id.ll_bottom).getVisibility() == View.VISIBLE);
        int anonymous = 0;
        while (!"第二次买了".equals(((ShopCommentListBean.RecordsBean) rows(list).get(anonymous)).getRemark())) anonymous++;
        // That review is shown under 匿名用户 instead of a user's name.
        assertEquals("匿名用户", text(row(list, anonymous).findViewById(R.id.tv_name)));
        tap(reviews.findViewById(R.id.btn_add_shopping_car));
        tap(dialog().findViewById(R.id.btn_define));
        waitUntil(() -> "1".equals(text(reviews.findViewById(R.id.tv_shop_car_number))));
        // Finishing must set RESULT_OK. receiveResult then hands the result intent to the detail
        // screen by hand, and the detail's badge must take the count from it.
        reviews.finish();
        assertEquals(Activity.RESULT_OK, shadowOf(reviews).getResultCode());
        shadowOf(detail).receiveResult(start, Activity.RESULT_OK, shadowOf(reviews).getResultIntent());
        assertEquals("1", text(detail.findViewById(R.id.tv_shop_car_number)));
    }

    @Test
    public void shopPageOpensByRouteWithItsGoodsAndCallsTheShop() {
        // CALL_PHONE is granted up front so tapping the phone number leads to a call intent, not a
        // permission request.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        TestBackend.get();
        // The shop screen is started through its companion helper instead of an explicit launch,
        // and is followed from the intent it opened.
        ShopActivity.Companion.startActivity(1);
        ShopActivity shop = follow(opened());
        RecyclerView list = shop.findViewById(R.id.rv_goods);
        // Both the goods and the shop's title must load before the phone is tapped.
        waitUntil(() -> rows(list).size() >= 3 && "邛海好物铺".equals(text(shop.findViewById(R.id.tv_title))));
        tap(shop.findViewById(R.id.tv_phone));
        tap(dialog().findViewById(com.common.R.id.btn_right));
        Intent call = opened();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        // Confirming the dialog starts ACTION_CALL with the shop's number as a tel: URI.
        assertEquals("tel:08343216001", call.getDataString());
    }

    @Test
    public void cartChangesQuantityDeletesAndChecksOut() {
        int me = newUser(0, 0);
        // Two lines for goods from different shops give two shop rows in the cart; the second is
        // kept to check its deletion by id.
        insert("shopCart", "{'userId':" + me + ",'goodsId':1,'num':1}");
        JsonObject other = insert("shopCart", "{'userId':" + me + ",'goodsId':4,'num':1}");
        ShopCarActivity cart = launch(ShopCarActivity.class);
        RecyclerView shops = cart.findViewById(R.id.rv_shop_car);
        waitUntil(() -> rows(shops).size() == 2);
        RecyclerView first = row(shops, 0).findViewById(R.id.rv_goods);
        // Plus on the first shop's only line must raise its stored num from 1 to 2.
        tap(row(first, 0).findViewById(R.id.btn_plus));
        waitUntil(() -> i(where("shopCart", c -> i(c, "userId") == me && i(c, "goodsId") == 1).get(0), "num") == 2);

        tap(row((RecyclerView) row(shops, 1).findViewById(R.id.rv_goods), 0).findViewById(R.id.tv_delete));
        tap(dialog().findViewById(R.id.tv_confirm));
        waitUntil(() -> rows(shops).size() == 1);
        // Compares ids so the check is on that exact row, not on any of the user's lines.
        assertTrue(where("shopCart", c -> i(c, "id") == i(other, "id")).isEmpty());

        tap(cart.findViewById(R.id.btn_buy));
        // Checking out with nothing selected is refused with 请选择商品.
        assertEquals("请选择商品", ShadowToast.getTextOfLatestToast());
        tap(row(shops, 0).findViewById(R.id.img_sel));
        tap(cart.findViewById(R.id.btn_buy));
        Intent confirm = opened();
        assertTrue(confirm.getBooleanExtra("fromCart", false));
        // The cart passes the selected lines as a JSON array under "data"; the first holds goods 1
        // with the num raised to 2.
        ShopCarBean.ListBean line = new Gson().fromJson(confirm.getStringExtra("data"), ShopCarBean.ListBean[].class)[0];
        assertEquals(1, line.getGoodsId());
        assertEquals(2, line.getNum());
    }

    private static ConfirmOrderActivity confirm(int goodsId, int num, boolean fromCart) {
        // Only goodsId, num, a name and a price of 1 are passed. Totals that differ from num × 1
        // show the screen prices from the store.
        String data = "[{\"goodsId\":" + goodsId + ",\"num\":" + num + ",\"goods_name\":\"g\",\"actual_price\":1}]";
        ConfirmOrderActivity screen = launch(ConfirmOrderActivity.class, "data", data, "refereesId", 0, "fromCart", fromCart);
        // The freight text filling in marks the order as priced.
        waitUntil(() -> !text(screen.findViewById(R.id.tv_freight)).isEmpty());
        return screen;
    }

    @Test
    public void confirmOrderPricesFromTheStoreTakesStockAndEmptiesTheCartLines() {
        int me = newUser(0, 0);
        address(me, "王五", 1);
        // A cart line for the same goods lets the test check that ordering from the cart removes
        // it.
        insert("shopCart", "{'userId':" + me + ",'goodsId':2,'num':2}");
        int stock = i(find("goods", 2), "stock");
        ConfirmOrderActivity screen = confirm(2, 2, true);
        assertEquals("王五", text(screen.findViewById(R.id.tv_nickname)));
        // 144 matches two of goods 2 at 68 plus the ￥8 freight seen on its detail screen (2 × 68 +
        // 8), not the price of 1 in the passed data.
        assertEquals("144", text(screen.findViewById(R.id.tv_integer_bt)));
        tap(screen.findViewById(R.id.btn_buy));
        Intent pay = opened();
        assertEquals(ShopPayActivity.class.getName(), pay.getComponent().getClassName());
        assertEquals(144f, pay.getFloatExtra("money", 0), 0.001);
        // The order is found by the orderNo handed to the pay screen; rows without an orderNo are
        // skipped before reading it.
        JsonObject order = where("shopOrder", o -> o.has("orderNo") && o.get("orderNo").getAsString().equals(pay.getStringExtra("orderNo"))).get(0);
        assertEquals(me, i(order, "userId"));
        // Placing the order takes the two units from stock at once.
        assertEquals(stock - 2, i(find("goods", 2), "stock"));
        assertTrue(where("shopCart", c -> i(c, "userId") == me).isEmpty());
    }

    @Test
    public void pointsTakeOffWhatIsAboveTheLeastMoneyOrAllThePointsTheUserHas() {
        // The first user has 500 points; the second below has 5000, so both sides of the limit are
        // covered.
        int poor = newUser(500, 0);
        address(poor, "赵六", 1);
        ConfirmOrderActivity screen = confirm(3, 2, false);
        // The points switch is the right image of the ShowInfoView row.
        tap(((com.common.widget.ShowInfoView) screen.findViewById(R.id.siv_jifen)).getRightImageView());
        assertEquals("您可用500积分抵5元", text(screen.findViewById(R.id.tv_jifen_number)));
        tap(screen.findViewById(R.id.btn_buy));
        // 500 points are worth 5 yuan, so a 55 total drops to 50 and every point is spent.
        assertEquals(50f, opened().getFloatExtra("money", 0), 0.001);
        assertEquals(0, i(find("users", poor), "integral"));

        int rich = newUser(5000, 0);
        address(rich, "钱七", 1);
        screen = confirm(3, 2, false);
        tap(((com.common.widget.ShowInfoView) screen.findViewById(R.id.siv_jifen)).getRightImageView());
        tap(screen.findViewById(R.id.btn_buy));
        // With 5000 points the total stops at 35, a 20-yuan cut. That takes 2000 points at the
        // same 100 per yuan and leaves 3000.
        assertEquals(35f, opened().getFloatExtra("money", 0), 0.001);
        assertEquals(3000, i(find("users", rich), "integral"));
    }

    @Test
    public void addressesArePickedAndDeleted() {
        int me = newUser(0, 0);
        address(me, "甲", 1);
        JsonObject second = address(me, "乙", 0);
        // source 1 is pick mode: tapping a row finishes with RESULT_OK and the chosen AddrBean
        // under "addrBean".
        AddrManagerActivity pick = launch(AddrManagerActivity.class, "source", 1);
        RecyclerView list = pick.findViewById(R.id.rv_addr);
        waitUntil(() -> rows(list).size() == 2);
        tap(row(list, 1));
        assertEquals(Activity.RESULT_OK, shadowOf(pick).getResultCode());
        assertEquals("乙", ((AddrBean) shadowOf(pick).getResultIntent().getSerializableExtra("addrBean")).getUserName());

        // source 2 is manage mode: a row's img_sel marks it, and tv_right deletes the marked rows.
        AddrManagerActivity manage = launch(AddrManagerActivity.class, "source", 2);
        RecyclerView all = manage.findViewById(R.id.rv_addr);
        waitUntil(() -> rows(all).size() == 2);
        tap(row(all, 1).findViewById(R.id.img_sel));
        tap(manage.findViewById(com.common.R.id.tv_right));
        waitUntil(() -> rows(all).size() == 1);
        assertTrue(where("shippingAddress", a -> i(a, "id") == i(second, "id")).isEmpty());
    }

    @Test
    public void editingAnAddressSavesItAndABadPhoneIsRefused() {
        int me = newUser(0, 0);
        JsonObject a = address(me, "丙", 1);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), EditAddrActivity.class);
        // The address is passed as an AddrBean parsed from the stored row, so the screen edits
        // that row's id.
        intent.putExtra("data", new Gson().fromJson(a, AddrBean.class));
        EditAddrActivity edit = launch(EditAddrActivity.class, intent);
        ((EditText) edit.findViewById(R.id.et_phone)).setText("2380000");
        tap(edit.findViewById(com.common.R.id.tv_right));
        assertEquals("手机号格式不正确", ShadowToast.getTextOfLatestToast());
        ((EditText) edit.findViewById(R.id.et_phone)).setText("13912345678");
        ((EditText) edit.findViewById(R.id.et_nickname)).setText("丁");
        tap(edit.findViewById(com.common.R.id.tv_right));
        // Finishing marks the save as answered; the row is then read back by its original id.
        waitUntil(edit::isFinishing);
        JsonObject saved = find("shippingAddress", i(a, "id"));
        assertEquals("丁", saved.get("userName").getAsString());
        assertEquals("13912345678", saved.get("phone").getAsString());
    }

    @Test
    public void aNewDefaultAddressReplacesTheOldOneAndTheFirstIsTheDefault() throws Exception {
        int me = newUser(0, 0);
        // The API is called through the app's own Retrofit instance; blockingFirst makes each call
        // wait for its answer.
        com.hjq.shopmodel.interfaces.ShopApi api = com.common.net.base.BaseRequest.getInstance().getRetrofit()
                .create(com.hjq.shopmodel.interfaces.ShopApi.class);
        java.util.Map<String, String> map = new java.util.HashMap<>();
        map.put("userName", "甲");
        map.put("phone", "13800000009");
        map.put("area", "西昌市");
        map.put("shippingAddress", "长安路");
        map.put("detailAddress", "1号");
        map.put("isDefault", "0");
        api.addAddr(com.common.net.Api.getRequestBody(map)).blockingFirst();
        map.put("userName", "乙");
        map.put("isDefault", "1");
        api.addAddr(com.common.net.Api.getRequestBody(map)).blockingFirst();
        // Argument 1 asks for default addresses only. Exactly one must come back and it must be 乙,
        // so adding a new default clears the earlier one.
        List<AddrBean> defaults = api.getAddrList(1).blockingFirst().getResults();
        assertEquals(1, defaults.size());
        assertEquals("乙", defaults.get(0).getUserName());
        assertEquals(2, api.getAddrList(0).blockingFirst().getResults().size());
        // Deleting with an empty commonList is answered with a message rather than deleting
        // anything.
        assertEquals("请选择要删除的地址", api.deleteAddr(com.common.net.Api.getRequestBodyInt(
                java.util.Collections.singletonMap("commonList", new java.util.ArrayList<>()))).blockingFirst().getMessage());
    }

    private static ShopPayActivity pay(int me, String orderNo, double money) {
        // Inserts an unpaid order in state 1 with one line for goods 1, then opens the pay screen
        // with its number, a fixed time and the amount as a float.
        insert("shopOrder", "{'orderNo':'" + orderNo + "','userId':" + me + ",'state':1,'payMoney':" + money
                + ",'child':[{'goodsId':1,'goodsNum':1}]}");
        return launch(ShopPayActivity.class, "orderNo", orderNo, "time", "2024-06-01 10:00:00", "money", (float) money);
    }

    @Test
    public void payingFromTheBalanceMarksTheOrderPaid() {
        // The user starts with a balance of 100 and pays 39.9.
        int me = newUser(0, 100);
        int sold = i(find("goods", 1), "totalSell");
        ShopPayActivity screen = pay(me, "TPAY" + me, 39.9);
        tap(screen.findViewById(R.id.siv_balance));
        tap(screen.findViewById(R.id.btn_pay));
        assertEquals(PaySuccessActivity.class.getName(), opened().getComponent().getClassName());
        // Paying moves the order to state 2, leaves 60.1, logs −39.9 in accountDetail and adds one
        // sale of goods 1 for the order's single line.
        assertEquals(2, i(where("shopOrder", o -> o.has("orderNo") && o.get("orderNo").getAsString().equals("TPAY" + me)).get(0), "state"));
        assertEquals(60.1, d(find("users", me), "balance"), 0.001);
        assertEquals(-39.9, d(where("accountDetail", a -> a.get("orderNo").getAsString().equals("TPAY" + me)).get(0), "money"), 0.001);
        assertEquals(sold + 1, i(find("goods", 1), "totalSell"));
    }

    @Test
    public void aShortBalanceAndWeChatLeaveTheOrderUnpaid() {
        int me = newUser(0, 10);
        ShopPayActivity screen = pay(me, "TLOW" + me, 39.9);
        tap(screen.findViewById(R.id.siv_balance));
        tap(screen.findViewById(R.id.btn_pay));
        // A balance of 10 cannot cover 39.9, so paying from it is refused with 余额不足.
        waitUntil(() -> "余额不足".equals(ShadowToast.getTextOfLatestToast()));
        tap(screen.findViewById(R.id.siv_wx));
        // Posted starts recording before the tap so the pay_result event it sends cannot be
        // missed.
        Shop.Posted posted = Shop.Posted.start();
        tap(screen.findViewById(R.id.btn_pay));
        waitUntil(() -> posted.has("pay_result"));
        // After the pay_result event no screen is opened, the pay screen stays and the order
        // remains in state 1.
        assertEquals(null, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        assertFalse(screen.isFinishing());
        assertEquals(1, i(where("shopOrder", o -> o.has("orderNo") && o.get("orderNo").getAsString().equals("TLOW" + me)).get(0), "state"));
    }

    @Test
    public void switchingToTheBalanceWhileAWeChatPaymentIsAskedForPaysNothing() {
        int me = newUser(0, 100);
        ShopPayActivity screen = pay(me, "TSWITCH" + me, 39.9);
        Shop.Posted posted = Shop.Posted.start();
        // Pay is tapped first and the balance chosen only afterwards, while the other payment
        // request is still pending.
        tap(screen.findViewById(R.id.btn_pay));
        tap(screen.findViewById(R.id.siv_balance));
        waitUntil(() -> posted.has("pay_result"));
        assertEquals(null, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        // Switching mid-request must neither open a result screen nor charge the order; it stays
        // in state 1.
        assertEquals(1, i(where("shopOrder", o -> o.has("orderNo") && o.get("orderNo").getAsString().equals("TSWITCH" + me)).get(0), "state"));
    }

    @Test
    public void addingBeyondTheStockIsRefused() {
        int me = newUser(0, 0);
        // The cart already holds 4 of goods 4, so adding one more goes past the stock.
        JsonObject line = insert("shopCart", "{'userId':" + me + ",'goodsId':4,'num':4}");
        GoodsDetAct screen = goods(4);
        tap(screen.findViewById(R.id.btn_add_shopping_car));
        tap(dialog().findViewById(R.id.btn_plus));
        tap(dialog().findViewById(R.id.btn_define));
        waitUntil(() -> "库存不足".equals(ShadowToast.getTextOfLatestToast()));
        // A refused add leaves the stored num at 4.
        assertEquals(4, i(find("shopCart", i(line, "id")), "num"));
    }

    @Test
    public void aSharedCodeOnTheClipboardOffersItsGoodsOnceWhenAScreenComesToTheFront() {
        int me = newUser(0, 0);
        GoodsDetAct screen = goods(1);
        tap(screen.findViewById(R.id.tv_share));
        // Sharing builds a text that names the goods in 【】 brackets; the rest of the test reads it
        // back from the clipboard.
        assertTrue(text(dialog().findViewById(R.id.tv_content)).contains("【盐源苹果 5斤装】"));
        dialog().dismiss();
        // A screen gaining window focus reads the clipboard and, once the goods load, offers them
        // in a dialog with a btn_det button.
        Robolectric.buildActivity(ShopCarActivity.class).setup().windowFocusChanged(true);
        waitUntil(() -> dialog().findViewById(R.id.btn_det) != null);
        assertEquals("盐源苹果 5斤装", text(dialog().findViewById(R.id.tv_title)));
        // The price is split across two views: the integer part and the decimal part with its
        // point, so together they read 39.90.
        assertEquals("39" + ".90", text(dialog().findViewById(R.id.tv_integer)) + text(dialog().findViewById(R.id.tv_decimal)));
        // The clipboard is emptied once the code is read, so the same code is offered only once.
        assertEquals("", CopyUtils.paste());
        tap(dialog().findViewById(R.id.btn_det));
        Intent det = opened();
        assertEquals(GoodsDetAct.class.getName(), det.getComponent().getClassName());
        assertEquals(1, det.getIntExtra("goodsId", 0));
        // The opened details carry the sharer's id as refereesId.
        assertEquals(me, det.getIntExtra("refereesId", 0));

        // A hotel is offered with its name and its lowest room price; text that is no share code shows nothing.
        GoodsShareDialog.Companion.share(screen, 1, "邛海湾度假酒店", 2);
        Robolectric.buildActivity(ShopCarActivity.class).setup().windowFocusChanged(true);
        // The wait also requires the integer part to reach 328, so an older offer dialog cannot
        // satisfy it.
        waitUntil(() -> dialog().findViewById(R.id.btn_det) != null && "328".equals(text(dialog().findViewById(R.id.tv_integer))));
        assertEquals("邛海湾度假酒店", text(dialog().findViewById(R.id.tv_title)));
        Dialog offered = dialog();
        // Text that is not a share code must leave the last dialog in place and the clipboard
        // untouched.
        CopyUtils.copy("note", "1 http:// 见面再聊");
        Robolectric.buildActivity(ShopCarActivity.class).setup().windowFocusChanged(true);
        Shop.idle();
        assertEquals(offered, dialog());
        assertEquals("1 http:// 见面再聊", CopyUtils.paste());

        // A screen closed before the goods come back offers nothing.
        GoodsShareDialog.Companion.share(screen, 1, "盐源苹果 5斤装", 5);
        Dialog shared = dialog();
        // Holding the store's lock keeps the goods from loading until the screen has been closed.
        synchronized (TestBackend.get().store()) { // the goods have not come yet
            Robolectric.buildActivity(ShopCarActivity.class).setup().windowFocusChanged(true).pause().stop().destroy();
        }
        long answered = System.currentTimeMillis() + 1000;
        // Waits a full second so a late answer has time to arrive; the last dialog must still be
        // the shared one.
        waitUntil(() -> System.currentTimeMillis() > answered);
        assertEquals(shared, dialog());

        // At a cold start the start screen, which closes itself, leaves the code to the main screen.
        GoodsShareDialog.Companion.share(screen, 1, "盐源苹果 5斤装", 5);
        // The "xieyi" preference is set first so the splash screen goes on to open the main
        // screen.
        SPUtils.getInstance().put("xieyi", true);
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().windowFocusChanged(true).get();
        Intent toMain = opened(splash);
        // The splash screen closes without reading the clipboard, so the code is still there for
        // the main screen.
        assertTrue(CopyUtils.paste().contains("盐源苹果 5斤装"));
        MainActivity main = Robolectric.buildActivity(MainActivity.class, toMain).setup().windowFocusChanged(true).get();
        // The wait needs a new, showing offer dialog, not the earlier one.
        waitUntil(() -> dialog() != offered && dialog().findViewById(R.id.btn_det) != null && dialog().isShowing());
        Context owner = dialog().getContext();
        while (!(owner instanceof Activity)) owner = ((ContextWrapper) owner).getBaseContext();
        assertEquals(main, owner);
        assertEquals("盐源苹果 5斤装", text(dialog().findViewById(R.id.tv_title)));
        assertEquals("39" + ".90", text(dialog().findViewById(R.id.tv_integer)) + text(dialog().findViewById(R.id.tv_decimal)));
    }
}
