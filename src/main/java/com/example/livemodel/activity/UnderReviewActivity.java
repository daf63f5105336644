/*
 * Shows a status screen whose text comes from the content extra and whose image and submit button
 * depend on the isIng extra. Submit routes to the video publish screen with the contributeId extra
 * and then closes this screen.
 */
package com.example.livemodel.activity;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.pelvatix.interfaces.ARouterConfig;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.common.activity.BaseActivity;
import com.common.utils.ActivityToActivity;
import com.common.utils.ImageLoadUtils;
import com.example.livemodel.R;
import com.example.livemodel.R2;

import java.util.HashMap;
import java.util.Map;

/**
 * @des 审核中
 */
@Route(path = ARouterConfig.ACT_UNDER_REVIEW)
public class UnderReviewActivity extends BaseActivity {

    @BindView(R2.id.iv_empty)
    ImageView ivEmpty;
    @BindView(R2.id.tv_empty)
    TextView tvEmpty;
    @BindView(R2.id.btn_submit)
    TextView btnSubmit;
    @BindView(R2.id.btn_back)
    TextView btnBack;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_under_review;
    }

    @Override
    protected void initView() {
        String content = getIntent().getStringExtra("content");
        tvEmpty.setText(content);
        // The isIng extra must be present, since equals is called on it; "1" shows one image and
        // hides submit, and any other value shows the other image and the button.
        String isIng = getIntent().getStringExtra("isIng");
        if (isIng.equals("1")) {
            ImageLoadUtils.loadImage(ivEmpty, R.mipmap.icon_shenghezhong);
            btnSubmit.setVisibility(View.GONE);
        } else {
            ImageLoadUtils.loadImage(ivEmpty, R.mipmap.icon_shengheshibai);
            btnSubmit.setVisibility(View.VISIBLE);
        }
        // Passes the contributeId extra on unchanged and finishes, so going back from the publish
        // screen doesn't return here.
        btnSubmit.setOnClickListener(v -> {
            Map<String, String> map = new HashMap<>();
            map.put("contributeId", getIntent().getStringExtra("contributeId"));
            ActivityToActivity.toActivity("/live/PublishVideoActivity", map);
            finish();
        });
        btnBack.setOnClickListener(v -> finish());
    }

    @Override
    protected boolean isActionBar() {
        return true;
    }
}
