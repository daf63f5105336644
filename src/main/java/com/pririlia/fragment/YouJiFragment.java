/*
 * Home feed of travel notes in a two-column staggered grid, with pull-to-refresh and automatic
 * load-more. initView builds the list, adapter and listeners, then requests page 1. Every request
 * goes through initDate, which posts pageNumber, the page size and type 2 to YouJiPresenter.
 * Results come back in getYouJiList or getYouJiListFail, which stop the spinner and decide whether
 * more pages remain. "refresh_youji_home" events either reload from page 1 or remove one card by
 * position.
 */
package com.pririlia.fragment;

import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import com.pelvatix.utils.Constants;
import com.common.bean.EventBean;
import com.common.mvp.base.BaseMvpFragment;
import com.common.net.Api;
import com.common.utils.ActivityToActivity;
import com.common.utils.UserInfoUtils;
import com.pririlia.R;
import com.pririlia.R2;
import com.pririlia.activity.PublishActivity;
import com.pririlia.activity.SearchActivity;
import com.pririlia.activity.YouJiDetailsActivity;
import com.pririlia.adapter.YouJiAdapter;
import com.pririlia.models.YouJiBean;
import com.pririlia.mvp.model.PririLia;
import com.pririlia.mvp.presenter.YouJiPresenter;
import com.pririlia.mvp.view.YouJiView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class YouJiFragment extends BaseMvpFragment<PririLia, YouJiView, YouJiPresenter> implements YouJiView {
    @BindView(R2.id.btn_release)
    ImageView btnRelease;
    @BindView(R2.id.btn_search)
    RelativeLayout btnSearch;
    @BindView(R2.id.rv_youji)
    RecyclerView rvYouji;
    @BindView(R2.id.srl_refresh)
    SwipeRefreshLayout srlRefresh;
    private YouJiAdapter mAdapter;//适配器
    /**
     * This is the adapter's own data list, so every change here needs a matching notify call
     * before it shows on screen.
     */
    private List<YouJiBean.ListBean> list = new ArrayList<>();
    /**
     * The page last requested, starting at 1. Load-more raises it before requesting, refresh
     * resets it, and a failure rolls it back.
     */
    private int pageNumber = 1;


    @Override
    protected int getLayoutId() {
        return R.layout.fragment_youji;
    }

    @Override
    protected boolean regEvent() {
        return true;
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    protected void initView() {
        initRecyclerView();
        initAdapter();
        initLoadMore();
        initRefreshLayout();
        srlRefresh.setRefreshing(true);
        initDate();
        setClick();
    }

    /**
     * The request body is built from the current pageNumber, so callers must set pageNumber before
     * calling.
     */
    private void initDate() {
        if (presenter != null) {
            Map<String, String> params = new HashMap<>();
            params.put("pageNumber", "" + pageNumber);
            params.put("pageSize", "" + Constants.PAGE_SIZE);
            params.put("type", "2");//查询类型
            presenter.getYouJiList(Api.getRequestBody(params));
        }
    }

    private void setClick() {
        //发布
        btnRelease.setOnClickListener(view -> {
            // A user who is not logged in is sent to the login route instead of the publish
            // screen.
            if (UserInfoUtils.isLogin()) {
                PublishActivity.startActivity(getActivity());
            } else {
                ActivityToActivity.toActivity("/user/LoginActivity");
            }
        });
        //搜索
        btnSearch.setOnClickListener(view -> {
            SearchActivity.startActivity(getActivity());
        });
    }

    private void initRecyclerView() {
        StaggeredGridLayoutManager layoutManager=new StaggeredGridLayoutManager(2,StaggeredGridLayoutManager.VERTICAL);
        rvYouji.setLayoutManager(layoutManager);
        rvYouji.setItemAnimator(null);
    }

    private void initAdapter() {
        mAdapter = new YouJiAdapter(list);
        mAdapter.setAnimationEnable(true);
        mAdapter.setAnimationFirstOnly(false);
        rvYouji.setAdapter(mAdapter);
        // Opens the details screen with the clicked note's id as text, its title and its list
        // position.
        mAdapter.setOnItemClickListener((adapter, view, position) ->
                YouJiDetailsActivity.startActivity(mContext,list.get(position).getId()+"",
                        list.get(position).getTitle(),position));
    }

    private void initLoadMore() {
        mAdapter.getLoadMoreModule().setOnLoadMoreListener(() -> {
            loadMore();
        });
        mAdapter.getLoadMoreModule().setAutoLoadMore(true);
        // Load-more may fire even when the first page does not fill the screen.
        mAdapter.getLoadMoreModule().setEnableLoadMoreIfNotFullPage(true);
    }

    /**
     * 加载更多
     */
    private void loadMore() {
        pageNumber++;
        initDate();
    }

    private void initRefreshLayout() {
        // SwipeRefreshLayout初始化
        srlRefresh.setColorSchemeResources(com.pelvatix.R.color.color_ff4040);
        srlRefresh.setOnRefreshListener(() -> {
            // Load-more is turned off during a refresh so a later page cannot be requested while
            // page 1 reloads; getYouJiList turns it back on.
            mAdapter.getLoadMoreModule().setEnableLoadMore(false);
            pageNumber = 1;
            initDate();
        });
    }

    @Override
    public PririLia createModel() {
        return new PririLia();
    }

    @Override
    public YouJiPresenter createPresenter() {
        return new YouJiPresenter();
    }

    @Override
    public void getYouJiList(YouJiBean bean) {
        srlRefresh.setRefreshing(false);
        mAdapter.getLoadMoreModule().setEnableLoadMore(true);
        // Page 1 replaces the list; later pages are appended with a range insert starting at the
        // old size, e.g. 20 items shown plus a page of 20 gives notifyItemRangeInserted(20, 20).
        if (pageNumber == 1) {
            list.clear();
        }
        int notifyStart = list.size();
        list.addAll(bean.getList());
        if (pageNumber == 1) {
            mAdapter.notifyDataSetChanged();
        } else {
            mAdapter.notifyItemRangeInserted(notifyStart, bean.getList().size());
        }
        // An empty result on an empty list shows the empty layout and skips the load-more state.
        if (list.size() == 0) {
            mAdapter.notifyDataSetChanged();
            mAdapter.setEmptyView(R.layout.empty_layout);
            return;
        }
        // A page shorter than PAGE_SIZE is treated as the last one and ends load-more; a full page
        // leaves it ready for the next request.
        if (bean.getList().size() < Constants.PAGE_SIZE) {
            mAdapter.getLoadMoreModule().loadMoreEnd();
        } else {
            mAdapter.getLoadMoreModule().loadMoreComplete();
        }

    }

    @Override
    public void getYouJiListFail() {
        srlRefresh.setRefreshing(false);
        // With items on screen, the page number is rolled back so a retry asks for the same page:
        // a failed page 3 drops to 2, and the next load-more asks for 3 again. A failed page 1
        // takes its number from Constants.lastPage for the items still shown.
        if (list.size() > 0) {
            if (pageNumber > 1) {
                pageNumber--;
            } else {
                pageNumber = Constants.lastPage(list.size());
            }
            mAdapter.getLoadMoreModule().setEnableLoadMore(true);
            mAdapter.getLoadMoreModule().loadMoreFail();
        } else {
            mAdapter.notifyDataSetChanged();
            mAdapter.setEmptyView(R.layout.empty_layout);
        }
    }

    @Override
    public void onEventBus(EventBean event) {
        super.onEventBus(event);
        if (event.getAction().equals("refresh_youji_home")){
            // Null data means a full reload from page 1. Otherwise the data is the position to
            // remove, and the rows after it are rebound so their positions stay right: with 10
            // cards, removing position 3 leaves 9 and rebinds 9 - 3 = 6 rows.
            if (event.getData()==null){
                srlRefresh.setRefreshing(true);
                pageNumber = 1;
                initDate();
            }else{
                //移除
                list.remove((int)event.getData());
                mAdapter.notifyItemRemoved((int)event.getData());
                mAdapter.notifyItemRangeChanged((int)event.getData(),list.size()-(int)event.getData());
            }
        }
    }

    @Override
    public YouJiView createView() {
        return this;
    }
}
