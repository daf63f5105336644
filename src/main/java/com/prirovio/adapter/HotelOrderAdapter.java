/*
 * Binds a hotel order to a row showing the store phone, order number, first goods picture, hotel
 * and goods names, quantity, and paid amount with payment method. It also shows a status label
 * with up to two action buttons. Payment method and status arrive as codes and are turned into
 * text here. The status decides which buttons appear and what they say, and taps on them are
 * passed to the listener with the item and a button index.
 */
package com.prirovio.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.common.interfaces.ItemClickListener;
import com.common.utils.ImageLoadUtils;
import com.common.utils.MoneyUtils;
import com.prirovio.R;
import com.prirovio.bean.HotelOrderBean;

import java.util.List;

public class HotelOrderAdapter extends BaseQuickAdapter<HotelOrderBean.ListBean, BaseViewHolder> implements LoadMoreModule {
    /**
     * Receives button taps; it must be set before any button is tapped.
     */
    private ItemClickListener listener;

    public HotelOrderAdapter(int layoutResId, List<HotelOrderBean.ListBean> data) {
        super(layoutResId, data);
    }

    public void setListener(ItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    protected void convert(BaseViewHolder holder, HotelOrderBean.ListBean item) {

        holder.setText(R.id.tv_shop_phone, "联系电话：" + item.storePhone);
        // Type 1 is labelled as a regular order number, and any other type is labelled as a
        // group-purchase order.
        if (item.getType() == 1) {
            holder.setText(R.id.tv_order_number, "订单号：" + item.getOrderNo());
        } else {
            holder.setText(R.id.tv_order_number, "集采订单：" + item.getOrderNo());
        }
        if (!TextUtils.isEmpty(item.getGoodPic())) {
            // Only the first of the comma-separated pictures is loaded, and only when the field is
            // not empty.
            String[] split = item.getGoodPic().split(",");
            ImageLoadUtils.loadImage((ImageView) holder.getView(R.id.img_pic), split[0]);

        }
        holder.setText(R.id.tv_name, item.getHotelName());
        holder.setText(R.id.tv_lable, item.getGoodName());
        // Quantity is shown both as the item count and as the number of days in the total line;
        // e.g. 3 gives "x3" and "共 3 天 合计".
        holder.setText(R.id.tv_price, "x" + item.getQuantity());
        holder.setText(R.id.tv_heji, "共 " + item.getQuantity() + " 天 合计");

        // payMethod must be numeric text. Codes 1, 2 and 4 add Alipay, WeChat Pay or offline
        // payment after the amount, while any other code or an empty value adds nothing; e.g. "2"
        // appends "  (微信支付)".
        String payStr = "";
        if (!TextUtils.isEmpty(item.getPayMethod())) {
            switch (Integer.parseInt(item.getPayMethod())) {
                case 1:
                    payStr = "  (支付宝支付)";
                    break;
                case 2:
                    payStr = "  (微信支付)";
                    break;
                case 4:
                    payStr = "  (线下支付)";
                    break;
            }
        }
        holder.setText(R.id.tv_money, " ¥ " + MoneyUtils.formatPrice(item.getPaymentAmount()) + payStr);//¥ 300.00    (微信支付)
        TextView tv_btn1 = (TextView) holder.getView(R.id.tv_btn1);
        TextView tv_btn2 = (TextView) holder.getView(R.id.tv_btn2);
        LinearLayout ll_button = (LinearLayout) holder.getView(R.id.ll_button);
        // Every branch sets the state text and both buttons' visibility because rows are reused.
        // Only unpaid orders (1) show cancel and pay, and orders awaiting review (4) show a single
        // review button.
        switch (item.getStatus()) {
            case -1:
                holder.setText(R.id.tv_state, "已取消");
                tv_btn1.setVisibility(View.GONE);
                tv_btn2.setVisibility(View.GONE);
                break;
            case 1://订单状态：-1已取消 1待付款, 2待入住，3已入住，4待评价，5已完成，其余已退款
                holder.setText(R.id.tv_state, "未支付");
                tv_btn1.setVisibility(View.VISIBLE);
                tv_btn2.setVisibility(View.VISIBLE);
                ll_button.setVisibility(View.VISIBLE);
                tv_btn1.setText("取消订单");
                tv_btn1.setTextColor(getContext().getResources().getColor(R.color.color_333333));
                tv_btn1.setBackgroundResource(R.drawable.hollow_e5e5e5_dp13);
                tv_btn2.setText("支付");
                tv_btn2.setTextColor(getContext().getResources().getColor(R.color.color_ff4a18));
                tv_btn2.setBackgroundResource(R.drawable.hollow_ff4a18_dp13);
                break;
            case 2:
                holder.setText(R.id.tv_state, "待入住");
                tv_btn1.setVisibility(View.GONE);
                tv_btn2.setVisibility(View.GONE);
                break;
            case 3:
                holder.setText(R.id.tv_state, "已入住");
                tv_btn1.setVisibility(View.GONE);
                tv_btn2.setVisibility(View.GONE);
                break;
            case 4:
                holder.setText(R.id.tv_state, "待评价");
                tv_btn1.setVisibility(View.VISIBLE);
                tv_btn2.setVisibility(View.GONE);
                tv_btn1.setText("去评价");
                tv_btn1.setTextColor(getContext().getResources().getColor(R.color.color_ff4a18));
                tv_btn1.setBackgroundResource(R.drawable.hollow_ff4a18_dp13);
                break;
            case 5:
                holder.setText(R.id.tv_state, "已完成");
                tv_btn1.setVisibility(View.GONE);
                tv_btn2.setVisibility(View.GONE);
                break;
            default:
                // Any status not listed, including 0 and anything above 5, is shown as refunded.
                holder.setText(R.id.tv_state, "已退款");
                tv_btn1.setVisibility(View.GONE);
                tv_btn2.setVisibility(View.GONE);
                break;
        }
        // Listeners are attached on every bind so they capture the current item. The index tells
        // the listener which button was tapped, and its meaning follows the status: for status 1,
        // index 1 is cancel and 2 is pay; for status 4, index 1 is review.
        tv_btn1.setOnClickListener(v -> listener.onItemClick(item, 1, tv_btn1));
        tv_btn2.setOnClickListener(v -> listener.onItemClick(item, 2, tv_btn2));

    }
}
