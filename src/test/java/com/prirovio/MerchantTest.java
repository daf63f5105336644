/*
 * Exercises the merchant side: applying to settle, the shop dashboard, editing shop info, adding
 * goods, shipping orders and answering after-sale requests. Helpers build merchant users and shops
 * that share one id, shop orders with one three-item line, and small temp image files. The
 * order-state reader, tab lookup and now come from OrdersTest. Screens that usually get their data
 * from pickers are fed by setting private fields through ReflectionHelpers or, for the map, by
 * calling its reverse-geocode callback directly, and each test then waits for store rows or
 * widgets to reach the expected values.
 */
package com.prirovio;

import static com.prirovio.OrdersTest.confirmTip;
import static com.prirovio.OrdersTest.now;
import static com.prirovio.OrdersTest.state;
import static com.prirovio.OrdersTest.tab;
import static com.prirovio.Ui.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.geocoder.RegeocodeAddress;
import com.amap.api.services.geocoder.RegeocodeQuery;
import com.amap.api.services.geocoder.RegeocodeResult;
import com.google.gson.JsonObject;
import com.luck.picture.lib.entity.LocalMedia;
import com.pelvatix.bean.GoodsBean;
import com.prirovio.activity.AddGoodsActivity;
import com.prirovio.activity.AfterSaleDetActivity;
import com.prirovio.activity.GoodsManagerActivity;
import com.prirovio.activity.MapAddrActivity;
import com.prirovio.activity.MerchantOrderActivity;
import com.prirovio.activity.SettlementActvity;
import com.prirovio.activity.ShopHomeActivity;
import com.prirovio.activity.ShopManagerActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.nio.file.Files;
import java.util.List;

/** Settling as a merchant, the shop dashboard and info, own goods, merchant orders, after-sale answers. */
@RunWith(RobolectricTestRunner.class)
public class MerchantTest {

    /** A merchant user with a shop of the same id. */
    private static void merchant(int id) {
        // The user and its shop share the given id, and the shop's userId points back at it. Money
        // and balance start at 0, so any total read from them is what the test adds later. The id
        // also ends the phone number, so each merchant id gives a distinct phone.
        insert("users", "{\"id\":" + id + ",\"phone\":\"139006" + id + "\",\"password\":\"x\",\"nickname\":\"店主" + id + "\",\"balance\":0}");
        insert("shopStore", "{\"id\":" + id + ",\"userId\":" + id + ",\"nickname\":\"彝家小店" + id + "\",\"avatar\":\"http://x/a.png\",\"area\":\"四川省-凉山彝族自治州-西昌市\",\"addressDetail\":\"长安街1号\",\"phone\":\"13900000000\",\"businessHoursStart\":\"09:00\",\"businessHoursEnd\":\"21:00\",\"signature\":\"彝族手工\",\"carousel\":\"http://x/b.png\",\"platformScale\":0.1,\"money\":0}");
        login(id);
    }

    private static JsonObject order(int shop, int buyer, int state, double pay, String created) {
        // orderNo joins the shop id with System.nanoTime, so repeated calls in one test get
        // distinct numbers. Each order has one line of 3 items at 10, while totalMoney and
        // payMoney are the given pay, not 3 × 10.
        return insert("shopOrder", "{\"orderNo\":\"M" + shop + "-" + System.nanoTime() + "\",\"userId\":" + buyer + ",\"storeId\":" + shop
                + ",\"state\":" + state + ",\"type\":1,\"totalMoney\":" + pay + ",\"payMoney\":" + pay + ",\"createTime\":\"" + created
                + "\",\"child\":[{\"goodsId\":1,\"goodsName\":\"盐源苹果 5斤装\",\"goodsNum\":3,\"actualPrice\":10}]}");
    }

    private static String temp(String ext) throws Exception {
        // Writes two bytes to a new temp file and returns its path. The extension stays in the
        // file name, and the upload assertions check that suffix.
        File f = File.createTempFile("pic", ext);
        Files.write(f.toPath(), new byte[]{7, 7});
        return f.getPath();
    }

    @Test
    public void settlementApplicationUploadsItsPicturesWithThePickedAddress() throws Exception {
        // User 600 has no shop yet; the application must end as one storeApply row for that user.
        insert("users", "{\"id\":600,\"phone\":\"13900006000\",\"password\":\"x\",\"nickname\":\"想开店\"}");
        login(600);
        SettlementActvity apply = launch(SettlementActvity.class);
        tap(apply, R.id.btn_addr);
        Intent pick = opened();
        MapAddrActivity map = launch(MapAddrActivity.class, pick);
        RegeocodeAddress a = new RegeocodeAddress();
        a.setProvince("四川省");
        a.setCity("凉山彝族自治州");
        a.setDistrict("西昌市");
        a.setTownship("长安街道");
        a.setFormatAddress("四川省凉山彝族自治州西昌市长安街88号");
        // The map screen's reverse-geocode callback is called directly with result code 1000 and a
        // hand-built address. The shown text is expected to be the formatted address without its
        // province, city and district prefix.
        map.onRegeocodeSearched(new RegeocodeResult(new RegeocodeQuery(new LatLonPoint(27.9, 102.2), 1000, "autonavi"), a), 1000);
        assertEquals("长安街88号", text(map, R.id.tv_content));
        tap(map, R.id.btn_define);
        // The map's result intent is fed back to the application screen by hand; the stored row's
        // district comes from this picked address.
        shadowOf(apply).receiveResult(pick, Activity.RESULT_OK, shadowOf(map).getResultIntent());

        // All five picture paths are set with temp JPEGs through reflection. businessType 5 is
        // later stored as the string "5" in storeType.
        for (String k : new String[]{"imgZ", "imgF", "imgZz", "imgDz", "imgShop"}) ReflectionHelpers.setField(apply, k, temp(".jpg"));
        ReflectionHelpers.setField(apply, "businessType", 5);
        type(apply, R.id.et_shop_name, "火把节礼品店");
        type(apply, R.id.et_shop_content, "彝族银饰");
        type(apply, R.id.et_user_name, "阿牛");
        type(apply, R.id.et_id_card, "51340119900101123X");
        tap(apply, R.id.btn_tijiao);
        // The first submit is stopped until the merchant agreement is ticked; btn_sel ticks it
        // before the second submit.
        waitToast("请阅读并同意商家协议");
        tap(apply, R.id.btn_sel);
        tap(apply, R.id.btn_tijiao);
        waitFor(apply::isFinishing);
        JsonObject row;
        synchronized (store()) {
            row = store().where("storeApply", r -> r.get("userId").getAsInt() == 600).get(0);
        }
        assertEquals("西昌市", row.get("district").getAsString());
        assertEquals("5", row.get("storeType").getAsString());
        assertTrue(row.get("storePicture").getAsString().endsWith(".jpg"));
        // A new application is stored with state 1.
        assertEquals(1, row.get("state").getAsInt());
    }

    @Test
    public void dashboardSumsThePaidOrdersOfTheRange() {
        merchant(601);
        // Of the four orders, the dashboard is expected to count the two placed today in states 2
        // and 5: 100 + 50 = 150.0 in sales, 2 orders, 3 + 3 = 6 items, and one new user because
        // both have buyer 1. The state-1 order and the one dated years back are left out.
        order(601, 1, 2, 100, now());
        order(601, 1, 5, 50, now());
        order(601, 3, 1, 70, now());
        order(601, 3, 4, 20, "2020-01-01 10:00:00");
        synchronized (store()) {
            // The shop's money is set to 88.5 after creation; the total shows it once the shop is
            // loaded.
            store().find("shopStore", 601).addProperty("money", 88.5);
        }
        ShopHomeActivity home = launch(ShopHomeActivity.class);
        waitFor(() -> "2".equals(text(home, R.id.tv_order_number)));
        assertEquals("150.0", text(home, R.id.tv_data));
        assertEquals("6", text(home, R.id.tv_sale_number));
        assertEquals("1", text(home, R.id.tv_new_user));
        waitFor(() -> text(home, R.id.tv_total_price).contains("88.5"));
        assertEquals("彝家小店601", text(home, R.id.tv_name));
    }

    @Test
    public void shopInfoEditIsSaved() {
        login(2); // the seed's merchant
        // The seeded shop 1 is checked first for how stored fields are shown: area parts joined by
        // spaces, an 11-character phone, and opening hours split over two buttons.
        ShopManagerActivity seed = launch(ShopManagerActivity.class, intent(ShopManagerActivity.class).putExtra("shopId", 1));
        waitFor(() -> "凉山高原特产直供".equals(text(seed, R.id.et_shop_content))); // set after the avatar
        assertEquals("四川省 凉山彝族自治州 西昌市", text(seed, R.id.tv_addr));
        assertEquals("08343216001", text(seed, R.id.et_phone)); // within the field's 11 characters
        assertEquals("08:00-21:00", text(seed, R.id.btn_start_time) + "-" + text(seed, R.id.btn_end_time));
        // A new merchant 602 is then edited. Saving through the title's right text must store the
        // new name, keep the untouched carousel, and set shopStatus to 1 from the visibility
        // toggle.
        merchant(602);
        ShopManagerActivity shop = launch(ShopManagerActivity.class, intent(ShopManagerActivity.class).putExtra("shopId", 602));
        waitFor(() -> "彝家小店602".equals(text(shop, R.id.et_name)));
        type(shop, R.id.et_name, "彝绣坊");
        tap(shop.findViewById(R.id.siv_visible).findViewById(R.id.img_right)); // the shop is shown no more
        tap(shop.getTitleRightText());
        waitFor(shop::isFinishing);
        waitToast("保存成功");
        synchronized (store()) {
            JsonObject s = store().find("shopStore", 602);
            assertEquals("彝绣坊", s.get("nickname").getAsString());
            assertEquals("http://x/b.png", s.get("carousel").getAsString());
            assertEquals(1, s.get("shopStatus").getAsInt());
        }
    }

    @Test
    public void newGoodsIsUploadedAndListedUnderItsColumn() throws Exception {
        merchant(603);
        // Opened for shop 603 with goodsId 0. All inputs are typed, then the picture state that
        // pickers would set is set through reflection.
        AddGoodsActivity add = launch(AddGoodsActivity.class, intent(AddGoodsActivity.class).putExtra("goodsId", 0).putExtra("shopId", 603));
        type(add, R.id.et_name, "彝族漆器碗");
        type(add, R.id.et_content, "手工彩绘");
        type(add, R.id.et_kucun, "20");
        type(add, R.id.et_now_price, "128");
        type(add, R.id.et_old_price, "168");
        type(add, R.id.et_yunfei, "0");
        ReflectionHelpers.setField(add, "columnId", "1");
        ReflectionHelpers.setField(add, "coverPicPath", temp(".png"));
        // The three upload flags are set true, and each of the banner and detail lists gets one
        // LocalMedia whose path and Android Q path point at a temp PNG.
        for (String picked : new String[]{"isUploadCoverPic", "isUploadBannerPic", "isUploadDetPic"}) ReflectionHelpers.setField(add, picked, true);
        for (String list : new String[]{"bannerList", "detList"}) {
            LocalMedia m = new LocalMedia();
            m.setAndroidQToPath(temp(".png"));
            m.setPath(m.getAndroidQToPath());
            ((List<LocalMedia>) ReflectionHelpers.getField(add, list)).add(m);
        }
        tap(add.getTitleRightText());
        waitFor(add::isFinishing);
        JsonObject g;
        synchronized (store()) {
            g = store().where("goods", r -> r.get("storeId").getAsInt() == 603).get(0);
        }
        assertEquals("彝族漆器碗", g.get("goodsName").getAsString());
        assertEquals(128.0, g.get("actualPrice").getAsDouble(), 0.001);
        // The cover URL is read from the coverPiic field and must keep the .png suffix.
        assertTrue(g.get("coverPiic").getAsString().endsWith(".png"));

        // The goods list of the same shop, opened with isB false, must show the new goods with the
        // not-yet-on-shelf label.
        GoodsManagerActivity goods = launch(GoodsManagerActivity.class, intent(GoodsManagerActivity.class).putExtra("shopId", 603).putExtra("isB", false));
        // The list view may not exist right after launch, so it is waited for before it is read.
        waitFor(() -> goods.findViewById(R.id.rv_goods) != null);
        RecyclerView list = goods.findViewById(R.id.rv_goods);
        waitFor(() -> rows(list).size() == 1);
        assertEquals("彝族漆器碗", ((GoodsBean.ListBean) rows(list).get(0)).getGoodsName());
        assertEquals("待上架", text(row(list, 0).findViewById(R.id.tv_lable)));
    }

    @Test
    public void merchantShipsAnOrderWithItsWaybill() {
        merchant(604);
        JsonObject o = order(604, 1, 2, 30, now());
        MerchantOrderActivity orders = launch(MerchantOrderActivity.class, intent(MerchantOrderActivity.class).putExtra("shopId", 604));
        // Tab 2 of the merchant order screen lists orders to ship, and the new state-2 order must
        // appear there.
        RecyclerView toShip = tab(orders, 2);
        waitFor(() -> rows(toShip).size() == 1);
        tap(row(toShip, 0).findViewById(R.id.btn1));
        Dialog ship = ShadowDialog.getLatestDialog();
        // Confirming with no waybill stops at a toast and leaves the dialog up, so the number is
        // typed into the same dialog afterwards.
        tap(ship.findViewById(R.id.btn_ok));
        waitToast("请输入运单号");
        ((android.widget.TextView) ship.findViewById(R.id.et_order_number)).setText("YT8888");
        tap(ship.findViewById(R.id.btn_ok));
        // Shipping moves the order from state 2 to 3 and stores the waybill on the same row object
        // the test holds.
        waitFor(() -> state(o, "state") == 3);
        waitToast("发货成功");
        synchronized (store()) {
            assertEquals("YT8888", o.get("waybill").getAsString());
        }
    }

    @Test
    public void afterSaleRefusalRestoresTheOrderAndApprovalRefunds() {
        merchant(605);
        // The buyer starts with balance 5, so a refund shows up as a plain sum.
        insert("users", "{\"id\":606,\"phone\":\"13900006060\",\"password\":\"x\",\"nickname\":\"买家\",\"balance\":5}");
        JsonObject refused = order(605, 606, 6, 30, now());
        // Both requests are in state 6 with stateBefore 3. Refusing must put the first back to 3.
        // Approving must set the second to 7 and refund its 40 to the buyer: 5 + 40 = 45.
        refused.addProperty("stateBefore", 3);
        refused.addProperty("description", "少发一件");
        JsonObject approved = order(605, 606, 6, 40, now());
        approved.addProperty("stateBefore", 3);
        approved.addProperty("description", "坏了");

        AfterSaleDetActivity det = launch(AfterSaleDetActivity.class, intent(AfterSaleDetActivity.class).putExtra("orderId", refused.get("id").getAsInt()));
        waitFor(() -> "少发一件".equals(text(det, R.id.tv_content)));
        tap(det, R.id.btn_refuse);
        // Refusing opens a dialog that takes a reason before it is confirmed.
        Dialog reason = ShadowDialog.getLatestDialog();
        ((android.widget.TextView) reason.findViewById(R.id.et_reason)).setText("已核实发全");
        tap(reason.findViewById(R.id.btn_ok));
        waitFor(() -> state(refused, "state") == 3);

        AfterSaleDetActivity det2 = launch(AfterSaleDetActivity.class, intent(AfterSaleDetActivity.class).putExtra("orderId", approved.get("id").getAsInt()));
        waitFor(() -> "坏了".equals(text(det2, R.id.tv_content)));
        tap(det2, R.id.btn_agree);
        waitFor(() -> state(approved, "state") == 7);
        synchronized (store()) {
            assertEquals(45.0, store().find("users", 606).get("balance").getAsDouble(), 0.001);
        }
    }
}
