/*
 * Binds one room row of a hotel. The row shows the first cover picture and the picture count, the
 * room name, and the area with a window label. A booking button turns into a disabled sold-out
 * state when no rooms remain, and there is an optional points tag, a share rebate and the prices.
 * The second price depends on the signed-in user: wholesalers with a purchase price see it, and
 * everyone else sees a struck-through market price.
 */
package com.hjq.shopmodel.adapter;

import android.graphics.Paint;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.common.bean.BedBean;
import com.common.utils.ImageLoadUtils;
import com.common.utils.MoneyUtils;
import com.common.utils.UserInfoUtils;
import com.hjq.shopmodel.R;

import java.util.List;

public class HotelBedAdapter extends BaseQuickAdapter<BedBean, BaseViewHolder> {
    public HotelBedAdapter(int layoutResId, List<BedBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, BedBean item) {
        // With an empty cover field the image is cleared and the count set to "0", so a recycled
        // row does not keep the previous room's picture.
        if (!TextUtils.isEmpty(item.getCoverPic())) {
            String[] urls = item.getCoverPic().split(",");
            ImageLoadUtils.loadImage((ImageView) helper.getView(R.id.img_pic), urls[0]);
            // Shows how many comma-separated URLs the cover field holds; "a,b,c" gives 3.
            helper.setText(R.id.tv_number, urls.length + "");
        } else {
            ((ImageView) helper.getView(R.id.img_pic)).setImageDrawable(null);
            helper.setText(R.id.tv_number, "0");
        }
        helper.setText(R.id.tv_name, item.getRoomName());
        String windowStr = "";
        int window = item.getWindow();
        // Window codes 1, 2 and 3 map to fixed labels; any other value leaves windowStr empty, so
        // only the area is shown.
        switch (window) {
            case 1:
                windowStr = "有窗";
                break;
            case 2:
                windowStr = "部分有窗";
                break;
            case 3:
                windowStr = "无窗";
                break;
        }

        // Both branches set the enabled state, text and colour, so a recycled button never keeps a
        // stale state.
        if (item.getRoomVolume() > 0) {
            helper.getView(R.id.btn_yuding).setEnabled(true);
            helper.setText(R.id.btn_yuding, "预订");
            ((TextView) helper.getView(R.id.btn_yuding)).setTextColor(getContext().getResources().getColor(R.color.color_ffffff));
        } else {
            helper.getView(R.id.btn_yuding).setEnabled(false);
            ((TextView) helper.getView(R.id.btn_yuding)).setTextColor(getContext().getResources().getColor(R.color.color_999999));
            helper.setText(R.id.btn_yuding, "售罄");
        }

        // Only isIntegral == 1 shows the points tag; any other value hides it.
        if (item.getIsIntegral() == 1) {
            helper.getView(R.id.tv_jifen).setVisibility(View.VISIBLE);
        } else {
            helper.getView(R.id.tv_jifen).setVisibility(View.GONE);
        }
        helper.setText(R.id.tv_fanli, "分享返利" + " ¥" + MoneyUtils.getTwoDecimal(item.getSharePrice()));

        // Example: area 25 with window code 3 gives "25㎡" followed by the code-3 label.
        helper.setText(R.id.tv_guige, item.getUseArea() + "㎡" + windowStr);
        helper.setText(R.id.tv_integer, MoneyUtils.formatPrice(item.getPrice()));
        // wholesalers see the purchase price instead of the struck-through market price
        if (item.getPurchasePrice() > 0 && UserInfoUtils.getUser().getIsWholesaler() == 1) {
            helper.getView(R.id.ll_caigou).setVisibility(View.VISIBLE);
            helper.getView(R.id.tv_old_price).setVisibility(View.GONE);
            helper.setText(R.id.tv_caigou_price, "¥ " + MoneyUtils.getTwoDecimal(item.getPurchasePrice()));
        } else {
            TextView tvOldPrice = helper.getView(R.id.tv_old_price);
            helper.getView(R.id.ll_caigou).setVisibility(View.GONE);
            helper.getView(R.id.tv_old_price).setVisibility(View.VISIBLE);
            tvOldPrice.setText("¥ " + MoneyUtils.getTwoDecimal(item.getMarketPrice()));
            // The strike-through flag is OR-ed into the existing paint flags. The wholesaler
            // branch hides this view instead of clearing the flag.
            tvOldPrice.setPaintFlags(tvOldPrice.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);

        }

    }

}
