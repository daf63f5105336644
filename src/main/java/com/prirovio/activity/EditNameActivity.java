/*
 * Lets the user edit the nickname and returns it to the caller as an activity result, without
 * saving it here. openActivity starts it for result with request code 102. initView fills the
 * field from the stored user and attaches a 20-character length watcher to tvNumber. save trims
 * the text, rejects an empty value with a toast, and otherwise finishes with RESULT_OK and a
 * nickname extra.
 */
package com.prirovio.activity;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;

import com.common.activity.BaseActivity;
import com.common.utils.EditTextUtil;
import com.common.utils.ToastUtils;
import com.common.utils.UserInfoUtils;
import com.prirovio.R;
import com.prirovio.R2;

/**
 * 修改昵称Activity
 */
public class EditNameActivity extends BaseActivity {

    @BindView(R2.id.et_nickname)
    EditText etNickname;
    @BindView(R2.id.tv_number)
    TextView tvNumber;
    @BindView(R2.id.btn_back)
    TextView btnBack;
    @BindView(R2.id.tv_right)
    TextView tvRight;

    /**
     * The caller's onActivityResult must check request code 102 and read the nickname extra.
     */
    public static void openActivity(Activity activity) {
        Intent intent = new Intent(activity, EditNameActivity.class);
        activity.startActivityForResult(intent, 102);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_edit_name;
    }

    @Override
    protected void initView() {
        btnBack.setText("设置昵称");
        tvRight.setText("保存");

        btnBack.setOnClickListener(v -> finish());
        tvRight.setOnClickListener(v -> save());

        etNickname.setText(UserInfoUtils.getUser().getNickname());
        EditTextUtil.etAddLengthWatcher(etNickname, 20, tvNumber);
    }

    private void save() {
        String newName = etNickname.getText().toString().trim();

        // Text made only of spaces is trimmed to empty, so it is rejected too and the screen stays
        // open.
        if (TextUtils.isEmpty(newName)) {
            ToastUtils.show("昵称不能为空");
            return;
        }

        Intent clickIntent = new Intent();
        clickIntent.putExtra("nickname", newName);
        setResult(RESULT_OK, clickIntent);
        finish();
    }

    @Override
    protected boolean isActionBar() {
        return true;
    }
}
