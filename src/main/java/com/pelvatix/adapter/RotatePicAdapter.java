/*
 * Shows PicBean pictures as full-size banner pages. It follows the same pattern as the banner
 * image adapter: setRound and isCenterScaleType set fields that onCreateHolder reads, so they must
 * be called before pages are created. The differences are that the default scaling is CENTER_CROP
 * and that no tap listener is attached. onBindView only loads the picture string into the page.
 */
package com.pelvatix.adapter;

import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.pelvatix.bean.PicBean;
import com.common.utils.ImageLoadUtils;
import com.common.widget.ECornerImageView;
import com.youth.banner.adapter.BannerAdapter;

import java.util.List;

public class RotatePicAdapter extends BannerAdapter<PicBean, RotatePicAdapter.BannerViewHolder> {
    /**
     * Defaults: plain ImageView, radius 10 (used only if isRound is true), and CENTER_CROP because
     * isCenter starts false.
     */
    private boolean isRound = false;
    private int radius = 10;
    private boolean isCenter;

    public void setRound(boolean round,int radius) {
        isRound = round;
        this.radius = radius;
    }

    public void isCenterScaleType(boolean is) {
        this.isCenter = is;
    }

    public RotatePicAdapter(List<PicBean> mDatas) {
        super(mDatas);
    }

    @Override
    public BannerViewHolder onCreateHolder(ViewGroup parent, int viewType) {
        // Both branches fill the parent; only the rounded branch wraps the picture in an
        // ECornerImageView with the stored radius.
        if (isRound) {
            ECornerImageView imageView = new ECornerImageView(parent.getContext());
            imageView.setRadius(radius);
            imageView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.
                    LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            // FIT_CENTER shows the whole picture with possible empty bands; CENTER_CROP fills the
            // page while keeping the aspect ratio, cutting off what overflows.
            if (isCenter)
                imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
            else
                imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            return new BannerViewHolder(imageView);
        } else {
            ImageView imageView = new ImageView(parent.getContext());
            imageView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.
                    LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            if (isCenter)
                imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
            else
                imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            return new BannerViewHolder(imageView);
        }

    }

    @Override
    public void onBindView(BannerViewHolder holder, PicBean data, int position, int size) {
        // Reads the public img field directly.
        ImageLoadUtils.loadImage(holder.imageView, data.img);
    }

    class BannerViewHolder extends RecyclerView.ViewHolder {

        ImageView imageView;

        public BannerViewHolder(ImageView view) {
            super(view);
            this.imageView = view;
        }
    }
}
