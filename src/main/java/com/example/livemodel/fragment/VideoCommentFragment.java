/*
 * Shows a paged list of comments on one video, where each row can be liked, reported, deleted or
 * blocked. initView only builds the list; the first request waits for a refresh_video_det_fragment
 * event, which sets the contributeId that every getData request sends. Each row action checks
 * login, asks for confirmation in a dialog, then calls the presenter with the row position. The
 * VideoComView callbacks then apply the result to mList and the adapter. The page and contributeId
 * fields are shared by load-more, event handling and those callbacks.
 */
package com.example.livemodel.fragment;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.pelvatix.dialog.JuBaoDialog;
import com.pelvatix.utils.Constants;
import com.common.bean.EventBean;
import com.common.dialog.AppDialog;
import com.common.mvp.base.BaseMvpFragment;
import com.common.net.Api;
import com.common.utils.ActivityToActivity;
import com.common.utils.UserInfoUtils;
import com.example.livemodel.R;
import com.example.livemodel.R2;
import com.example.livemodel.adapter.VideoCommentAdapter;
import com.example.livemodel.bean.VideoCommentBean;
import com.example.livemodel.bean.VideoDetBean;
import com.example.livemodel.mvp.model.VideoComModel;
import com.example.livemodel.mvp.presenter.VideoComPresenter;
import com.example.livemodel.mvp.view.VideoComView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class VideoCommentFragment extends BaseMvpFragment<VideoComModel, VideoComView, VideoComPresenter> implements VideoComView {

    @BindView(R2.id.rv_comment)
    RecyclerView rvComment;

    /**
     * The argument bundle is empty; the video to load arrives later by event.
     */
    public static Fragment newFragment() {
        Bundle bundle = new Bundle();
        VideoCommentFragment fragment = new VideoCommentFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_video_comment;
    }

    private VideoCommentAdapter mAdapter;
    private List<VideoCommentBean.ListBean> mList = new ArrayList<>();
    private int page = 1;

    @Override
    protected void initView() {
        initRecyclerView();
        initLoadMore();
    }

    private void initRecyclerView() {
        LinearLayoutManager manager = new LinearLayoutManager(getActivity());
        rvComment.setLayoutManager(manager);
        mAdapter = new VideoCommentAdapter(R.layout.adapter_video_comment, mList);
        mAdapter.setAnimationEnable(true);
        mAdapter.setAnimationFirstOnly(false);
        rvComment.setAdapter(mAdapter);
        // Only the more and like buttons reach the child click listener below.
        mAdapter.addChildClickViewIds(R.id.img_more, R.id.btn_like);
        mAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            if(!UserInfoUtils.isLogin()){
                ActivityToActivity.toActivity("/user/LoginActivity");
                return;
            }
            int id = view.getId();
            if (id == R.id.img_more) {
                // The dialog gets the comment author's user id; its callback passes a type and a
                // numeric typeId that choose the action.
                new JuBaoDialog(getActivity(), mList.get(position).getUserId(), (type, typeId, view1) -> {
                    if (presenter == null) return;
                    // 6: 举报或删除, 4: 屏蔽该条评论, 5: 屏蔽他的所有评论
                    if (typeId == 6) {
                        // For typeId 6, your own comment is deleted and anyone else's is reported.
                        if(mList.get(position).getUserId()!=UserInfoUtils.getUser().getId()){
                            report(position, type.toString());
                        }else{
                            delete(position);
                        }
                    } else if (typeId == 4) {
                        // typeId 4 blocks this one comment by its id with type "5"; typeId 5
                        // blocks the author by user id with type "6".
                        addBlack(position, "5", "是否屏蔽该条评论", mList.get(position).getId());
                    } else if (typeId == 5) {
                        addBlack(position, "6", "是否屏蔽他的所有评论", mList.get(position).getUserId());
                    } else {
                        // Any other typeId is reported, with the dialog's type text as the reason.
                        report(position, type.toString());
                    }

                });
            } else if (id == R.id.btn_like) {
                if (UserInfoUtils.isLogin()) {
                    if (presenter != null) {
                        Map<String, String> map = new HashMap<>();
                        map.put("commentId", "" + mList.get(position).getId());
                        // The position is passed on so videoCommentLike can update that row when
                        // the like succeeds.
                        presenter.videoCommentLike(Api.getRequestBody(map), position);
                    }
                } else {
                    ActivityToActivity.toActivity("/user/LoginActivity");
                }
            }
        });
    }

    /**
     * Sends reportType "2" with the given reason for the comment at this position; the list is not
     * changed locally.
     */
    private void report(int position, String reason) {
        AppDialog dialog = new AppDialog(getActivity(), 0);
        dialog.setContent("是否举报这条评论")
                .setTitle("温馨提示")
                .setLeftButton("取消")
                .setRightButton("确认", v -> {
                    if (presenter != null) {
                        Map<String, String> map = new HashMap<>();
                        map.put("commentId", "" + mList.get(position).getId());
                        map.put("reportType", "2");
                        map.put("reportReason", reason);
                        presenter.reportComment(map);
                    }

                })
                .show();
    }

    /**
     * After confirmation, the block request is sent with tagId and type. The trailing 1 matches
     * the local-removal branch of block below; blocking an author uses the reload branch.
     */
    private void addBlack(int position, String type, String contect, int tagId) {
        AppDialog dialog = new AppDialog(getActivity(), 0);
        dialog.setContent(contect)
                .setTitle("温馨提示")
                .setLeftButton("取消")
                .setRightButton("确认", v -> {
                    if (presenter != null) {
                        Map<String, String> map = new HashMap<>();
                        map.put("tagId", "" + tagId);
                        map.put("type", type);
                        presenter.block(map, position, "6".equals(type) ? 2 : 1);
                    }

                })
                .show();
    }

    /**
     * Deletes by comment id; getDeleteComment then removes the row at the same position.
     */
    private void delete(int position) {
        AppDialog dialog = new AppDialog(getActivity(), 0);
        dialog.setContent("是否删除这条评论")
                .setTitle("温馨提示")
                .setLeftButton("取消")
                .setRightButton("确认", v -> {
                    if (presenter != null) {
                        Map<String, String> map = new HashMap<>();
                        map.put("id", "" + mList.get(position).getId());
                        presenter.deleteComment(Api.getRequestBody(map), position);
                    }

                })
                .show();
    }

    private void initLoadMore() {
        mAdapter.getLoadMoreModule().setOnLoadMoreListener(() -> loadMore());
        mAdapter.getLoadMoreModule().setAutoLoadMore(true);
        mAdapter.getLoadMoreModule().setEnableLoadMoreIfNotFullPage(true);
    }

    private void loadMore() {
        // The page is raised before the request, so the next call asks for the following page.
        page++;
        getData();
    }

    @Override
    public VideoComModel createModel() {
        return new VideoComModel();
    }

    @Override
    public VideoComPresenter createPresenter() {
        return new VideoComPresenter();
    }

    @Override
    public VideoComView createView() {
        return this;
    }

    @Override
    public void getVideoComment(VideoCommentBean bean) {
        mAdapter.getLoadMoreModule().setEnableLoadMore(true);
        if (page == 1) {
            mList.clear();
        }
        // The start row is the first appended row. For example, 10 rows give 10, and 0 rows give 0.
        int start = mList.size();
        mList.addAll(bean.getList());
        if (page == 1) {
            mAdapter.notifyDataSetChanged();
        } else {
            // Only the appended rows are announced, starting at the old end of the list.
            mAdapter.notifyItemRangeInserted(start, bean.getList().size());
        }
        if (mList.size() == 0) {
            mAdapter.notifyDataSetChanged();
            mAdapter.setEmptyView(R.layout.empty_layout);
        } else {
            // A page shorter than PAGE_SIZE ends paging; a full page keeps load-more open.
            if (bean.getList().size() < Constants.PAGE_SIZE) {
                mAdapter.getLoadMoreModule().loadMoreEnd();
            } else {
                mAdapter.getLoadMoreModule().loadMoreComplete();
            }
        }
    }

    @Override
    public void block(int position,int type) {
        // Type 1, blocking one comment, removes that row locally; any other type, as when blocking
        // an author, reloads page 1 because several rows may go.
        if(type==1){
        if (mList.size() > 1) {
            mList.remove(position);
            mAdapter.notifyItemRemoved(position);
            // Rows after the removed one are rebound so that their positions in later clicks stay
            // correct.
            mAdapter.notifyItemRangeChanged(position, mList.size() - position);
        } else {
            mList.clear();
            mAdapter.notifyDataSetChanged();
            mAdapter.setEmptyView(setRecyclerViewEmpty("暂无评论"));
        }
        }else{
            page = 1;
            getData();
        }
    }

    @Override
    public void videoCommentLike(int position) {
        // Toggles locally: a liked row with 5 likes becomes unliked with 4, and an unliked row
        // with 5 becomes liked with 6.
        if (mList.get(position).getIslike() == 1) {
            if (mList.get(position).getLikes() == 1) {
                mList.get(position).setLikes(0);
            } else {
                mList.get(position).setLikes(mList.get(position).getLikes() - 1);
            }
            mList.get(position).setIslike(0);
        } else {
            mList.get(position).setLikes(mList.get(position).getLikes() + 1);
            mList.get(position).setIslike(1);
        }
        mAdapter.notifyItemChanged(position);
    }

    @Override
    public void getDeleteComment(int position) {
        // Rows after the removed one are rebound so that their stored positions move down by one.
        mList.remove(position);
        mAdapter.notifyItemRemoved(position);
        mAdapter.notifyItemRangeChanged(position, mList.size() - position);
    }

    @Override
    protected boolean regEvent() {
        return true;
    }

    /**
     * Stays 0 until a refresh_video_det_fragment event supplies the video id.
     */
    private int contributeId;

    @Override
    public void onEventBus(EventBean event) {
        super.onEventBus(event);
        if (event.getAction().equals("refresh_video_det_fragment")) {
            VideoDetBean bean = (VideoDetBean) event.getData();
            // Only the first detail event loads comments; while rows are shown, later ones are
            // ignored.
            if (mList.size() == 0) {
                contributeId = bean.getId();
                getData();
            }

        } else if (event.getAction().equals("refresh_video_det_comment")) {
            // A reset to page 1 makes getVideoComment clear the list before refilling it.
            page = 1;
            getData();
        }
    }

    private void getData() {
        if (presenter != null) {
            Map<String, String> map = new HashMap<>();
            map.put("pageNumber", "" + page);
            map.put("pageSize", "" + Constants.PAGE_SIZE);
            // Every page request carries the video id set by the event.
            map.put("contributeId", "" + contributeId);
            presenter.getVideoComment(map);
        }
    }
}
