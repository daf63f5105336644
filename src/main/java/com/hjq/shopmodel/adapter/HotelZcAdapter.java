/*
 * Binds a labelled icon row with an optional nested list of child entries fed to
 * HotelZcItemAdapter. The adapter-wide hasList flag decides, for every row, whether the child list
 * can appear and whether the label is bold. When it is set, a single child uses a plain vertical
 * list and two or more use a three-column grid. A null or empty child list hides the nested view.
 */
package com.hjq.shopmodel.adapter;

import android.graphics.Typeface;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.common.utils.ImageLoadUtils;
import com.hjq.shopmodel.R;
import com.hjq.shopmodel.bean.HotelZcBean;

import java.util.List;

public class HotelZcAdapter extends BaseQuickAdapter<HotelZcBean, BaseViewHolder> {
    /**
     * Shared by all rows and read on each bind, so setHasList only affects rows bound after it is
     * called.
     */
    private boolean hasList = true;

    public void setHasList(boolean hasList) {
        this.hasList = hasList;
    }

    public HotelZcAdapter(int layoutResId, List<HotelZcBean> datas) {
        super(layoutResId, datas);
    }

    @Override
    protected void convert(BaseViewHolder helper, HotelZcBean item) {
        helper.setText(R.id.tv_name, item.getT());
        ImageLoadUtils.loadImage((ImageView) helper.getView(R.id.img_icon), item.getI());
        RecyclerView rv = helper.getView(R.id.rv_item);
        // Each branch sets the nested list visibility, and the typeface is set on both sides, so
        // recycled rows stay consistent.
        if (hasList) {
            ((TextView) helper.getView(R.id.tv_name)).setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            if (item.getV() != null) {
                rv.setVisibility(View.VISIBLE);
                if (item.getV().size() == 1) {
                    // Vertical scrolling is disabled in both layout managers so the nested list
                    // does not scroll on its own inside the outer list. A new manager and adapter
                    // are created on each bind.
                    rv.setLayoutManager(new LinearLayoutManager(getContext()) {
                        @Override
                        public boolean canScrollVertically() {
                            return false;
                        }
                    });
                    HotelZcItemAdapter adapter = new HotelZcItemAdapter(R.layout.adapter_zc_child, item.getV());
                    rv.setAdapter(adapter);
                } else if (item.getV().size() > 1) {
                    rv.setLayoutManager(new GridLayoutManager(getContext(), 3) {
                        @Override
                        public boolean canScrollVertically() {
                            return false;
                        }
                    });
                    HotelZcItemAdapter adapter = new HotelZcItemAdapter(R.layout.adapter_zc_child, item.getV());
                    rv.setAdapter(adapter);
                } else {
                    rv.setVisibility(View.GONE);
                }
            } else {
                rv.setVisibility(View.GONE);
            }
        } else {
            rv.setVisibility(View.GONE);
            ((TextView) helper.getView(R.id.tv_name)).setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
        }
    }

}
