/*
 * Shows a four-column, non-scrolling grid of navigation categories for the user's city and opens
 * the matching shop list when one is tapped. initView builds the adapter first and then requests
 * the data. The result reaches getShopHome, which drops the last two entries before adding the
 * rest. Tapping requires login, and the screen closes itself when a ding_zhi_select event arrives.
 */
package com.cysatra.activity;

import android.content.Context;
import android.content.Intent;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import butterknife.BindView;

import com.common.bean.EventBean;
import com.common.mvp.base.BaseMvpActivity;
import com.common.net.Api;
import com.common.utils.ActivityToActivity;
import com.common.utils.UserInfoUtils;
import com.cysatra.R;
import com.cysatra.R2;
import com.cysatra.adapter.ShopTypeAdapter;
import com.cysatra.model.ShopTypeBean;
import com.cysatra.mvp.model.ShopTypeModel;
import com.cysatra.mvp.presenter.ShopTypePersenter;
import com.cysatra.mvp.view.ShopTypeView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

/**
 * 分类
 */
public class ShopTypeActivity extends BaseMvpActivity<ShopTypeModel, ShopTypeView, ShopTypePersenter> implements ShopTypeView {

    @BindView(R2.id.rv_tab)
    RecyclerView rvTab;

    private ShopTypeAdapter tabAdapter;
    /**
     * Backs tabAdapter; rows arrive through tabAdapter.addData in getShopHome.
     */
    private List<ShopTypeBean.NavigationTypeBean> tabBeans = new ArrayList<>();

    public static void startActivity(Context context) {
        Intent intent = new Intent(context, ShopTypeActivity.class);
        context.startActivity(intent);
    }

    @Override
    public ShopTypeModel createModel() {
        return new ShopTypeModel();
    }

    @Override
    public ShopTypeView createView() {
        return this;
    }

    @Override
    public ShopTypePersenter createPresenter() {
        return new ShopTypePersenter();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_shop_type;
    }

    @Override
    protected void initView() {
        // The adapter must exist before the request, since its result is added straight to
        // tabAdapter.
        setBackTitle("请选择");
        initAdapter();
        getShopHome();
    }

    /**
     * Sends the current city from UserInfoUtils under the key name; nothing is requested when
     * presenter is null.
     */
    private void getShopHome() {
        if (presenter != null) {
            Map<String, String> map = new HashMap<>();
            map.put("name", UserInfoUtils.getCity());
            presenter.getShopHome(this, Api.getRequestBody(map));
        }
    }

    private void initAdapter() {
        //设置RecyclerView不滚动
        GridLayoutManager manager = new GridLayoutManager(this, 4) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        rvTab.setLayoutManager(manager);
        ((SimpleItemAnimator) Objects.requireNonNull(rvTab.getItemAnimator())).setSupportsChangeAnimations(false);
        tabAdapter = new ShopTypeAdapter(R.layout.adapter_shop_type, tabBeans);
        rvTab.setAdapter(tabAdapter);
        tabAdapter.setAnimationEnable(false);
        // Users who are not logged in go to login. Only entries with resourceType 4 navigate;
        // their path picks the list route, and every route gets source 2, e.g. "traffic" opens
        // ScenicSpotListActivity with type 6. An unmatched path or any other resourceType does
        // nothing.
        tabAdapter.setOnItemClickListener((adapter, view, position) -> {
            if (!UserInfoUtils.isLogin()) {
                ActivityToActivity.toActivity("/user/LoginActivity");
                return;
            }
            ShopTypeBean.NavigationTypeBean navigationType = tabAdapter.getData().get(position);
            if (navigationType.getResourceType() == 4) {
                Map<String, Object> map = new HashMap<>();
                map.put("source", 2);
                // The gourmet, traffic, scenic_spot, entertainment, kang_yang and performing_arts
                // paths all share ScenicSpotListActivity and are told apart only by type; stay and
                // youpin use their own routes without a type.
                if ("gourmet".equals(navigationType.getPath())) {
                    //美食
                    map.put("type", 2);
                    ActivityToActivity.toActivity("/shop/ScenicSpotListActivity", map);
                } else if ("stay".equals(navigationType.getPath())) {
                    //住宿
                    ActivityToActivity.toActivity("/shop/HotelListActivity", map);
                } else if ("traffic".equals(navigationType.getPath())) {
                    //交通
                    map.put("type", 6);
                    ActivityToActivity.toActivity("/shop/ScenicSpotListActivity", map);
                } else if ("scenic_spot".equals(navigationType.getPath())) {
                    //景点门票
                    map.put("type", 1);
                    ActivityToActivity.toActivity("/shop/ScenicSpotListActivity", map);
                } else if ("youpin".equals(navigationType.getPath())) {
                    //邮品
                    ActivityToActivity.toActivity("/shop/GoodsListActivity", map);
                } else if ("entertainment".equals(navigationType.getPath())) {
                    //娱乐
                    map.put("type", 3);
                    ActivityToActivity.toActivity("/shop/ScenicSpotListActivity", map);
                } else if ("kang_yang".equals(navigationType.getPath())) {
                    //康养
                    map.put("type", 4);
                    ActivityToActivity.toActivity("/shop/ScenicSpotListActivity", map);
                } else if ("performing_arts".equals(navigationType.getPath())) {
                    //演出
                    map.put("type", 5);
                    ActivityToActivity.toActivity("/shop/ScenicSpotListActivity", map);
                }
            }

        });
    }

    @Override
    protected boolean isActionBar() {
        return true;
    }

    @Override
    protected boolean regEvent() {
        return true;
    }

    @Override
    public void onEventBus(EventBean eventBean) {
        super.onEventBus(eventBean);
        // A ding_zhi_select action closes this screen; other actions only get the base handling.
        if (eventBean.getAction().equals("ding_zhi_select")){
            finish();
        }
    }

    @Override
    public void getShopHome(ShopTypeBean shopTypeBean) {
        // The size check guarantees at least two entries, which the two removes below need.
        if (shopTypeBean != null && shopTypeBean.getNavigation_type() != null && shopTypeBean.getNavigation_type().size() > 1) {
            List<ShopTypeBean.NavigationTypeBean> list = shopTypeBean.getNavigation_type();
            // The bean's own list is shortened in place, e.g. six entries leave the first four;
            // with exactly two entries nothing is added.
            list.remove(list.size() - 1);
            list.remove(list.size() - 1);
            tabAdapter.addData(list);
        }
    }
}
