/*
 * Provides the password-reset screen: the user enters a phone number, requests an SMS code, and
 * submits that code with a new password. checkPhone validates the number and stores it in the
 * phone field, which both sendCode and submit then send, so it must run before either. Sending a
 * code starts a 120-second countdown on the code button, held in timer. The countdown is cancelled
 * when the presenter reports that sending failed, and again when the screen is destroyed.
 */
package com.prirovio.activity;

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
import com.prirovio.mvp.model.ForgetPwdModel;
import com.prirovio.mvp.presenter.ForgetPwdPresenter;
import com.prirovio.mvp.view.ForgetPwdView;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

public class ForgetPwdActivity extends BaseMvpActivity<ForgetPwdModel, ForgetPwdView, ForgetPwdPresenter> implements ForgetPwdView {
    @BindView(R2.id.et_phone)
    EditText etPhone;
    @BindView(R2.id.et_code)
    EditText etCode;
    @BindView(R2.id.btn_code)
    TextView btnCode;
    @BindView(R2.id.et_pwd)
    EditText etPwd;
    @BindView(R2.id.btn_submit)
    TextView btnSubmit;
    @BindView(R2.id.btn_return)
    RelativeLayout btnReturn;

    private String phone;
    private String code;
    private String pwd;
    /**
     * Holds the running countdown's subscription so stopTimer can cancel it.
     */
    private Disposable timer;

    public static void startActivity(Context context) {
        context.startActivity(new Intent(context, ForgetPwdActivity.class));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_forget_pwd;
    }

    @Override
    protected void initView() {
        ImmersionBar.with(this).statusBarColor(com.common.R.color.color_00000000).fitsSystemWindows(false).statusBarDarkFont(false).init();
        EditTextUtil.etAddLengthWatcher(etPhone, 11);
        EditTextUtil.etAddLengthWatcher(etCode, 6);
        EditTextUtil.etAddLengthWatcher(etPwd, 16);
        setClick();
    }


    private void setClick() {
        btnReturn.setOnClickListener(view -> finish());

        btnCode.setOnClickListener(view -> {
            if (checkPhone()) {
                sendCode();
            }
        });

        btnSubmit.setOnClickListener(view -> submit());
    }


    /**
     * The code and password are only checked for emptiness. Any failed check shows a toast and
     * returns before anything is sent.
     */
    private void submit() {
        if (checkPhone()) {
            code = etCode.getText().toString();
            if (TextUtils.isEmpty(code)) {
                ToastUtils.show("请输入验证码");
                return;
            }
            pwd = etPwd.getText().toString();
            if (TextUtils.isEmpty(pwd)) {
                ToastUtils.show("请输入密码");
                return;
            }
        } else {
            return;
        }
        if (presenter != null) {
            Map<String, String> map = new HashMap<>();
            map.put("phone", phone);
            map.put("password", pwd);
            map.put("verCode", code);
            // The reset fields go to the presenter as a single request body; a success comes back
            // through getUpdatePwd.
            presenter.subRetrievePass(this, Api.getRequestBody(map), btnSubmit);
        }
    }

    /**
     * Also stores the phone field, so callers must run this before reading phone.
     */
    private boolean checkPhone() {
        phone = etPhone.getText().toString();
        if (TextUtils.isEmpty(phone)) {
            ToastUtils.show("请输入手机号");
            return false;
        }
        // The emptiness check above guarantees that substring(0, 1) never runs on an empty string.
        // The number must start with "1" and be exactly 11 characters, so "1234567890" (10
        // characters) is rejected.
        if (!phone.substring(0, 1).equals("1") || phone.length() != 11) {
            ToastUtils.show("手机号格式不正确");
            return false;
        }
        return true;
    }

    private void sendCode() {
        if (presenter != null) {
            Map<String, String> map = new HashMap<>();
            map.put("phone", phone);
            presenter.sendRetrievePassVerCode(Api.getRequestBody(map), btnCode);
            KeyboardUtils.hideKeyboard(btnCode);
            // Shows the full 120 seconds right away, because the first tick arrives one second
            // later.
            btnCode.setText("重新发送(" + 120 + ")");
            // Emits 1 to 121, one value per second after a one-second delay.
            Observable.intervalRange(1, 121, 1, 1, TimeUnit.SECONDS)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Observer<Long>() {
                        @Override
                        public void onSubscribe(Disposable d) {
                            timer = d;
                        }

                        @Override
                        public void onNext(Long along) {
                            // Tick n shows 120 - n: tick 1 shows 119 and tick 120 shows 0. Tick
                            // 121 restores the plain label, and completion re-enables the button.
                            if (along == 121) {
                                btnCode.setText("重新发送");
                            } else {
                                btnCode.setText("重新发送(" + (120 - along) + ")");
                            }
                        }

                        @Override
                        public void onError(Throwable throwable) {
                        }

                        @Override
                        public void onComplete() {
                            btnCode.setEnabled(true);
                        }
                    });
        }
    }

    /**
     * Resets the button and cancels the countdown, so its completion callback does not run later.
     */
    @Override
    public void getForgetPwdSmsCodeFail() {
        btnCode.setEnabled(true);
        btnCode.setText("重新发送");
        stopTimer();
    }

    @Override
    public void getUpdatePwd() {
        finish();
    }

    /**
     * Disposes only a countdown that has started and is still running; calling it again does
     * nothing.
     */
    private void stopTimer() {
        if (timer != null) {
            if (!timer.isDisposed()) {
                timer.dispose();
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels the countdown so that its ticks stop updating the button after the screen is
        // gone.
        stopTimer();
    }

    @Override
    public ForgetPwdModel createModel() {
        return new ForgetPwdModel();
    }

    @Override
    public ForgetPwdPresenter createPresenter() {
        return new ForgetPwdPresenter();
    }

    @Override
    public ForgetPwdView createView() {
        return this;
    }
}
