/*
 * Tests the wallet screens (balance, bill details, withdrawal and bank cards) against the backend
 * store. Each test seeds a logged-in user with a balance through user(), drives a screen with
 * typing and taps, and checks both the text shown and the store rows written: balance,
 * accountDetail, withdrawal and bankCard. Picking a card hands BankCardActivity's result to
 * WithdrawalActivity by hand with receiveResult.
 */
package com.prirovio;

import static com.prirovio.Ui.*;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.prirovio.activity.AddBankCardAct;
import com.prirovio.activity.BankCardActivity;
import com.prirovio.activity.BillDetailsActivity;
import com.prirovio.activity.WalletActivity;
import com.prirovio.activity.WithdrawalActivity;
import com.prirovio.bean.BankCardBean;
import com.prirovio.bean.BillDetailsBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

import java.text.SimpleDateFormat;
import java.util.Date;

/** Balance, bill details, withdrawal to a bank card, bank cards. */
@RunWith(RobolectricTestRunner.class)
public class WalletTest {

    /**
     * Builds the phone number and nickname from the id; for id 701 the phone is "139007701". The
     * stored row is returned so a test can later change its balance.
     */
    private static JsonObject user(int id, double balance) {
        JsonObject u = insert("users", "{\"id\":" + id + ",\"phone\":\"139007" + id + "\",\"password\":\"x\",\"nickname\":\"钱包" + id + "\",\"balance\":" + balance + "}");
        login(id);
        return u;
    }

    @Test
    public void balanceStaysMaskedUntilTheEyeIsTapped() {
        user(701, 88.5);
        WalletActivity wallet = launch(WalletActivity.class);
        // Until the eye is tapped, the balance stays masked even though the screen's data has not
        // yet arrived.
        assertEquals("****.**", text(wallet, R.id.tv_balance));
        // Waits for the screen's private bean field, which its balance request fills; tapping the
        // eye before that would have nothing to show.
        waitFor(() -> ReflectionHelpers.getField(wallet, "bean") != null);
        tap(wallet, R.id.img_eye);
        // The regex appends a 0 to a value with one decimal place, so both "88.5" and "88.50"
        // pass.
        assertEquals("88.50", text(wallet, R.id.tv_balance).replaceAll("^(\\d+\\.\\d)$", "$10"));
        tap(wallet, R.id.tv_mingxi);
        assertEquals(BillDetailsActivity.class.getName(), openedScreen());
    }

    @Test
    public void aBalanceOfTenMillionIsShownWhole() {
        user(705, 12345678);
        WalletActivity wallet = launch(WalletActivity.class);
        waitFor(() -> ReflectionHelpers.getField(wallet, "bean") != null);
        tap(wallet, R.id.img_eye);
        // 12345678 is shown as it is, with no decimals and no grouping.
        assertEquals("12345678", text(wallet, R.id.tv_balance));
    }

    @Test
    public void billDetailsShowTheLastMonthOnly() {
        user(702, 0);
        // Formats the current time in the same pattern as the rows' time field, so this row falls
        // within the last month while the other row's fixed time lies long before it.
        String today = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
        insert("accountDetail", "{\"owner\":\"user\",\"ownerId\":\"702\",\"description\":\"售后退款\",\"orderNo\":\"SO1\",\"money\":20,\"time\":\"" + today + "\"}");
        insert("accountDetail", "{\"owner\":\"user\",\"ownerId\":\"702\",\"description\":\"提现\",\"orderNo\":\"\",\"money\":-5,\"time\":\"2020-01-01 10:00:00\"}");
        BillDetailsActivity bills = launch(BillDetailsActivity.class, intent(BillDetailsActivity.class).putExtra("shopId", 0).putExtra("type", 1));
        RecyclerView list = bills.findViewById(R.id.rv_rill);
        waitFor(() -> rows(list).size() == 1);
        assertEquals("售后退款", ((BillDetailsBean.ListBean) rows(list).get(0)).description);
    }

    @Test
    public void withdrawalGoesToThePickedCardAndNotAboveTheBalance() {
        JsonObject u = user(703, 100);
        insert("bankCard", "{\"userId\":703,\"name\":\"钱包703\",\"bankNumber\":\"6222020402009876543\",\"bank\":\"农业银行\",\"phone\":\"13900007030\"}");
        WithdrawalActivity w = launch(WithdrawalActivity.class, intent(WithdrawalActivity.class).putExtra("balance", 100f).putExtra("type", 1).putExtra("shopId", 0));
        tap(w, R.id.btn_sel);
        // opened() gives the intent the withdrawal screen started to pick a card; launching
        // BankCardActivity with that intent lets it run in picking mode.
        Intent pick = opened();
        BankCardActivity cards = launch(BankCardActivity.class, pick);
        RecyclerView list = cards.findViewById(R.id.rv_bank_card);
        waitFor(() -> rows(list).size() == 1);
        tap(row(list, 0));
        // Robolectric does not carry one activity's result to another, so the card screen's result
        // is delivered to the withdrawal screen here.
        shadowOf(w).receiveResult(pick, Activity.RESULT_OK, shadowOf(cards).getResultIntent());
        // All but the last four digits are masked, in groups of four from the left, so the
        // 19-digit number ends in a group of three.
        assertEquals("**** **** **** ***6 543", text(w, R.id.tv_card));

        type(w, R.id.et_price, "120");
        tap(w, R.id.btn_submit);
        // 120 exceeds the balance of 100 passed to the screen, so it refuses.
        waitToast("金额不足");
        synchronized (store()) {
            u.addProperty("balance", 30);
        }
        type(w, R.id.et_price, "60");
        tap(w, R.id.btn_submit);
        // 60 is within the 100 the screen was started with but above the 30 now stored, so this
        // refusal follows the stored balance.
        waitToast("余额不足");
        type(w, R.id.et_price, "25.5");
        tap(w, R.id.btn_submit);
        waitFor(w::isFinishing);
        waitToast("提现申请已提交");
        synchronized (store()) {
            // 30 - 25.5 leaves 4.5 on the user's row.
            assertEquals(4.5, u.get("balance").getAsDouble(), 0.001);
            assertEquals(-25.5, store().where("accountDetail", r -> "703".equals(r.get("ownerId").getAsString())).get(0).get("money").getAsDouble(), 0.001);
            JsonObject done = store().where("withdrawal", r -> "703".equals(r.get("ownerId").getAsString())).get(0);
            // The withdrawal record keeps the full card number, not the masked form shown.
            assertEquals("6222020402009876543", done.getAsJsonObject("card").get("bankNumber").getAsString());
        }
    }

    @Test
    public void addedCardIsListed() {
        user(704, 0);
        // cardId 0 with empty fields opens the screen for a new card.
        AddBankCardAct add = launch(AddBankCardAct.class, intent(AddBankCardAct.class).putExtra("cardId", 0)
                .putExtra("name", "").putExtra("cardNumber", "").putExtra("bank", "").putExtra("phone", ""));
        type(add, R.id.et_name, "钱包704");
        type(add, R.id.et_card_number, "6217 0000 1111 2222");
        type(add, R.id.et_hang, "建设银行西昌分行");
        // The area field is set directly instead of through the screen's own input.
        ReflectionHelpers.setField(add, "area", "四川省-凉山彝族自治州-西昌市");
        type(add, R.id.et_addr_det, "胜利路1号");
        // A phone number of ten digits is refused; the eleven-digit one below is accepted.
        type(add, R.id.et_phone, "1390000704");
        tap(add, R.id.btn_submit);
        waitToast("手机号格式不正确");
        type(add, R.id.et_phone, "13900007040");
        tap(add, R.id.btn_submit);
        waitFor(add::isFinishing);

        BankCardActivity cards = launch(BankCardActivity.class);
        RecyclerView list = cards.findViewById(R.id.rv_bank_card);
        waitFor(() -> rows(list).size() == 1);
        // The number typed with spaces is listed without them: "6217 0000 1111 2222" becomes
        // "6217000011112222".
        assertEquals("6217000011112222", ((BankCardBean) rows(list).get(0)).bankNumber);
    }
}
