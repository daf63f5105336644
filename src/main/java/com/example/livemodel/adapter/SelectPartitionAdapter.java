/*
 * Lists partition choices and marks the one whose title equals a stored title with a visible check
 * image and a highlight text color. All other rows get the check hidden and a dark text color. The
 * owner sets the title through setTitle and must refresh the list before the change shows.
 */
package com.example.livemodel.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.example.livemodel.R;
import com.example.livemodel.bean.SelectPartitionBean;

import org.jetbrains.annotations.NotNull;

import java.util.List;

public class SelectPartitionAdapter extends BaseQuickAdapter<SelectPartitionBean, BaseViewHolder> {

    /**
     * Compared by string equality, so every row whose title equals this value is marked,
     * duplicates included.
     */
    private String title = "";

    public SelectPartitionAdapter(int layoutResId, @Nullable List<SelectPartitionBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(@NotNull BaseViewHolder holder, SelectPartitionBean bean) {
        ImageView img_sel = (ImageView) holder.getView(R.id.img_sel);
        TextView tv_name = (TextView) holder.getView(R.id.tv_name);
        tv_name.setText(bean.getTitle());
        // Both branches set visibility and color, so a recycled row never keeps the marking of the
        // row it showed before.
        if (bean.getTitle().equals(title)) {
            img_sel.setVisibility(View.VISIBLE);
            tv_name.setTextColor(getContext().getResources().getColor(R.color.color_f92840));
        } else {
            img_sel.setVisibility(View.GONE);
            tv_name.setTextColor(getContext().getResources().getColor(R.color.color_333333));
        }
    }

    /**
     * Does not redraw by itself; callers follow it with notifyDataSetChanged, as
     * SelectPartitionDialog does.
     */
    public void setTitle(String title) {
        this.title = title;
    }
}
