/*
 * Shows the pages of a travel note as a vertical list, each with two optional text blocks and a
 * full-width picture. convert hides any text view whose value is empty. It then has Glide load the
 * picture as a bitmap to learn its size, sets the view height so the picture keeps its aspect
 * ratio across the screen width, and only then loads the picture into the view. The pending Glide
 * target is kept in the view's tag so a later bind can cancel it.
 */
package com.pririlia.adapter;

import android.graphics.Bitmap;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.common.utils.ImageLoadUtils;
import com.yalantis.ucrop.util.ScreenUtils;
import com.pririlia.R;
import com.pririlia.models.YouJiItemBean;

public class YouJiImageAdapter extends BaseQuickAdapter<YouJiItemBean, BaseViewHolder> {
    public YouJiImageAdapter() {
        super(R.layout.adapter_youji_image);
    }

    @Override
    protected void convert(BaseViewHolder holder, YouJiItemBean bean) {
        holder.setText(R.id.tv_content,bean.getDescription());
        holder.setGone(R.id.ll_content,TextUtils.isEmpty(bean.getDescription()));
        holder.setText(R.id.tv_des,bean.getContent());
        holder.setGone(R.id.tv_des,TextUtils.isEmpty(bean.getContent()));
        ImageView imageView=holder.getView(R.id.iv_image);
        // Clearing the earlier request stops a late bitmap for a previous item from resizing this
        // recycled view.
        Object oldTarget=imageView.getTag(R.id.iv_image);
        if (oldTarget instanceof SimpleTarget) {
            Glide.with(getContext()).clear((SimpleTarget<?>) oldTarget);
        }
        SimpleTarget<Bitmap> target=Glide.with(getContext()).asBitmap().load(bean.getImg()).into(new SimpleTarget<Bitmap>() {
            @Override
            public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                float bmWidth=resource.getWidth();
                float bmHeight=resource.getHeight();
                // Example: on a 1080-wide screen, an 800 x 600 bitmap gives a height of 1080 * 600
                // / 800 = 810.
                LinearLayout.LayoutParams params=new LinearLayout.LayoutParams(ScreenUtils.getScreenWidth(getContext()),
                                                 (int)(ScreenUtils.getScreenWidth(getContext())*bmHeight/bmWidth));
                imageView.setLayoutParams(params);
                ImageLoadUtils.loadImage(imageView, bean.getImg());
            }
        });
        imageView.setTag(R.id.iv_image, target);

    }
}
