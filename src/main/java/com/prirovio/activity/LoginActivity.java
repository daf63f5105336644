/*
 * Runs the phone-and-password sign-in screen and a WeChat or QQ sign-in path that ends in the same
 * request. Click handlers fill the fields phone, pwd, type and openId. login() packs these into a
 * request body for the presenter, and the answer comes back through getLogin. On success the user
 * is stored, request headers and a push alias are set, two refresh events are sent and the main
 * screen opens. On failure a dialog asks the user to bind a phone number, passing on the stored
 * openId and type. Both sign-in paths stop until the agreement toggle btnSel is selected.
 */
package com.prirovio.activity;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.pelvatix.interfaces.ARouterConfig;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import cn.jpush.android.api.JPushInterface;

import com.common.bean.EventBean;
import com.common.bean.UserBean;
import com.common.dialog.AppDialog;
import com.common.mvp.base.BaseMvpActivity;
import com.common.net.Api;
import com.common.net.CommonApp;
import com.common.utils.ActivityToActivity;
import com.common.utils.EditTextUtil;
import com.common.utils.EventBusUtils;
import com.common.utils.ToastUtils;
import com.common.utils.UserInfoUtils;
import com.gyf.immersionbar.ImmersionBar;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareConfig;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.prirovio.R;
import com.prirovio.R2;
import com.prirovio.mvp.model.LoginModel;
import com.prirovio.mvp.presenter.LoginPresenter;
import com.prirovio.mvp.view.LoginView;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

//登录页
@Route(path = ARouterConfig.ACT_LOGIN)
public class LoginActivity extends BaseMvpActivity<LoginModel, LoginView, LoginPresenter> implements LoginView {
    @BindView(R2.id.et_phone)
    EditText etPhone;
    @BindView(R2.id.et_pwd)
    EditText etPwd;
    @BindView(R2.id.btn_forget_pwd)
    TextView btnForgetPwd;
    @BindView(R2.id.btn_register)
    TextView btnRegister;
    @BindView(R2.id.btn_login)
    TextView btnLogin;
    @BindView(R2.id.btn_youke_login)
    TextView btnYoukeLogin;
    @BindView(R2.id.img_qq)
    ImageView imgQq;
    @BindView(R2.id.img_wx)
    ImageView imgWx;
    @BindView(R2.id.btn_xieyi)
    TextView btnXieyi;
    @BindView(R2.id.btn_yingsi)
    TextView btnYingsi;
    @BindView(R2.id.btn_return)
    RelativeLayout btnReturn;
    @BindView(R2.id.btn_sel)
    ImageView btnSel;

    /**
     * Picks the key login() sends openId under: 1 sends "openId" and 2 sends "qqOpenId". It starts
     * at 1, so a plain password login also sends openId under "openId".
     */
    private int type = 1;
    /**
     * Set only in the third-party callback, so it stays null until that path completes once. Later
     * requests and the bind dialog reuse the last value.
     */
    private String openId;
    private String phone;
    private String pwd;

    public static void startActivity(Context context) {
        Intent intent = new Intent(context, LoginActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_login;
    }


    @Override
    protected void initView() {
        ImmersionBar.with(this)
                .statusBarColor(com.common.R.color.color_00000000)
                .fitsSystemWindows(false)
                .statusBarDarkFont(false)
                .init();
        EditTextUtil.etAddLengthWatcher(etPhone, 11);
        EditTextUtil.etAddLengthWatcher(etPwd, 16);
        setClick();
    }

    private void setClick() {
        // This view's selected state is the only record of agreement consent, and both the
        // password path and otherLogin check it.
        btnSel.setOnClickListener(view -> btnSel.setSelected(!btnSel.isSelected()));

        btnReturn.setOnClickListener(view -> finish());

        btnForgetPwd.setOnClickListener(view -> ForgetPwdActivity.startActivity(this));

        btnRegister.setOnClickListener(view -> {
            RegisterActivity.startActivity(this, "");
        });

        btnLogin.setOnClickListener(view -> {
            phone = etPhone.getText().toString();
            // The empty check must come before substring(0, 1), which throws on an empty string.
            if (TextUtils.isEmpty(phone)) {
                ToastUtils.show("请输入手机号");
                return;
            }
            if (!phone.substring(0, 1).equals("1")) {
                ToastUtils.show("手机号格式不正确");
                return;
            }
            // A number like "12345" passes the leading-digit check above and is rejected here, so
            // only 11-digit numbers starting with 1 get through.
            if (phone.length() != 11) {
                ToastUtils.show("手机号格式不正确");
                return;
            }
            pwd = etPwd.getText().toString();
            if (TextUtils.isEmpty(pwd)) {
                ToastUtils.show("请输入密码");
                return;
            }

            // Consent is checked last, so input errors are reported before the agreement prompt.
            if (!btnSel.isSelected()) {
                ToastUtils.show("请阅读并同意用户协议和隐私政策");
                return;
            }

            login();

        });

        btnYoukeLogin.setOnClickListener(view -> {
            // Guest path: it closes this screen and routes to the main screen without sending any
            // request.
            finish();
            ActivityToActivity.toActivity("/main/MainActivity");
        });

        btnXieyi.setOnClickListener(view -> {
            Map<String, String> map = new HashMap<>();
            map.put("url", "https://api.appmaker.example//protocol/userAgreement.html");
            ActivityToActivity.toActivity("/appmodel/WebActivity", map);
        });

        btnYingsi.setOnClickListener(view -> {
            Map<String, String> map = new HashMap<>();
            map.put("url", "https://api.appmaker.example//protocol/privacyAgreement.html");
            ActivityToActivity.toActivity("/appmodel/WebActivity", map);
        });

        imgWx.setOnClickListener(view -> {
            // type is set before otherLogin runs, so both login() and a later bind dialog use the
            // key that matches this platform.
            type = 1;
            otherLogin(SHARE_MEDIA.WEIXIN);
        });

        imgQq.setOnClickListener(view -> {
            type = 2;
            otherLogin(SHARE_MEDIA.QQ);
        });
    }

    /**
     * Reads phone, pwd, type and openId at call time and sends nothing while presenter is null.
     * When called from the third-party callback, phone and pwd hold whatever the last password
     * attempt left, or null if there was none.
     */
    private void login() {
        if (presenter != null) {
            Map<String, String> map = new HashMap<>();
            map.put("phone", phone);
            map.put("password", pwd);
            if (type == 1) {
                map.put("openId", openId);
            } else if (type == 2) {
                map.put("qqOpenId", openId);
            }
            presenter.login(this, Api.getRequestBody(map), btnLogin);
        }
    }

    /**
     * 第三方登录
     */
    private void otherLogin(SHARE_MEDIA share_media) {
        // Consent is checked before any platform authorization starts, the same as on the password
        // path.
        if (!btnSel.isSelected()) {
            ToastUtils.show("请阅读并同意用户协议和隐私政策");
            return;
        }
        UMShareAPI mShareAPI = UMShareAPI.get(this);

        UMShareConfig config = new UMShareConfig();
        // Asks the share SDK to authorize while it fetches the platform user info.
        config.isNeedAuthOnGetUserInfo(true);
        mShareAPI.setShareConfig(config);
        mShareAPI.getPlatformInfo(this, share_media, new UMAuthListener() {
            @Override
            public void onStart(SHARE_MEDIA share_media) {

            }

            @Override
            public void onComplete(SHARE_MEDIA share_media, int i, Map<String, String> map) {
                // Runs on the UI thread because login() works with the presenter and views. The id
                // is read from the "openid" key of the returned map and the request is sent at
                // once. onError and onCancel do nothing, so openId keeps its previous value.
                runOnUiThread(() -> {
                    openId = map.get("openid");
                    login();
                });
            }

            @Override
            public void onError(SHARE_MEDIA share_media, int i, Throwable throwable) {

            }

            @Override
            public void onCancel(SHARE_MEDIA share_media, int i) {

            }
        });
    }

    @Override
    public LoginModel createModel() {
        return new LoginModel();
    }

    @Override
    public LoginPresenter createPresenter() {
        return new LoginPresenter();
    }

    @Override
    public LoginView createView() {
        return this;
    }

    @Override
    public void getLogin(UserBean bean) {
        // flag decides between completing sign-in and asking the user to bind a phone number.
        if (bean.isFlag()) {
            UserInfoUtils.saveUser(bean);

            // ConcurrentHashMap rejects null values, so the token is added only when present,
            // while "model" is always added.
            ConcurrentHashMap<String, String> concurrentHashMap = new ConcurrentHashMap<>();
            if (UserInfoUtils.getUser().getToken() != null) {
                concurrentHashMap.put("authority-token", UserInfoUtils.getUser().getToken());
            }
            concurrentHashMap.put("model", "android");
            //添加公共参数
            CommonApp.setHeader(concurrentHashMap);

            //极光推送
            JPushInterface.setAlias(this, 0, "panda" + bean.getId());

            // Listeners for these two event strings get the refresh before this screen finishes
            // and the main screen opens.
            EventBusUtils.sendEvent(new EventBean<>("refresh_my_fragment"));
            EventBusUtils.sendEvent(new EventBean<>("refresh_dingzhi_home"));
            finish();
            ActivityToActivity.toActivity("/main/MainActivity");
        } else {
            // Both buttons pass openId and the left one also passes type, so they carry a
            // third-party id only after that path has run.
            AppDialog dialog = new AppDialog(this, 0);
            dialog.setContent("请绑定手机号")
                    .setLeftButton("已有账号", string -> {
                        BindPhoneActivity.startActivity(this, openId, type);
                    })
                    .setRightButton("绑定新号", string -> {
                        RegisterActivity.startActivity(this, openId);
                    })
                    .show();
        }
    }

    @Override
    public void getPhoneNumber(String phoneNumber) {

    }

    @Override
    public void getPhoneNumberFail() {

    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards every activity result to the share SDK so it can finish an authorization
        // started by getPlatformInfo.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }
}
