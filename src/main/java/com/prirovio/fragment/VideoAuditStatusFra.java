/*
 * Shows, one page at a time, the user's contributed videos filtered by the audit status given at
 * creation, with pull-to-refresh and automatic load-more. initView reads that status, builds the
 * adapter over mList, wires refresh and load-more, then requests page 1 through the presenter. The
 * presenter answers through getVideoAuditStatusList, getVideoAuditStatusListFail or openOrClose.
 * The page counter and mList are the shared state: refresh resets page to 1, load-more raises it,
 * a result replaces or appends rows, and a failure steps the page back. Tapping a row opens a
 * detail or review screen, and confirming the dialog from the audit icon toggles the video's
 * listing and drops the row.
 */
package com.prirovio.fragment;

import android.os.Bundle;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import com.pelvatix.utils.Constants;
import com.common.dialog.AppDialog;
import com.common.mvp.base.BaseMvpFragment;
import com.common.utils.ActivityToActivity;
import com.prirovio.R;
import com.prirovio.R2;
import com.prirovio.adapter.VideoAuditStatusAdapter;
import com.prirovio.bean.VideoAuditStatusBean;
import com.prirovio.mvp.model.VideoAuditStatusModel;
import com.prirovio.mvp.presenter.VideoAuditStatusPresenter;
import com.prirovio.mvp.view.VideoAuditStatusView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class VideoAuditStatusFra extends BaseMvpFragment<VideoAuditStatusModel, VideoAuditStatusView, VideoAuditStatusPresenter> implements VideoAuditStatusView {
    @BindView(R2.id.rv_video)
    RecyclerView rvVideo;
    @BindView(R2.id.srl_refresh)
    SwipeRefreshLayout srlRefresh;

    private VideoAuditStatusAdapter mAdapter;
    private int status;
    /**
     * Backing list handed to the adapter, so edits made here and removals made by the adapter act
     * on the same rows.
     */
    private List<VideoAuditStatusBean.ListBean> mList = new ArrayList<>();
    /**
     * One-based page number sent as pageNumber; it is always advanced before its request is sent.
     */
    private int page = 1;

    /**
     * Use this to create the fragment, because initView reads status from the arguments set here.
     */
    public static Fragment newFragment(int status) {
        VideoAuditStatusFra fra = new VideoAuditStatusFra();
        Bundle bundle = new Bundle();
        bundle.putInt("status", status);
        fra.setArguments(bundle);
        return fra;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_video_audit_status;
    }

    @Override
    protected void initView() {
        status = getArguments().getInt("status");
        // The adapter must exist before the refresh and load-more listeners are set, since both
        // reach it through mAdapter.
        initRecyclerView();
        initRefreshLayout();
        initLoadMore();
        getData();
    }

    private void getData() {
        if (presenter != null) {
            // Every value is sent as a string, so status 2 on page 3 gives state "2" and
            // pageNumber "3".
            Map map = new HashMap();
            map.put("state", status + "");
            map.put("pageNumber", page + "");
            map.put("pageSize", Constants.PAGE_SIZE + "");
            presenter.getContributeList(map);
        }
    }

    private void initRefreshLayout() {
        srlRefresh.setColorSchemeResources(com.pelvatix.R.color.color_ff4040);
        srlRefresh.setOnRefreshListener(() -> {
            // Load-more is off while the list reloads, so an automatic page request cannot
            // interleave with page 1; both result callbacks turn it back on.
            mAdapter.getLoadMoreModule().setEnableLoadMore(false);
            page = 1;
            getData();
        });
    }

    private void initRecyclerView() {
        LinearLayoutManager manager = new LinearLayoutManager(getActivity());
        rvVideo.setLayoutManager(manager);
        ((SimpleItemAnimator) rvVideo.getItemAnimator()).setSupportsChangeAnimations(false);
        mAdapter = new VideoAuditStatusAdapter(R.layout.adapter_video_audit_status, mList);
        mAdapter.setAnimationEnable(false);
        rvVideo.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener((adapter, view, position) -> {
            // contributeState 1 opens the video detail screen, 0 opens the review screen, and any
            // other value does nothing on tap.
            if (mList.get(position).getContributeState() == 1) {
                Map map = new HashMap<>();
                map.put("contributeId", mList.get(position).getId());
                ActivityToActivity.toActivity("/live/VideoDetActivity", map);
            } else if (mList.get(position).getContributeState() == 0) {
                Map map = new HashMap<>();
                // auditState 2 shows the audit remark with isIng "0"; every other state shows the
                // generic audit-failed text with isIng "1".
                if (mList.get(position).getAuditState() == 2) {
                    map.put("isIng", "0");
                    map.put("content", mList.get(position).getAuditRemark());
                } else {
                    map.put("isIng", "1");
                    map.put("content", getResources().getString(R.string.audit_fail));
                }
                map.put("contributeId", mList.get(position).getId() + "");
                ActivityToActivity.toActivity("/live/UnderReviewActivity", map);
            }
        });

        mAdapter.addChildClickViewIds(R.id.img_audit);
        mAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            // The icon's selected state picks the prompt: unselected asks whether to list the
            // video, selected asks whether to take it down.
            ImageView view1 = (ImageView) view;
            AppDialog dialog = new AppDialog(getActivity(), 0)
                    .setTitle("温馨提示")
                    .setLeftButton("取消")
                    .setRightButton("确认", s -> {
                        Map map = new HashMap();
                        // The row position travels with the request; openOrClose receives a
                        // position and removes that row.
                        map.put("id", mList.get(position).getId() + "");
                        presenter.openOrClose(map, position);
                    });
            if (view1.isSelected() == false)
                dialog.setContent("是否要上架该视频？");
            else
                dialog.setContent("是否要下架该视频？");
            dialog.show();
        });
    }

    private void initLoadMore() {
        mAdapter.getLoadMoreModule().setOnLoadMoreListener(() -> loadMore());
        mAdapter.getLoadMoreModule().setAutoLoadMore(true);
        // Load-more may fire even when page 1 does not fill the screen.
        mAdapter.getLoadMoreModule().setEnableLoadMoreIfNotFullPage(true);
    }

    private void loadMore() {
        page++;
        getData();
    }

    @Override
    public VideoAuditStatusModel createModel() {
        return new VideoAuditStatusModel();
    }

    @Override
    public VideoAuditStatusPresenter createPresenter() {
        return new VideoAuditStatusPresenter();
    }

    @Override
    public void getVideoAuditStatusList(VideoAuditStatusBean bean) {
        // Turns load-more back on after a refresh switched it off.
        mAdapter.getLoadMoreModule().setEnableLoadMore(true);
        srlRefresh.setRefreshing(false);
        if (page == 1)
            mList.clear();
        // The row count before appending is where the inserted range starts: 20 rows plus a page
        // of 20 notifies an insert of 20 at position 20.
        int size = mList.size();
        mList.addAll(bean.getList());
        if (page == 1) mAdapter.notifyDataSetChanged(); else mAdapter.notifyItemRangeInserted(size, bean.getList().size());
        // An empty list after page 1 shows the empty view and leaves the load-more footer state
        // untouched.
        if (mList.size() == 0) {
            mAdapter.setEmptyView(setRecyclerViewEmpty("空空如也", R.mipmap.bg_no_data));
            return;
        }

        // A page shorter than PAGE_SIZE is the last, so loadMoreEnd stops further requests; a full
        // page may have more after it.
        if (bean.getList().size() < Constants.PAGE_SIZE) {
            mAdapter.getLoadMoreModule().loadMoreEnd();
        } else {
            mAdapter.getLoadMoreModule().loadMoreComplete();
        }
    }

    @Override
    public void getVideoAuditStatusListFail() {
        // The spinner stops and load-more is switched back on. A failed later page steps page
        // back and marks the footer as failed so the same page can be requested again.
        srlRefresh.setRefreshing(false);
        mAdapter.getLoadMoreModule().setEnableLoadMore(true);
        if (page > 1) {
            page--;
            mAdapter.getLoadMoreModule().loadMoreFail();
        } else if (mList.size() > 0) {
            page = Constants.lastPage(mList.size());
        }
    }

    @Override
    public void openOrClose(int position) {
        mAdapter.removeAt(position);
        // Rows after the removed one have shifted up, so they are rebound: with 10 rows, removing
        // position 3 leaves 9 and refreshes 6 rows starting at position 3.
        mAdapter.notifyItemRangeChanged(position, mList.size() - position);
    }

    @Override
    public VideoAuditStatusView createView() {
        // The fragment itself implements the view interface that the presenter calls back.
        return this;
    }
}
