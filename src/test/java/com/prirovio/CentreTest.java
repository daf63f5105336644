/*
 * Drives the user-centre screens under Robolectric against rows put into a shared store. Each test
 * seeds users, messages or version rows with insert, logs a user in, launches or hosts a screen,
 * taps views through the Ui helpers and then waits for a widget or a store row to change. Results
 * are checked in three places: on widgets, in the session user from UserInfoUtils, and in store
 * rows read back under the store's lock. Screens that return a result are driven as a pair: the
 * opened intent launches the child, and the child's result intent is handed back to the parent by
 * hand.
 */
package com.prirovio;

import static com.prirovio.Ui.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.common.bean.EventBean;
import com.common.utils.EventBusUtils;
import com.common.utils.UserInfoUtils;
import com.common.widget.ShowInfoView;
import com.google.gson.JsonObject;
import com.luck.picture.lib.entity.LocalMedia;
import com.prirovio.activity.EditNameActivity;
import com.prirovio.activity.FanKuiActivity;
import com.prirovio.activity.IntegralRuleActivity;
import com.prirovio.activity.JiCaiApplyActivity;
import com.prirovio.activity.RealNameActivity;
import com.prirovio.activity.SetActivity;
import com.prirovio.activity.SysNoticeActivity;
import com.prirovio.activity.UserInfoActivity;
import com.prirovio.bean.NoticeBean;
import com.prirovio.fragment.MyFragment;

import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

/** The "My" centre, profile, wholesaler and real-name applications, notices, settings, feedback, service line, points. */
@RunWith(RobolectricTestRunner.class)
public class CentreTest {

    /**
     * Reads a user row by id under the store's monitor, the same lock the other direct store reads
     * in these tests take, so the row is read as one consistent step.
     */
    private static JsonObject user(int id) {
        synchronized (store()) {
            return store().find("users", id);
        }
    }

    /** The showing dialog that has this view (the loading dialog may show too). */
    private static Dialog shown(int viewId) {
        // Only the newest dialog is looked at. Returning null when it is hidden or lacks the view
        // lets waitFor keep polling until the wanted dialog is the latest one, instead of matching
        // a loading dialog shown over or before it.
        Dialog d = ShadowDialog.getLatestDialog();
        return d != null && d.isShowing() && d.findViewById(viewId) != null ? d : null;
    }

    /** Collects the unread-dot events MyFragment sends. */
    public static class Dot {
        final List<String> actions = new ArrayList<>();

        /**
         * EventBus delivers only to public methods marked with Subscribe. The EventBean parameter
         * receives every event of that class whatever its action, so the list records all actions
         * posted while the collector is registered, not just the unread one.
         */
        @Subscribe
        public void on(EventBean<?> e) {
            actions.add(e.getAction());
        }
    }

    @Test
    public void myCentreShowsTheProfileAndTheUnreadNotices() {
        // User 300 gets exactly one message with read set to false; that unread row is what should
        // turn the notice button selected after the refresh.
        insert("users", "{\"id\":300,\"phone\":\"13900000300\",\"password\":\"x\",\"nickname\":\"山鹰\"}");
        insert("message", "{\"userId\":300,\"type\":1,\"title\":\"订单已发货\",\"content\":\"快递在路上\",\"createTime\":\"2024-07-01 10:00:00\",\"read\":false}");
        login(300);
        MyFragment my = host(new MyFragment());
        TextView nickname = my.getView().findViewById(R.id.tv_nickname);
        waitFor(() -> "山鹰".equals(nickname.getText().toString()));
        Dot dot = new Dot();
        // The collector is registered before the refresh event is posted, so the unread event sent
        // in reply is caught. It is unregistered only after the button already shows the unread
        // state, so the event has been delivered by then.
        EventBusUtils.register(dot);
        EventBusUtils.sendEvent(new EventBean<>("refresh_my_fragment"));
        waitFor(() -> my.getView().findViewById(R.id.btn_notify).isSelected());
        EventBusUtils.unregister(dot);
        assertTrue(dot.actions.contains("has_unread_message"));

        tap(my.getView().findViewById(R.id.btn_notify));
        assertEquals(SysNoticeActivity.class.getName(), openedScreen());
        // The follow button opens a list whose intent must carry type 1 and the logged-in user's
        // id, 300, as contributeUserId.
        tap(my.getView().findViewById(R.id.btn_follow));
        Intent follows = opened();
        assertEquals(1, follows.getIntExtra("type", 0));
        assertEquals(300, follows.getIntExtra("contributeUserId", 0));
    }

    @Test
    public void guestIsSentToLoginFromTheCentre() {
        // With no session, a protected entry such as collections must open the login screen
        // instead of its own.
        logout();
        MyFragment my = host(new MyFragment());
        tap(my.getView().findViewById(R.id.btn_collection));
        assertEquals("com.prirovio.activity.LoginActivity", openedScreen());
    }

    @Test
    public void noticesAreListedAndReadOnce() {
        // One unread message for seed user 3. After opening it, every message row of user 3 in the
        // store must be read, not only the one tapped.
        insert("message", "{\"userId\":3,\"type\":0,\"title\":\"活动通知\",\"content\":\"彝年活动\",\"createTime\":\"2024-07-01 10:00:00\",\"read\":false}");
        login(3);
        SysNoticeActivity notices = launch(SysNoticeActivity.class);
        RecyclerView list = notices.findViewById(R.id.rv_notice);
        waitFor(() -> rows(list).size() == 1);
        assertEquals("活动通知", ((NoticeBean.RecordsBean) rows(list).get(0)).title);
        // Tapping the first row opens the detail with the message content passed as a string
        // extra.
        tap(row(list, 0));
        Intent det = opened();
        assertEquals("彝年活动", det.getStringExtra("content"));
        synchronized (store()) {
            assertTrue(store().where("message", m -> m.get("userId").getAsInt() == 3)
                    .stream().allMatch(m -> m.get("read").getAsBoolean()));
        }
    }

    @Test
    public void nicknameEditIsSavedOnTheServerAndInTheSession() {
        // User 301 starts with another name. The name typed later has spaces on both sides, and
        // the saved value is expected trimmed in the session, in the store row and on the profile
        // row alike.
        insert("users", "{\"id\":301,\"phone\":\"13900000301\",\"password\":\"x\",\"nickname\":\"旧名字\"}");
        login(301);
        UserInfoActivity info = launch(UserInfoActivity.class);
        tap(info, R.id.siv_nickname);
        Intent edit = opened();
        // The edit screen is launched with the exact intent the profile opened, so its result can
        // later be matched to that request.
        EditNameActivity name = launch(EditNameActivity.class, edit);
        type(name, R.id.et_nickname, "  新名字 ");
        tap(name.findViewById(R.id.tv_right));
        assertTrue(name.isFinishing());
        // Robolectric does not pass results between the two screens by itself, so the child's
        // result intent is delivered to the profile by hand. The waits that follow expect the
        // session and the store to be updated after this hand-off.
        shadowOf(info).receiveResult(edit, Activity.RESULT_OK, shadowOf(name).getResultIntent());
        waitFor(() -> "新名字".equals(UserInfoUtils.getUser().getNickname()));
        waitToast("修改成功");
        assertEquals("新名字", user(301).get("nickname").getAsString());
        assertEquals("新名字", ((ShowInfoView) info.findViewById(R.id.siv_nickname)).getRightText().getText().toString());
    }

    @Test
    public void wholesalerApplicationIsKeptAsPending() {
        // isWholesaler starts at 0. After the confirmed application, the store row and the session
        // both hold 2, and the submit button shows the pending text and is disabled.
        insert("users", "{\"id\":302,\"phone\":\"13900000302\",\"password\":\"x\",\"nickname\":\"采购员\",\"isWholesaler\":0}");
        login(302);
        JiCaiApplyActivity apply = launch(JiCaiApplyActivity.class);
        tap(apply, R.id.btn_tijiao);
        // Submitting first asks for confirmation; the dialog's right button is the one that sends
        // the application.
        tap(ShadowDialog.getLatestDialog().findViewById(com.common.R.id.btn_right));
        waitFor(() -> "申请中".equals(text(apply, R.id.btn_tijiao)));
        assertEquals(2, user(302).get("isWholesaler").getAsInt());
        assertEquals(2, UserInfoUtils.getUser().getIsWholesaler());
        assertFalse(apply.findViewById(R.id.btn_tijiao).isEnabled());
    }

    @Test
    public void realNameVerificationUploadsBothSidesOfTheCard() throws Exception {
        insert("users", "{\"id\":303,\"phone\":\"13900000303\",\"password\":\"x\",\"nickname\":\"主播\"}");
        login(303);
        RealNameActivity real = launch(RealNameActivity.class);
        // Two temp image files of a few bytes are written and set into the screen's private path
        // fields directly, which skips the picture picker. Both files must exist because both are
        // uploaded.
        File front = File.createTempFile("front", ".jpg"), back = File.createTempFile("back", ".jpg");
        Files.write(front.toPath(), new byte[]{1, 2, 3});
        Files.write(back.toPath(), new byte[]{4, 5});
        ReflectionHelpers.setField(real, "pathZheng", front.getPath());
        ReflectionHelpers.setField(real, "pathFan", back.getPath());
        type(real, R.id.et_realname, "阿依");
        type(real, R.id.et_idcard, "51340119900101123X");
        tap(real, R.id.btn_submit);
        waitFor(real::isFinishing);
        // After the upload the status becomes 1, the front image URL starts with the test
        // backend's base URL, and the back image URL keeps the .jpg suffix.
        assertEquals(1, user(303).get("realNameStatus").getAsInt());
        assertTrue(user(303).get("idCardZ").getAsString().startsWith(com.common.testing.TestBackend.get().baseUrl()));
        assertTrue(user(303).get("idCardF").getAsString().endsWith(".jpg"));
    }

    @Test
    public void settingsCheckTheVersionAndOpenFeedback() {
        login(1);
        SetActivity set = launch(SetActivity.class);
        tap(set, R.id.siv_update);
        // With no newer row in appVersion, the check ends in the up-to-date toast.
        waitToast("当前为最新版本");
        // A row with versionCode 227 is added so the second check finds a newer version and shows
        // the update dialog with the version name in its title.
        JsonObject newer = insert("appVersion", "{\"type\":\"1\",\"versionCode\":227,\"version\":\"2.2.7\",\"required\":0,\"detail\":\"新功能\",\"downUrl\":\"http://x/a.apk\"}");
        try {
            tap(set, R.id.siv_update);
            // A loading dialog may show first; waiting for a dialog that has the title view picks
            // the update dialog.
            waitFor(() -> shown(com.common.R.id.tv_title) != null);
            Dialog update = shown(com.common.R.id.tv_title);
            assertEquals("发现新版本 V2.2.7", ((TextView) update.findViewById(com.common.R.id.tv_title)).getText().toString());
        } finally {
            // The added version row is removed in finally, so it leaves the store even if a wait
            // or an assertion above fails.
            synchronized (store()) {
                store().table("appVersion").remove(newer);
            }
        }
        // After the dialog, the feedback entry in settings must still open the feedback screen.
        tap(set, R.id.siv_fankui);
        assertEquals(FanKuiActivity.class.getName(), openedScreen());
    }

    @Test
    public void feedbackWithAPictureIsStored() throws Exception {
        login(2);
        FanKuiActivity fk = launch(FanKuiActivity.class);
        // The first submit has no text and must stop at the empty-feedback toast without finishing
        // the screen.
        tap(fk.findViewById(R.id.tv_right));
        waitToast("意见反馈不能为空");
        File pic = File.createTempFile("shot", ".png");
        Files.write(pic.toPath(), new byte[]{9, 9, 9});
        // The picture list is reached through the private mList field and given one LocalMedia
        // whose Android Q path points at the temp PNG. The stored picture URL is expected to keep
        // the .png suffix.
        LocalMedia media = new LocalMedia();
        media.setAndroidQToPath(pic.getPath());
        List<LocalMedia> pics = ReflectionHelpers.getField(fk, "mList");
        pics.add(media);
        // On this screen et_nickname holds the feedback text and et_title holds the contact phone.
        type(fk, R.id.et_nickname, "景区厕所太少");
        type(fk, R.id.et_title, "13800000002");
        tap(fk.findViewById(R.id.tv_right));
        waitFor(fk::isFinishing);
        JsonObject s;
        synchronized (store()) {
            // The stored suggestion is found by its content, then checked for user 2 and for the
            // picture.
            s = store().where("suggestion", r -> "景区厕所太少".equals(r.get("content").getAsString())).get(0);
        }
        assertEquals(2, s.get("userId").getAsInt());
        assertTrue(s.get("picture").getAsString().endsWith(".png"));
    }

    @Test
    public void customerServiceDialsTheHotLine() {
        login(1);
        // CALL_PHONE is granted before the tap, so the confirm button can open the call intent
        // checked at the end.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        MyFragment my = host(new MyFragment());
        tap(my.getView().findViewById(R.id.btn_live_service));
        waitFor(() -> shown(com.common.R.id.tv_content) != null);
        Dialog ask = shown(com.common.R.id.tv_content);
        // The dialog's content shows the service number, and the opened intent's data URI must end
        // with that same number.
        assertEquals("0834-3226688", ((TextView) ask.findViewById(com.common.R.id.tv_content)).getText().toString());
        tap(ask.findViewById(com.common.R.id.btn_right));
        assertTrue(opened().getData().toString().endsWith("0834-3226688"));
    }

    @Test
    public void pointsRulesShowTheBalanceAndTheRules() {
        // User 304 has 350 points. The balance appears once the user is loaded, the rule line is
        // fixed text, and the list holds four rule rows.
        insert("users", "{\"id\":304,\"phone\":\"13900000304\",\"password\":\"x\",\"nickname\":\"攒分\",\"integral\":350}");
        login(304);
        IntegralRuleActivity rules = launch(IntegralRuleActivity.class);
        waitFor(() -> "350".equals(text(rules, R.id.tv_jifen)));
        assertEquals("100积分可抵1元，下单时直接抵扣", text(rules, R.id.tv_rule));
        assertEquals(4, rows(rules.findViewById(R.id.rv_list)).size());
    }
}
