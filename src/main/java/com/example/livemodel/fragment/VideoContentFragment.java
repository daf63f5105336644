/*
 * Shows one video's uploader, title, introduction, tags and follow state, above a two-column grid
 * of more videos. Nothing is filled until an event with action refresh_video_det_fragment delivers
 * a VideoDetBean. That handler fills the header views, stores the detail in videoDetBean and
 * requests the first page of the grid. The presenter answers through getVideoList and videoFollow,
 * which update the grid and the follow button. The stored detail is shared by the follow button,
 * the tag click handler and videoFollow, and the follow button ignores taps until the detail
 * arrives.
 */
package com.example.livemodel.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.pelvatix.utils.Constants;
import com.common.bean.EventBean;
import com.common.bean.VideoBean;
import com.common.mvp.base.BaseMvpFragment;
import com.common.utils.ActivityToActivity;
import com.common.utils.ImageLoadUtils;
import com.common.utils.StrUtils;
import com.common.utils.UserInfoUtils;
import com.common.widget.ECornerImageView;
import com.example.livemodel.R;
import com.example.livemodel.R2;
import com.example.livemodel.adapter.VideoAdapter;
import com.example.livemodel.bean.VideoDetBean;
import com.example.livemodel.mvp.model.VideoConModel;
import com.example.livemodel.mvp.presenter.VideoConPresenter;
import com.example.livemodel.mvp.view.VideoConView;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class VideoContentFragment extends BaseMvpFragment<VideoConModel, VideoConView, VideoConPresenter> implements VideoConView {
    @BindView(R2.id.img_photo)
    ECornerImageView imgPhoto;
    @BindView(R2.id.tv_nickname)
    TextView tvNickname;
    @BindView(R2.id.tv_sign)
    TextView tvSign;
    @BindView(R2.id.btn_follow)
    TextView btnFollow;
    @BindView(R2.id.tv_title)
    TextView tvTitle;
    @BindView(R2.id.tv_play_number)
    TextView tvPlayNumber;
    @BindView(R2.id.tv_time)
    TextView tvTime;
    @BindView(R2.id.flowlayout)
    TagFlowLayout flowlayout;
    @BindView(R2.id.tv_content)
    TextView tvContent;
    @BindView(R2.id.rv_recommend)
    RecyclerView rvRecommend;
    @BindView(R2.id.img_up)
    ImageView imgUp;
    private VideoAdapter mAdapter;
    /**
     * Backing list shared with mAdapter. getVideoList clears it for page 1 and appends later
     * pages, and the item click reads from it by position.
     */
    private List<VideoBean.ListBean> mList = new ArrayList<>();
    private TagAdapter adapter;
    /**
     * Tag texts shown in the flow layout. The TagAdapter reads this same list, so it is changed in
     * place and the layout is then told to redraw.
     */
    private List<String> flowlayouts = new ArrayList<>();
    /**
     * Whether the introduction is expanded. The arrow image toggles it.
     */
    private boolean isOpen = false;
    private VideoDetBean videoDetBean;
    private int contributeUserId;
    /**
     * 1-based page of the next list request. loadMore raises it before requesting, and a null
     * answer for a later page lowers it again.
     */
    private int page = 1;

    @Override
    protected boolean regEvent() {
        return true;
    }

    public static Fragment newFragment() {
        Bundle bundle = new Bundle();
        VideoContentFragment fragment = new VideoContentFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_video_content;
    }

    @Override
    protected void initView() {
        // initRecyclerView must run before initLoadMore, which reads mAdapter's load-more module.
        initRecyclerView();
        initLoadMore();
        initFlowLayouts();
        setClick();
    }

    private void setClick() {
        imgUp.setOnClickListener(v->{
            // Collapsed shows two lines. Expanded uses a very large max line count so the whole
            // introduction shows, and the arrow turns 180 degrees.
            if (isOpen){
                imgUp.setRotation(0);
                tvContent.setMaxLines(2);
            }else {
                imgUp.setRotation(180);
                tvContent.setMaxLines(999999999);
            }
            isOpen = !isOpen;
        });
        btnFollow.setOnClickListener(v->{
            // Taps before the detail arrives are ignored, because the user id to follow comes from
            // it.
            if (videoDetBean==null)return;
            // Logged-out users are sent to registration instead of following.
            if (UserInfoUtils.isLogin()){
                if (presenter!=null){
                    presenter.videoFollow(videoDetBean.getContributeUserId());
                }
            }else {
                ActivityToActivity.toActivity("/user/RegisterActivity");
            }
        });
    }

    private void initFlowLayouts() {
        adapter = new TagAdapter<String>(flowlayouts) {
            @Override
            public View getView(FlowLayout parent, int position, String s) {
                // Each tag is a TextView inflated from adapter_flowlayout_item2. The flow layout
                // is passed only for layout params and is not attached.
                TextView tv = (TextView) LayoutInflater.from(getActivity())
                        .inflate(R.layout.adapter_flowlayout_item2, flowlayout, false);
                tv.setText(s);
                return tv;
            }
        };
        flowlayout.setAdapter(adapter);
        flowlayout.setOnTagClickListener((view, position, parent) -> {
            // Clicks act only when the detail has structured tags. Tags built from the
            // comma-separated label do nothing. position indexes getTags(), the same order in
            // which the names were added to flowlayouts.
            if (videoDetBean.getTags()!=null&&videoDetBean.getTags().size()>0){
                VideoDetBean.TagsBean tagsBean = videoDetBean.getTags().get(position);
                // The tag value is sent under both id and goodsId, and source is 1.
                Map<String,Object> map = new HashMap<>();
                map.put("id",tagsBean.getValue());
                map.put("goodsId",tagsBean.getValue());
                map.put("source",1);
                // The tag type picks the route, and several types share a route with a different
                // type extra. For example, type 4 opens /shop/FoodDetActivity with type 2, and
                // type 7 opens /shop/ScenicSpotDetActivity with type 5. A type outside 1 to 9
                // opens nothing.
                switch (tagsBean.getType()){
                    case 1://酒店
                        ActivityToActivity.toActivity("/shop/HotelDetailsActivity",map);
                        break;
                    case 2://景点
                        ActivityToActivity.toActivity("/home/AttractionsDetailsActivity",map);
                        break;
                    case 3:
                        map.put("type",1);
                        ActivityToActivity.toActivity("/shop/ScenicSpotDetActivity",map);
                        break;
                    case 4:
                        map.put("type",2);
                        ActivityToActivity.toActivity("/shop/FoodDetActivity",map);
                        break;
                    case 5:
                        map.put("type",4);
                        ActivityToActivity.toActivity("/shop/FoodDetActivity",map);
                        break;
                    case 6:
                        map.put("type",6);
                        ActivityToActivity.toActivity("/shop/FoodDetActivity",map);
                        break;
                    case 7:
                        map.put("type",5);
                        ActivityToActivity.toActivity("/shop/ScenicSpotDetActivity",map);
                        break;
                    case 8:
                        map.put("type",3);
                        ActivityToActivity.toActivity("/shop/FoodDetActivity",map);
                        break;
                    case 9://商城
                        // Type 9 also sends the value as shopId.
                        map.put("shopId",tagsBean.getValue());
                        ActivityToActivity.toActivity("/shop/ShopActivity",map);
                        break;
                }
            }
            return true;
        });
    }

    private void initRecyclerView(){
        GridLayoutManager linearLayoutManager = new GridLayoutManager(getActivity(),2);
        rvRecommend.setLayoutManager(linearLayoutManager);
        // With the item animator off, notifyDataSetChanged does not animate every cell. The
        // adapter's own item animation replays each time a cell is shown, because first-only is
        // false.
        rvRecommend.setItemAnimator(null);
        mAdapter = new VideoAdapter(R.layout.adapter_video,mList);
        mAdapter.setAnimationEnable(true);
        mAdapter.setAnimationFirstOnly(false);
        rvRecommend.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener((adapter, view, position) -> {
            Map<String,Object> map = new HashMap<>();
            map.put("contributeId",mList.get(position).getId());
            ActivityToActivity.toActivity("/live/VideoDetActivity",map);
            // The host activity finishes after opening the chosen video, so the new detail screen
            // replaces this one instead of stacking on it.
            getActivity().finish();
        });
    }

    private void initLoadMore(){
        // Auto load-more calls loadMore when the grid scrolls to its end, even when the first page
        // does not fill the screen.
        mAdapter.getLoadMoreModule().setOnLoadMoreListener(this::loadMore);
        mAdapter.getLoadMoreModule().setAutoLoadMore(true);
        mAdapter.getLoadMoreModule().setEnableLoadMoreIfNotFullPage(true);
    }
    private void loadMore(){
        // The page rises before the request, and getVideoList steps it back if that request
        // returns null.
        page++;
        getData();
    }

    @Override
    public void onEventBus(EventBean eventBean) {
        super.onEventBus(eventBean);
        // Only the detail action is handled here. Other actions get only the base handling above.
        if (eventBean.getAction().equals("refresh_video_det_fragment")){
            // Only the first detail event is applied. Later ones are ignored while videoDetBean is
            // set, so the tags are not added twice.
            if (videoDetBean!=null)return;
            videoDetBean = (VideoDetBean)eventBean.getData();
            tvNickname.setText(videoDetBean.getContributeUserName());
            ImageLoadUtils.loadAvatar(imgPhoto,videoDetBean.getContributeAvatar());
            tvSign.setText(videoDetBean.getContributeUserSignature());
            tvContent.setText(videoDetBean.getVideoIntroduction());
            // The expand arrow shows only when the introduction spans more than two lines.
            if (tvContent.getLineCount()>2){
                imgUp.setVisibility(View.VISIBLE);
            }else {
                imgUp.setVisibility(View.GONE);
            }
            tvTitle.setText(videoDetBean.getVideoTitle());
            // An isFollow of 1 selects the button and sets the followed-state text. Any other
            // value clears the selection and sets the other text.
            if (videoDetBean.getIsFollow()==1){
                btnFollow.setSelected(true);
                btnFollow.setText("取消关注");
            }else {
                btnFollow.setSelected(false);
                btnFollow.setText("关注");
            }
            // The follow button is hidden on the viewer's own videos.
            if (videoDetBean.getContributeUserId()==UserInfoUtils.getUser().getId()){
                btnFollow.setVisibility(View.GONE);
            }else {
                btnFollow.setVisibility(View.VISIBLE);
            }
            tvPlayNumber.setText(StrUtils.setChangeNumber(videoDetBean.getVideoViews())+"次播放");
            // Structured tags win. The comma-separated videoLabel is used only when there are
            // none; for example, "a,b" becomes the two tags a and b.
            if (videoDetBean.getTags()!=null&&videoDetBean.getTags().size()>0){
                for (VideoDetBean.TagsBean tagsBean : videoDetBean.getTags()) {
                    flowlayouts.add(tagsBean.getName());
                }
                flowlayout.onChanged();
            }else {
                if (!TextUtils.isEmpty(videoDetBean.getVideoLabel())){
                    flowlayouts.clear();
                    String[] split = videoDetBean.getVideoLabel().split(",");
                    Collections.addAll(flowlayouts, split);
                    adapter.notifyDataChanged();
                }
            }
            contributeUserId = videoDetBean.getContributeUserId();
            // The first grid page is requested only once the detail is known.
            getData();
        }
    }

    /**
     *      接口
     */
    private void getData() {
        // With no presenter, no request is sent and the grid stays as it is.
        if (presenter!=null){
            Map<String,String> map = new HashMap<>();
            // Paging values are sent as strings; for example, page 2 becomes pageNumber "2".
            map.put("pageNumber",""+page);
            map.put("pageSize",""+Constants.PAGE_SIZE);
            presenter.getVideoList(map);
        }
    }

    @Override
    public VideoConModel createModel() {
        return new VideoConModel();
    }

    @Override
    public VideoConPresenter createPresenter() {
        return new VideoConPresenter();
    }

    @Override
    public VideoConView createView() {
        // The fragment itself is the view the presenter calls back.
        return this;
    }

    @Override
    public void getVideoList(VideoBean videoBean) {
        // Load-more is re-enabled on every answer, so the next scroll to the end can fire again.
        mAdapter.getLoadMoreModule().setEnableLoadMore(true);
        // A null result (a failed request too) shows the empty view and leaves the list unchanged;
        // a failed next page steps the page back and shows the failure.
        if (videoBean == null) {
            mAdapter.setEmptyView(setRecyclerViewEmpty("空空如也",R.mipmap.bg_no_data));
            if (page > 1) {
                page--;
                mAdapter.getLoadMoreModule().loadMoreFail();
            }
            return;
        }
        // Page 1 replaces the grid, and later pages append to it.
        if (page == 1) {
            mList.clear();
        }
        mList.addAll(videoBean.getList());
        mAdapter.notifyDataSetChanged();
        if (mList.size() == 0) {
            mAdapter.setEmptyView(setRecyclerViewEmpty("空空如也",R.mipmap.bg_no_data));
            return;
        }
        // A page with fewer items than PAGE_SIZE ends load-more. A full page leaves it ready for
        // the next page.
        if (videoBean.getList().size() < Constants.PAGE_SIZE) {
            mAdapter.getLoadMoreModule().loadMoreEnd();
        } else {
            mAdapter.getLoadMoreModule().loadMoreComplete();
        }
    }

    @Override
    public void videoFollow() {
        // Runs when the presenter reports a follow result. The text is chosen from the state
        // before the toggle, then isFollow flips between 1 and 0. For example, isFollow 1 gets the
        // unfollowed text, becomes 0, and the button is deselected.
        if (videoDetBean.getIsFollow()==1){//在关注了  点击后 取消关注
            btnFollow.setText("关注");
        }else {//没有关注  点击了  就是关注了
            btnFollow.setText("取消关注");
        }
        videoDetBean.setIsFollow(videoDetBean.getIsFollow()==1?0:1);
        btnFollow.setSelected(videoDetBean.getIsFollow()==1);
    }
}
