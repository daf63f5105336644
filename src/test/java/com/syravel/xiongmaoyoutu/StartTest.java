/*
 * Tests the app's start: the consent dialog on the splash screen, the main screen's tabs and
 * unread-message dot, the update offer that an appVersion row drives, and the logout on an expired
 * session. setUp clears the saved consent flag "xieyi" before each test, so a first splash always
 * asks. Activities are built with Robolectric, and the tests wait on visible results with
 * TestBackend.waitUntil.
 */
package com.syravel.xiongmaoyoutu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AppOpsManager;
import android.app.Dialog;
import android.content.Intent;
import android.provider.Settings;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.common.bean.EventBean;
import com.common.bean.UserBean;
import com.common.net.CommonApp;
import com.common.testing.TestBackend;
import com.common.utils.EventBusUtils;
import com.common.utils.UserInfoUtils;
import com.google.gson.JsonObject;
import com.luck.picture.lib.tools.SPUtils;
import com.syravel.xiongmaoyoutu.activity.MainActivity;
import com.syravel.xiongmaoyoutu.activity.SplashActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Before
    public void setUp() {
        TestBackend.get();
        // Consent is stored in preferences, so it is reset here to keep one test's answer from
        // reaching the next.
        SPUtils.getInstance().put("xieyi", false);
    }

    /**
     * Returns the latest dialog only while it is showing, so a dismissed dialog counts as none.
     */
    private static Dialog shownDialog() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        return dialog != null && dialog.isShowing() ? dialog : null;
    }

    @Test
    public void consentIsAskedOnceThenTheStartImageAndMainScreenFollow() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        String startPage = TestBackend.get().store().dict("start_page");
        // The splash copies the store's start_page value into UserInfoUtils; waiting for that
        // proves its start-up request was answered.
        TestBackend.waitUntil(() -> startPage.equals(UserInfoUtils.getPage()));
        assertTrue(UserInfoUtils.getShangJia());

        shownDialog().findViewById(R.id.btn_agree).performClick();
        // Waits until agreeing has either started the next screen or finished the splash.
        TestBackend.waitUntil(() -> shadowOf(splash).getNextStartedActivity() != null || splash.isFinishing());
        assertTrue(SPUtils.getInstance().getBoolean("xieyi", false));
        assertTrue(splash.isFinishing());

        // Forgets the first splash's dialog so that it cannot count as the latest one for the
        // second splash.
        ShadowDialog.reset();
        SplashActivity again = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // With consent saved, the second splash does not ask again.
        assertNull(shownDialog());
        again.findViewById(R.id.btn_skip).performClick();
        assertEquals(MainActivity.class.getName(), shadowOf(again).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void decliningConsentLeaves() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        shownDialog().findViewById(R.id.btn_disagree).performClick();
        assertTrue(splash.isFinishing());
        // Declining closes the splash without saving consent.
        assertFalse(SPUtils.getInstance().getBoolean("xieyi", false));
    }

    @Test
    public void eachTabOpensItsFragmentOnceAndTheDotFollowsUnreadMessages() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        int[] tabs = {R.id.tab_dingzhi, R.id.tab_youji, R.id.tab_zhibo, R.id.tab_my, R.id.tab_shop};
        for (int tab : tabs) {
            main.findViewById(tab).performClick();
            TestBackend.waitUntil(() -> true);
        }
        List<Fragment> added = tabs(main);
        // Exactly one fragment per tab is added to the container.
        assertEquals(5, added.size());
        // After the last click, on tab_shop, only the first-added fragment is still visible.
        assertFalse(added.get(0).isHidden());
        for (Fragment other : added.subList(1, 5)) assertTrue(other.isHidden());
        main.findViewById(R.id.tab_youji).performClick();
        // Clicking a tab again adds nothing; Fragment's equals is identity, so the same five
        // instances stay in the same order.
        assertEquals(added, tabs(main));

        View dot = main.findViewById(R.id.view_point);
        EventBusUtils.sendEvent(new EventBean<>("has_unread_message"));
        // The dot is shown and hidden only by these two EventBus events.
        TestBackend.waitUntil(() -> dot.getVisibility() == View.VISIBLE);
        EventBusUtils.sendEvent(new EventBean<>("no_has_unread_message"));
        TestBackend.waitUntil(() -> dot.getVisibility() == View.GONE);
    }

    /** The fragments in the tab container, in the order they were added. */
    private static List<Fragment> tabs(MainActivity main) {
        List<Fragment> tabs = new ArrayList<>();
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            // Keeps only the fragments in the tab container, leaving out any others the manager
            // holds.
            if (f.getId() == R.id.container) tabs.add(f);
        }
        return tabs;
    }

    @Test
    public void aNewerVersionIsOfferedAtStartAndARequiredOneOnTheShopAndLiveTabs() {
        android.app.Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions("android.permission.ACCESS_COARSE_LOCATION", "android.permission.ACCESS_FINE_LOCATION");
        ShadowEnvironment.addExternalDir("storage");
        AppOpsManager ops = app.getSystemService(AppOpsManager.class);
        // Starts with all-files storage access refused, so the main screen sends the user to that
        // settings page before it offers the update.
        shadowOf(ops).setMode(AppOpsManager.OPSTR_MANAGE_EXTERNAL_STORAGE, app.getApplicationInfo().uid, app.getPackageName(),
                AppOpsManager.MODE_ERRORED);
        JsonObject newer = new JsonObject();
        newer.addProperty("type", "1");
        // A versionCode of 227 with required 0 is an optional update, and its download URL points
        // at the backend's own file path.
        newer.addProperty("versionCode", 227);
        newer.addProperty("version", "2.2.7");
        newer.addProperty("required", 0);
        newer.addProperty("detail", "修复问题");
        newer.addProperty("downUrl", TestBackend.get().baseUrl() + "files/app.apk");
        TestBackend.get().store().insert("appVersion", newer);
        // The finally removes the row again, so no other test sees a newer version.
        try {
            ShadowDialog.reset();
            MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
            // All-files access is asked on its settings page; the dialog shows once the user allowed it there and is back.
            Intent[] settings = new Intent[1];
            TestBackend.waitUntil(() -> (settings[0] = shadowOf(main).getNextStartedActivity()) != null);
            assertEquals(Settings.ACTION_MANAGE_APP_ALL_FILES_ACCESS_PERMISSION, settings[0].getAction());
            assertNull(shownDialog());
            shadowOf(ops).setMode(AppOpsManager.OPSTR_MANAGE_EXTERNAL_STORAGE, app.getApplicationInfo().uid, app.getPackageName(),
                    AppOpsManager.MODE_ALLOWED);
            // The screen checks the access again on return instead of trusting the result code, so
            // a cancelled result still lets the dialog show now that access is allowed.
            shadowOf(main).receiveResult(settings[0], Activity.RESULT_CANCELED, null);
            TestBackend.waitUntil(() -> shownDialog() != null);
            shownDialog().dismiss();

            ShadowDialog.reset();
            main.findViewById(R.id.tab_zhibo).performClick();
            TestBackend.waitUntil(() -> true);
            // The live tab shows no dialog for an optional update.
            assertNull(shownDialog());

            // Marks the update as required; the shop tab then shows the dialog.
            newer.addProperty("required", 1);
            main.findViewById(R.id.tab_shop).performClick();
            TestBackend.waitUntil(() -> shownDialog() != null);
        } finally {
            TestBackend.get().store().table("appVersion").remove(newer);
        }
    }

    @Test
    public void anExpiredSessionLogsOutAndOpensLogin() {
        UserBean user = TestBackend.login(1);
        user.setToken("expired");
        UserInfoUtils.saveUser(user);
        // The expired token is put both in the saved user and in the shared request header, so the
        // "my" tab's requests carry it.
        CommonApp.getHeader().put("authority-token", "expired");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.tab_my).performClick();
        TestBackend.waitUntil(() -> !UserInfoUtils.isLogin());
        Intent next;
        // Drains the application's queue of started activities and returns once one of them is the
        // login screen, skipping any others started along the way.
        while ((next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null) {
            if (next.getComponent().getClassName().endsWith("LoginActivity")) return;
        }
        throw new AssertionError("the login screen was not opened");
    }
}
