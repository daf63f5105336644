/*
 * Pages a list of YouJiBean.ListBean entries into a two-column staggered grid. It supports
 * pull-to-refresh, automatic load-more, opening an entry's details on tap, and deleting an entry
 * after a confirm dialog. pageNumber is the shared cursor: refresh and onPageClick reset it to 1,
 * loadMore increments it, and initDate sends it with Constants.PAGE_SIZE to the presenter. The
 * presenter answers through getYouJiList, which replaces or appends rows depending on pageNumber,
 * or through getYouJiListFail, which rolls the cursor back. A successful delete comes back through
 * deleteYouJi with the row's position.
 */
package com.pririlia.activity;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.pelvatix.interfaces.ARouterConfig;

import android.content.Context;
import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import com.pelvatix.utils.Constants;
import com.common.dialog.AppDialog;
import com.common.mvp.base.BaseMvpActivity;
import com.common.net.Api;
import com.common.utils.NetworkUtil;
import com.pririlia.R;
import com.pririlia.adapter.YouJiAdapter;
import com.pririlia.models.YouJiBean;
import com.pririlia.mvp.model.YouJiManageModel;
import com.pririlia.mvp.presenter.YouJiManagePresenter;
import com.pririlia.mvp.view.YouJiManageView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * @功能描述：游记管理
 */
@Route(path = ARouterConfig.ACT_YOUJI_MANAGE)
public class YouJiManageActivity extends BaseMvpActivity<YouJiManageModel, YouJiManageView, YouJiManagePresenter> implements YouJiManageView {
    @BindView(R.id.btn_back)
    TextView btnBack;
    @BindView(R.id.srl_refresh)
    SwipeRefreshLayout srlRefresh;
    @BindView(R.id.rv_youji)
    RecyclerView rvYouji;
    /**
     * Backing list handed to mAdapter. Rows are added and removed in place so that the adapter's
     * notify calls match the changes.
     */
    private List<YouJiBean.ListBean> list = new ArrayList<>();
    private YouJiAdapter mAdapter;
    private int pageNumber = 1;
    public static void startActivity(Context ac){
        Intent intent=new Intent(ac,YouJiManageActivity.class);
        ac.startActivity(intent);
    }
    @Override
    protected int getLayoutId() {
        return R.layout.activity_youji_manage;
    }

    @Override
    protected void initView() {
        btnBack.setText("游记管理");
        initRecyclerView();
        initAdapter();
        initLoadMore();
        initRefreshLayout();
        // The spinner is shown before the first request and turned off again in either response
        // callback.
        srlRefresh.setRefreshing(true);
        initDate();

        setClick();
    }

    private void setClick() {
        btnBack.setOnClickListener(v -> finish());
    }

    private void initDate() {
        if (presenter != null) {
            Map<String, String> map = new HashMap<>();
            map.put("pageNumber",pageNumber+"");
            map.put("pageSize",""+ Constants.PAGE_SIZE);
            presenter.getYouJiList(Api.getRequestBody(map));
        }
    }
    private void initRecyclerView() {
        StaggeredGridLayoutManager gridLayoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        rvYouji.setLayoutManager(gridLayoutManager);
        rvYouji.setItemAnimator(null);
    }
    private void initAdapter() {
        mAdapter = new YouJiAdapter(list);
        mAdapter.setAnimationEnable(true);
        mAdapter.setAnimationFirstOnly(false);
        rvYouji.setAdapter(mAdapter);
        mAdapter.setManage(true);
        mAdapter.addChildClickViewIds(R.id.btn_del);
        mAdapter.setOnItemClickListener((adapter, view, position) -> {
            // Passes the row's id and title, plus its position, to the details screen.
            YouJiDetailsActivity.startActivity(this,list.get(position).getId()+"",list.get(position).getTitle(),position);
        });
        mAdapter.addChildClickViewIds(R.id.btn_del);
        mAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            if(view.getId()==R.id.btn_del){
                // The position is captured when the dialog opens and used when Confirm is pressed.
                // The request carries that row's id under "id".
                new AppDialog(this, 0)
                        .setContent("是否删除该条游记").setTitle("温馨提示")
                        .setLeftButton("取消").setRightButton("确认", v -> {
                    if(presenter!=null){
                        Map<String, String> map = new HashMap<>();
                        map.put("id",list.get(position).getId()+"");
                        presenter.deleteYouJi(this,Api.getRequestBody(map),position);
                    }
                }).show();
            }
        });
    }

    private void initLoadMore() {
        mAdapter.getLoadMoreModule().setOnLoadMoreListener(this::loadMore);
        mAdapter.getLoadMoreModule().setAutoLoadMore(true);//滑到底部自动加载更多
        // Load-more is not triggered while the rows do not fill the screen.
        mAdapter.getLoadMoreModule().setEnableLoadMoreIfNotFullPage(false);
    }

    private void loadMore() {
        // The cursor moves before the request, and getYouJiListFail moves it back if the page
        // fails.
        pageNumber++;
        initDate();
    }

    private void initRefreshLayout() {
        srlRefresh.setColorSchemeResources(com.pelvatix.R.color.color_ff4040);
        srlRefresh.setOnRefreshListener(() -> {
            // Load-more is switched off during a refresh so that scrolling to the bottom cannot
            // request the next page while page 1 is reloading; getYouJiList turns it back on.
            mAdapter.getLoadMoreModule().setEnableLoadMore(false);
            pageNumber = 1;
            initDate();
        });
    }

    @Override
    public YouJiManageModel createModel() {
        return new YouJiManageModel();
    }

    @Override
    public YouJiManagePresenter createPresenter() {
        return new YouJiManagePresenter();
    }

    @Override
    public YouJiManageView createView() {
        return this;
    }

    @Override
    public void getYouJiList(YouJiBean bean) {
        srlRefresh.setRefreshing(false);
        mAdapter.getLoadMoreModule().setEnableLoadMore(true);

        // Page 1 replaces the rows and later pages append to them.
        if (pageNumber == 1) {
            list.clear();
        }

        // Start index for the insert notice: the row count before the new page is added.
        int i = list.size();


        list.addAll(bean.getList());
        if (pageNumber == 1) {
            mAdapter.notifyDataSetChanged();
        } else {
            // Example: 20 rows are shown and page 3 brings 7 more, so i is 20 and rows 20 to 26
            // are announced as inserted.
            mAdapter.notifyItemRangeInserted(i, bean.getList().size());
        }
        if (list.size() == 0) {
            mAdapter.notifyDataSetChanged();// 数据刷新为空时也要
            mAdapter.setEmptyView(R.layout.empty_layout);
        } else {
            // A page shorter than PAGE_SIZE is taken as the last one, and a full page leaves
            // load-more ready for the next. An exactly full last page therefore leads to one more
            // request, which returns empty and then ends loading.
            if (bean.getList().size() < Constants.PAGE_SIZE) {
                //显示加载到底的视图
                mAdapter.getLoadMoreModule().loadMoreEnd();
            } else {
                mAdapter.getLoadMoreModule().loadMoreComplete();
            }
        }
    }

    @Override
    public void getYouJiListFail() {
        srlRefresh.setRefreshing(false);
        // With rows on screen, the page cursor is restored and the load-more footer shows a
        // failure. With no rows, a no-network page or an error page with a retry tap is shown
        // instead.
        if (list.size() > 0) {
            // Example: loading page 3 fails, so pageNumber goes back to 2 and the next load-more
            // asks for page 3 again. A failed refresh has left pageNumber at 1, so it is
            // recomputed from the current row count by Constants.lastPage.
            if (pageNumber > 1) {
                pageNumber--;
            } else {
                pageNumber = Constants.lastPage(list.size());
            }
            mAdapter.getLoadMoreModule().setEnableLoadMore(true);
            mAdapter.getLoadMoreModule().loadMoreFail();
        } else {
            if (!NetworkUtil.isNetworkAvailable(this)) {
                showNoNet();
            } else {
                showEmptyOrErrorView("加载失败，点击页面重新加载", R.mipmap.bg_no_data);
            }
        }
    }

    @Override
    protected void onPageClick() {
        super.onPageClick();
        // A retry from the error page starts again from page 1, with the spinner shown.
        hideEmptyView();
        srlRefresh.setRefreshing(true);
        pageNumber = 1;
        initDate();
    }
    @Override
    protected boolean isActionBar() {
        return true;
    }

    @Override
    public void deleteYouJi(int postion) {
        // Removes the row at the position the presenter passes back, then marks the rows after it
        // as changed so they rebind with their new positions. Example: deleting position 3 from
        // ten rows leaves nine, and rows 3 to 8 (9 − 3 = 6 of them) are marked changed.
        list.remove(postion);
        mAdapter.notifyItemRemoved(postion);
        mAdapter.notifyItemRangeChanged(postion, list.size() - postion);
    }
}
