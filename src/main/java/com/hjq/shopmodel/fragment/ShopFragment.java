/*
 * Shows a shop home screen with a banner, a five-column navigation grid, a sectioned goods list
 * and a city picker that swaps places with the main content. On start it draws the last cached
 * home response, then asks the presenter for home data, the goods list and the city list; the
 * presenter answers through the ShopHomView callbacks below. The selected city is shared state: it
 * comes from UserInfoUtils, is sent with the home and list requests, and changing it in the picker
 * saves it and reloads both. Pull-to-refresh repeats the home and list requests, and
 * getShopHomeEnd stops the spinner.
 */
package com.hjq.shopmodel.fragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import com.pelvatix.adapter.BannerImageAdapter;
import com.pelvatix.bean.BannerBean;
import com.pelvatix.utils.InitUtils;
import com.common.application.BaseApplication;
import com.common.bean.EventBean;
import com.common.constants.CacheKey;
import com.common.mvp.base.BaseMvpFragment;
import com.common.net.Api;
import com.common.utils.ActivityToActivity;
import com.common.utils.CacheUtils;
import com.common.utils.EventBusUtils;
import com.common.utils.ToastUtils;
import com.common.utils.UserInfoUtils;
import com.common.widget.MyBanner;
import com.google.gson.Gson;
import com.hjq.shopmodel.R;
import com.hjq.shopmodel.R2;
import com.hjq.shopmodel.activity.GoodsListActivity;
import com.hjq.shopmodel.activity.HotelListActivity;
import com.hjq.shopmodel.activity.ScenicSpotListActivity;
import com.hjq.shopmodel.adapter.CityAdapter;
import com.hjq.shopmodel.adapter.ShopHomeGoodsAdapter;
import com.hjq.shopmodel.adapter.ShopHomeTabAdapter;
import com.hjq.shopmodel.bean.CityBean;
import com.hjq.shopmodel.bean.ShopHomeBean;
import com.hjq.shopmodel.bean.ShopHomeGoodsListBean;
import com.hjq.shopmodel.bean.ShopHomeListBean;
import com.hjq.shopmodel.mvp.model.ShopHomeModel;
import com.hjq.shopmodel.mvp.presenter.ShopHomePresenter;
import com.hjq.shopmodel.mvp.view.ShopHomView;
import com.youth.banner.indicator.CircleIndicator;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

/**
 * 商店首页
 */
public class ShopFragment extends BaseMvpFragment<ShopHomeModel, ShopHomView, ShopHomePresenter> implements ShopHomView {

    @BindView(R2.id.banner_view)
    MyBanner bannerView;
    @BindView(R2.id.rv_tab)
    RecyclerView rvTab;
    @BindView(R2.id.refresh)
    SwipeRefreshLayout refreshLayout;
    @BindView(R2.id.rv_list)
    RecyclerView rvList;
    @BindView(R2.id.rv_city)
    RecyclerView rvCity;
    @BindView(R2.id.ll_content)
    LinearLayout llContent;
    @BindView(R2.id.ll_city)
    LinearLayout llCity;
    @BindView(R2.id.tv_title)
    TextView tvTitle;
    @BindView(R2.id.tv_city)
    TextView tvCity;

    /**
     * Backing lists handed to the adapters by reference, so they are cleared and refilled in place
     * and then followed by a notify call rather than being replaced.
     */
    private List<BannerBean> bannerBeans = new ArrayList<>();
    private List<ShopHomeBean.NavigationTypeBean> tabBeans = new ArrayList<>();
    private List<ShopHomeGoodsListBean> mGoodsListBean = new ArrayList<>();
    private List<CityBean.RecordsBean> cityBeans = new ArrayList<>();
    private ShopHomeTabAdapter tabAdapter;
    private ShopHomeGoodsAdapter goodsAdapter;
    private CityAdapter cityAdapter;
    private ShopHomeBean shopHomeBean;
    /**
     * City name sent as "name" in the home and list requests; set from stored user info in
     * initView and replaced when a city is picked.
     */
    private String city;

    @Override
    protected boolean regEvent() {
        return true;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_shop;
    }

    @Override
    protected void initView() {
        // Adapters must exist before setData runs, because setData calls
        // tabAdapter.notifyDataSetChanged.
        initRecyclerView();
        initRefreshLayout();
        // Cached JSON lets the screen fill before the network answers; if nothing is cached, Gson
        // yields null and setData returns without change.
        shopHomeBean = new Gson().fromJson(CacheUtils.get(BaseApplication.getApplication()).getAsString(CacheKey.SHOP_HOME_CACHE), ShopHomeBean.class);
        setData(shopHomeBean);
        city = UserInfoUtils.getCity();
        tvCity.setText(city);
        // The three requests are independent; the city list is only loaded here, not on refresh or
        // city change.
        getListData();
        getShopHome();
        getCity();
        // Tapping the city label swaps the main content for the picker; picking a city in
        // cityAdapter swaps them back.
        tvCity.setOnClickListener(view -> {
            llCity.setVisibility(View.VISIBLE);
            llContent.setVisibility(View.GONE);
        });
    }

    /**
     * Requests page 1 with up to 100 cities in one call, so the picker shows no more than 100
     * entries. Skipped silently while no presenter exists.
     */
    private void getCity() {
        if (presenter != null) {
            Map<String, String> map = new HashMap<>();
            map.put("pageNumber", "1");
            map.put("pageSize", "100");
            presenter.getCity(Api.getRequestBody(map));
        }
    }

    /**
     * Loads banner and navigation data for the current city; the reply arrives in
     * getShopHome(ShopHomeBean).
     */
    private void getShopHome() {
        if (presenter != null) {
            Map<String, String> map = new HashMap<>();
            map.put("name", city);
            presenter.getShopHome(Api.getRequestBody(map));
        }
    }

    /**
     * Loads the goods sections for the current city; the reply arrives in getShopHomeList.
     */
    private void getListData() {
        if (presenter != null) {
            Map<String, String> map = new HashMap<>();
            map.put("name", city);
            presenter.getShopHomeList(Api.getRequestBody(map));
        }
    }

    private void initRefreshLayout() {
        refreshLayout.setColorSchemeResources(R.color.color_ff4040);
        // Refresh reloads list and home but not cities; the spinner is cleared in getShopHomeEnd.
        refreshLayout.setOnRefreshListener(() -> {
            getListData();
            getShopHome();
        });
    }

    /**
     * Rebuilt each time setData gets a non-empty banner list. With more than one image the banner
     * loops and auto-plays; with exactly one, for example, looping and auto-play are both off so
     * the single image stays still.
     */
    private void initBanner() {
        BannerImageAdapter bannerImageAdapter = new BannerImageAdapter(bannerBeans);
        bannerView.setBannerRound(getResources().getDimension(R.dimen.dp_10));
        if (bannerBeans.size() > 1) {
            bannerView.setAdapter(bannerImageAdapter, true);
            bannerView.isAutoLoop(true);
        } else {
            bannerView.setAdapter(bannerImageAdapter, false);
            bannerView.isAutoLoop(false);
        }
        bannerView.setIndicator(new CircleIndicator(mContext), false);
    }

    private void initRecyclerView() {
        goodsAdapter = new ShopHomeGoodsAdapter(R.layout.adapter_shop_home_goods,mGoodsListBean);
        // Goods list gets a vertical linear layout with its own vertical scrolling turned off.
        new InitUtils(mContext, rvList).setCanVerticalScroll(false).setLinearLayoutManager(1).initAdapter(goodsAdapter, false);

        // Five tabs per row; vertical scrolling is disabled so the grid does not scroll by itself.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getActivity(), 5) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        rvTab.setLayoutManager(gridLayoutManager);
        ((SimpleItemAnimator) Objects.requireNonNull(rvTab.getItemAnimator())).setSupportsChangeAnimations(false);
        tabAdapter = new ShopHomeTabAdapter(R.layout.adapter_shop_home_tab, tabBeans);
        rvTab.setAdapter(tabAdapter);
        tabAdapter.setAnimationEnable(false);
        tabAdapter.setOnItemClickListener((adapter, view, position) -> {
            // Every tab needs a logged-in user; otherwise the login route opens and the tab is
            // ignored.
            if (!UserInfoUtils.isLogin()){
                ActivityToActivity.toActivity("/user/LoginActivity");
                return;
            }
            ShopHomeBean.NavigationTypeBean bean = tabBeans.get(position);
            int type = bean.getResourceType();
            // Only resource type 4 is handled, and the target is picked by the path string; a
            // type-4 tab with an unmatched path, or any other type, does nothing.
            if (type == 4) {
                if ("gourmet".equals(bean.getPath())) {
                    ScenicSpotListActivity.Companion.startActivity(mContext, 2, 1);
                } else if ("stay".equals(bean.getPath())) {
                    HotelListActivity.startActivity(getActivity(), 1);
                } else if ("traffic".equals(bean.getPath())) {
                    ScenicSpotListActivity.Companion.startActivity(mContext, 6, 1);
                } else if ("scenic_spot".equals(bean.getPath())) {
                    //风景
                    ScenicSpotListActivity.Companion.startActivity(mContext, 1, 1);
                } else if ("youpin".equals(bean.getPath())) {
                    GoodsListActivity.Companion.startActivity(mContext, 1);
                } else if ("entertainment".equals(bean.getPath())) {
                    ScenicSpotListActivity.Companion.startActivity(mContext, 3, 1);
                } else if ("kang_yang".equals(bean.getPath())) {
                    ScenicSpotListActivity.Companion.startActivity(mContext, 4, 1);
                } else if ("performing_arts".equals(bean.getPath())) {
                    ScenicSpotListActivity.Companion.startActivity(mContext, 5, 1);
                } else if ("custom_tour".equals(bean.getPath())) {
                    ActivityToActivity.toActivity("/home/DingZhiActivity");
                } else if ("landscape".equals(bean.getPath())) {
                    ToastUtils.show("敬请期待！");
                }
            }
        });

        cityAdapter = new CityAdapter(R.layout.adapter_city,cityBeans);
        new InitUtils(mContext, rvCity).setGridLayoutManager(3).initAdapter(cityAdapter, false);
        // Picking a city returns to the main content, stores the choice and reloads home and list
        // data for it.
        cityAdapter.setOnItemClickListener((adapter, view, position) -> {
            llCity.setVisibility(View.GONE);
            llContent.setVisibility(View.VISIBLE);
            city = cityBeans.get(position).name;
            tvCity.setText(city);
            UserInfoUtils.savaCity(city);
            getListData();
            getShopHome();
        });
        cityAdapter.setEmptyView(setRecyclerViewEmpty("空空如也", R.mipmap.bg_no_data));
    }


    @Override
    public void onStart() {
        super.onStart();
        // View fields are null-checked because they may already be cleared by unbind when
        // lifecycle calls arrive.
        if (bannerView != null) {
            bannerView.start();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        if (bannerView != null) {
            bannerView.stop();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (bannerView != null) {
            bannerView.destroy();
        }
    }

    @Override
    public ShopHomeModel createModel() {
        return new ShopHomeModel();
    }

    @Override
    public ShopHomePresenter createPresenter() {
        return new ShopHomePresenter();
    }

    @Override
    public void getShopHome(ShopHomeBean bean) {
        if (bean != null) {
            CacheUtils.get(BaseApplication.getApplication()).put(CacheKey.SHOP_HOME_CACHE, new Gson().toJson(bean));
            setData(bean);
        }
    }

    /**
     * Banner images are replaced on every non-empty reply, but tabs are filled only while tabBeans
     * is empty, so later refreshes or city changes never change the navigation grid.
     */
    private void setData(ShopHomeBean bean) {
        if (bean == null) {
            return;
        }
        shopHomeBean = bean;
        if (bean.getStore_banner() != null && bean.getStore_banner().size() > 0) {
            bannerBeans.clear();
            bannerBeans.addAll(bean.getStore_banner());
            initBanner();
        }

        if (tabBeans.size() == 0 && bean.getNavigation_type() != null && bean.getNavigation_type().size() > 0) {
            tabBeans.addAll(bean.getNavigation_type());
            // When UserInfoUtils.getShangJia() is false the last navigation entry is dropped: six
            // entries from the server, for example, become five, one full row of the grid.
            if (!UserInfoUtils.getShangJia()) {
                tabBeans.remove(tabBeans.size() - 1);
            }
            tabAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void getShopHomeEnd() {
        refreshLayout.setRefreshing(false);
    }

    /**
     * Rebuilds the sectioned list from scratch in a fixed order: hotel, catering, scenic, goods,
     * recreation, health, performance, traffic. Each category is added only if it has items, with
     * its own type code; a reply with only hotel and goods, for example, gives two sections with
     * types 2 and 5.
     */
    @Override
    public void getShopHomeList(ShopHomeListBean bean) {
        if (bean == null) {
            return;
        }
        mGoodsListBean.clear();
        if (bean.getHotel() != null && bean.getHotel().size() > 0) {
            ShopHomeGoodsListBean homeGoodsListBean = new ShopHomeGoodsListBean();
            homeGoodsListBean.setType(2);
            homeGoodsListBean.setName("住·");
            homeGoodsListBean.setGoods(bean.getHotel());
            // Only the hotel section carries an ad image, taken from the first selected event's
            // cover; every other section gets an empty string.
            if (bean.getAdvertising() != null && bean.getAdvertising().getSelected_events()!=null && bean.getAdvertising().getSelected_events().size()>0) {
                homeGoodsListBean.setImgAd(bean.getAdvertising().getSelected_events().get(0).getCoverPic());
            }
            mGoodsListBean.add(homeGoodsListBean);
        }
        if (bean.getCatering() != null && bean.getCatering().size() > 0) {
            ShopHomeGoodsListBean homeGoodsListBean = new ShopHomeGoodsListBean();
            homeGoodsListBean.setType(1);
            homeGoodsListBean.setName("吃·");
            homeGoodsListBean.setGoods(bean.getCatering());
            homeGoodsListBean.setImgAd("");
            mGoodsListBean.add(homeGoodsListBean);
        }
        if (bean.getScenic() != null && bean.getScenic().size() > 0) {
            ShopHomeGoodsListBean homeGoodsListBean = new ShopHomeGoodsListBean();
            homeGoodsListBean.setType(4);
            homeGoodsListBean.setName("游·");
            homeGoodsListBean.setGoods(bean.getScenic());
            homeGoodsListBean.setImgAd("");
            mGoodsListBean.add(homeGoodsListBean);
        }
        if (bean.getGoods() != null && bean.getGoods().size() > 0) {
            ShopHomeGoodsListBean homeGoodsListBean = new ShopHomeGoodsListBean();
            homeGoodsListBean.setType(5);
            homeGoodsListBean.setName("购·");
            homeGoodsListBean.setGoods(bean.getGoods());
            homeGoodsListBean.setImgAd("");
            mGoodsListBean.add(homeGoodsListBean);
        }
        if (bean.getRecreation() != null && bean.getRecreation().size() > 0) {
            ShopHomeGoodsListBean homeGoodsListBean = new ShopHomeGoodsListBean();
            homeGoodsListBean.setType(6);
            homeGoodsListBean.setName("乐·");
            homeGoodsListBean.setGoods(bean.getRecreation());
            homeGoodsListBean.setImgAd("");
            mGoodsListBean.add(homeGoodsListBean);
        }
        if (bean.getHealth() != null && bean.getHealth().size() > 0) {
            ShopHomeGoodsListBean homeGoodsListBean = new ShopHomeGoodsListBean();
            homeGoodsListBean.setType(7);
            homeGoodsListBean.setName("养·");
            homeGoodsListBean.setGoods(bean.getHealth());
            homeGoodsListBean.setImgAd("");
            mGoodsListBean.add(homeGoodsListBean);
        }
        if (bean.getPerformance() != null && bean.getPerformance().size() > 0) {
            ShopHomeGoodsListBean homeGoodsListBean = new ShopHomeGoodsListBean();
            homeGoodsListBean.setType(8);
            homeGoodsListBean.setName("艺·");
            homeGoodsListBean.setGoods(bean.getPerformance());
            homeGoodsListBean.setImgAd("");
            mGoodsListBean.add(homeGoodsListBean);
        }
        if (bean.getTraffic() != null && bean.getTraffic().size() > 0) {
            ShopHomeGoodsListBean homeGoodsListBean = new ShopHomeGoodsListBean();
            homeGoodsListBean.setType(3);
            homeGoodsListBean.setName("行·");
            homeGoodsListBean.setGoods(bean.getTraffic());
            homeGoodsListBean.setImgAd("");
            mGoodsListBean.add(homeGoodsListBean);
        }
        goodsAdapter.notifyDataSetChanged();
        // The empty view is attached only when no section was built, after the adapter has been
        // notified.
        if (mGoodsListBean.size()==0){
            goodsAdapter.setEmptyView(setRecyclerViewEmpty("空空如也", R.mipmap.bg_no_data));
        }
    }

    @Override
    public void getCitySuccess(CityBean data) {
        cityBeans.clear();
        cityBeans.addAll(data.records);
        cityAdapter.notifyDataSetChanged();
        tvTitle.setText("凉山州" + data.total + "县市");
        if (cityBeans.size()==0){
            cityAdapter.setEmptyView(setRecyclerViewEmpty("空空如也", R.mipmap.bg_no_data));
        }
    }

    @Override
    public void getCityFail() {
        // On failure the picker keeps whatever it had and just gets the empty placeholder
        // attached.
        cityAdapter.setEmptyView(setRecyclerViewEmpty("空空如也", R.mipmap.bg_no_data));
    }

    @Override
    public ShopHomView createView() {
        return this;
    }

    @Override
    public void onEventBus(EventBean bean) {
        super.onEventBus(bean);
        String action = bean.getAction();
        if (action.equals("login_out")) {
            UserInfoUtils.cleanUser();
            EventBusUtils.sendEvent(new EventBean<>("refresh_my_fragment"));
            ActivityToActivity.toActivity("/user/LoginActivity");
        }
    }
}
