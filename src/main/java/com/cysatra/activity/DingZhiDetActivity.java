/*
 * Detail page for one custom tour, opened by route or by startActivity with an int id. initView
 * sets up the goods list and the click handlers, then asks the presenter for the details. The
 * presenter answers through getDingZhiDet, which stores detBean and fills the banner, the author
 * header, the text and the goods list. detBean stays null until that callback, so the copy and buy
 * buttons do nothing before it arrives. Copy maps the goods into a DingZhiSelectBean for
 * NewDingZhiActivity, buy sends them as JSON to DingZhiBuyActivity, and a tap on a goods row opens
 * a detail page chosen by its type.
 */
package com.cysatra.activity;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.pelvatix.interfaces.ARouterConfig;

import android.content.Context;
import android.content.Intent;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.pelvatix.adapter.RotatePicAdapter;
import com.pelvatix.bean.PicBean;
import com.pelvatix.utils.InitUtils;
import com.common.bean.DingZhiSelectBean;
import com.common.bean.EventBean;
import com.common.mvp.base.BaseMvpActivity;
import com.common.net.Api;
import com.common.utils.ActivityToActivity;
import com.common.utils.ImageLoadUtils;
import com.common.utils.UserInfoUtils;
import com.common.widget.ECornerImageView;
import com.google.gson.Gson;
import com.cysatra.R;
import com.cysatra.R2;
import com.cysatra.adapter.DingZhiDetAdapter;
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

@Route(path = ARouterConfig.ACT_DINGZHI_DET)
public class DingZhiDetActivity extends BaseMvpActivity<DingZhiDetModel, DingZhiDetView, DingZhiDetPersenter> implements DingZhiDetView {

    @BindView(R2.id.banner_view)
    Banner bannerView;
    @BindView(R2.id.tv_name)
    TextView tvName;
    @BindView(R2.id.tv_sign)
    TextView tvSign;
    @BindView(R2.id.img_header)
    ECornerImageView imgHeader;
    @BindView(R2.id.tv_title)
    TextView tvTitle;
    @BindView(R2.id.btn_copy)
    Button btnCopy;
    @BindView(R2.id.btn_buy)
    TextView btnBuy;
    @BindView(R2.id.icon_back)
    ImageView iconBack;
    @BindView(R2.id.tv_content)
    TextView tvContent;
    @BindView(R2.id.rv_list)
    RecyclerView rvList;

    private List<DingZhiDetBean.DingZhiShopBean> mList = new ArrayList<>();
    private List<PicBean> picBeans = new ArrayList<>();
    private DingZhiDetAdapter mAdapter;
    private DingZhiDetBean detBean;
    /**
     * Tour id taken from the intent; it is 0 when the extra is missing.
     */
    private int id;

    public static void startActivity(Context context, int id) {
        Intent i = new Intent(context, DingZhiDetActivity.class);
        i.putExtra("id", id);
        context.startActivity(i);
    }

    @Override
    public DingZhiDetModel createModel() {
        return new DingZhiDetModel();
    }

    @Override
    public DingZhiDetPersenter createPresenter() {
        return new DingZhiDetPersenter();
    }

    @Override
    public DingZhiDetView createView() {
        return this;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_dingzhi_det;
    }

    @Override
    protected void initView() {

        id = getIntent().getIntExtra("id", 0);

        setNoBar();


        initAdapter();

        setClick();

        // The request body carries the id as a string, so 12 is sent as "12".
        if (presenter != null) {
            Map<Object, Object> map = new HashMap<>();
            map.put("id", id + "");
            presenter.getDingZhiDet(Api.getRequestBody(map));
        }
    }

    private void setClick() {
        iconBack.setOnClickListener(v -> {
            finish();
        });
        btnCopy.setOnClickListener(v -> {
            // Each goods entry becomes a GoodsBean with renamed fields: title goes to goodsTitle,
            // description to des and goodsName to name.
            if (detBean != null) {
                DingZhiSelectBean bean = new DingZhiSelectBean();
                bean.title = detBean.userCustomTour.title;
                bean.content = detBean.userCustomTour.content;
                bean.id = detBean.userCustomTour.id;
                bean.coverPicture = detBean.userCustomTour.coverPicture;
                List<DingZhiSelectBean.GoodsBean> list = new ArrayList<>();
                for (DingZhiDetBean.DingZhiShopBean shopBean : detBean.goods) {
                    DingZhiSelectBean.GoodsBean goodsBean = new DingZhiSelectBean.GoodsBean();
                    goodsBean.id = shopBean.id;
                    goodsBean.goodsTitle = shopBean.title;
                    goodsBean.goodsId = shopBean.goodsId;
                    goodsBean.goodsType = shopBean.goodsType;
                    goodsBean.des = shopBean.description;
                    goodsBean.name = shopBean.goodsName;
                    // Types 4 and 8 take the first entry of the comma-separated carousel as their
                    // picture, so "a.jpg,b.jpg" gives "a.jpg"; other types use image.
                    if (shopBean.goodsType == 4 || shopBean.goodsType == 8) {
                        goodsBean.pic = shopBean.carousel.split(",")[0];
                    } else {
                        goodsBean.pic = shopBean.image;
                    }
                    list.add(goodsBean);
                }
                bean.goodsBeans = list;
                // The copied data goes to NewDingZhiActivity with the true flag.
                NewDingZhiActivity.startActivity(DingZhiDetActivity.this, bean, true);
            }
        });

        btnBuy.setOnClickListener(v -> {
            // A user who is not logged in is sent to the login screen instead, and the buy is not
            // resumed afterwards.
            if (!UserInfoUtils.isLogin()) {
                ActivityToActivity.toActivity("/user/LoginActivity");
                return;
            }
            // details not loaded yet
            if (detBean == null) {
                return;
            }
            // Passes the tour's goods as JSON and the tour id, which are the two extras
            // DingZhiBuyActivity.startActivity expects.
            DingZhiBuyActivity.startActivity(this, new Gson().toJson(detBean.goods), detBean.userCustomTour.id);
        });

    }


    private void initAdapter() {
        mAdapter = new DingZhiDetAdapter(mList);
        // Vertical scrolling is switched off on this list.
        new InitUtils(this, rvList).setCanVerticalScroll(false).setLinearLayoutManager(LinearLayout.VERTICAL).initAdapter(mAdapter, false);
        mAdapter.setOnItemClickListener((adapter, view, position) -> {
            DingZhiDetBean.DingZhiShopBean dingZhiShopBean = (DingZhiDetBean.DingZhiShopBean) adapter.getData().get(position);
            Map<Object, Object> map = new HashMap<>();
            // storeId and goodsId are strings parsed with Integer.parseInt, which throws
            // NumberFormatException for non-numeric text.
            map.put("id", Integer.parseInt(dingZhiShopBean.storeId));
            // Only type 5 sends its own goodsId; every other type sends storeId as its goodsId as
            // well.
            if (dingZhiShopBean.goodsType == 5) {
                map.put("goodsId", Integer.parseInt(dingZhiShopBean.goodsId));
            } else {
                map.put("goodsId", Integer.parseInt(dingZhiShopBean.storeId));
            }
            map.put("source", 1);
            // Types 1, 3, 6 and 7 share the food detail page and differ only in the type extra (2,
            // 6, 3 and 4). Types 4 and 8 share the scenic page with types 1 and 5. Type 2 goes to
            // the hotel page with no type extra, and any other type opens nothing.
            switch (dingZhiShopBean.goodsType) {
                //美食
                case 1:
                    map.put("type", 2);
                    ActivityToActivity.toActivity("/shop/FoodDetActivity", map);
                    break;
                case 3:
                    map.put("type", 6);
                    ActivityToActivity.toActivity("/shop/FoodDetActivity", map);
                    break;
                case 6:
                    map.put("type", 3);
                    ActivityToActivity.toActivity("/shop/FoodDetActivity", map);
                    break;
                case 7:
                    map.put("type", 4);
                    ActivityToActivity.toActivity("/shop/FoodDetActivity", map);
                    break;

                //景区
                case 4:
                    map.put("type", 1);
                    ActivityToActivity.toActivity("/shop/ScenicSpotDetActivity", map);

                    break;
                case 8:
                    map.put("type", 5);
                    ActivityToActivity.toActivity("/shop/ScenicSpotDetActivity", map);
                    break;
                //酒店
                case 2:
                    ActivityToActivity.toActivity("/shop/HotelDetailsActivity", map);
                    break;
                //公司商品 5
                case 5:
                    ActivityToActivity.toActivity("/shop/GoodsDetAct", map);
                    break;
            }

        });
    }

    /**
     * Called after picBeans has been filled in getDingZhiDet; the banner then loops automatically.
     */
    private void initBanner() {
        RotatePicAdapter adapter = new RotatePicAdapter(picBeans);
        adapter.isCenterScaleType(true);
        bannerView.setAdapter(adapter, false);
        bannerView.isAutoLoop(true);
    }

    /**
     * A null result leaves the page unfilled and detBean null.
     */
    @Override
    public void getDingZhiDet(DingZhiDetBean dingZhiDetBean) {
        if (dingZhiDetBean != null) {
            // A tour with no goods gets an empty list, so the copy and buy taps read no null.
            if (dingZhiDetBean.goods == null) dingZhiDetBean.goods = new ArrayList<>();
            this.detBean = dingZhiDetBean;
            // coverPicture holds comma-separated picture addresses, and each one becomes a banner
            // page; "a.jpg,b.jpg" gives two pages.
            String[] pics = dingZhiDetBean.userCustomTour.coverPicture.split(",");
            for (String pic : pics) {
                picBeans.add(new PicBean(pic));
            }

            initBanner();

            ImageLoadUtils.loadAvatar(imgHeader, dingZhiDetBean.userCustomTour.img);
            tvName.setText(dingZhiDetBean.userCustomTour.nickname);
            tvSign.setText(dingZhiDetBean.userCustomTour.sing);
            tvTitle.setText(dingZhiDetBean.userCustomTour.title);
            tvContent.setText(dingZhiDetBean.userCustomTour.content);

            // An empty goods list leaves the adapter unchanged.
            if (dingZhiDetBean.goods != null && dingZhiDetBean.goods.size() > 0) {
                mAdapter.addData(dingZhiDetBean.goods);
            }
        }
    }

    /**
     * The view interface also declares this system-tour callback; this page does nothing with it.
     */
    @Override
    public void getSysDingZhiDet(DingZhiSysDetBean dingZhiDetBean) {
    }

    @Override
    protected boolean regEvent() {
        return true;
    }

    /**
     * The page closes together with the checkout page when the finish_close_dingzhi_page action is
     * posted.
     */
    @Override
    public void onEventBus(EventBean bean) {
        super.onEventBus(bean);
        if (bean.getAction().equals("finish_close_dingzhi_page")) {
            finish();
        }
    }
}
