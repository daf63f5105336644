/*
 * Binds navigation tab entries: a title and an icon loaded asynchronously through a Glide target.
 * A keyed tag on the image view records which item it was last bound to. A load that finishes
 * after the view has been rebound to another item is then dropped instead of showing the wrong
 * icon.
 */
package com.hjq.shopmodel.adapter;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.common.utils.ImageLoadUtils;
import com.hjq.shopmodel.R;
import com.hjq.shopmodel.bean.ShopHomeBean;

import java.util.List;

/**
 * 商城主界面导航数据适配器
 */
public class ShopHomeTabAdapter extends BaseQuickAdapter<ShopHomeBean.NavigationTypeBean, BaseViewHolder> {

    public ShopHomeTabAdapter(int layoutResId, List<ShopHomeBean.NavigationTypeBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ShopHomeBean.NavigationTypeBean item) {

        helper.setText(R.id.tv_name, item.getTitle());
        ImageView img = helper.getView(R.id.img_icon);
        // The unkeyed tag is set only after an icon has loaded, so a non-null value means the view
        // still shows an older icon; hiding it until the new one arrives avoids a wrong icon
        // flashing.
        if (img.getTag() != null ) {
            img.setVisibility(View.INVISIBLE);
        }
        //商品分类图标
        img.setTag(R.id.img_icon, item);
        ImageLoadUtils.loadImage(item.getCoverPic(), new SimpleTarget<Drawable>() {
            @Override
            public void onResourceReady(Drawable resource, Transition<? super Drawable> transition) {
                // This is a reference comparison: if the view was rebound after this request
                // began, the drawable belongs to a different item and is ignored.
                if (img.getTag(R.id.img_icon) != item) {
                    return;
                }
                img.setVisibility(View.VISIBLE);
                img.setImageDrawable(resource);
                img.setTag(item.getCoverPic());
            }
        });
    }
}
