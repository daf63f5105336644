/*
 * Drives the account screens against the test store: phone login behind the agreement box, a wrong
 * password, the agreement link and cancelled third-party sign-in. It also covers binding an
 * unbound open id to a phone, registration with an sms code and an invitation code, password reset
 * and logout. Sent codes and users are read straight from the store's smsCode and users tables
 * under the store's lock, after the screen has asked for them. Tests that need a guest log out
 * first, then wait on toasts or on the screen finishing because requests complete after the tap.
 */
package com.prirovio;

import static com.prirovio.Ui.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ActivityInfo;

import com.common.bean.UserBean;
import com.common.net.CommonApp;
import com.common.utils.UserInfoUtils;
import com.google.gson.JsonObject;
import com.prirovio.activity.BindPhoneActivity;
import com.prirovio.activity.ForgetPwdActivity;
import com.prirovio.activity.LoginActivity;
import com.prirovio.activity.RegisterActivity;
import com.prirovio.activity.SetActivity;
import com.prirovio.activity.UserInfoActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** Log in, third-party sign-in and binding a phone, register, reset the password, log out. */
@RunWith(RobolectricTestRunner.class)
public class AccountTest {

    /**
     * Returns the first code stored for the phone; it must run after the code was sent, since
     * get(0) on an empty result throws.
     */
    private static String code(String phone) {
        synchronized (store()) {
            return store().where("smsCode", c -> phone.equals(c.get("phone").getAsString())).get(0).get("code").getAsString();
        }
    }

    /**
     * Returns the first user stored with the phone; get(0) throws if no such user exists.
     */
    private static JsonObject user(String phone) {
        synchronized (store()) {
            return store().where("users", u -> phone.equals(u.get("phone").getAsString())).get(0);
        }
    }

    /**
     * The first login tap is refused with the agreement toast until btn_sel ticks the box, so the
     * second tap sends the request. The screen is returned without waiting for the answer.
     */
    private static LoginActivity submitLogin(String phone, String password) {
        logout();
        LoginActivity login = launch(LoginActivity.class);
        type(login, R.id.et_phone, phone);
        type(login, R.id.et_pwd, password);
        tap(login, R.id.btn_login);
        waitToast("请阅读并同意用户协议和隐私政策");
        tap(login, R.id.btn_sel);
        tap(login, R.id.btn_login);
        return login;
    }

    @Test
    public void loginKeepsTheSessionAndOpensTheMainScreen() throws Exception {
        LoginActivity login = submitLogin("13800000001", "123456");
        // The answer arrives after the tap, so the session is polled before it is read.
        waitFor(UserInfoUtils::isLogin);
        String token = UserInfoUtils.getUser().getToken();
        // The session token is also set as the authority-token header for later requests, and the
        // store maps it back to user 1.
        assertEquals(token, CommonApp.getHeader().get("authority-token"));
        assertEquals(Integer.valueOf(1), store().userForToken(token));
        assertEquals("熊猫游客", UserInfoUtils.getUser().getNickname());
        assertTrue(login.isFinishing());
        assertEquals("com.syravel.xiongmaoyoutu.activity.MainActivity", openedScreen());
        // The main screen already open comes back (refreshed by the events sent before the route), not a second one.
        ComponentName main = new ComponentName(login, "com.syravel.xiongmaoyoutu.activity.MainActivity");
        // The launch mode is read from the manifest through the package manager.
        assertEquals(ActivityInfo.LAUNCH_SINGLE_TASK, login.getPackageManager().getActivityInfo(main, 0).launchMode);
    }

    @Test
    public void wrongPasswordIsRefused() {
        // The correct password for this phone is 123456, so 654321 must be refused and leave the
        // user a guest.
        submitLogin("13800000001", "654321");
        waitToast("手机号或密码错误");
        assertFalse(UserInfoUtils.isLogin());
    }

    @Test
    public void agreementsOpenInTheWebScreen() {
        logout();
        LoginActivity login = launch(LoginActivity.class);
        tap(login, R.id.btn_xieyi);
        Intent web = opened();
        assertEquals("com.pelvatix.activity.WebActivity", web.getComponent().getClassName());
        // The agreement opens in the web screen of the pelvatix module, with a url ending in
        // userAgreement.html.
        assertTrue(web.getStringExtra("url").endsWith("userAgreement.html"));
    }

    @Test
    public void thirdPartySignInCancelledLeavesTheGuest() {
        logout();
        LoginActivity login = launch(LoginActivity.class);
        // Both WeChat and QQ taps end without a login, so the screen stays open for the guest.
        tap(login, R.id.img_wx);
        tap(login, R.id.img_qq);
        assertFalse(UserInfoUtils.isLogin());
        assertFalse(login.isFinishing());
    }

    @Test
    public void anUnboundOpenIdIsBoundToTheAccountOfAPhone() {
        logout();
        LoginActivity login = launch(LoginActivity.class);
        // The private openId field is set directly, and getLogin is given a user bean with no
        // fields set, which brings up the bind prompt.
        org.robolectric.util.ReflectionHelpers.setField(login, "openId", "wx-open-1");
        UserBean unbound = new UserBean();
        login.getLogin(unbound);
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The left button of that prompt opens the bind-phone screen.
        tap(dialog.findViewById(com.common.R.id.btn_left));
        Intent bind = opened();
        assertEquals(BindPhoneActivity.class.getName(), bind.getComponent().getClassName());

        BindPhoneActivity screen = launch(BindPhoneActivity.class, bind);
        type(screen, R.id.et_phone, "13800000003");
        tap(screen, R.id.btn_code);
        waitToast("验证码已发送"); // the app has the answer, so no toast of it reaches a later test
        type(screen, R.id.et_code, code("13800000003"));
        tap(screen, R.id.btn_bind);
        waitFor(screen::isFinishing);
        // After binding, the user with that phone carries the open id in the store.
        assertEquals("wx-open-1", user("13800000003").get("openId").getAsString());
    }

    @Test
    public void registerNeedsTheCodeTheSmsCarried() {
        logout();
        RegisterActivity reg = launch(RegisterActivity.class);
        type(reg, R.id.et_phone, "13900000011");
        tap(reg, R.id.btn_code);
        waitToast("验证码已发送");
        type(reg, R.id.et_pwd, "pass11");
        type(reg, R.id.et_invitation_code, "XM0001");
        // The wrong code can never equal the sent one: 111111 if the sent code is 000000,
        // otherwise 000000.
        type(reg, R.id.et_code, "000000".equals(code("13900000011")) ? "111111" : "000000");
        tap(reg, R.id.btn_register);
        waitToast("验证码错误");
        // After the refusal the register button is enabled again for a second try.
        assertTrue(reg.findViewById(R.id.btn_register).isEnabled());

        type(reg, R.id.et_code, code("13900000011"));
        tap(reg, R.id.btn_register);
        waitFor(reg::isFinishing);
        JsonObject u = user("13900000011");
        assertEquals("pass11", u.get("password").getAsString());
        // The invitation code XM0001 links the new user to inviter 1, and the account starts with
        // an integral of 100.
        assertEquals(1, u.get("inviterId").getAsInt());
        assertEquals(100, u.get("integral").getAsInt());
    }

    @Test
    public void forgottenPasswordIsResetWithTheCode() {
        logout();
        // A user with a known old password is inserted so the reset can be checked against it.
        insert("users", "{\"phone\":\"13900000022\",\"password\":\"old222\",\"nickname\":\"忘记了\"}");
        ForgetPwdActivity screen = launch(ForgetPwdActivity.class);
        type(screen, R.id.et_phone, "13900000099");
        tap(screen, R.id.btn_code);
        // An unregistered phone is refused, and the code button stays enabled for another number.
        waitToast("该手机号未注册");
        assertTrue(screen.findViewById(R.id.btn_code).isEnabled());

        type(screen, R.id.et_phone, "13900000022");
        tap(screen, R.id.btn_code);
        waitToast("验证码已发送");
        type(screen, R.id.et_code, code("13900000022"));
        type(screen, R.id.et_pwd, "new222");
        tap(screen, R.id.btn_submit);
        waitFor(screen::isFinishing);
        assertEquals("new222", user("13900000022").get("password").getAsString());
    }

    @Test
    public void logoutClearsTheSessionAndOpensLogin() {
        login(1);
        UserInfoActivity info = launch(UserInfoActivity.class);
        tap(info, R.id.btn_loginout);
        // The right button of the confirm dialog carries out the logout.
        tap(ShadowDialog.getLatestDialog().findViewById(com.common.R.id.btn_right));
        assertFalse(UserInfoUtils.isLogin());
        // After logout a user object is still returned, but its token is null.
        assertNull(UserInfoUtils.getUser().getToken());
        assertEquals(LoginActivity.class.getName(), openedScreen());
        assertTrue(info.isFinishing());
    }
}
