/*
 * Shows a paged list of one hotel's reviews, with a header holding the hotel name, a positive-rate
 * percentage and a star rating, all read from launch extras. initView fills the header, sets up
 * the adapter and its load-more module, then requests page 1. Each automatic load-more advances
 * page and requests again. Replies arrive through getHotelAllComment or getHotelAllCommentFail,
 * which share page and mList with the request code to reset, append or roll back a page.
 */
package com.hjq.shopmodel.activity;

import android.content.Context;
import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.pelvatix.bean.GoodsDetBean;
import com.pelvatix.utils.Constants;
import com.pelvatix.utils.XLinearLayoutManager;
import com.pelvatix.widght.MyStarsView;
import com.common.mvp.base.BaseMvpActivity;
import com.common.net.Api;
import com.hjq.shopmodel.R;
import com.hjq.shopmodel.R2;
import com.hjq.shopmodel.adapter.HotelAllCommentAdapter;
import com.hjq.shopmodel.bean.HotelCommentListBean;
import com.hjq.shopmodel.bean.ShopCommentListBean;
import com.hjq.shopmodel.mvp.model.HotelAllCommentModel;
import com.hjq.shopmodel.mvp.presenter.HotelAllCommentPresenter;
import com.hjq.shopmodel.mvp.view.HotelAllCommentView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class HotelAllCommentAct extends BaseMvpActivity<HotelAllCommentModel, HotelAllCommentView, HotelAllCommentPresenter>
        implements HotelAllCommentView {


    @BindView(R2.id.btn_back)
    TextView btnBack;
    @BindView(R2.id.tv_content)
    RecyclerView rvContent;
    @BindView(R2.id.stars)
    MyStarsView starsView;
    @BindView(R2.id.tv_name)
    TextView tvName;
    @BindView(R2.id.tv_haopinglv)
    TextView tvHaopinglv;
    @BindView(R2.id.tv_title)
    TextView tvTitle;

    @Override
    protected boolean isActionBar() {
        return true;
    }


    @Override
    protected int getLayoutId() {
        return R.layout.act_hotel_all_com;
    }

    /**
     * Packs the three extras that initView and getDate read back: score is the positive rate as a
     * whole percent, and hotelId is sent as a string in the request body.
     */
    public static void startActivity(Context context, String name, int score, String hotelId) {
        Intent intent = new Intent(context, HotelAllCommentAct.class);
        intent.putExtra("goodsName", name);
        intent.putExtra("score", score);
        intent.putExtra("id", hotelId);
        context.startActivity(intent);
    }

    @Override
    protected void initView() {
        btnBack.setText("全部评价");
        tvName.setText(getIntent().getStringExtra("goodsName"));
        int score = getIntent().getIntExtra("score", 0);
        tvHaopinglv.setText("好评率" + score + "%");
        // Stars are the percentage divided by 20 with integer division, floored at one. For
        // example, 87 gives 4 stars and 100 gives 5, while anything under 20, including the
        // missing-extra default of 0, gives 1.
        score = score / 20;
        score = score < 1 ? 1 : score;
        starsView.setStars(score);
        // Order matters here: the adapter must exist before initLoadMore reaches its load-more
        // module, and both must exist before getDate so the reply has a list to fill.
        initAdapter();
        initLoadMore();
        setClick();
        getDate();
    }

    private void setClick(){
        btnBack.setOnClickListener(view -> finish());
    }

    /**
     * Posts the current page, the shared page size and the hotel id. Nothing is sent if the
     * presenter is null.
     */
    private void getDate() {
        if (presenter != null) {
            Map<String, String> map = new HashMap<>();
            map.put("pageNumber", page + "");
            map.put("pageSize", Constants.PAGE_SIZE + "");
            map.put("id", getIntent().getStringExtra("id"));
            presenter.getHotelAllComment(Api.getRequestBody(map));
        }
    }

    /**
     * One-based page index. loadMore advances it before requesting, and a failed later page steps
     * it back so the same page is asked for again.
     */
    private int page = 1;
    /**
     * Handed to the adapter by reference, so it is changed in place and followed by
     * notifyDataSetChanged rather than replaced.
     */
    private List<HotelCommentListBean.ListBean> mList = new ArrayList<>();
    private HotelAllCommentAdapter mAdapter;

    private void initAdapter() {
        rvContent.setLayoutManager(new XLinearLayoutManager(HotelAllCommentAct.this) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });
        mAdapter = new HotelAllCommentAdapter(R.layout.adapter_hotel_all_comment, mList,HotelAllCommentAct.this);
        rvContent.setAdapter(mAdapter);
    }

    private void initLoadMore() {
        mAdapter.getLoadMoreModule().setOnLoadMoreListener(this::loadMore);
        mAdapter.getLoadMoreModule().setAutoLoadMore(true);
        // Load-more fires automatically near the end of the list, even when the first page does
        // not fill the screen.
        mAdapter.getLoadMoreModule().setEnableLoadMoreIfNotFullPage(true);
    }

    private void loadMore() {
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

    @Override
    public void getGoodsDet(GoodsDetBean bean) {

    }

    @Override
    public void addShopCarSuccess() {

    }

    @Override
    public void getShopAllComment(ShopCommentListBean bean) {

    }

    @Override
    public void getShopAllCommentFail() {

    }

    @Override
    public void getHotelAllComment(HotelCommentListBean bean) {
        mAdapter.getLoadMoreModule().setEnableLoadMore(true);
        // Page 1 replaces what is shown; later pages append.
        if (page == 1) {
            mList.clear();
        }
        mList.addAll(bean.getList());
        mAdapter.notifyDataSetChanged();
        // An empty list shows the empty layout. A page shorter than PAGE_SIZE (say 7 rows when the
        // size is 10) ends loading, so no further page is requested. A full page only completes
        // the current load, so the next scroll asks for more.
        if (mList.size() == 0) {
            mAdapter.notifyDataSetChanged();
            mAdapter.setEmptyView(R.layout.empty_layout);
        } else if (bean.getList().size() < Constants.PAGE_SIZE) {
            mAdapter.getLoadMoreModule().loadMoreEnd();
        } else {
            mAdapter.getLoadMoreModule().loadMoreComplete();
        }
    }

    @Override
    public void getHotelAllCommentFail() {
        // With rows already shown, a failed later page undoes the page increment and flags the
        // load as failed. With nothing loaded, the empty layout is shown instead.
        if (mList.size() > 0) {
            page--;
            mAdapter.getLoadMoreModule().loadMoreFail();
        } else {
            mAdapter.notifyDataSetChanged();
            mAdapter.setEmptyView(R.layout.empty_layout);
        }
    }

}
