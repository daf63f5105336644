/*
 * Searches one of two remote lists, chosen by the integer type extra, and keeps a separate history
 * of search terms for each type. initView reads the type, shows one RecyclerView and hides the
 * other, then sets up its adapter, the history tags, the search box and the back button. A search
 * from the keyboard action or a tapped tag resets pageNumber to 1 and calls search, which stores
 * the key and asks the presenter for that page; loadMore increments pageNumber and repeats the
 * last key. The presenter's callbacks fill the shared list, which both adapters are built over,
 * and update the load-more state.
 */
package com.cysatra.activity;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import butterknife.BindView;

import com.pelvatix.bean.BannerBean;
import com.pelvatix.utils.Constants;
import com.common.application.BaseApplication;
import com.common.constants.CacheKey;
import com.common.mvp.base.BaseMvpActivity;
import com.common.net.Api;
import com.common.utils.ActivityToActivity;
import com.common.utils.CacheUtils;
import com.common.utils.KeyboardUtils;
import com.common.utils.NetworkUtil;
import com.common.utils.ToastUtils;
import com.common.utils.UserInfoUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.cysatra.R;
import com.cysatra.R2;
import com.cysatra.adapter.DingZhiAdapter;
import com.cysatra.adapter.DingZhiPingTaiAdapter;
import com.cysatra.model.DingZhiBean;
import com.cysatra.mvp.model.DingZhiModel;
import com.cysatra.mvp.presenter.DingZhiPresenter;
import com.cysatra.mvp.view.DingZhiView;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 定制-搜索列表
 */
public class DingZhiSearchActivity extends BaseMvpActivity<DingZhiModel, DingZhiView, DingZhiPresenter> implements DingZhiView {
    @BindView(R2.id.btn_return)
    RelativeLayout btnReturn;
    @BindView(R2.id.et_search)
    EditText et_search;//搜索框
    @BindView(R2.id.tv_history)
    TextView tvHistory;//历史搜索
    @BindView(R2.id.flowlayout)
    TagFlowLayout flowlayout;//定制标签
    @BindView(R2.id.rl_history)
    RelativeLayout rlHistory;//定制标签view
    @BindView(R2.id.rv_youji)
    RecyclerView rvYouji;//定制搜索结果列表-游记
    @BindView(R2.id.rv_sys)
    RecyclerView rvSys;//定制搜索结果列表-平台
    /**
     * Created only when type is 1; the item click, like and type 1 list callbacks use it.
     */
    private DingZhiAdapter mAdapter;
    /**
     * Created only when type is not 1.
     */
    private DingZhiPingTaiAdapter pingTaiAdapter;//平台定制 适配器
    /**
     * Starts at 1, is reset to 1 by each new search, is incremented by loadMore, and steps back by
     * one when a later page fails while rows are already shown.
     */
    private int pageNumber = 1;// 当前页码
    /**
     * Backing list given to whichever adapter is created, so the callbacks must notify that
     * adapter after each clear or append.
     */
    private List<DingZhiBean.ListBean> list = new ArrayList<>();
    /**
     * Never null once initFlowLayouts has run, which must happen before the search box listener
     * scans and appends to it.
     */
    private List<String> flowlayouts;//标签列表
    /**
     * Last key passed to search, reused by loadMore so that later pages query the same title.
     */
    private String key;//要搜索的key
    private int type = 1;//1:游记定制  其他:平台定制  默认游记定制

    /**
     * Sends type as an int extra; initView falls back to 1 when the extra is absent.
     */
    public static void startActivity(Context context, int type) {
        Intent intent = new Intent(context, DingZhiSearchActivity.class);
        intent.putExtra("type", type);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_dingzhi_search;//定制-搜索列表
    }


    @Override
    protected void initView() {
        // Must be read before initAdapter and initFlowLayouts, because both branch on it.
        type = getIntent().getIntExtra("type", 1);
        if (type == 1) {
            rvYouji.setVisibility(View.VISIBLE);
            rvSys.setVisibility(View.GONE);
        } else {
            rvYouji.setVisibility(View.GONE);
            rvSys.setVisibility(View.VISIBLE);
        }
        initAdapter();//适配器
        initFlowLayouts();//标签
        initEditText();// 初始化EditText
        setClick();// 点击事件
    }

    private void setClick() {
        //返回
        btnReturn.setOnClickListener(v -> finish());
    }

    private void initAdapter() {
        if (type == 1) {
            /*游记定制*/
            StaggeredGridLayoutManager mLayoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
            rvYouji.setLayoutManager(mLayoutManager);
            // With no item animator, inserts and notifyItemChanged after a like redraw without the
            // default change animations.
            rvYouji.setItemAnimator(null);
            rvYouji.setHasFixedSize(true);
            mAdapter = new DingZhiAdapter(R.layout.adapter_dingzhi, list);
            mAdapter.setAnimationEnable(true);//开启动画
            mAdapter.setAnimationFirstOnly(false);//入场动画是否只在第一次出现
            rvYouji.setAdapter(mAdapter);
            // Opens the detail screen with the id of the tapped row in list.
            mAdapter.setOnItemClickListener((adapter, view, position) ->
                    DingZhiDetActivity.startActivity(this, list.get(position).getId()));
            mAdapter.getLoadMoreModule().setOnLoadMoreListener(() -> loadMore());//加载更多
            mAdapter.getLoadMoreModule().setAutoLoadMore(true);//开启自动加载
            // Lets load-more fire even when the first page does not fill the screen.
            mAdapter.getLoadMoreModule().setEnableLoadMoreIfNotFullPage(true);//在不满一页时是否触发上拉加载功能
            // Registers the like button so that the child click listener below receives its taps.
            mAdapter.addChildClickViewIds(R.id.btn_like);
            // Liking needs a logged-in user, otherwise the login screen opens; the request sends
            // the row id as a string, and position is passed along so that dingZhiLike can update
            // that row.
            mAdapter.setOnItemChildClickListener((adapter, view, position) -> {
                //点赞
                if (UserInfoUtils.isLogin()) {
                    if (presenter != null) {
                        Map<String, Object> map = new HashMap<>();
                        map.put("id", "" + mAdapter.getData().get(position).getId());
                        presenter.dingZhiLike(Api.getRequestBody(map), position);
                    }
                } else {
                    ActivityToActivity.toActivity("/user/LoginActivity");
                }
            });
        } else {
            /*平台定制*/
            LinearLayoutManager mLayoutManager = new LinearLayoutManager(this);
            rvSys.setLayoutManager(mLayoutManager);
            rvSys.setItemAnimator(null);
            rvSys.setHasFixedSize(true);
            pingTaiAdapter = new DingZhiPingTaiAdapter(R.layout.adapter_dingzhi_pingtai, list);
            pingTaiAdapter.setAnimationEnable(true);//开启动画
            pingTaiAdapter.setAnimationFirstOnly(false);//入场动画是否只在第一次出现
            rvSys.setAdapter(pingTaiAdapter);
            pingTaiAdapter.setOnItemClickListener((adapter, view, position) ->
                    PingTaiDZDetActivity.startActivity(this, list.get(position).getId()));
            pingTaiAdapter.getLoadMoreModule().setOnLoadMoreListener(() -> loadMore());//加载更多
            pingTaiAdapter.getLoadMoreModule().setAutoLoadMore(true);//开启自动加载
            pingTaiAdapter.getLoadMoreModule().setEnableLoadMoreIfNotFullPage(true);//在不满一页时是否触发上拉加载功能
        }
    }

    /**
     * Advances the page before searching with the stored key; if that page fails, the fail
     * callbacks step pageNumber back, so page 2 failing returns it to 1 and the next retry asks
     * for page 2 again.
     */
    private void loadMore() {
        pageNumber++;
        search(key);
    }

    private void initFlowLayouts() {
        //标签
        if (type == 1) {
            // Each type reads its own cache key, so the two histories stay separate.
            flowlayouts = new Gson().fromJson(CacheUtils.get(BaseApplication.getApplication()).getAsString(CacheKey.DINGZHI_SEARCH_INFO), new TypeToken<List<String>>() {
            }.getType());//读取本地缓存
        } else {
            flowlayouts = new Gson().fromJson(CacheUtils.get(BaseApplication.getApplication()).getAsString(CacheKey.DINGZHI_SYS_SEARCH_INFO), new TypeToken<List<String>>() {
            }.getType());//读取本地缓存
        }

        // Falls back to an empty list when parsing yields null, so later size and add calls have a
        // list to work on.
        if (flowlayouts == null) {
            flowlayouts = new ArrayList<>();
        }
        TagAdapter adapter = new TagAdapter<String>(flowlayouts) {
            @Override
            public View getView(FlowLayout parent, int position, String item) {
                // Each tag inflates adapter_flowlayout_item as a TextView showing the term.
                TextView view = (TextView) LayoutInflater.from(DingZhiSearchActivity.this).inflate(R.layout.adapter_flowlayout_item, flowlayout, false);
                view.setText(item);
                return view;
            }
        };
        flowlayout.setAdapter(adapter);
        // Tapping a tag starts a fresh search for that term from page 1; returning true marks the
        // tap as handled.
        flowlayout.setOnTagClickListener((view, position, parent) -> {
            pageNumber = 1;
            search(flowlayouts.get(position));
            return true;
        });

        // Hides the history panel when there are no saved terms.
        if (flowlayouts == null || flowlayouts.size() == 0) {
            rlHistory.setVisibility(View.GONE);
        } else {
            rlHistory.setVisibility(View.VISIBLE);
        }
    }

    private void initEditText() {
        //初始化EditText
        et_search.setOnEditorActionListener((v, actionId, event) -> {
            // Only the search action is handled; returning false for other actions leaves them to
            // default handling.
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                String key = v.getText().toString();
                // An empty query shows a toast and is consumed without searching.
                if (TextUtils.isEmpty(key)) {
                    ToastUtils.show("搜索的内容不能为空");
                    return true;
                }
                KeyboardUtils.hideKeyboard(et_search);
                pageNumber = 1;
                search(key);

                // 判断缓存里是不是有相同的字段
                boolean signTag = true;
                // Exact, case-sensitive scan: with history [a, b], key b leaves it unchanged,
                // while key c gives [a, b, c] and rewrites the whole list as JSON under this
                // type's cache key.
                for (int i = 0; i < flowlayouts.size(); i++) {
                    String string = flowlayouts.get(i);
                    if (string.equals(key)) {
                        signTag = false;
                        break;
                    }
                }
                if (signTag) {
                    //不存储重复字段
                    flowlayouts.add(key);
                    if (type == 1) {
                        CacheUtils.get(BaseApplication.getApplication()).put(CacheKey.DINGZHI_SEARCH_INFO, new Gson().toJson(flowlayouts));//标签-存储
                    } else {
                        CacheUtils.get(BaseApplication.getApplication()).put(CacheKey.DINGZHI_SYS_SEARCH_INFO, new Gson().toJson(flowlayouts));//标签-存储
                    }
                }
                return true;
            }
            return false;
        });
    }

    //搜索
    private void search(String key) {
        // Stores the key first so that loadMore reuses it; when presenter is null, nothing is
        // requested.
        this.key = key;
        if (presenter != null) {
            Map<String, Object> map = new HashMap<>();
            // Page number and page size are sent as strings, and title carries the search key.
            map.put("pageNumber", "" + pageNumber);
            map.put("pageSize", "" + Constants.PAGE_SIZE);
            map.put("title", key);
            // Type 1 requests the list handled by getDingZhiList; any other type requests the one
            // handled by getSysDingZhiList.
            if (type == 1) {
                presenter.getDingZhiList(Api.getRequestBody(map));
            } else {
                presenter.getSysDingZhiList(Api.getRequestBody(map));
            }
        }
    }

    @Override
    public DingZhiModel createModel() {
        return new DingZhiModel();
    }

    @Override
    public DingZhiView createView() {
        return this;
    }

    @Override
    public DingZhiPresenter createPresenter() {
        return new DingZhiPresenter();
    }

    /**
     * The banner callback from the view interface does nothing on this screen.
     */
    @Override
    public void getHomeBanner(List<BannerBean> list) {

    }

    @Override
    public void getDingZhiList(DingZhiBean dingZhiBean) {
        mAdapter.getLoadMoreModule().setEnableLoadMore(true);//开启加载
        // Once results arrive, the history panel is hidden and the result list is shown.
        rlHistory.setVisibility(View.GONE);
        rvYouji.setVisibility(View.VISIBLE);
        // Page 1 replaces the current rows; later pages append to them.
        if (pageNumber == 1) {
            list.clear();
        }
        // Start index is the old list size, where the new items are inserted.
        // The list is already cleared here when pageNumber is 1.
        int refreshStart = list.size();
        list.addAll(dingZhiBean.getList());
        // Page 1 redraws the whole list, while later pages notify only the appended range; with 20
        // rows shown and 8 new ones, refreshStart is 20 and positions 20 to 27 are inserted.
        if (pageNumber == 1) {
            mAdapter.notifyDataSetChanged();
        } else {
            mAdapter.notifyItemRangeInserted(refreshStart, dingZhiBean.getList().size());
        }
        // No rows at all shows the empty layout.
        if (list.size() == 0) {
            mAdapter.notifyDataSetChanged();
            mAdapter.setEmptyView(R.layout.empty_layout);
        } else if (dingZhiBean.getList().size() < Constants.PAGE_SIZE) {
            mAdapter.getLoadMoreModule().loadMoreEnd();// 数据全部加载完毕
        } else {
            mAdapter.getLoadMoreModule().loadMoreComplete();// 本次数据加载成功
        }
    }

    @Override
    public void getDingZhiListFail() {
        rlHistory.setVisibility(View.GONE);
        rvYouji.setVisibility(View.VISIBLE);
        mAdapter.getLoadMoreModule().setEnableLoadMore(true);//开启加载

        // With rows already shown, the failed page is undone and the footer shows a load failure;
        // with none shown, the whole screen shows either the no-network state or a retryable
        // error.
        if (list.size() > 0) {
            if (pageNumber > 1) {
                pageNumber--;
            }
            mAdapter.getLoadMoreModule().loadMoreFail();
        } else if (!NetworkUtil.isNetworkAvailable(this)) {
            showNoNet();
        } else {
            showEmptyOrErrorView("加载失败，点击页面重新加载", R.mipmap.bg_no_data);
        }
    }

    @Override
    public void getSysDingZhiList(DingZhiBean dingZhiBean) {
        pingTaiAdapter.getLoadMoreModule().setEnableLoadMore(true);//开启加载
        rlHistory.setVisibility(View.GONE);
        rvSys.setVisibility(View.VISIBLE);
        if (pageNumber == 1) {
            list.clear();
        }
        // Same start index rule as the travel-note list: the old list size.
        int refreshStart = list.size();
        list.addAll(dingZhiBean.getList());
        if (pageNumber == 1) {
            pingTaiAdapter.notifyDataSetChanged();
        } else {
            pingTaiAdapter.notifyItemRangeInserted(refreshStart, dingZhiBean.getList().size());
        }
        if (list.size() == 0) {
            pingTaiAdapter.notifyDataSetChanged();
            pingTaiAdapter.setEmptyView(R.layout.empty_layout);
        } else if (dingZhiBean.getList().size() < Constants.PAGE_SIZE) {
            pingTaiAdapter.getLoadMoreModule().loadMoreEnd();// 数据全部加载完毕
        } else {
            pingTaiAdapter.getLoadMoreModule().loadMoreComplete();// 本次数据加载成功
        }
    }

    @Override
    public void getSysDingZhiListFail() {
        rlHistory.setVisibility(View.GONE);
        rvSys.setVisibility(View.VISIBLE);
        pingTaiAdapter.getLoadMoreModule().setEnableLoadMore(true);//开启加载

        if (list.size() > 0) {
            if (pageNumber > 1) {
                pageNumber--;
            }
            pingTaiAdapter.getLoadMoreModule().loadMoreFail();
        } else if (!NetworkUtil.isNetworkAvailable(this)) {
            showNoNet();
        } else {
            showEmptyOrErrorView("加载失败，点击页面重新加载", R.mipmap.bg_no_data);
        }
    }

    @Override
    public void dingZhiLike(int position) {
        DingZhiBean.ListBean listBean = mAdapter.getData().get(position);
        if (listBean.getIsLike() == 1) {
            if (listBean.getLikeNum() == 1) {
                listBean.setLikeNum(0);
            } else {
                listBean.setLikeNum(listBean.getLikeNum() - 1);
            }
            listBean.setIsLike(0);
        } else {
            listBean.setLikeNum(listBean.getLikeNum() + 1);
            listBean.setIsLike(1);
        }
        // Redraws only the changed row.
        mAdapter.notifyItemChanged(position);
    }

}
