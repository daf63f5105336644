/*
 * Feeds BannerBean items to a banner as full-size image pages: onCreateHolder builds one ImageView
 * per page and onBindView loads the item's cover picture into it and wires its tap. setRound and
 * isCenterScaleType only change fields that onCreateHolder reads, so they must be called before
 * the banner creates its pages. Pages created earlier keep their old corner and scale settings.
 */
package com.pelvatix.adapter;

import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.pelvatix.bean.BannerBean;
import com.pelvatix.utils.BannerUtils;
import com.common.utils.ImageLoadUtils;
import com.common.widget.ECornerImageView;
import com.youth.banner.adapter.BannerAdapter;

import java.util.List;

public class BannerImageAdapter extends BannerAdapter<BannerBean, BannerImageAdapter.BannerViewHolder> {
    /**
     * Defaults: plain ImageView, radius 10 (passed to ECornerImageView.setRadius only when isRound
     * is true), and FIT_XY scaling because isCenter starts false.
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

    public BannerImageAdapter(List<BannerBean> mDatas) {
        super(mDatas);
    }

    @Override
    public BannerViewHolder onCreateHolder(ViewGroup parent, int viewType) {
        // Both branches fill the parent and share the same scale rule; only the rounded one uses
        // ECornerImageView with the stored radius.
        if (isRound) {
            ECornerImageView imageView = new ECornerImageView(parent.getContext());
            imageView.setRadius(radius);
            imageView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.
                    LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            // FIT_CENTER keeps the picture's aspect ratio and may leave empty bands, while FIT_XY
            // stretches it to fill both sides and may distort it.
            if (isCenter)
                imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
            else
                imageView.setScaleType(ImageView.ScaleType.FIT_XY);
            return new BannerViewHolder(imageView);
        } else {
            ImageView imageView = new ImageView(parent.getContext());
            imageView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.
                    LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            if (isCenter)
                imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
            else
                imageView.setScaleType(ImageView.ScaleType.FIT_XY);
            return new BannerViewHolder(imageView);
        }

    }

    @Override
    public void onBindView(BannerViewHolder holder, BannerBean data, int position, int size) {
        ImageLoadUtils.loadImage(holder.imageView, data.getCoverPic());
        // The listener is replaced on every bind, so a recycled page reports the BannerBean it
        // currently shows.
        holder.imageView.setOnClickListener(view -> new BannerUtils().bannerClick(data));
    }

    /**
     * Holds the view as a plain ImageView so onBindView works the same for either view type built
     * above.
     */
    class BannerViewHolder extends RecyclerView.ViewHolder {

        ImageView imageView;

        public BannerViewHolder(ImageView view) {
            super(view);
            this.imageView = view;
        }
    }
}
