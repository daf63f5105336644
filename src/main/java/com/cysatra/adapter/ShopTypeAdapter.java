/*
 * Shows each navigation type with its title and an icon loaded from its cover URL. The icon is
 * loaded into a custom Glide target rather than straight into the view. A recycled row's icon is
 * hidden until its new image arrives. The callback checks that the row still holds the same item
 * before touching the view, so a late load for an earlier item is dropped.
 */
package com.cysatra.adapter;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.common.utils.ImageLoadUtils;
import com.cysatra.R;
import com.cysatra.model.ShopTypeBean;

import java.util.List;

public class ShopTypeAdapter extends BaseQuickAdapter<ShopTypeBean.NavigationTypeBean, BaseViewHolder> {


    public ShopTypeAdapter(int layoutResId, @Nullable List<ShopTypeBean.NavigationTypeBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, ShopTypeBean.NavigationTypeBean item) {
        helper.setText(R.id.tv_name, item.getTitle());
        ImageView icon = helper.getView(R.id.img_icon);
        if (icon.getTag() != null) {
            icon.setVisibility(View.INVISIBLE);
        }
        // On load, if the row is still bound to this item, the view is shown, given the drawable
        // and tagged with its URL. A view with no tag stays visible while loading.
        ImageLoadUtils.loadImage(item.getCoverPic(), new SimpleTarget<Drawable>() {
            @Override
            public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                // Subtracting the header rows turns the adapter position into a data index. The
                // item is then compared by identity, not by equality.
                int pos = helper.getAdapterPosition() - getHeaderLayoutCount();
                if (pos < 0 || pos >= getData().size() || getData().get(pos) != item) {
                    return;
                }
                icon.setVisibility(View.VISIBLE);
                icon.setImageDrawable(resource);
                icon.setTag(item.getCoverPic());
            }
        });
    }
}
