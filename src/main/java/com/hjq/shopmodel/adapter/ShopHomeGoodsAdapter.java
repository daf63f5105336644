/*
 * Binds each home-page category row. It sets the title, fills a horizontal nested list with the
 * row's goods through ShopHomeAdapter, and shows or hides an ad image. When a goods item is
 * tapped, a user who is not logged in is sent to the login route. Otherwise the row's type number
 * picks which detail screen opens and which mode argument it gets, using the tapped goods' id. The
 * click handler casts each goods entry to ShopHomeListBean.GoodsBean, so a row's goods list must
 * hold that type.
 */
package com.hjq.shopmodel.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.common.utils.ActivityToActivity;
import com.common.utils.ImageLoadUtils;
import com.common.utils.UserInfoUtils;
import com.hjq.shopmodel.R;
import com.hjq.shopmodel.activity.FoodDetActivity;
import com.hjq.shopmodel.activity.HotelDetailsActivity;
import com.hjq.shopmodel.activity.ScenicSpotDetActivity;
import com.hjq.shopmodel.activity.ShopActivity;
import com.hjq.shopmodel.bean.ShopHomeGoodsListBean;
import com.hjq.shopmodel.bean.ShopHomeListBean;

import java.util.List;

/**
 * 商城主界面分类数据适配器
 */
public class ShopHomeGoodsAdapter extends BaseQuickAdapter<ShopHomeGoodsListBean, BaseViewHolder> {

    public ShopHomeGoodsAdapter(int layoutResId, List<ShopHomeGoodsListBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ShopHomeGoodsListBean item) {

        helper.setText(R.id.tv_name, item.getName());

        RecyclerView rvList = helper.getView(R.id.rv_zhu);

        //横向排列
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        rvList.setLayoutManager(layoutManager);

        // The row's type is passed to the inner adapter as well as used for click routing below.
        ShopHomeAdapter adapter = new ShopHomeAdapter(R.layout.adapter_shop_home, item.getGoods(), item.getType());
        rvList.setAdapter(adapter);
        // The lambda captures this bind's item, so the type and goods list used on click belong to
        // the row that was bound here.
        adapter.setOnItemClickListener((adapter1, view, position) -> {
            if (!UserInfoUtils.isLogin()) {
                ActivityToActivity.toActivity("/user/LoginActivity");
                return;
            }
            // Types 1, 3, 6 and 7 all open FoodDetActivity and differ only in the second argument
            // (2, 6, 3, 4), so type 3 opens it with 6. Types 4 and 8 both open
            // ScenicSpotDetActivity, with 1 and 5. A type outside 1 to 8 matches no case, so the
            // tap does nothing.
            switch (item.getType()) {
                case 1:
                    //套餐
                    FoodDetActivity.Companion.startActivity(getContext(), ((ShopHomeListBean.GoodsBean) item.getGoods().get(position)).getId(), 2, 0, 1);
                    break;
                case 2:
                    //住宿
                    HotelDetailsActivity.startActivity(getContext(), ((ShopHomeListBean.GoodsBean) item.getGoods().get(position)).getId(), 0, 1);
                    break;
                case 3:
                    //咖啡厅
                    FoodDetActivity.Companion.startActivity(getContext(), ((ShopHomeListBean.GoodsBean) item.getGoods().get(position)).getId(), 6, 0, 1);
                    break;
                case 4:
                    //景点
                    ScenicSpotDetActivity.Companion.startActivity(getContext(), ((ShopHomeListBean.GoodsBean) item.getGoods().get(position)).getId(), 1, 0, 1);
                    break;
                case 5:
                    //商圈
                    ShopActivity.Companion.startActivity(((ShopHomeListBean.GoodsBean) item.getGoods().get(position)).getId());
                    break;
                case 6:
                    //美食地图
                    FoodDetActivity.Companion.startActivity(getContext(), ((ShopHomeListBean.GoodsBean) item.getGoods().get(position)).getId(), 3, 0, 1);
                    break;
                case 7:
                    //民宿旅社
                    FoodDetActivity.Companion.startActivity(getContext(), ((ShopHomeListBean.GoodsBean) item.getGoods().get(position)).getId(), 4, 0, 1);
                    break;
                case 8:
                    //驿站
                    ScenicSpotDetActivity.Companion.startActivity(getContext(), ((ShopHomeListBean.GoodsBean) item.getGoods().get(position)).getId(), 5, 0, 1);
                    break;
            }
        });
        // A null or empty ad URL hides the whole ad container. The else branch is needed because a
        // recycled row could otherwise still show the previous row's ad.
        if (!TextUtils.isEmpty(item.getImgAd())) {
            helper.getView(R.id.ll_ad).setVisibility(View.VISIBLE);
            //商品广告图
            ImageLoadUtils.loadImage((ImageView) helper.getView(R.id.img_ad), item.getImgAd());
        }else {
            helper.getView(R.id.ll_ad).setVisibility(View.GONE);
        }
    }
}
