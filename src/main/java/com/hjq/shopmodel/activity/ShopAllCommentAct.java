/*
 * Shows the paged list of reviews for one goods item, with the name, rating percentage and stars
 * that the launching intent supplies, plus a bottom bar for adding to the cart or buying. initView
 * reads the extras, sets up the list, the dialog, paging and the click handlers, and then getDate
 * asks the presenter for the first page. The presenter answers through the view callbacks below,
 * which fill the shared list, store the goods details that the buttons and the dialog depend on,
 * and keep the cart badge current. finish hands the cart count back to the caller.
 */
package com.hjq.shopmodel.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.pelvatix.bean.GoodsDetBean;
import com.pelvatix.bean.ShopCarBean;
import com.pelvatix.utils.Constants;
import com.pelvatix.utils.XLinearLayoutManager;
import com.pelvatix.widght.MyStarsView;
import com.common.mvp.base.BaseMvpActivity;
import com.common.net.Api;
import com.common.utils.ActivityToActivity;
import com.common.utils.UserInfoUtils;
import com.hjq.shopmodel.R;
import com.hjq.shopmodel.R2;
import com.hjq.shopmodel.adapter.ShopAllCommentAdapter;
import com.hjq.shopmodel.bean.HotelCommentListBean;
import com.hjq.shopmodel.bean.ShopCommentListBean;
import com.hjq.shopmodel.dialog.AddShopCarDialog;
import com.hjq.shopmodel.mvp.model.HotelAllCommentModel;
import com.hjq.shopmodel.mvp.presenter.HotelAllCommentPresenter;
import com.hjq.shopmodel.mvp.view.HotelAllCommentView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Objects;

/**
 * Acts as its own MVP view: createView returns this, so presenter results arrive in the callback
 * methods of this class.
 */
public class ShopAllCommentAct extends BaseMvpActivity<HotelAllCommentModel, HotelAllCommentView, HotelAllCommentPresenter> implements HotelAllCommentView {


    @BindView(R2.id.btn_back)
    TextView btnBack;
    @BindView(R2.id.tv_title)
    TextView tvTitle;
    @BindView(R2.id.tv_content)
    RecyclerView rvContent;
    @BindView(R2.id.stars)
    MyStarsView starsView;
    @BindView(R2.id.tv_name)
    TextView tvName;
    @BindView(R2.id.tv_haopinglv)
    TextView tvHaopinglv;
    @BindView(R2.id.line)
    View line;
    @BindView(R2.id.ic_shopping_car)
    ImageView icShoppingCar;
    @BindView(R2.id.tv_shop_car_number)
    TextView tvShopCarNumber;
    @BindView(R2.id.btn_shopping_car)
    RelativeLayout btnShoppingCar;
    @BindView(R2.id.btn_customer_service)
    TextView btnCustomerService;
    @BindView(R2.id.btn_shop)
    TextView btnShop;
    @BindView(R2.id.btn_add_shopping_car)
    TextView btnAddShoppingCar;
    @BindView(R2.id.btn_buy)
    TextView btnBuy;
    @BindView(R2.id.ll_bottom)
    LinearLayout llBottom;

    private ShopAllCommentAdapter mAdapter;
    /**
     * Backing list shared with the adapter, which is given the same instance; the comment
     * callbacks change it in place and then notify the adapter.
     */
    private List<ShopCommentListBean.RecordsBean> mList = new ArrayList<>();
    /**
     * One-based page number; loadMore raises it before each request, and a failed load-more lowers
     * it again so the same page is asked for next time.
     */
    private int page = 1;

    /**
     * Holds the int extra as text because it is sent in the request map as "id"; it is parsed back
     * to int for the details request and for the order entry.
     */
    private String goodsId = "";

    /**
     * Stays null until getGoodsDet runs; the shop button, the dialog, the direct-buy path and
     * finish all read it.
     */
    private GoodsDetBean goodsDetBean;
    private int clickId = 0;//1购物车添加 2 直接购买
    private int refereesId = 0;
    private AddShopCarDialog dialog;
    /**
     * Chooses the request in getDate: 2 loads shop comments and goods details, values above 2 load
     * scenic-spot comments, and any other value requests nothing.
     */
    private int source = 0;

    /**
     * Starts the screen for a result with request code 107; finish returns the cart count under
     * "number".
     */
    public static void startActivity(Activity mActivity, String goodsName, int score, int goodsId, int refereesId, int source) {
        Intent intent = new Intent(mActivity, ShopAllCommentAct.class);
        intent.putExtra("goodsName", goodsName);
        intent.putExtra("score", score);
        intent.putExtra("goodsId", goodsId);
        intent.putExtra("refereesId", refereesId);
        intent.putExtra("source", source);
        mActivity.startActivityForResult(intent, 107);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.act_hotel_all_com;
    }

    @Override
    protected boolean isActionBar() {
        return true;
    }

    @Override
    protected void initView() {
        btnBack.setText("全部评价");
        // A missing extra gives 0, so goodsId becomes "0" and stays parseable later.
        goodsId = getIntent().getIntExtra("goodsId", 0) + "";
        refereesId = getIntent().getIntExtra("refereesId", 0);
        tvName.setText(getIntent().getStringExtra("goodsName"));
        int score = getIntent().getIntExtra("score", 0);
        source = getIntent().getIntExtra("source", 0);
        tvHaopinglv.setText("好评率" + score + "%");
        // Maps the percentage to whole stars by integer division, e.g. 87 gives 4 and 100 gives 5;
        // anything under 20 gives 0 and is raised to at least one star.
        score = score / 20;
        if (score < 1) score = 1;
        starsView.setStars(score);
        // Order matters: initLoadMore reads the load-more module from mAdapter, so the adapter
        // must exist first, and getDate runs last, once every listener is in place.
        initAdapter();
        initDialog();
        initLoadMore();
        setClick();
        getDate();
    }

    private void setClick() {
        btnBack.setOnClickListener(view -> {
            finish();
        });
        btnShop.setOnClickListener(view -> {
            // Relies on goods details having loaded; the bottom bar holding these buttons is made
            // visible only in getGoodsDet.
            ShopActivity.Companion.startActivity(goodsDetBean.getGoodsInfo().getStoreId());
        });
        btnAddShoppingCar.setOnClickListener(view -> {
            if (!UserInfoUtils.isLogin()) {
                ActivityToActivity.toActivity("/user/LoginActivity");
                return;
            }
            clickId = 1;
            showAddShopCarDialog();
        });
        btnBuy.setOnClickListener(view -> {
            if (!UserInfoUtils.isLogin()) {
                ActivityToActivity.toActivity("/user/LoginActivity");
                return;
            }
            clickId = 2;
            showAddShopCarDialog();
        });
        btnShoppingCar.setOnClickListener(view -> {
            if (!UserInfoUtils.isLogin()) {
                ActivityToActivity.toActivity("/user/LoginActivity");
                return;
            }
            ShopCarActivity.Companion.startActivity(this);
        });
    }

    private void initDialog() {
        // One dialog is created and reused; showAddShopCarDialog refreshes its image, prices and
        // stock before each show.
        dialog = new AddShopCarDialog(this, R.layout.dialog_add_shop_car);
        dialog.setListener((v, number) -> {
            if (!UserInfoUtils.isLogin()) {
                ActivityToActivity.toActivity("/user/LoginActivity");
                return;
            }
            if (presenter == null) return;
            // clickId was set by the button that opened the dialog: 1 sends an add-to-cart request
            // with the chosen quantity, any other value buys directly.
            if (clickId == 1) {
                HashMap hashMap = new HashMap();
                hashMap.put("goodsId", goodsId);
                hashMap.put("num", number + "");
                presenter.addShopCar(this, Api.getRequestBody(hashMap));
            } else {
                // Direct purchase skips the cart: a single cart entry is built from the loaded
                // goods details and the chosen quantity and passed to order confirmation with the
                // referee id.
                ShopCarBean.ListBean listBean = new ShopCarBean.ListBean();
                listBean.setActual_price(goodsDetBean.getGoodsInfo().getActualPrice());
                listBean.setNum(number);
                listBean.setNickname(goodsDetBean.getGoodsInfo().getDetail());
                listBean.setGoods_name(goodsDetBean.getGoodsInfo().getGoodsName());
                listBean.setCover_piic(goodsDetBean.getGoodsInfo().getCoverPiic());
                listBean.setPurchasePrice(goodsDetBean.getGoodsInfo().getPurchasePrice());
                listBean.setGoodsId(Integer.parseInt(goodsId));
                List<ShopCarBean.ListBean> stringList = new ArrayList<>();
                stringList.add(listBean);
                ConfirmOrderActivity.Companion.startActivity(this, stringList, refereesId, false);
            }

        });
    }

    /**
     * Builds the paged request from page, the shared page size and goodsId; it does nothing until
     * the presenter exists.
     */
    private void getDate() {
        if (presenter == null) return;

        HashMap hashMap = new HashMap();
        hashMap.put("pageNumber", page + "");
        hashMap.put("pageSize", Constants.PAGE_SIZE + "");
        hashMap.put("id", goodsId);
        if (source == 2) {
            presenter.getShopAllComment(Api.getRequestBody(hashMap));
            // The goods-details request goes through a Handler on the current thread's looper, so
            // it runs from the message queue after the comment request has been sent, not inline.
            new Handler(Objects.requireNonNull(Looper.myLooper())) {
                @Override
                public void handleMessage(Message msg) {
                    presenter.getGoodsDet(Integer.parseInt(goodsId));
                }
            }.sendEmptyMessageAtTime(1, 100);
        } else if (source > 2) {
            presenter.getScenicSpotAllComment(Api.getRequestBody(hashMap), source);
        }
    }

    private void initAdapter() {
        // This layout manager refuses vertical scrolling, so the list never scrolls by itself.
        rvContent.setLayoutManager(new XLinearLayoutManager(this) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });
        mAdapter = new ShopAllCommentAdapter(R.layout.adapter_hotel_all_comment, mList, this);
        rvContent.setAdapter(mAdapter);
    }

    private void initLoadMore() {
        mAdapter.getLoadMoreModule().setOnLoadMoreListener(() -> {
            loadMore();
        });
        // Auto load-more calls loadMore when the list end is reached, even if the first page does
        // not fill the screen.
        mAdapter.getLoadMoreModule().setAutoLoadMore(true);
        mAdapter.getLoadMoreModule().setEnableLoadMoreIfNotFullPage(true);
    }

    private void loadMore() {
        // Moves to the next page before the request; the success and failure callbacks use page to
        // tell a first load from a later one.
        page++;
        getDate();
    }

    @Override
    public HotelAllCommentModel createModel() {
        return new HotelAllCommentModel();
    }

    @Override
    public HotelAllCommentPresenter createPresenter() {
        return new HotelAllCommentPresenter();
    }

    @Override
    public HotelAllCommentView createView() {
        return this;
    }

    /**
     * Hotel-comment callbacks are part of the shared view interface; this screen never asks for
     * hotel comments, so they are left empty.
     */
    @Override
    public void getHotelAllComment(HotelCommentListBean bean) {

    }

    @Override
    public void getHotelAllCommentFail() {

    }

    @Override
    public void getShopAllComment(ShopCommentListBean bean) {
        // Re-enables paging on every result so a later page can still be requested.
        mAdapter.getLoadMoreModule().setEnableLoadMore(true);
        // Page 1 replaces the list, later pages append to it.
        if (page == 1) {
            mList.clear();
        }
        mList.addAll(bean.getRecords());
        mAdapter.notifyDataSetChanged();
        // An empty list after a first page shows the empty layout instead of the list.
        if (mList.size() == 0) {
            mAdapter.notifyDataSetChanged();
            mAdapter.setEmptyView(R.layout.empty_layout);
        } else if (bean.getRecords().size() < Constants.PAGE_SIZE) {
            mAdapter.getLoadMoreModule().loadMoreEnd();
        } else {
            mAdapter.getLoadMoreModule().loadMoreComplete();
        }
    }

    @Override
    public void getShopAllCommentFail() {
        // With items already shown, the failure rolls back page and marks the load-more as failed
        // so it can be retried; with nothing shown, the empty layout appears instead.
        mAdapter.getLoadMoreModule().setEnableLoadMore(true);
        if (mList.size() > 0) {
            if (page > 1) page--;
            mAdapter.getLoadMoreModule().loadMoreFail();
        } else {
            mAdapter.notifyDataSetChanged();
            mAdapter.setEmptyView(R.layout.empty_layout);
        }
    }

    @Override
    public void getGoodsDet(GoodsDetBean goodsDetBean) {
        // Stores the details the buttons depend on and only now reveals the divider and the bottom
        // bar, so they stay hidden until this data exists.
        this.goodsDetBean = goodsDetBean;
        line.setVisibility(View.VISIBLE);
        llBottom.setVisibility(View.VISIBLE);
        // The badge is shown only for a positive cart count.
        if (goodsDetBean.getCarts() > 0) {
            tvShopCarNumber.setVisibility(View.VISIBLE);
            tvShopCarNumber.setText(goodsDetBean.getCarts() + "");
        } else {
            tvShopCarNumber.setVisibility(View.GONE);
        }
    }

    @Override
    public void addShopCarSuccess() {
        dialog.dismiss();
        // Each successful add request raises the stored count and the badge by one; finish later
        // returns this count.
        goodsDetBean.setCarts(goodsDetBean.getCarts() + 1);
        tvShopCarNumber.setVisibility(View.VISIBLE);
        tvShopCarNumber.setText(goodsDetBean.getCarts() + "");
    }

    private void showAddShopCarDialog() {
        // Fills the dialog from goodsDetBean's goods info, so it must only be opened after
        // getGoodsDet has run.
        dialog.setData(this.goodsDetBean.getGoodsInfo().getCoverPiic(), this.goodsDetBean.getGoodsInfo().getActualPrice(), this.goodsDetBean.getGoodsInfo().getStock(), this.goodsDetBean.getGoodsInfo().getPurchasePrice());
        dialog.show();
    }

    @Override
    public void finish() {
        // The cart count is returned only once goods details have loaded, before finishing so the
        // caller receives it.
        if (goodsDetBean != null) {
            Intent intent = new Intent();
            intent.putExtra("number", this.goodsDetBean.getCarts());
            setResult(RESULT_OK, intent);
        }
        super.finish();
    }
}
