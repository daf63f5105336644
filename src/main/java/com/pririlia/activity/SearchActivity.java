/*
 * Searches posts by keyword and shows the results in a two-column staggered grid with paged
 * loading, keeping past terms as tappable history tags. A term comes from the keyboard's search
 * action, from a history tag, or from the stored key on load-more. search records the term in key
 * and sends pageNumber, the page size and the term through the presenter. Results come back
 * through the SearchView callbacks getYouJiList and getYouJiListFail, which reset or append the
 * shared list and drive the adapter's load-more state. History is a JSON list of strings kept in
 * the cache under SEARCH_INFO.
 */
package com.pririlia.activity;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import butterknife.BindView;

import com.pelvatix.utils.Constants;
import com.common.application.BaseApplication;
import com.common.constants.CacheKey;
import com.common.mvp.base.BaseMvpActivity;
import com.common.net.Api;
import com.common.utils.CacheUtils;
import com.common.utils.KeyboardUtils;
import com.common.utils.NetworkUtil;
import com.common.utils.ToastUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.pririlia.R;
import com.pririlia.adapter.YouJiAdapter;
import com.pririlia.models.YouJiBean;
import com.pririlia.mvp.model.SearchModel;
import com.pririlia.mvp.presenter.SearchPresenter;
import com.pririlia.mvp.view.SearchView;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 动态搜索
 */
public class SearchActivity extends BaseMvpActivity<SearchModel, SearchView, SearchPresenter> implements SearchView {

    /**
     * Backing list shared with mAdapter. It is only cleared and refilled in place, never
     * reassigned, so the adapter keeps seeing the same instance.
     */
    private List<YouJiBean.ListBean> list = new ArrayList<>();
    private YouJiAdapter mAdapter;
    /**
     * Starts at 1. loadMore raises it before a request, the search paths reset it to 1, and a
     * failed request lowers it again.
     */
    private int pageNumber = 1; //当前页数

    /**
     * History terms: loaded from the cache in initFlowLayouts, passed to the tag adapter, and
     * appended to in initEditText.
     */
    private List<String> flowlayouts;

    public static void startActivity(Context context) {
        context.startActivity(new Intent(context, SearchActivity.class));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_search;
    }

    @Override
    protected void initView() {
        // The adapter must exist before initLoadMore reads its load-more module, so this order
        // matters.
        initRecyclerView();
        initAdapter();
        initLoadMore();
        initFlowLayouts();

        initEditText();
        setClick();
    }

    private void setClick() {
        btnReturn.setOnClickListener(v -> finish());
    }

    private void initRecyclerView() {
        StaggeredGridLayoutManager staggeredGridLayoutManager =
                new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        rvYouji.setLayoutManager(staggeredGridLayoutManager);
        rvYouji.setItemAnimator(null);
        rvYouji.setHasFixedSize(true);
    }

    private void initAdapter() {
        mAdapter = new YouJiAdapter(list);
        mAdapter.setAnimationEnable(true);
        mAdapter.setAnimationFirstOnly(false);
        rvYouji.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener((adapter, view, position) -> {
            // Opens the details screen for the tapped item, passing its numeric id as a String
            // together with the title and position.
            YouJiDetailsActivity.startActivity(this, ("" + list.get(position).getId()), list.get(position).getTitle(), position);
        });
    }

    private void initLoadMore() {
        // Reaching the bottom of the grid calls loadMore, even when the first page does not fill
        // the screen.
        mAdapter.getLoadMoreModule().setOnLoadMoreListener(this::loadMore);
        //当检测到底部时，自动加载更多及预加载
        mAdapter.getLoadMoreModule().setAutoLoadMore(true);
        mAdapter.getLoadMoreModule().setEnableLoadMoreIfNotFullPage(true);
    }

    private void loadMore() {
        // Advances the page, then searches again with the last term that search stored in key.
        pageNumber++;
        //加载更多
        search(key);
    }

    @BindView(R.id.btn_return)
    RelativeLayout btnReturn;
    @BindView(R.id.tv_history)
    TextView tvHistory;
    @BindView(R.id.flowlayout)
    TagFlowLayout flowlayout;
    @BindView(R.id.rl_history)
    RelativeLayout rlHistory;
    @BindView(R.id.rv_youji)
    RecyclerView rvYouji;
    @BindView(R.id.et_search)
    EditText et_search;

    private void initFlowLayouts() {

        Gson gson = new Gson();
        // Reads the cached JSON array of history terms. Gson returns null when nothing is cached,
        // and the next line turns that into an empty list.
        flowlayouts = gson.fromJson(CacheUtils.get(BaseApplication.getApplication()).getAsString(CacheKey.SEARCH_INFO), new TypeToken<List<String>>() {
        }.getType());

        if (flowlayouts == null) flowlayouts = new ArrayList<>();

        // Each tag is a TextView inflated from adapter_flowlayout_item, with the term as its text.
        TagAdapter adapter = new TagAdapter<String>(flowlayouts) {

            @Override
            public View getView(FlowLayout parent, int position, String s) {
                TextView tv = (TextView) LayoutInflater.from(SearchActivity.this).inflate(R.layout.adapter_flowlayout_item,
                        flowlayout, false);
                tv.setText(s);
                return tv;
            }
        };
        flowlayout.setAdapter(adapter);

        flowlayout.setOnTagClickListener((view, position, parent) -> {
            // Clicking a history tag searches that term from its first page.
            pageNumber = 1;
            search(flowlayouts.get(position));
            return true;
        });

        // The history panel shows only when at least one term is stored.
        if (flowlayouts == null || flowlayouts.size() == 0) {
            rlHistory.setVisibility(View.GONE);
        } else {
            rlHistory.setVisibility(View.VISIBLE);
        }
    }

    private void initEditText() {
        et_search.setOnEditorActionListener((v, actionId, event) -> {
            // Only the keyboard's search action is handled. Returning false for any other action
            // leaves it to the field's default handling.
            if (EditorInfo.IME_ACTION_SEARCH == actionId) {
                String key = v.getText().toString();
                // An empty term shows a toast and still consumes the action, so no request is
                // sent.
                if (TextUtils.isEmpty(key)) {
                    ToastUtils.show("搜索的内容不能为空");
                    return true;
                }
                //隐藏软盘
                KeyboardUtils.hideKeyboard(et_search);

                // A typed term always starts from page 1, so getYouJiList replaces the list rather
                // than appending to it.
                pageNumber = 1;
                search(key);

                // temp stays true unless the term already exists in history, so duplicates are not
                // stored. Matching is exact: with history ["a","b"], searching "b" sets temp to
                // false and nothing is saved.
                boolean temp = true;

                for (int i = 0; i < flowlayouts.size(); i++) {
                    if (flowlayouts.get(i).equals(key)) {
                        temp = false;
                        break;
                    }
                }
                if (temp) {
                    flowlayouts.add(key);
                    // The whole list is written back as JSON under SEARCH_INFO, which is what the
                    // next initFlowLayouts reads.
                    CacheUtils.get(BaseApplication.getApplication()).put(CacheKey.SEARCH_INFO,
                            new Gson().toJson(flowlayouts));
                }
                return true;
            }
            return false;
        });
    }

    /**
     * Last searched term, reused by loadMore to fetch later pages.
     */
    private String key;

    private void search(String key) {
        this.key = key;
        // Without a presenter nothing is requested and no result callback follows.
        if (presenter != null) {
            Map<String, String> params = new HashMap<>();
            // Paging values are sent as strings. For page 2 the map holds pageNumber "2", the
            // PAGE_SIZE value, and the term under value, and Api.getRequestBody turns the map into
            // the request body.
            params.put("pageNumber", pageNumber + "");
            params.put("pageSize", Constants.PAGE_SIZE + "");
            params.put("value", key);
            presenter.getYouJiList(this, Api.getRequestBody(params));
        }
    }

    @Override
    public SearchModel createModel() {
        return new SearchModel();
    }

    @Override
    public SearchPresenter createPresenter() {
        return new SearchPresenter();
    }

    @Override
    public SearchView createView() {
        return this;
    }

    @Override
    public void getYouJiList(YouJiBean bean) {
        // Load-more is re-enabled on every result, so the next scroll to the bottom can fetch
        // again.
        mAdapter.getLoadMoreModule().setEnableLoadMore(true);

        // Results take the place of the history panel on screen.
        rlHistory.setVisibility(View.GONE);
        rvYouji.setVisibility(View.VISIBLE);

        // Page 1 replaces the list; later pages append to it.
        if (pageNumber == 1) {
            list.clear();
        }

        // Appended items begin at the old size. Ten items give 10; an empty list gives 0.
        int start = list.size();

        list.addAll(bean.getList());

        // Page 1 refreshes every row. Later pages insert only the new rows, shifted past any
        // header views. With 10 rows, no headers and 10 new items, positions 10 to 19 are
        // inserted.
        if (pageNumber == 1) {
            mAdapter.notifyDataSetChanged();
        } else {
            mAdapter.notifyItemRangeInserted(start + mAdapter.getHeaderLayoutCount(), bean.getList().size());
        }

        // No rows at all shows the empty layout instead of the grid content.
        if (list.size() == 0) {
            mAdapter.notifyDataSetChanged();
            mAdapter.setEmptyView(R.layout.empty_layout);
        } else {
            // A page with fewer items than PAGE_SIZE ends load-more. A full page leaves load-more
            // ready for the next page.
            if (bean.getList().size() < Constants.PAGE_SIZE) {
                mAdapter.getLoadMoreModule().loadMoreEnd();
            } else {
                mAdapter.getLoadMoreModule().loadMoreComplete();
            }
        }
    }

    @Override
    public void getYouJiListFail() {
        // The failed page is requested again on retry.
        if (pageNumber > 1) pageNumber--;
        rlHistory.setVisibility(View.GONE);
        rvYouji.setVisibility(View.VISIBLE);
        mAdapter.getLoadMoreModule().setEnableLoadMore(true);

        // When rows are already shown, only the load-more footer reports the failure. Otherwise
        // the whole screen shows a no-network view or a reload message, chosen by current
        // connectivity.
        if (list.size() > 0) {
            mAdapter.getLoadMoreModule().loadMoreFail();
        } else if (!NetworkUtil.isNetworkAvailable(this)) {
            showNoNet();
        } else {
            showEmptyOrErrorView("加载失败，点击页面重新加载", R.mipmap.bg_no_data);
        }
    }
}
