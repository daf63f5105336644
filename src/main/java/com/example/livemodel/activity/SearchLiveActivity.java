/*
 * Searches either live rooms or videos by keyword, chosen once from the columnId extra: 0 selects
 * live rooms and any other value selects videos. initView reads that extra, builds the matching
 * adapter and load-more hook, loads the cached search history into a tag layout, and wires the
 * search box. A keyboard search or a history tag sets key, and getLiveListDate sends key with the
 * current page to the presenter. Each page of results arrives in getSearchLive or getVideoList,
 * which hide the history, append to the backing list and set the load-more state.
 */
package com.example.livemodel.activity;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.pelvatix.utils.Constants;
import com.common.application.BaseApplication;
import com.common.bean.VideoBean;
import com.common.constants.CacheKey;
import com.common.mvp.base.BaseMvpActivity;
import com.common.utils.ActivityToActivity;
import com.common.utils.CacheUtils;
import com.common.utils.KeyboardUtils;
import com.common.utils.ToastUtils;
import com.example.livemodel.R;
import com.example.livemodel.R2;
import com.example.livemodel.adapter.LiveHomeAdapter;
import com.example.livemodel.adapter.VideoAdapter;
import com.example.livemodel.bean.LiveHomeBean;
import com.example.livemodel.mvp.model.SearchLiveModel;
import com.example.livemodel.mvp.presenter.SearchLivePresenter;
import com.example.livemodel.mvp.view.SearchLiveView;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Acts as its own MVP view, since createView returns this, so results land in getSearchLive and
 * getVideoList.
 */
public class SearchLiveActivity extends BaseMvpActivity<SearchLiveModel, SearchLiveView, SearchLivePresenter> implements SearchLiveView {

    @BindView(R2.id.btn_back)
    TextView btnBack;
    @BindView(R2.id.et_search)
    EditText etSearch;
    @BindView(R2.id.tv_history)
    TextView tvHistory;
    @BindView(R2.id.flowlayout)
    TagFlowLayout flowlayout;
    @BindView(R2.id.rl_history)
    RelativeLayout rlHistory;
    @BindView(R2.id.rv_live)
    RecyclerView rvLive;
    /**
     * Only one of mAdapter and mVideoAdapter is created, depending on columnId; the other stays
     * null.
     */
    private LiveHomeAdapter mAdapter;
    /**
     * Handed to the adapter in initRecyclerView, so new rows reach the screen by appending here
     * and then notifying.
     */
    private List<LiveHomeBean.ListBean> mList = new ArrayList<>();
    /**
     * Current search term, set by the search box or a history tag and sent with every request.
     */
    private String key;
    /**
     * One-based page number sent as pageNumber; reset to 1 on a new keyboard search and raised by
     * loadMore.
     */
    private int page = 1;
    private int columnId = 0;
    private VideoAdapter mVideoAdapter;
    private List<VideoBean.ListBean> mListVideo = new ArrayList<>();
    /**
     * Search history; it backs the tag layout and is written back to the cache as JSON when a new
     * term is added.
     */
    private List<String> flowlayouts;

    /**
     * Passes id as the columnId extra: 0 opens the live-room search, and anything else opens the
     * video search.
     */
    public static void startActivity(Context context, int id) {
        Intent intent = new Intent(context, SearchLiveActivity.class);
        intent.putExtra("columnId", id);
        context.startActivity(intent);
    }


    @Override
    protected int getLayoutId() {
        return R.layout.activity_search_live;
    }

    @Override
    protected void initView() {
        btnBack.setText("搜索");
        // Must be read before initRecyclerView and initLoadMore, since both branch on it; a
        // missing extra falls back to 0.
        columnId = getIntent().getIntExtra("columnId", 0);
        initRecyclerView();
        // Runs after initRecyclerView because it dereferences the adapter that method creates.
        initLoadMore();
        initFlowLayouts();
        initEditText();
        btnBack.setOnClickListener(v -> finish());
    }

    /**
     * Both branches send the same paging fields and differ only in the term's key (title or
     * searchValue) and the presenter call; the request is dropped while no presenter is set.
     */
    private void getLiveListDate() {
        if (presenter == null) return;
        if (columnId == 0) {
            Map<String, String> map = new HashMap<>();
            map.put("pageNumber", page + "");
            map.put("pageSize", Constants.PAGE_SIZE + "");
            map.put("title", key);
            presenter.searchLive(map);
        } else {
            Map<String, String> map = new HashMap<>();
            map.put("pageNumber", page + "");
            map.put("pageSize", Constants.PAGE_SIZE + "");
            map.put("searchValue", key);
            presenter.getVideoList(map);
        }
    }


    private void initFlowLayouts() {
        // search history stored as a JSON list
        Gson gson = new Gson();
        String searchInfo = CacheUtils.get(BaseApplication.getApplication()).getAsString(CacheKey.SEARCH_INFO);
        // With nothing cached the parse can yield null, which is replaced below by an empty list
        // so later add and size calls work.
        flowlayouts = gson.fromJson(searchInfo, new TypeToken<List<String>>() {
        }.getType());
        if (flowlayouts == null) {
            flowlayouts = new ArrayList<>();
        }

        // Each tag inflates a fresh TextView without attaching it; the tag layout adds it itself.
        TagAdapter tagAdapter = new TagAdapter<String>(flowlayouts) {
            @Override
            public View getView(FlowLayout parent, int position, String s) {
                TextView tv = (TextView) LayoutInflater.from(SearchLiveActivity.this).inflate(R.layout.adapter_flowlayout_item,
                        flowlayout, false);
                tv.setText(s);
                return tv;
            }
        };
        flowlayout.setAdapter(tagAdapter);

        // A tap reuses the stored term as key and requests the current page; returning true marks
        // the tap as handled.
        flowlayout.setOnTagClickListener((view, position, parent) -> {
            key = flowlayouts.get(position);
            getLiveListDate();
            return true;
        });
        // The history panel shows only when at least one past term exists.
        if (flowlayouts != null && flowlayouts.size() != 0) {
            rlHistory.setVisibility(View.VISIBLE);
        } else {
            rlHistory.setVisibility(View.GONE);
        }
    }

    private void initEditText() {
        // Only the IME search action is handled; returning false for other actions leaves them to
        // the editor's default handling.
        etSearch.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                key = v.getText().toString();
                // An empty term stops here with a toast, so nothing is fetched or saved.
                if (TextUtils.isEmpty(key)) {
                    ToastUtils.show("搜索的内容不能为空");
                    return true;
                }
                KeyboardUtils.hideKeyboard(etSearch);
                // A new term starts at page 1 so the result callbacks clear the previous results.
                page = 1;
                getLiveListDate();

                // Uses an exact, case-sensitive match against stored terms; a repeat leaves
                // history and cache unchanged, so each term is stored once and new terms go to the
                // end.
                boolean addInfo = true;
                for (int i = 0; i < flowlayouts.size(); i++) {
                    if (flowlayouts.get(i).equals(key)) {
                        addInfo = false;
                        break;
                    }
                }
                if (addInfo) {
                    flowlayouts.add(key);
                    Gson gson = new Gson();
                    CacheUtils.get(BaseApplication.getApplication()).put(CacheKey.SEARCH_INFO, gson.toJson(flowlayouts));
                }
                return true;
            }
            return false;
        });
    }

    private void initRecyclerView() {
        // Two columns; vertical scrolling is turned off, so the grid never scrolls by itself.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 2) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        rvLive.setLayoutManager(gridLayoutManager);
        rvLive.setItemAnimator(null);

        if (columnId == 0) {
            mAdapter = new LiveHomeAdapter(R.layout.adapter_live_home, mList);
            mAdapter.setAnimationEnable(true);
            // Passing false makes the item animation run every time a row appears, not only the
            // first time.
            mAdapter.setAnimationFirstOnly(false);
            mAdapter.setOnItemClickListener((adapter, view, position) -> {
                Map<String, String> map = new HashMap<>();
                // Live rooms are opened by id as a string, while videos below pass the raw id
                // under contributeId.
                map.put("id", mList.get(position).getId() + "");
                ActivityToActivity.toActivity("/live/WatchLiveActivity", map);
            });
            rvLive.setAdapter(mAdapter);
        } else {
            mVideoAdapter = new VideoAdapter(R.layout.adapter_video, mListVideo);
            mVideoAdapter.setAnimationEnable(true);
            mVideoAdapter.setAnimationFirstOnly(false);
            mVideoAdapter.setOnItemClickListener((adapter, view, position) -> {
                Map<String, Object> map = new HashMap<>();
                map.put("contributeId", mListVideo.get(position).getId());
                ActivityToActivity.toActivity("/live/VideoDetActivity", map);
            });
            rvLive.setAdapter(mVideoAdapter);
        }

    }

    private void initLoadMore() {
        if (columnId == 0) {
            mAdapter.getLoadMoreModule().setOnLoadMoreListener(this::loadMore);
            mAdapter.getLoadMoreModule().setAutoLoadMore(true);
            // Lets load-more trigger even when the loaded rows don't fill the view.
            mAdapter.getLoadMoreModule().setEnableLoadMoreIfNotFullPage(true);
        } else {
            mVideoAdapter.getLoadMoreModule().setOnLoadMoreListener(this::loadMore);
            mVideoAdapter.getLoadMoreModule().setAutoLoadMore(true);
            mVideoAdapter.getLoadMoreModule().setEnableLoadMoreIfNotFullPage(true);
        }
    }

    /**
     * Raises page before fetching, so the callbacks treat the response as an appended page rather
     * than a fresh list.
     */
    private void loadMore() {
        page++;
        getLiveListDate();
    }

    @Override
    protected boolean isActionBar() {
        return true;
    }

    @Override
    public SearchLiveModel createModel() {
        return new SearchLiveModel();
    }

    @Override
    public SearchLivePresenter createPresenter() {
        return new SearchLivePresenter();
    }

    @Override
    public void getSearchLive(LiveHomeBean liveHomeBean) {
        mAdapter.getLoadMoreModule().setEnableLoadMore(true);
        // Results take the place of the history panel.
        rlHistory.setVisibility(View.GONE);
        rvLive.setVisibility(View.VISIBLE);
        if (page == 1) {
            mList.clear();
        }
        mList.addAll(liveHomeBean.getList());
        // A first page redraws everything, and later pages notify only the appended range. For
        // example, with 20 rows held and 10 arriving, 30 - 10 gives an insert from position 20 for
        // 10 rows.
        if (page == 1) {
            mAdapter.notifyDataSetChanged();
        } else {
            mAdapter.notifyItemRangeInserted(mList.size() - liveHomeBean.getList().size(), liveHomeBean.getList().size());
        }
        // An empty total shows the empty layout. A page shorter than PAGE_SIZE marks the end, so
        // no further requests follow, and a full page re-arms load-more for the next page.
        if (mList.size() == 0) {
            mAdapter.notifyDataSetChanged();
            mAdapter.setEmptyView(R.layout.empty_layout);
        } else if (liveHomeBean.getList().size() < Constants.PAGE_SIZE) {
            mAdapter.getLoadMoreModule().loadMoreEnd();
        } else {
            mAdapter.getLoadMoreModule().loadMoreComplete();
        }
    }

    /**
     * Follows the same flow as getSearchLive, using the video list and adapter.
     */
    @Override
    public void getVideoList(VideoBean videoBean) {

        mVideoAdapter.getLoadMoreModule().setEnableLoadMore(true);
        rlHistory.setVisibility(View.GONE);
        rvLive.setVisibility(View.VISIBLE);

        if (page == 1) {
            mListVideo.clear();
        }
        mListVideo.addAll(videoBean.getList());
        if (page == 1) {
            mVideoAdapter.notifyDataSetChanged();
        } else {
            mVideoAdapter.notifyItemRangeInserted(mListVideo.size() - videoBean.getList().size(), videoBean.getList().size());
        }
        if (mListVideo.size() == 0) {
            mVideoAdapter.notifyDataSetChanged();
            mVideoAdapter.setEmptyView(R.layout.empty_layout);
        } else if (videoBean.getList().size() < Constants.PAGE_SIZE) {
            mVideoAdapter.getLoadMoreModule().loadMoreEnd();
        } else {
            mVideoAdapter.getLoadMoreModule().loadMoreComplete();
        }
    }


    @Override
    public SearchLiveView createView() {
        return this;
    }
}
