/*
 * Builds the image pages of a banner carousel from a list of LiveBannerBean, one full-size,
 * center-cropped image view per page. onCreateHolder chooses between a rounded-corner view and a
 * plain ImageView based on the isRound and radius fields. onBindView then loads each bean's img
 * address into the view kept by the holder.
 */
package com.example.livemodel.adapter;

import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.common.utils.ImageLoadUtils;
import com.common.widget.ECornerImageView;
import com.example.livemodel.bean.LiveBannerBean;
import com.youth.banner.adapter.BannerAdapter;

import java.util.List;

public class LiveBannerAdapter extends BannerAdapter<LiveBannerBean, LiveBannerAdapter.BannerViewHolder> {

    private boolean isRound = false;//是否显示圆角
    private int radius = 10; //圆角数值

    public LiveBannerAdapter(List<LiveBannerBean> datas) {
        super(datas);
    }

    /**
     * Only affects holders created after the call, because onCreateHolder reads these fields when
     * it builds a view, so call it before the banner creates its pages.
     */
    public void setRound(boolean isRound, int radius) {
        this.isRound = isRound;
        this.radius = radius;
    }

    @Override
    public BannerViewHolder onCreateHolder(ViewGroup parent, int viewType) {
        // Both branches give a match-parent, center-cropped view, and only the rounded one
        // receives the radius.
        if (isRound) {
            ECornerImageView imageView = new ECornerImageView(parent.getContext());
            imageView.setRadius(this.radius);
            imageView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            return new BannerViewHolder(imageView);
        } else {
            ImageView imageView = new ImageView(parent.getContext());
            imageView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            return new BannerViewHolder(imageView);
        }
    }

    @Override
    public void onBindView(BannerViewHolder holder, LiveBannerBean data, int position, int size) {
        // Loads the bean's img address into the view that was stored in the holder when it was
        // created.
        ImageLoadUtils.loadImage(holder.imageView, data.img);
    }

    /**
     * Keeps the image view as its own typed field, so binding needs no view lookup or cast.
     */
    class BannerViewHolder extends RecyclerView.ViewHolder {
        public BannerViewHolder(@NonNull ImageView view) {
            super(view);
            this.imageView = view;
        }

        ImageView imageView;
    }
}
