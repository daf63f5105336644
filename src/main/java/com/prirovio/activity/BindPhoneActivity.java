/*
 * Screen that ties a third-party openId, passed in through startActivity, to a phone-verified
 * account. The code button checks the phone and asks the presenter for an SMS code; the bind
 * button checks the phone and the code and sends phone, code and openId through the presenter. The
 * presenter answers through the RegisterView callbacks: getRgister closes the screen, and
 * getSmsCodeFail makes the code button usable again.
 */
package com.prirovio.activity;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.TextView;

import com.common.mvp.base.BaseMvpActivity;
import com.common.net.Api;
import com.common.utils.ToastUtils;
import com.prirovio.R;
import com.prirovio.mvp.model.RegisterModel;
import com.prirovio.mvp.presenter.RegisterPresenter;
import com.prirovio.mvp.view.RegisterView;

import java.util.HashMap;
import java.util.Map;

/**
 * Binds a WeChat (type 1) or QQ (type 2) openId to an existing account, proven by an SMS code
 * sent to its phone.
 */
public class BindPhoneActivity extends BaseMvpActivity<RegisterModel, RegisterView, RegisterPresenter> implements RegisterView {
    private EditText etPhone;
    private EditText etCode;
    private TextView btnCode;
    private TextView btnBind;
    private String openId;
    private int type;

    public static void startActivity(Context context, String openId, int type) {
        Intent intent = new Intent(context, BindPhoneActivity.class);
        intent.putExtra("openId", openId);
        intent.putExtra("type", type);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_bind_phone;
    }

    @Override
    protected void initView() {
        openId = getIntent().getStringExtra("openId");
        // A missing type extra defaults to 1, which sends the openId under the "openId" key when
        // binding.
        type = getIntent().getIntExtra("type", 1);
        etPhone = findViewById(R.id.et_phone);
        etCode = findViewById(R.id.et_code);
        btnCode = findViewById(R.id.btn_code);
        btnBind = findViewById(R.id.btn_bind);
        findViewById(R.id.btn_return).setOnClickListener(v -> finish());
        btnCode.setOnClickListener(v -> {
            // Both buttons do nothing when presenter is null, not even showing a toast.
            if (checkPhone() && presenter != null) {
                Map<String, String> map = new HashMap<>();
                map.put("phone", etPhone.getText().toString());
                map.put("type", "2");
                // The button itself goes to the presenter with the request; getSmsCodeFail
                // re-enables it, so a failed request can be tried again.
                presenter.getSmsCode(Api.getRequestBody(map), btnCode);
            }
        });
        btnBind.setOnClickListener(v -> {
            if (!checkPhone()) {
                return;
            }
            String code = etCode.getText().toString();
            if (TextUtils.isEmpty(code)) {
                ToastUtils.show("请输入验证码");
                return;
            }
            if (presenter != null) {
                Map<String, String> map = new HashMap<>();
                map.put("phone", etPhone.getText().toString());
                map.put("verCode", code);
                // Type 2 sends the id as "qqOpenId"; any other value, including the default 1,
                // sends it as "openId".
                map.put(type == 2 ? "qqOpenId" : "openId", openId);
                presenter.bindPhone(this, Api.getRequestBody(map), btnBind);
            }
        });
    }

    private boolean checkPhone() {
        String phone = etPhone.getText().toString();
        // Only the length and the first character are checked: "13800000000" passes, while
        // "23800000000" and the ten-character "1380000000" fail; the other characters are not
        // checked.
        if (phone.length() != 11 || !phone.startsWith("1")) {
            ToastUtils.show("手机号格式不正确");
            return false;
        }
        return true;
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
    public void getRgister() {
        finish();
    }

    @Override
    public void getSmsCodeFail() {
        btnCode.setEnabled(true);
    }
}
