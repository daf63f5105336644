/*
 * Inflates the counter layout into itself and binds its views with ButterKnife. The count lives
 * only in the TextView's text, which each click parses, steps and writes back. Plus has no upper
 * bound.
 */
package com.common.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.common.R;

/**
 * A -/+ counter that doesn't go below 1.
 */
public class CountClickView extends LinearLayout {
    @BindView(R.id.tv_count)
    TextView tvCount;
    @BindView(R.id.iv_plus)
    ImageView ivPlus;
    @BindView(R.id.iv_minus)
    ImageView ivMinus;
    @BindView(R.id.ll_minus)
    LinearLayout llMinus;
    @BindView(R.id.ll_plus)
    LinearLayout llPlus;

    public CountClickView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.view_count_click, this, true);
        ButterKnife.bind(this);
    }

    @OnClick({R.id.iv_plus, R.id.iv_minus})
    void onClick(View view) {
        // The text must hold an integer or parseInt throws; on minus, 3 becomes 2 while 1 stays 1.
        int count = Integer.parseInt(tvCount.getText().toString());
        count = view.getId() == R.id.iv_plus ? count + 1 : Math.max(1, count - 1);
        tvCount.setText(String.valueOf(count));
    }
}
