/*
 * Shows a single picture: newFragment stores the url in the arguments under "data", and initView
 * reads it back and loads it into the bound image view.
 */
package com.pririlia.fragment;

import android.os.Bundle;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;

import butterknife.BindView;

import com.common.fragment.BaseFragment;
import com.common.utils.ImageLoadUtils;
import com.pririlia.R;
import com.pririlia.R2;

public class YjImageFragment extends BaseFragment {
    @BindView(R2.id.img_view)
    ImageView imgView;
    private String url;
    /**
     * The url travels in the arguments rather than a field, so it is still there when the system
     * recreates the fragment.
     */
    public static Fragment newFragment(String url) {
        YjImageFragment mImgFragment = new YjImageFragment();
        Bundle bundle = new Bundle();
        bundle.putString("data",  url);
        mImgFragment.setArguments(bundle);
        return mImgFragment;
    }
    @Override
    protected int getLayoutId() {
        return R.layout.fragment_image_yj;
    }

    @Override
    protected void initView() {
        url= getArguments().getString("data");
        ImageLoadUtils.loadImage(imgView,url);
    }
}
