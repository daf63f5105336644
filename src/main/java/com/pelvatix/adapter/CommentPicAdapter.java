/*
 * Shows picture strings in a grid and makes each cell square by matching its height to its
 * laid-out width before loading the picture.
 */
package com.pelvatix.adapter;

import androidx.recyclerview.widget.GridLayoutManager;

import com.pelvatix.R;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.common.utils.ImageLoadUtils;
import com.common.widget.ECornerImageView;

import java.util.List;

public class CommentPicAdapter extends BaseQuickAdapter<String, BaseViewHolder> {
    public CommentPicAdapter(int layoutResId, List<String> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {
        // The layout id given to the constructor must contain an ECornerImageView with id img_pic.
        ECornerImageView imageView = helper.getView(R.id.img_pic);
        // Posting waits until the view has been laid out, so getWidth returns its real width
        // instead of 0 on first bind.
        imageView.post(() -> {
            //调整控件的大小
            GridLayoutManager.LayoutParams params = (GridLayoutManager.LayoutParams) imageView.getLayoutParams();
            // A 300-pixel-wide cell becomes 300 pixels tall.
            params.height = imageView.getWidth();
            imageView.setLayoutParams(params);
            ImageLoadUtils.loadImage(imageView, item);
        });

    }
}
