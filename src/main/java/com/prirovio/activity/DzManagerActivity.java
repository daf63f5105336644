/*
 * Shows the user's custom tours as a paged list with pull-to-refresh, load-more, delete and
 * open-detail. initView builds the adapter and calls getData, which asks the presenter for page
 * pageNumber. The presenter answers through getList or getListFail, so pageNumber is state shared
 * by refresh, load-more and both callbacks. A delete goes through a confirm dialog to
 * presenter.deleteDz, and the row is then removed by position in delete(i).
 */
package com.prirovio.activity;

import android.content.Context;
import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import com.pelvatix.utils.Constants;
import com.pelvatix.utils.InitUtils;
import com.common.bean.EventBean;
import com.common.dialog.AppDialog;
import com.common.mvp.base.BaseMvpActivity;
import com.common.net.Api;
import com.common.utils.ActivityToActivity;
import com.common.utils.EventBusUtils;
import com.prirovio.R;
import com.prirovio.R2;
import com.prirovio.adapter.DzManagerAdapter;
import com.prirovio.bean.DzManagerBean;
import com.prirovio.mvp.model.DzManagerModel;
import com.prirovio.mvp.presenter.DzManagerPersenter;
import com.prirovio.mvp.view.DzManagerView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 我的定制Activity
 */
public class DzManagerActivity extends BaseMvpActivity<DzManagerModel, DzManagerView, DzManagerPersenter> implements DzManagerView {

    /**
     * List given to the adapter when it is built; later reads and writes go through
     * mAdapter.getData().
     */
    private List<DzManagerBean.ListBean> mList = new ArrayList<>();

    private DzManagerAdapter mAdapter;

    /**
     * 1-based page that getData asks for: refresh sets it to 1, load-more increments it, and
     * getListFail steps it back so a retry asks for the same page.
     */
    private int pageNumber = 1;

    @BindView(R2.id.rv_list)
    RecyclerView rvList;
    @BindView(R2.id.srl_refresh)
    SwipeRefreshLayout srlRefresh;

    /**
     * Opens this screen; it needs no extras.
     */
    public static void startActivity(Context context) {
        Intent intent = new Intent(context, DzManagerActivity.class);
        context.startActivity(intent);
    }

    @Override
    public DzManagerModel createModel() {
        return new DzManagerModel();
    }

    @Override
    public DzManagerPersenter createPresenter() {
        return new DzManagerPersenter();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_dz_manager;
    }

    /**
     * Wires the list first, then loads page 1 at once, so the screen fills without a pull.
     */
    @Override
    protected void initView() {
        setBackTitle("我的定制游");
        setBar(R.color.color_ffffff, true);

        initAdapter();
        getData();
    }

    private void initAdapter() {
        mAdapter = new DzManagerAdapter(mList);
        // Builds a vertical list whose data is backed by mList. Refresh restarts at page 1 and
        // load-more asks for the next page.
        new InitUtils(this, rvList).setLinearLayoutManager(RecyclerView.VERTICAL).initAdapter(mAdapter, false).initRefreshLayout(srlRefresh, () -> {
            pageNumber = 1;
            getData();
        }).initLoadMore(() -> {
            // Load-more is turned off while the request runs, so a second scroll cannot raise
            // pageNumber twice; getList and getListFail turn it back on.
            mAdapter.getLoadMoreModule().setEnableLoadMore(false);
            pageNumber++;
            getData();
        });

        // Only clicks on these two child ids reach the listener below.
        mAdapter.addChildClickViewIds(R.id.btn_delete, R.id.rl_content);

        mAdapter.setOnItemChildClickListener((adapter, view, i) -> {
            if (view.getId() == R.id.btn_delete) {
                // Deletion happens only after confirming; the position i goes with the request so
                // delete(i) can later remove that same row.
                new AppDialog(DzManagerActivity.this, 0).setContent("是否删除这条定制游").setTitle("温馨提示").setLeftButton("取消").setRightButton("确认", s -> {
                    if (presenter != null) {
                        Map<String, String> map = new HashMap<>();
                        map.put("id", mAdapter.getData().get(i).id);
                        presenter.deleteDz(this, Api.getRequestBody(map), i);
                    }
                }).show();
            } else if (view.getId() == R.id.rl_content) {
                // The detail route gets the id as an Integer, so parseInt throws
                // NumberFormatException if the id is not a decimal number.
                Map map = new HashMap<>();
                map.put("id", Integer.parseInt(mAdapter.getData().get(i).id));
                ActivityToActivity.toActivity("/home/DingZhiDetActivity", map);
            }
        });
    }

    /**
     * Page and page size are sent as strings; nothing happens if no presenter is attached.
     */
    private void getData() {
        if (presenter != null) {
            Map<String, String> map = new HashMap<>();
            map.put("pageNumber", "" + pageNumber);
            map.put("pageSize", "" + Constants.PAGE_SIZE);
            presenter.getDzList(map);
        }
    }

    /**
     * A null bean changes nothing, so the refresh spinner and load-more state stay as they were.
     */
    @Override
    public void getList(DzManagerBean bean) {
        if (bean != null) {
            srlRefresh.setRefreshing(false);
            mAdapter.getLoadMoreModule().setEnableLoadMore(true);
            // Page 1 means a first load or a refresh, so old rows are dropped before the new ones
            // are added.
            if (pageNumber == 1) {
                mAdapter.getData().clear();
            }

            if (bean.records != null && bean.records.size() > 0) {
                mAdapter.addData(bean.records);
            }

            // With a PAGE_SIZE of 10, a page of 10 rows leaves load-more open, a page of 7 marks
            // the end, and no rows at all shows the empty layout.
            if (mAdapter.getData().size() == 0) {
                mAdapter.setEmptyView(R.layout.empty_layout);
            } else if (bean.records == null || bean.records.size() < Constants.PAGE_SIZE) {
                mAdapter.getLoadMoreModule().loadMoreEnd();
            } else {
                mAdapter.getLoadMoreModule().loadMoreComplete();
            }
        }
    }

    /**
     * A failed page 3 sets pageNumber back to 2, so the next load-more asks for 3 again. A failed
     * refresh with rows still shown takes its page from Constants.lastPage of the row count.
     */
    @Override
    public void getListFail() {
        srlRefresh.setRefreshing(false);
        if (pageNumber > 1) {
            pageNumber--;
        } else if (mAdapter.getData().size() > 0) {
            pageNumber = Constants.lastPage(mAdapter.getData().size());
        }
        mAdapter.getLoadMoreModule().setEnableLoadMore(true);
        // Rows on screen get the load-more retry state; an empty list shows the empty layout
        // instead.
        if (mAdapter.getData().size() > 0) {
            mAdapter.getLoadMoreModule().loadMoreFail();
        } else {
            mAdapter.setEmptyView(R.layout.empty_layout);
        }
    }

    /**
     * Removes the row by position and posts a refresh_dingzhi_fragment event for any subscriber
     * that shows the same data.
     */
    @Override
    public void delete(int i) {
        mAdapter.removeAt(i);
        EventBusUtils.sendEvent(new EventBean<>("refresh_dingzhi_fragment"));
    }

    /**
     * The activity itself is the view that the presenter reports to.
     */
    @Override
    public DzManagerView createView() {
        return this;
    }

    @Override
    protected boolean isActionBar() {
        return true;
    }
}
