/*
 * Shows a paged, searchable list of DingZhiBean items fetched through the presenter, with
 * pull-to-refresh and automatic load-more. pageNumber and key are the shared query state. Text
 * changes, the keyboard search action, a refresh and an event-bus message all reset pageNumber to
 * 1, while load-more raises it, and each path then calls initDate to post the page, page size and
 * title. The presenter answers through getSysDingZhiList or getSysDingZhiListFail, which fill or
 * keep the list and set the load-more and empty states. initView creates the adapter before the
 * load-more and refresh setup that use it.
 */
package com.cysatra.activity;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.pelvatix.interfaces.ARouterConfig;

import android.text.TextUtils;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import com.pelvatix.bean.BannerBean;
import com.pelvatix.utils.Constants;
import com.common.bean.EventBean;
import com.common.mvp.base.BaseMvpActivity;
import com.common.net.Api;
import com.common.utils.EditTextUtil;
import com.common.utils.KeyboardUtils;
import com.common.utils.ToastUtils;
import com.cysatra.R;
import com.cysatra.R2;
import com.cysatra.adapter.DingZhiPingTaiAdapter;
import com.cysatra.model.DingZhiBean;
import com.cysatra.mvp.model.DingZhiModel;
import com.cysatra.mvp.presenter.DingZhiPresenter;
import com.cysatra.mvp.view.DingZhiView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@Route(path = ARouterConfig.ACT_DING_ZHI)
public class DingZhiActivity extends BaseMvpActivity<DingZhiModel, DingZhiView, DingZhiPresenter> implements DingZhiView {


    @BindView(R2.id.btn_back)
    TextView btnBack;
    @BindView(R2.id.et_search)
    EditText etSearch;
    @BindView(R2.id.rv_youji)
    RecyclerView rvYouji;
    @BindView(R2.id.srl_refresh)
    SwipeRefreshLayout srlRefresh;
    /**
     * The adapter is built on this same list object, so the callbacks change it in place and then
     * notify the adapter.
     */
    private List<DingZhiBean.ListBean> list = new ArrayList<>();
    private DingZhiPingTaiAdapter mAdapter;
    /**
     * One-based page to request next; every new query starts again at 1.
     */
    private int pageNumber = 1;
    /**
     * Title filter sent with every request, including load-more and refresh requests.
     */
    private String key = "";

    @Override
    protected int getLayoutId() {
        return R.layout.activity_dingzhi;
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
        // The spinner is shown for the first load and is turned off in either result callback.
        srlRefresh.setRefreshing(true);
        initDate();
        setClick();
        initEditText();
        // Every change the watcher reports reloads from page 1 with the current text, even when
        // the field has been cleared.
        EditTextUtil.etAddWatcher(etSearch, (text, start) -> {
            key = text.toString();
            pageNumber = 1;
            initDate();
        });
    }

    private void initEditText() {
        etSearch.setOnEditorActionListener((view, actionId, event) -> {
            // Only the search action is handled here. Returning false for any other action leaves
            // it to the default handling.
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                key = view.getText().toString();
                // key has already been overwritten at this point, so the empty text stays the
                // filter for later refreshes and load-more even though no request is sent now.
                if (TextUtils.isEmpty(key)) {
                    ToastUtils.show("搜索的内容不能为空");
                    return true;
                }
                KeyboardUtils.hideKeyboard(etSearch);
                pageNumber = 1;
                initDate();
                return true;
            }
            return false;
        });
    }

    private void initDate() {
        // A request is only built once the presenter exists.
        if (presenter != null) {
            Map<String, String> map = new HashMap<>();
            // Values are sent as strings; for example, page 3 is sent as "3", with the page size
            // from Constants.PAGE_SIZE.
            map.put("pageNumber", pageNumber + "");
            map.put("pageSize", Constants.PAGE_SIZE + "");
            map.put("title", key);
            presenter.getSysDingZhiList(Api.getRequestBody(map));
        }
    }

    private void setClick() {
        btnBack.setOnClickListener(view -> finish());
    }

    private void initRecyclerView() {
        LinearLayoutManager manager = new LinearLayoutManager(this);
        rvYouji.setLayoutManager(manager);
        // Item change animations are turned off, and the adapter's own appearance animation is
        // used instead. Because first-only is false, that animation runs each time an item
        // appears.
        rvYouji.setItemAnimator(null);
    }

    private void initAdapter() {
        mAdapter = new DingZhiPingTaiAdapter(R.layout.adapter_dingzhi_pingtai, list);
        mAdapter.setAnimationEnable(true);
        mAdapter.setAnimationFirstOnly(false);
        rvYouji.setAdapter(mAdapter);
        // The position indexes the shared list directly, and the tapped item's id opens the detail
        // screen.
        mAdapter.setOnItemClickListener((adapter, view, position) -> PingTaiDZDetActivity.startActivity(this, list.get(position).getId()));
    }

    private void initLoadMore() {
        mAdapter.getLoadMoreModule().setOnLoadMoreListener(() -> loadMore());
        mAdapter.getLoadMoreModule().setAutoLoadMore(true);
        // Load-more fires automatically near the end of the list, even when the first page does
        // not fill the screen.
        mAdapter.getLoadMoreModule().setEnableLoadMoreIfNotFullPage(true);
    }

    private void loadMore() {
        // The page is advanced before the request is made, and the failure callback steps it back
        // so the same page is asked for again.
        pageNumber++;
        initDate();
    }


    private void initRefreshLayout() {
        srlRefresh.setColorSchemeResources(com.pelvatix.R.color.color_ff4040);
        srlRefresh.setOnRefreshListener(() -> {
            // Load-more is paused while a refresh reloads page 1, so the two requests do not run
            // at the same time. Both result callbacks turn it back on.
            mAdapter.getLoadMoreModule().setEnableLoadMore(false);
            pageNumber = 1;
            initDate();
        });
    }


    @Override
    public DingZhiModel createModel() {
        return new DingZhiModel();
    }

    @Override
    public DingZhiPresenter createPresenter() {
        return new DingZhiPresenter();
    }

    @Override
    public DingZhiView createView() {
        return this;
    }


    @Override
    public void getSysDingZhiList(DingZhiBean data) {
        srlRefresh.setRefreshing(false);
        mAdapter.getLoadMoreModule().setEnableLoadMore(true);
        // A page-1 result replaces the contents; any later page is appended.
        if (pageNumber == 1) {
            list.clear();
        }
        list.addAll(data.getList());
        mAdapter.notifyDataSetChanged();
        // The empty view is shown only when nothing at all is held after the merge.
        if (list.size() == 0) {
            mAdapter.notifyDataSetChanged();
            mAdapter.setEmptyView(R.layout.empty_layout);
        } else {
            // A short page marks the end. With a page size of 10, a page of 4 items calls
            // loadMoreEnd and no further pages are requested, while a full page of 10 keeps
            // load-more active.
            if (data.getList().size() < Constants.PAGE_SIZE) {
                mAdapter.getLoadMoreModule().loadMoreEnd();
            } else {
                mAdapter.getLoadMoreModule().loadMoreComplete();
            }
        }
    }

    @Override
    public void getSysDingZhiListFail() {
        srlRefresh.setRefreshing(false);
        mAdapter.getLoadMoreModule().setEnableLoadMore(true);
        // A failed later page is requested again on retry.
        if (pageNumber > 1) {
            // Undoes the increment from loadMore.
            pageNumber--;
        } else if (list.size() > 0) {
            // A failed page-1 reload keeps the items already on screen, so pageNumber is
            // recomputed by Constants.lastPage from the number of items still held.
            pageNumber = Constants.lastPage(list.size());
        }
        // With items shown, load-more shows its failure state. With none, the empty view is shown
        // instead.
        if (list.size() > 0) {
            mAdapter.getLoadMoreModule().loadMoreFail();
        } else {
            mAdapter.notifyDataSetChanged();
            mAdapter.setEmptyView(R.layout.empty_layout);
        }
    }

    @Override
    protected boolean regEvent() {
        return true;
    }

    @Override
    public void onEventBus(EventBean bean) {
        super.onEventBus(bean);
        if (bean.getAction().equals("refresh_youji_home")) {
            // No data means a full reload from page 1, with the spinner shown.
            if (bean.getData() == null) {
                srlRefresh.setRefreshing(true);
                pageNumber = 1;
                initDate();
            } else {
                // data holds the position of the removed item
                list.remove(((int) bean.getData()));
                mAdapter.notifyItemRemoved(((int) bean.getData()));
                // Items after the removed one are rebound so their positions stay current. For
                // example, removing position 1 from 5 items leaves 4, so the range starts at 1 and
                // covers 3 items.
                mAdapter.notifyItemRangeChanged(((int) bean.getData()), list.size() - ((int) bean.getData()));
            }
        }
    }

    @Override
    public void getHomeBanner(List<BannerBean> list) {

    }

    @Override
    public void getDingZhiList(DingZhiBean data) {

    }

    @Override
    public void getDingZhiListFail() {

    }

    @Override
    public void dingZhiLike(int type) {

    }
}
