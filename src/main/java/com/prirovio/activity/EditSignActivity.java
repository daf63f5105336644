/*
 * Lets the user edit a signature and hands it back to the caller as an activity result. It is
 * started for result with request code 103, filled from the stored user's getSing value, and given
 * a 250-character length watcher. save trims the text and finishes with RESULT_OK and a sign
 * extra.
 */
package com.prirovio.activity;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;

import com.common.activity.BaseActivity;
import com.common.utils.EditTextUtil;
import com.common.utils.UserInfoUtils;
import com.prirovio.R;
import com.prirovio.R2;

public class EditSignActivity extends BaseActivity {

    @BindView(R2.id.et_nickname)
    EditText etNickname;
    @BindView(R2.id.tv_number)
    TextView tvNumber;
    @BindView(R2.id.btn_back)
    TextView btnBack;
    @BindView(R2.id.tv_right)
    TextView tvRight;

    public static void openActivity(Activity activity) {
        Intent intent = new Intent(activity, EditSignActivity.class);
        activity.startActivityForResult(intent, 103);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_edit_sign;
    }

    @Override
    protected void initView() {
        btnBack.setText("设置签名");
        tvRight.setText("保存");

        btnBack.setOnClickListener(v -> finish());
        tvRight.setOnClickListener(v -> save());

        etNickname.setText(UserInfoUtils.getUser().getSing());
        EditTextUtil.etAddLengthWatcher(etNickname, 250, tvNumber);
    }

    /**
     * The trimmed text goes back under the sign extra even when it is empty, so the caller gets
     * whatever was typed.
     */
    private void save() {

        String newName = etNickname.getText().toString().trim();

        Intent clickIntent = new Intent();
        clickIntent.putExtra("sign", newName);
        setResult(RESULT_OK, clickIntent);
        finish();
    }

    @Override
    protected boolean isActionBar() {
        return true;
    }
}
