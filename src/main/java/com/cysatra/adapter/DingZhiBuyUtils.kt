/*
 * Shared binding for purchase rows that decides whether an item can be bought and sets the row's
 * views to match. setGoodsView sets the title and checks the item. A missing goodsId, or a
 * goodsType 5 item with count at most 0, is routed to noGoods, which shows a message, hides the
 * goods block, clears count and totalPrice and returns false. Otherwise hasGoods restores the
 * block, setView fills name, description, price and image, the expand toggle is wired, and true is
 * returned. Providers such as FoodsAdapter bind the price and counter only when true comes back.
 * goodsType 2 rows never show or hide rl_count and rl_total_price.
 */
package com.cysatra.adapter

import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.common.utils.ImageLoadUtils
import com.common.utils.MoneyUtils
import com.cysatra.R
import com.cysatra.model.DingZhiDetBean

/**
 * 公用
 */
class DingZhiBuyUtils {
    companion object {
        /**
         * Returns false when the item cannot be bought, so callers skip their price and counter
         * binding.
         */
        fun setGoodsView(helper: BaseViewHolder, item: DingZhiDetBean.DingZhiShopBean): Boolean {
            helper.setText(R.id.tv_title, item.title)
            if (TextUtils.isEmpty(item.goodsId)) {
                return noGoods(helper, item, "该商品已下架")
            } else {
                // Views are shown again here because a reused holder may still be hiding them from
                // an unavailable item bound earlier.
                hasGoods(helper, item)
            }

            // Only goodsType 5 is checked for stock. For example, count 0 shows "该商品库存不足", while
            // other types bind whatever their count is.
            if (item.goodsType == 5) {
                if (item.count <= 0) {
                    return noGoods(helper, item, "该商品库存不足")
                } else {
                    setView(helper, item)
                }
            } else {
                setView(helper, item)
            }
            // The listener is attached again on every bind, so it captures the current item; rows
            // that returned early from noGoods get no toggle.
            helper.getView<ImageView>(R.id.img_open)?.setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View?) {
                    // A selected img_open means collapsed: the first tap hides the sections and
                    // the next tap shows them again.
                    helper.getView<ImageView>(R.id.img_open).isSelected = !helper.getView<ImageView>(R.id.img_open).isSelected
                    if (helper.getView<ImageView>(R.id.img_open).isSelected) {
                        //隐藏
                        if (item.goodsType != 2) {
                            helper.getView<RelativeLayout>(R.id.rl_count).visibility = View.GONE
                            helper.getView<RelativeLayout>(R.id.rl_total_price).visibility = View.GONE
                        }
                        // Type 1 rows have no ll_info toggle, and type 2 rows collapse only
                        // ll_info.
                        if (item.goodsType == 2 || item.goodsType == 3 || item.goodsType == 4 || item.goodsType == 5) {
                            helper.getView<LinearLayout>(R.id.ll_info).visibility = View.GONE
                        }
                    } else {
                        //打开
                        if (item.goodsType != 2) {
                            helper.getView<RelativeLayout>(R.id.rl_count).visibility = View.VISIBLE
                            helper.getView<RelativeLayout>(R.id.rl_total_price).visibility = View.VISIBLE
                        }
                        if (item.goodsType == 2 || item.goodsType == 3 || item.goodsType == 4 || item.goodsType == 5) {
                            helper.getView<LinearLayout>(R.id.ll_info).visibility = View.VISIBLE
                        }
                    }
                }
            })
            return true
        }

        private fun setView(holder: BaseViewHolder, bean: DingZhiDetBean.DingZhiShopBean) {
            holder.setText(R.id.tv_name, bean.goodsName)
            holder.setText(R.id.tv_content, bean.description)
            holder.setText(R.id.tv_price, MoneyUtils.getTwoDecimal(bean.actualPrice))

            // image is preferred, otherwise the first entry of the comma-separated carousel is
            // used, so "a.jpg,b.jpg" loads a.jpg. If both are empty nothing is loaded, and a
            // reused view keeps its old picture.
            if (TextUtils.isEmpty(bean.image)) {
                if (!TextUtils.isEmpty(bean.carousel)) {
                    val ss = bean.carousel.split(",")
                    ImageLoadUtils.loadImage(holder.getView<ImageView>(R.id.img_pic), ss[0])
                }
            } else {
                val ss = bean.image.split(",")
                ImageLoadUtils.loadImage(holder.getView<ImageView>(R.id.img_pic), ss[0])
            }
        }

        /**
         * Clears count and totalPrice on the item itself, so an unavailable row keeps no quantity
         * or price.
         */
        private fun noGoods(holder: BaseViewHolder, item: DingZhiDetBean.DingZhiShopBean, str: String): Boolean {
            holder.getView<View>(R.id.tv_xiajia).visibility = View.VISIBLE
            //隐藏
            holder.getView<View>(R.id.rl_goods).visibility = View.GONE
            if (item.goodsType != 2) {
                holder.getView<View>(R.id.rl_count).visibility = View.GONE
                holder.getView<View>(R.id.rl_total_price).visibility = View.GONE
            }
            //提示
            holder.setText(R.id.tv_xiajia, str)
            item.count = 0
            item.totalPrice = 0f
            return false
        }

        /**
         * Shows the goods block again and hides the unavailable message; goodsType 2 leaves the
         * count and total rows alone.
         */
        private fun hasGoods(holder: BaseViewHolder, item: DingZhiDetBean.DingZhiShopBean) {
            //隐藏
            holder.getView<View>(R.id.tv_xiajia).visibility = View.GONE
            //显示
            holder.getView<View>(R.id.rl_goods).visibility = View.VISIBLE
            if (item.goodsType != 2) {
                holder.getView<View>(R.id.rl_count).visibility = View.VISIBLE
                holder.getView<View>(R.id.rl_total_price).visibility = View.VISIBLE
            }
        }
    }
}
