/*
 * Shows one platform custom tour: a picture banner, title, description, a list of bundled goods
 * and a buy button. initView picks one of two data sources. When the goodsInfo extra is empty it
 * asks the presenter for the tour by id and fills the screen in getSysDingZhiDet. Otherwise it
 * builds everything from intent extras and hides the buy button. The buy handler prefers the
 * server-loaded detBean over the extras, and tapping a goods row opens the matching shop detail
 * route through toDet.
 */
package com.cysatra.activity;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.pelvatix.interfaces.ARouterConfig;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.pelvatix.adapter.RotatePicAdapter;
import com.pelvatix.bean.PicBean;
import com.pelvatix.utils.InitUtils;
import com.common.mvp.base.BaseMvpActivity;
import com.common.net.Api;
import com.common.utils.ActivityToActivity;
import com.common.utils.ToastUtils;
import com.common.utils.UserInfoUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.cysatra.R;
import com.cysatra.R2;
import com.cysatra.adapter.PingTaiDZDetAdapter;
import com.cysatra.model.DingZhiDetBean;
import com.cysatra.model.DingZhiSysDetBean;
import com.cysatra.mvp.model.DingZhiDetModel;
import com.cysatra.mvp.presenter.DingZhiDetPersenter;
import com.cysatra.mvp.view.DingZhiDetView;
import com.youth.banner.Banner;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 平台定制游
 */
@Route(path = ARouterConfig.ACT_PINGTAI_DZ_DET)
public class PingTaiDZDetActivity extends BaseMvpActivity<DingZhiDetModel, DingZhiDetView, DingZhiDetPersenter> implements DingZhiDetView {

    @BindView(R2.id.icon_back)
    ImageView iconBack;
    @BindView(R2.id.btn_buy)
    TextView btnBuy;
    @BindView(R2.id.banner_view)
    Banner bannerView;
    @BindView(R2.id.tv_title)
    TextView tvTitle;
    @BindView(R2.id.tv_content)
    TextView tvContent;
    @BindView(R2.id.rv_list)
    RecyclerView rvList;

    /**
     * Tour id from the intent, 0 when absent; used both in the detail request and as the id passed
     * to SysBuyActivity.
     */
    private int systemCustomTourId;
    private String title;
    private String content;
    private String coverPicture;
    /**
     * Values from the intent; the buy button uses them only when no server detail has been loaded.
     */
    private float price;

    private PingTaiDZDetAdapter mAdapter;
    /**
     * mAdapter is built on this list before initView may reassign the field, so rows reach the
     * screen through mAdapter.addData rather than through this field.
     */
    private List<DingZhiSysDetBean.DingZhiShopBean> mList = new ArrayList<>();
    /**
     * Banner pictures, filled from a comma-separated cover picture string before initBanner
     * rebuilds the banner adapter.
     */
    private List<PicBean> picBeans = new ArrayList<>();
    /**
     * Server-loaded detail, null until getSysDingZhiDet receives a non-null result.
     */
    private DingZhiSysDetBean detBean;

    /**
     * Listing state from the extras; it defaults to 1 when absent, and 0 makes the buy button show
     * the off-shelf toast instead of opening the purchase screen.
     */
    private int customTouState;

    /**
     *
     * @param systemCustomTourId 线路id
     */
    public static void startActivity(Context context, int systemCustomTourId) {
        Intent intent = new Intent(context, PingTaiDZDetActivity.class);
        intent.putExtra("systemCustomTourId", systemCustomTourId);
        context.startActivity(intent);
    }

    @Override
    public DingZhiDetModel createModel() {
        return new DingZhiDetModel();
    }

    @Override
    public DingZhiDetView createView() {
        return this;
    }

    @Override
    public DingZhiDetPersenter createPresenter() {
        return new DingZhiDetPersenter();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_pingtai_dz_det;
    }

    @Override
    protected void initView() {

        systemCustomTourId = getIntent().getIntExtra("systemCustomTourId", 0);
        String goodsInfo = getIntent().getStringExtra("goodsInfo");

        customTouState = getIntent().getIntExtra("customTouState", 1);

        title = getIntent().getStringExtra("title");
        content = getIntent().getStringExtra("content");
        coverPicture = getIntent().getStringExtra("coverPicture");
        // The current field value, 0 at this point, is the default when the price extra is
        // missing.
        price = getIntent().getFloatExtra("price", price);

        // Views are set up before either data branch runs, so both branches can rely on mAdapter
        // and the banner existing.
        setNoBar();
        initBanner();
        initAdapter();
        setClick();

        // No goods JSON means the tour is loaded by id; if presenter is null the request is
        // skipped and the screen stays empty.
        if (TextUtils.isEmpty(goodsInfo)) {
            if (presenter != null) {
                Map<String, String> map = new HashMap<>();
                map.put("id", systemCustomTourId + "");
                presenter.getSysDingZhiDet(Api.getRequestBody(map));
            }
            btnBuy.setVisibility(View.VISIBLE);
        } else {
            Gson gson = new Gson();
            // The TypeToken keeps the element type, so Gson builds DingZhiShopBean objects rather
            // than generic maps.
            mList = gson.fromJson(goodsInfo, new TypeToken<List<DingZhiSysDetBean.DingZhiShopBean>>() {
            }.getType());
            // The coverPicture extra, if any, is a comma-separated list. One banner
            // picture is made per entry, e.g. "a,b" gives two.
            String[] coverPictures = TextUtils.isEmpty(coverPicture) ? new String[0] : coverPicture.split(",");
            for (String s : coverPictures) {
                picBeans.add(new PicBean(s));
            }
            // Called again so a new banner adapter is created over the pictures just added.
            initBanner();
            tvTitle.setText(title);
            tvContent.setText(content);
            mAdapter.addData(mList);
            btnBuy.setVisibility(View.GONE);
        }
    }

    private void setClick() {
        iconBack.setOnClickListener(v -> finish());

        // Login is required first. A state of 0, taken from the server detail if loaded or else
        // from the extras, blocks buying. Otherwise only the first cover picture is passed on,
        // e.g. "a.jpg,b.jpg" gives "a.jpg", and the share price is always 0.
        btnBuy.setOnClickListener(v -> {
            if (!UserInfoUtils.isLogin()) {
                ActivityToActivity.toActivity("/user/LoginActivity");
                return;
            }
            if (detBean != null) {
                if (detBean.systemCustomTour.state == 0) {
                    ToastUtils.show("该定制游已被下架");
                } else {
                    SysBuyActivity.startActivity(this, detBean.systemCustomTour.title, detBean.systemCustomTour.content, detBean.systemCustomTour.coverPicture.split(",")[0], systemCustomTourId + "", 0, detBean.systemCustomTour.price);
                }
            } else {
                if (customTouState == 0) {
                    ToastUtils.show("该定制游已被下架");
                } else {
                    // With no cover extra, null is passed instead of splitting.
                    SysBuyActivity.startActivity(this, title, content, coverPicture == null ? null : coverPicture.split(",")[0], systemCustomTourId + "", 0, price);
                }
            }
        });
    }

    /**
     * Row taps and taps on the btn_det child view both go to toDet with the same position.
     */
    private void initAdapter() {
        mAdapter = new PingTaiDZDetAdapter(mList);
        new InitUtils(this, rvList).setCanVerticalScroll(false).setLinearLayoutManager(RecyclerView.VERTICAL).initAdapter(mAdapter, false);
        mAdapter.addChildClickViewIds(R.id.btn_det);
        mAdapter.setOnItemClickListener((adapter, view, position) -> toDet(position));
        mAdapter.setOnItemChildClickListener((adapter, view, position) -> toDet(position));
    }

    /**
     * Builds the route parameters from the tapped row. storeId, and goodsId for type 5, must parse
     * as ints or Integer.parseInt throws. Only type 5 sends the row's goodsId; every other type
     * sends storeId as goodsId too. source is always 1.
     */
    private void toDet(int position) {
        DingZhiSysDetBean.DingZhiShopBean bean = mAdapter.getData().get(position);

        Map<String, Object> map = new HashMap<>();
        map.put("id", Integer.parseInt(bean.storeId));

        if (bean.goodsType == 5) {
            map.put("goodsId", Integer.parseInt(bean.goodsId));
        } else {
            map.put("goodsId", Integer.parseInt(bean.storeId));
        }

        map.put("source", 1);
        // Types 1, 3, 6 and 7 share the food detail route and differ only by type (2, 6, 3, 4);
        // types 4 and 8 share the scenic route with type 1 or 5; types 2 and 5 send no type. Any
        // other goodsType opens nothing.
        switch (bean.goodsType) {
            case 1:
                //美食
                map.put("type", 2);
                ActivityToActivity.toActivity("/shop/FoodDetActivity", map);
                break;
            case 2:
                //住宿
                ActivityToActivity.toActivity("/shop/HotelDetailsActivity", map);
                break;
            case 3:
                //交通
                map.put("type", 6);
                ActivityToActivity.toActivity("/shop/FoodDetActivity", map);
                break;
            case 4:
                //门票
                map.put("type", 1);
                ActivityToActivity.toActivity("/shop/ScenicSpotDetActivity", map);
                break;
            case 5:
                //商品
                ActivityToActivity.toActivity("/shop/GoodsDetAct", map);
                break;
            case 6:
                //娱乐
                map.put("type", 3);
                ActivityToActivity.toActivity("/shop/FoodDetActivity", map);
                break;
            case 7:
                //康养
                map.put("type", 4);
                ActivityToActivity.toActivity("/shop/FoodDetActivity", map);
                break;
            case 8:
                //演出
                map.put("type", 5);
                ActivityToActivity.toActivity("/shop/ScenicSpotDetActivity", map);
                break;
        }

    }

    /**
     * Each call creates a new adapter over picBeans, so calling it again after picBeans changes is
     * how the banner picks up new pictures.
     */
    private void initBanner() {
        RotatePicAdapter picAdapter = new RotatePicAdapter(picBeans);
        picAdapter.isCenterScaleType(true);
        bannerView.setAdapter(picAdapter, false);
        bannerView.isAutoLoop(true);
    }

    @Override
    public void getDingZhiDet(DingZhiDetBean detBean) {

    }

    @Override
    public void getSysDingZhiDet(DingZhiSysDetBean detBean) {
        // A null result leaves the screen unchanged. Pictures are appended to picBeans, and goods
        // rows are added only when the list is non-empty.
        if (detBean != null) {
            this.detBean = detBean;
            String[] coverPictures = detBean.systemCustomTour.coverPicture.split(",");
            for (String s : coverPictures) {
                picBeans.add(new PicBean(s));
            }
            initBanner();
            tvTitle.setText(detBean.systemCustomTour.title);
            tvContent.setText(detBean.systemCustomTour.content);
            if (detBean.goods != null && detBean.goods.size() > 0) {
                mAdapter.addData(detBean.goods);
            }
        }
    }
}
