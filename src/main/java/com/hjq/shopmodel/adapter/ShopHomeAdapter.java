/*
 * Binds one item card of a horizontal goods list. The type fixed at construction picks the layout:
 * normally the detail is a two-line title followed by a price and a trailing text. For type 5, the
 * name is a one-line title and the detail takes the place of the price. Outer left and right
 * margins depend on the adapter position and on the item count set through setSize, which callers
 * need to keep in step with the data.
 */
package com.hjq.shopmodel.adapter;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.common.utils.ImageLoadUtils;
import com.common.utils.MoneyUtils;
import com.common.utils.StrUtils;
import com.common.widget.ECornerImageView;
import com.hjq.shopmodel.R;
import com.hjq.shopmodel.bean.ShopHomeListBean;

import java.util.List;

public class ShopHomeAdapter extends BaseQuickAdapter<ShopHomeListBean.GoodsBean, BaseViewHolder> {
    /**
     * Layout mode chosen once at construction; the value 5 selects the layout without a price.
     */
    private int type;
    /**
     * Item count used to find the last card. While it stays 0, no position equals size - 1 = -1,
     * so no card gets the right margin.
     */
    private int size = 0;

    public ShopHomeAdapter(int layoutResId, List<ShopHomeListBean.GoodsBean> data, int type) {
        super(layoutResId, data);
        this.type = type;
    }

    @Override
    protected void convert(BaseViewHolder helper, ShopHomeListBean.GoodsBean item) {
        // Null items are skipped, leaving the row as its last bind left it.
        if (item == null)
            return;

        ECornerImageView iv = helper.getView(R.id.img_pic);
        iv.setCorner(true, false, true, false);
        // Only the first comma-separated URL is loaded; an empty cover clears the image so a
        // recycled card shows none.
        if (!TextUtils.isEmpty(item.getCoverPic()))
            ImageLoadUtils.loadImage(iv, item.getCoverPic().split(",")[0]);
        else iv.setImageDrawable(null);
        // Same rating rule as the hotel list: 70 / 20 = 3 shows "3.0", and anything under 20 shows
        // "1.0".
        int score = item.getScore() / 20;
        helper.setText(R.id.tv_fen, score < 1 ? "1.0" : score + ".0");
        helper.setText(R.id.tv_comment_number, StrUtils.setChangeNumber(item.getEvaluationNum()));
        TextView tvTitleType = helper.getView(R.id.tv_title);
        TextView tvTextType = helper.getView(R.id.text2);
        // type 5 shows name and detail without a price
        if (type != 5) {
            // Line counts are set in both branches because the two layouts swap which view holds
            // the multi-line text.
            tvTitleType.setLines(2);
            tvTextType.setLines(1);
            helper.setText(R.id.tv_lable, item.getName());
            tvTitleType.setText(item.getDetail());
            helper.getView(R.id.tv_price).setVisibility(View.VISIBLE);
            helper.getView(R.id.text1).setVisibility(View.VISIBLE);
            tvTextType.setText("起");
            helper.setText(R.id.tv_price, MoneyUtils.formatPrice(item.getPrice()));
        } else {
            tvTitleType.setLines(1);
            tvTextType.setLines(2);
            helper.setText(R.id.tv_lable, item.getName());
            tvTitleType.setText(item.getName());
            helper.getView(R.id.tv_price).setVisibility(View.GONE);
            helper.getView(R.id.text1).setVisibility(View.GONE);
            tvTextType.setText(item.getDetail());
        }
        // outer margins only on the first and last item of the horizontal list
        ViewGroup.LayoutParams lp = helper.getView(R.id.rl_item).getLayoutParams();
        RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) lp;
        // Position 0 is tested first, so a single item with size 1 gets only the left margin.
        // setMargins takes pixels, so the 26-pixel gap looks different on screens of different
        // density.
        if (helper.getAdapterPosition() == 0) {
            layoutParams.setMargins(26, 0, 0, 0);
        } else if (helper.getAdapterPosition() == size - 1) {
            layoutParams.setMargins(0, 0, 26, 0);
        } else {
            layoutParams.setMargins(0, 0, 0, 0);
        }
        // Setting the params back requests a new layout with the updated margins.
        helper.getView(R.id.rl_item).setLayoutParams(layoutParams);

    }

    /**
     * Expected to equal the number of items so that the last card can be found.
     */
    public void setSize(int size) {
        this.size = size;
    }
}
