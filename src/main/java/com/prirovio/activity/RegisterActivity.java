/*
 * Phone registration screen where the user enters a phone number, requests an SMS code, then
 * submits the code, a password and an optional invitation code. checkPhone validates the number
 * and stores it in the phone field, which both sendCode and register read, so it must run before
 * either of them. sendCode asks the presenter for the code and starts a 120-second countdown on
 * the code button. The countdown's Disposable is kept in timer and stopped on failure or when the
 * screen is destroyed, and a successful registration callback simply closes the screen.
 */
package com.prirovio.activity;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.pelvatix.interfaces.ARouterConfig;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.common.mvp.base.BaseMvpActivity;
import com.common.net.Api;
import com.common.utils.EditTextUtil;
import com.common.utils.KeyboardUtils;
import com.common.utils.ToastUtils;
import com.gyf.immersionbar.ImmersionBar;
import com.prirovio.R;
import com.prirovio.R2;
import com.prirovio.mvp.model.RegisterModel;
import com.prirovio.mvp.presenter.RegisterPresenter;
import com.prirovio.mvp.view.RegisterView;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

@Route(path = ARouterConfig.ACT_REGISTER)
public class RegisterActivity extends BaseMvpActivity<RegisterModel, RegisterView, RegisterPresenter> implements RegisterView {
    @BindView(R2.id.et_phone)
    EditText etPhone;
    @BindView(R2.id.et_code)
    EditText etCode;
    @BindView(R2.id.btn_code)
    TextView btnCode;
    @BindView(R2.id.et_pwd)
    EditText etPwd;
    @BindView(R2.id.btn_register)
    TextView btnRegister;
    @BindView(R2.id.btn_return)
    RelativeLayout btnReturn;
    @BindView(R2.id.et_invitation_code)
    EditText etInvitationCode;
    private String phone;
    private String code;
    private String pwd;
    private String invitationCode;
    /**
     * Optional id passed in through startActivity, sent with the registration only when it is
     * non-empty.
     */
    private String openId="";
    private Disposable timer;

    public static void startActivity(Context context,String openId){
        Intent intent=new Intent(context,RegisterActivity.class);
        intent.putExtra("openId",openId);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_register;
    }

    @Override
    protected void initView() {

        ImmersionBar.with(this)
                .statusBarColor(com.common.R.color.color_00000000)
                .fitsSystemWindows(false)
                .statusBarDarkFont(false)
                .init();

        // Length watchers with limits of 11, 6 and 16 characters for phone, code and password.
        EditTextUtil.etAddLengthWatcher(etPhone,11);
        EditTextUtil.etAddLengthWatcher(etCode,6);
        EditTextUtil.etAddLengthWatcher(etPwd,16);

        // Overwrites the empty default, so a missing extra leaves null here, which the isEmpty
        // check in register treats as empty.
        openId=getIntent().getStringExtra("openId");

        setClick();
    }

    private void setClick() {
        btnReturn.setOnClickListener(v -> finish());
        btnCode.setOnClickListener(v -> {
            if (checkPhone()){
                sendCode();
            }
        });
        btnRegister.setOnClickListener(v -> register());
    }

    private void register() {

        // Fields are read without trimming, so spaces count as input. Any failed check returns
        // before a request is built.
        if (checkPhone()){
            code = etCode.getText().toString();
            if (TextUtils.isEmpty(code)){
                ToastUtils.show("请输入验证码");
                return;
            }
            pwd = etPwd.getText().toString();
            if (TextUtils.isEmpty(pwd)){
                ToastUtils.show("请输入密码");
                return;
            }
            invitationCode = etInvitationCode.getText().toString();
        }else{
            return;
        }


        if (presenter != null){
            Map<String,String> map=new HashMap<>();
            map.put("phone",phone);
            map.put("password", pwd);
            map.put("verCode",code);
            if (!TextUtils.isEmpty(openId)){
                map.put("openId",openId);
            }
            if (!TextUtils.isEmpty(invitationCode)){
                map.put("invitationCode",invitationCode);
            }

            // btnRegister is handed to the presenter along with the request body built from the
            // map. Without a presenter the click does nothing.
            presenter.register(this, Api.getRequestBody(map),btnRegister);
        }

    }

    private boolean checkPhone() {

        phone = etPhone.getText().toString();
        if (TextUtils.isEmpty(phone)) {
            ToastUtils.show("请输入手机号");
            return false;
        }
        // Requires a leading 1 and exactly 11 characters, so 12345678901 passes while 02345678901
        // or a 10-digit number fails. The empty check above keeps substring from running on an
        // empty string.
        if (!phone.substring(0, 1).equals("1") || phone.length() != 11) {
            ToastUtils.show("手机号格式不正确");
            return false;
        }
        return true;
    }

    private void sendCode() {
        if (presenter != null){

            Map<String,String> map=new HashMap<>();
            map.put("phone",phone);
            map.put("type","1");
            presenter.getSmsCode(Api.getRequestBody(map),btnCode);

            KeyboardUtils.hideKeyboard(btnCode);
            // The label shows 120 at once because the first tick arrives only after a one-second
            // delay.
            btnCode.setText("重新发送(120)");
            // intervalRange emits 1 through 121, one value per second. onNext shows 120 minus the
            // tick, so tick 1 shows 119 and tick 120 shows 0. Tick 121 shows the plain resend
            // label before onComplete re-enables the button.
            Observable.intervalRange(1, 121, 1, 1, TimeUnit.SECONDS)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Observer<Long>() {

                        @Override
                        public void onSubscribe(Disposable d) {
                            // Kept so stopTimer can cancel the countdown.
                            timer=d;
                        }

                        @Override
                        public void onNext(Long aLong) {

                            if (aLong==121){
                                btnCode.setText("重新发送");
                            }else{
                                btnCode.setText("重新发送"+"("+(120-aLong)+")");
                            }
                        }

                        @Override
                        public void onError(Throwable e) {

                        }

                        @Override
                        public void onComplete() {
                            btnCode.setEnabled(true);
                        }
                    });

        }
    }

    @Override
    public RegisterModel createModel() {
        return new RegisterModel();
    }

    @Override
    public RegisterPresenter createPresenter() {
        return new RegisterPresenter();
    }

    @Override
    public RegisterView createView() {
        return this;
    }


    @Override
    public void getSmsCodeFail() {
        // Resets the button at once and cancels the countdown so a later tick does not overwrite
        // the label.
        btnCode.setEnabled(true);
        btnCode.setText("重新发送");

        stopTimer();

    }

    @Override
    public void getRgister() {
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Disposing here stops ticks from updating btnCode after the activity is gone.
        stopTimer();
    }

    private void stopTimer() {
        if (timer!=null && !timer.isDisposed()){
            timer.dispose();
        }
    }
}
