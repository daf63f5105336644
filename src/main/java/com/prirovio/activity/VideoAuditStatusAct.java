/*
 * Shows three pages, each a VideoAuditStatusFra built with its index, behind three tab buttons
 * that jump to pages 0, 1 and 2. A line view slides under the tabs as an indicator. The "status"
 * extra picks both the starting page and the indicator's first position. The indicator's offsets
 * come from the measured widths of the line and the first tab, which assumes every tab is as wide
 * as the first.
 */
package com.prirovio.activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.common.activity.BaseActivity;
import com.common.adapter.PageFragmentAdapter;
import com.common.widget.ViewPagerSlide;
import com.prirovio.R;
import com.prirovio.R2;
import com.prirovio.fragment.VideoAuditStatusFra;

import java.util.ArrayList;
import java.util.List;

public class VideoAuditStatusAct extends BaseActivity {

    @BindView(R2.id.btn_back)
    TextView btnBack;
    @BindView(R2.id.btn_under_review)
    TextView btnUnderReview;
    @BindView(R2.id.btn_published)
    TextView btnPublished;
    @BindView(R2.id.btn_closed)
    TextView btnClosed;
    @BindView(R2.id.line)
    TextView line;
    @BindView(R2.id.view_pager)
    ViewPagerSlide viewPager;

    /**
     * Starting page index from the "status" extra, default 0. It is expected to be 0, 1 or 2.
     */
    private int status;
    private List<Fragment> fragments = new ArrayList<>();
    private PageFragmentAdapter fragmentAdapter;
    private LinearLayout.LayoutParams params;
    /**
     * Both widths stay 0 until measured after layout, so a scroll callback that arrives earlier
     * computes a margin of 0.
     */
    private int lineWidth = 0;
    private int btnWidth = 0;

    public static void startActivity(Context context, int position) {
        Intent intent = new Intent(context, VideoAuditStatusAct.class);
        intent.putExtra("status", position);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_video_audit_status;
    }

    @Override
    protected void initView() {
        status = getIntent().getIntExtra("status", 0);
        initViewpager();
        setClick();
    }

    private void setClick() {
        btnBack.setOnClickListener(v -> finish());
        btnUnderReview.setOnClickListener(v -> viewPager.setCurrentItem(0));
        btnPublished.setOnClickListener(v -> viewPager.setCurrentItem(1));
        btnClosed.setOnClickListener(v -> viewPager.setCurrentItem(2));
    }

    private void initViewpager() {
        for (int i = 0; i < 3; i++) {
            fragments.add(VideoAuditStatusFra.newFragment(i));
        }
        fragmentAdapter = new PageFragmentAdapter(getSupportFragmentManager(), fragments);
        viewPager.setAdapter(fragmentAdapter);
        params = (LinearLayout.LayoutParams) line.getLayoutParams();
        // The nested posts read the widths only after layout. The line stays hidden until it is
        // placed. For example, with btnWidth 120, lineWidth 40 and status 2, leftMargin is 60 - 20
        // + 240 = 280.
        line.post(() -> {
            lineWidth = line.getWidth();
            btnUnderReview.post(() -> {
                btnWidth = btnUnderReview.getWidth();
                params.leftMargin = btnWidth / 2 - (lineWidth / 2) + btnWidth * status;
                line.setLayoutParams(params);
                line.setVisibility(View.VISIBLE);
            });
        });
        viewPager.setScanScroll(true);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // move the indicator under the tabs and stretch it mid-swipe
                params.leftMargin = (int) (btnWidth / 2 - (lineWidth / 2) + btnWidth * position + btnWidth * positionOffset);
                // The scale rises from 1 to 2.5 as positionOffset goes from 0 to 0.5, then falls
                // back to 1 at offset 1. Both branches give 2.5 at 0.5, so the width never jumps;
                // an offset of 0.25 gives 1.75.
                if (positionOffset > 0.5) {
                    line.setScaleX(4 - positionOffset * 3);
                } else {
                    line.setScaleX(positionOffset * 3 + 1);
                }
                line.setLayoutParams(params);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }

            @Override
            public void onPageSelected(int position) {

            }
        });
        // Opening on status triggers scroll callbacks, which also move the indicator.
        viewPager.setCurrentItem(status);
    }

    @Override
    protected boolean isActionBar() {
        return true;
    }
}
