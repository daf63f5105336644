/*
 * Shows a paged, searchable list of users: either the users a given user follows or that user's
 * fans, chosen by the "type" extra. Rows can be followed or unfollowed in place. Requests go out
 * through getData to the presenter, and replies come back into getFollow or getFans and then
 * setDate, which merges the page into mList for the adapter to render. Search, pull-to-refresh and
 * load-more all share the page and searchStr fields. Search and refresh reset page to 1, so
 * setDate replaces the rows instead of appending to them.
 */
package com.prirovio.activity;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.pelvatix.interfaces.ARouterConfig;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import com.pelvatix.utils.Constants;
import com.common.mvp.base.BaseMvpActivity;
import com.common.utils.ActivityToActivity;
import com.common.utils.EditTextUtil;
import com.common.utils.UserInfoUtils;
import com.prirovio.R;
import com.prirovio.R2;
import com.prirovio.adapter.FollowAdapter;
import com.prirovio.bean.FollowBean;
import com.prirovio.mvp.model.FollowModel;
import com.prirovio.mvp.presenter.FollowPresenter;
import com.prirovio.mvp.view.FollowView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@Route(path = ARouterConfig.ACT_FOLLOW)
public class FollowActivity extends BaseMvpActivity<FollowModel, FollowView, FollowPresenter> implements FollowView {
    @BindView(R2.id.et_search)
    EditText etSearch;
    @BindView(R2.id.rv_follow)
    RecyclerView rvFollow;
    @BindView(R2.id.btn_back)
    TextView btnBack;
    @BindView(R2.id.srl_refresh)
    SwipeRefreshLayout srlRefresh;
    @BindView(R2.id.tv_title)
    TextView tvTitle;

    private FollowAdapter mAdapter;
    private List<FollowBean.ListBean> mList = new ArrayList<>();
    private int type; //1关注2粉丝
    /**
     * The page number is 1-based, and setDate treats page 1 as a full replacement of the list.
     */
    private int page = 1;
    private String searchStr = "";
    /**
     * The user whose list is shown; it is 0 when the extra is absent, and it is compared with the
     * logged-in user's id to pick the title.
     */
    private int contributeUserId;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_follow;
    }

    @Override
    protected void initView() {
        // Defaults to 1 when the extra is missing, so a bare launch shows the follow list.
        type = getIntent().getIntExtra("type", 1);
        contributeUserId = getIntent().getIntExtra("contributeUserId", 0);

        // The title has an "own" and an "other user" variant for each list type, picked by whether
        // the viewed id equals the logged-in user's id.
        if (type == 1) {
            if (contributeUserId == UserInfoUtils.getUser().getId()) {
                tvTitle.setText("我的关注");
            } else {
                tvTitle.setText("Ta的关注");
            }
        } else {
            if (contributeUserId == UserInfoUtils.getUser().getId()) {
                tvTitle.setText("我的粉丝");
            } else {
                tvTitle.setText("Ta的粉丝");
            }
        }

        // Every text change restarts from page 1 with the new term, so each edit issues a fresh
        // request.
        EditTextUtil.etAddLengthWatcher(etSearch, 999999, (charSequence, i) -> {
            searchStr = charSequence.toString();
            page = 1;
            getData();
        });

        // initRecyclerView must run before initLoadMore, which reads the mAdapter that it creates.
        initRecyclerView();
        initLoadMore();
        initRefreshLayout();
        getData();
        setClick();
    }

    /**
     * Does nothing while presenter is null, so a request made before the presenter exists is
     * dropped, not queued.
     */
    private void getData() {
        if (presenter != null) {
            Map<String, String> map = new HashMap<>();
            map.put("pageNumber", page + "");
            map.put("pageSize", Constants.PAGE_SIZE + "");
            // The search text is sent under "title"; it is the empty string until the user types.
            map.put("title", searchStr);
            map.put("contributeUserId", contributeUserId + "");
            if (type == 1) {
                presenter.getFollow(map);
            } else {
                presenter.getFans(map);
            }
        }
    }

    private void setClick() {
        btnBack.setOnClickListener(view -> finish());
    }

    @Override
    protected boolean isActionBar() {
        return true;
    }

    private void initRecyclerView() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        rvFollow.setLayoutManager(linearLayoutManager);
        ((SimpleItemAnimator) rvFollow.getItemAnimator()).setSupportsChangeAnimations(false);
        // Change animations are turned off just above, so flipping a row with notifyItemChanged
        // redraws it without a crossfade.
        mAdapter = new FollowAdapter(R.layout.adapter_follow, mList);
        mAdapter.setAnimationEnable(false);
        rvFollow.setAdapter(mAdapter);
        mAdapter.addChildClickViewIds(R.id.btn_follow);
        // Logged-out users are sent to registration instead; the presenter's reply comes back to
        // videoFollow with the same position.
        mAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            if (UserInfoUtils.isLogin()) {
                if (presenter != null) {
                    presenter.videoFollow(mList.get(position).getId(), position);
                }
            } else {
                ActivityToActivity.toActivity("/user/RegisterActivity");
            }

        });
        // A row tap opens the user's page, passing the row's id, name, avatar and signature.
        mAdapter.setOnItemClickListener((adapter, view, position) -> {
            Map<String, Object> map = new HashMap<>();
            map.put("contributeUserId", mList.get(position).getId());
            map.put("username", mList.get(position).getName());
            map.put("avatar", mList.get(position).getAvatar());
            map.put("sign", mList.get(position).getSignature());
            ActivityToActivity.toActivity("/live/WebpageActivity", map);
        });
    }

    private void initRefreshLayout() {
        srlRefresh.setColorSchemeResources(R.color.color_ff4040);
        srlRefresh.setOnRefreshListener(() -> {
            page = 1;
            getData();
        });
    }

    private void initLoadMore() {
        mAdapter.getLoadMoreModule().setOnLoadMoreListener(this::loadMore);
        mAdapter.getLoadMoreModule().setAutoLoadMore(true);
        mAdapter.getLoadMoreModule().setEnableLoadMoreIfNotFullPage(true);
    }

    /**
     * The page is advanced before the request, so setDate sees a page above 1 and appends instead
     * of clearing.
     */
    private void loadMore() {
        page++;
        getData();
    }

    @Override
    public FollowModel createModel() {
        return new FollowModel();
    }

    @Override
    public FollowPresenter createPresenter() {
        return new FollowPresenter();
    }

    @Override
    public FollowView createView() {
        return this;
    }

    @Override
    public void getFollow(FollowBean bean) {
        // Rows in the follow list are marked as followed before merging, so each row's button
        // starts in the followed state.
        List<FollowBean.ListBean> list = bean.getList();
        for (int i = 0; i < list.size(); i++) {
            list.get(i).setAttention(true);
        }
        bean.setList(list);
        setDate(bean);
    }

    @Override
    public void getFans(FollowBean bean) {
        setDate(bean);
    }

    /**
     * In the follow list the action removes the row; in the fans list it only flips that row's
     * followed flag.
     */
    @Override
    public void videoFollow(int position) {
        if (type == 1) {
            // Removing the last row instead clears the list and shows the empty layout.
            if (mList.size() == 1) {
                mList.clear();
                mAdapter.notifyDataSetChanged();
                mAdapter.setEmptyView(R.layout.empty_layout);
            } else {
                mList.remove(position);
                mAdapter.notifyItemRemoved(position);
                // Rebinds the rows after the removed one so that the positions they pass to the
                // click handlers match mList again. For example, removing position 3 of 10 leaves
                // 9 rows and rebinds positions 3 to 8.
                mAdapter.notifyItemRangeChanged(position, mList.size() - position);
            }
        } else {
            mList.get(position).setAttention(!mList.get(position).isAttention());
            mAdapter.notifyItemChanged(position);
        }
    }

    private void setDate(FollowBean bean) {
        // Each reply stops the refresh spinner and re-enables load-more, whether it is page 1 or a
        // later page.
        srlRefresh.setRefreshing(false);
        mAdapter.getLoadMoreModule().setEnableLoadMore(true);
        if (page == 1) {
            mList.clear();
        }
        // The size before addAll marks where the new rows start.
        int length = mList.size();
        mList.addAll(bean.getList());
        // The insertion starts at the old size. For example, with 20 rows already shown and 20 new
        // ones, it starts at position 20.
        if (page == 1) mAdapter.notifyDataSetChanged(); else mAdapter.notifyItemRangeInserted(length, bean.getList().size());
        // The list can only be empty here when page 1 returned no rows, and in that case the empty
        // layout is shown.
        if (mList.size() == 0) {
            mAdapter.notifyDataSetChanged();
            mAdapter.setEmptyView(R.layout.empty_layout);
        } else {
            // A reply shorter than PAGE_SIZE ends paging. A full page keeps it open, so a list of
            // exactly PAGE_SIZE rows costs one more request, which returns 0 rows and then ends
            // paging.
            if (bean.getList().size() < Constants.PAGE_SIZE) {
                mAdapter.getLoadMoreModule().loadMoreEnd();
            } else {
                mAdapter.getLoadMoreModule().loadMoreComplete();
            }
        }

    }
}
