/*
 * Subclass of youth Banner that adds only the two-argument constructor used when inflating from
 * XML, keeping the data and adapter type parameters.
 */
package com.common.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.RecyclerView;

import com.youth.banner.Banner;
import com.youth.banner.adapter.BannerAdapter;

/**
 * The shop home's banner (youth Banner).
 */
public class MyBanner<T, BA extends BannerAdapter<T, ? extends RecyclerView.ViewHolder>> extends Banner<T, BA> {

    public MyBanner(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
