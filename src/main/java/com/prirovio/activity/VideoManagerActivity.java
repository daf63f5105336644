/*
 * Shows the user's videos as a paged list with pull-to-refresh and automatic load-more, and lets
 * each one be put on or taken off the shelf. Page requests go through getVideoList, which reads
 * the shared page counter. Refresh resets that counter to 1 and load-more raises it, and the
 * success callback then replaces or appends to mList before notifying the adapter. A tap on a
 * row's audit icon asks for confirmation and then calls openOrClose, which removes that row once
 * the request succeeds. A tap on a row opens the detail screen with the video's id.
 */
package com.prirovio.activity;

import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import com.pelvatix.utils.Constants;
import com.common.activity.BaseActivity;
import com.common.bean.VideoBean;
import com.common.dialog.AppDialog;
import com.common.net.Api;
import com.common.net.base.BaseObserver;
import com.common.net.base.BaseRequest;
import com.common.net.base.BaseResult;
import com.common.utils.ActivityToActivity;
import com.prirovio.R;
import com.prirovio.R2;
import com.prirovio.adapter.VideoManagerAdapter;
import com.prirovio.interfaces.UserApi;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 视频管理
 */

public class VideoManagerActivity extends BaseActivity {

    @BindView(R2.id.rv_video)
    RecyclerView rvVideo;
    @BindView(R2.id.srl_refresh)
    SwipeRefreshLayout srlRefresh;
    /**
     * Backing rows for the adapter: cleared when page 1 arrives, appended to on later pages, and
     * shortened by a successful shelf change.
     */
    private List<VideoBean.ListBean> mList = new ArrayList<>();
    private VideoManagerAdapter mAdapter;
    /**
     * 1-based page number sent with each list request; refresh sets it back to 1 and loadMore
     * raises it before requesting.
     */
    private int page = 1;
    /**
     * Observers of the latest list and shelf requests, kept so onDestroy can reach them; each new
     * request replaces the one stored before.
     */
    private BaseObserver<VideoBean> observer;
    private BaseObserver<String> observer1;


    @Override
    protected int getLayoutId() {
        return R.layout.activity_video_manager;

    }


    @Override
    protected void initView() {
        setBackTitle("视频管理");
        // The RecyclerView setup must run first because it creates mAdapter, which the refresh and
        // load-more setup both use.
        initRecyclerView();
        initRefreshLayout();
        initLoadMore();
        getVideoList();
    }

    private void initRecyclerView() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        rvVideo.setLayoutManager(layoutManager);
        ((SimpleItemAnimator) rvVideo.getItemAnimator()).setSupportsChangeAnimations(false);
        mAdapter = new VideoManagerAdapter(mList);
        mAdapter.setAnimationEnable(false);
        rvVideo.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener((adapter, view, position) -> {
            Map<String, Object> maps = new HashMap<>();
            maps.put("contributeId", mList.get(position).getId());
            ActivityToActivity.toActivity("/live/VideoDetActivity", maps);
        });
        mAdapter.addChildClickViewIds(R.id.img_audit);
        mAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            // The icon's selected state picks the prompt: unselected asks to put the video on the
            // shelf, selected asks to take it down, and both confirm through openOrClose.
            ImageView imgShelves = (ImageView) view;
            AppDialog dialog = new AppDialog(this, 0)
                    .setTitle("温馨提示")
                    .setLeftButton("取消")
                    .setRightButton("确认",s -> {
                        openOrClose(position);
                    });
            if (!imgShelves.isSelected()) {
                dialog.setContent("是否要上架该视频？");
            } else {
                dialog.setContent("是否要下架该视频？");
            }
            dialog.show();
        });

    }


    private void initRefreshLayout() {
        srlRefresh.setColorSchemeResources(com.pelvatix.R.color.color_ff4040);
        srlRefresh.setOnRefreshListener(() -> {
            // Load-more is paused during a refresh so a later page cannot be requested while page
            // 1 is reloading; onRequestEnd turns it back on.
            mAdapter.getLoadMoreModule().setEnableLoadMore(false);
            page = 1;
            getVideoList();
        });

    }


    private void initLoadMore() {
        mAdapter.getLoadMoreModule().setOnLoadMoreListener(() -> loadMore());
        mAdapter.getLoadMoreModule().setAutoLoadMore(true);//自动加载
        // Lets load-more fire even when the loaded rows do not fill the screen.
        mAdapter.getLoadMoreModule().setEnableLoadMoreIfNotFullPage(true);
    }

    private void loadMore() {
        page++;
        getVideoList();
    }

    private void getVideoList() {
        Map<String, String> maps = new HashMap<>();
        maps.put("pageNumber", page + "");
        maps.put("pageSize", Constants.PAGE_SIZE + "");
        observer = new BaseObserver<VideoBean>() {
            @Override
            protected void onSuccees(BaseResult<VideoBean> t) {
                // Page 1 replaces the list, and later pages are appended; e.g. with 20 rows held
                // and 20 more arriving, rows 20 to 39 are announced as inserted instead of
                // rebinding the whole list.
                if (page == 1) {
                    mList.clear();
                }
                int startPosition = mList.size();
                mList.addAll(t.getResults().getList());
                if (startPosition == 0) {
                    mAdapter.notifyDataSetChanged();
                } else {
                    mAdapter.notifyItemRangeInserted(startPosition, mList.size() - startPosition);
                }
                if (mList.size() == 0) {
                    mAdapter.setEmptyView(setRecyclerViewEmpty("空空如也", R.mipmap.bg_no_data));
                } else {
                    // A page shorter than PAGE_SIZE means no further rows are expected, so
                    // load-more is ended; a full page leaves it open for the next request.
                    if (t.getResults().getList().size() < Constants.PAGE_SIZE) {
                        mAdapter.getLoadMoreModule().loadMoreEnd();
                    } else {
                        mAdapter.getLoadMoreModule().loadMoreComplete();
                    }
                }
            }

            @Override
            public void onRequestEnd() {
                super.onRequestEnd();
                mAdapter.getLoadMoreModule().setEnableLoadMore(true);
                srlRefresh.setRefreshing(false);
            }
        };
        BaseRequest.getInstance().getRetrofit().create(UserApi.class)
                .getVideoList(Api.getRequestBody(maps))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }


    /**
     * Sends the row's id, along with the current paging values, to switch its shelf state. On
     * success the row is removed, and rows from that position to the end of mList are rebound so
     * their positions line up again.
     */
    private void openOrClose(final int postion) {
        Map<String, String> maps = new HashMap<>();
        maps.put("pageNumber", page + "");
        maps.put("pageSize", Constants.PAGE_SIZE + "");
        maps.put("id", mList.get(postion).getId() + "");
        observer1 = new BaseObserver<String>() {
            @Override
            protected void onSuccees(BaseResult<String> t) {
                mAdapter.removeAt(postion);
                mAdapter.notifyItemRangeChanged(postion, mList.size() - postion);

            }
        };
        BaseRequest.getInstance().getRetrofit().create(UserApi.class)
                .openOrClose(Api.getRequestBody(maps))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer1);
    }


    @Override
    protected boolean isActionBar() {
        return true;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Gives each observer that was created its end-of-request call when the screen is
        // destroyed.
        if (observer != null) {
            observer.onRequestEnd();
        }
        if (observer1 != null) {
            observer1.onRequestEnd();
        }
    }
}
