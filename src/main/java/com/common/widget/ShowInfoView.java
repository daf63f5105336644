package com.common.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.common.R;

/**
 * A settings/info row: left label, right text and a right image (img_right). Attributes:
 * siv_left_text, siv_right_text, siv_right_hint, siv_right_icon (none = no right image).
 * Selecting the row selects its children, so a selector on the right image shows the state.
 */
public class ShowInfoView extends LinearLayout {
    private final TextView tvLeft, tvRight;
    private final ImageView imgRight;

    public ShowInfoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.view_show_info, this, true);
        tvLeft = findViewById(R.id.tv_left);
        tvRight = findViewById(R.id.tv_right);
        imgRight = findViewById(R.id.img_right);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.ShowInfoView);
        tvLeft.setText(a.getString(R.styleable.ShowInfoView_siv_left_text));
        tvRight.setText(a.getString(R.styleable.ShowInfoView_siv_right_text));
        tvRight.setHint(a.getString(R.styleable.ShowInfoView_siv_right_hint));
        int icon = a.getResourceId(R.styleable.ShowInfoView_siv_right_icon, 0);
        if (icon != 0) {
            imgRight.setImageResource(icon);
        } else {
            imgRight.setVisibility(View.GONE);
        }
        a.recycle();
    }

    public void setLeftText(String text) {
        tvLeft.setText(text);
    }

    public void setRightText(String text) {
        tvRight.setText(text);
    }

    public TextView getRightText() {
        return tvRight;
    }

    public ImageView getRightImageView() {
        return imgRight;
    }
}
