package com.prirovio.fragment;

import android.Manifest;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import butterknife.BindView;

import com.pelvatix.dialog.CloseLiveDialog;
import com.pelvatix.utils.InitUtils;
import com.common.bean.EventBean;
import com.common.bean.UserBean;
import com.common.dialog.AppDialog;
import com.common.mvp.base.BaseMvpFragment;
import com.common.net.Api;
import com.common.utils.ActivityToActivity;
import com.common.utils.EventBusUtils;
import com.common.utils.ImageLoadUtils;
import com.common.utils.PhoneUtils;
import com.common.utils.SelectPicUtils;
import com.common.utils.ToastUtils;
import com.common.utils.UserInfoUtils;
import com.common.widget.ECornerImageView;
import com.hjq.permissions.OnPermission;
import com.hjq.permissions.XXPermissions;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.listener.OnResultCallbackListener;
import com.prirovio.R;
import com.prirovio.R2;
import com.prirovio.activity.CollectionActivity;
import com.prirovio.activity.DingZhiOrderActivity;
import com.prirovio.activity.DzManagerActivity;
import com.prirovio.activity.ExtensionCenterAct;
import com.prirovio.activity.HotelOrderActivity;
import com.prirovio.activity.IntegralRuleActivity;
import com.prirovio.activity.JiCaiApplyActivity;
import com.prirovio.activity.SysNoticeActivity;
import com.prirovio.activity.RealNameActivity;
import com.prirovio.activity.ScenicSpotOrderActivity;
import com.prirovio.activity.SetActivity;
import com.prirovio.activity.SettlementActvity;
import com.prirovio.activity.ShopHomeActivity;
import com.prirovio.activity.ShopOrderActivity;
import com.prirovio.activity.UserInfoActivity;
import com.prirovio.activity.VideoAuditStatusAct;
import com.prirovio.activity.WalletActivity;
import com.prirovio.adapter.TabAdapter;
import com.prirovio.adapter.TabAdapter1;
import com.prirovio.bean.CustomerPhoneBean;
import com.prirovio.bean.MessageBean;
import com.prirovio.bean.TabBean;
import com.prirovio.mvp.model.MyModel;
import com.prirovio.mvp.presenter.MyPresenter;
import com.prirovio.mvp.view.MyView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

public class MyFragment extends BaseMvpFragment<MyModel, MyView, MyPresenter> implements MyView {
    @BindView(R2.id.btn_userinfo)
    RelativeLayout btnUserinfo;
    @BindView(R2.id.tv_create)
    TextView tvCreate;
    @BindView(R2.id.tv_order)
    TextView tvOrder;
    @BindView(R2.id.rv_order)
    RecyclerView rvOrder;
    @BindView(R2.id.rv_more)
    RecyclerView rvMore;
    @BindView(R2.id.img_photo)
    ECornerImageView imgPhoto;
    @BindView(R2.id.tv_nickname)
    TextView tvNickname;
    @BindView(R2.id.tv_sign)
    TextView tvSign;
    @BindView(R2.id.tv_follow_number)
    TextView tvFollowNumber;
    @BindView(R2.id.btn_notify)
    ImageView btnNotify;
    @BindView(R2.id.btn_qianbao)
    TextView btnQianBao;
    @BindView(R2.id.btn_fans)
    RelativeLayout btnFans;
    @BindView(R2.id.btn_follow)
    TextView btnFollow;
    @BindView(R2.id.btn_collection)
    TextView btnCollection;
    @BindView(R2.id.btn_integral)
    TextView btnIntegral;
    @BindView(R2.id.btn_live_manage)
    TextView btnLiveManage;
    @BindView(R2.id.btn_video_conribute)
    TextView btnVideoConribute;
    @BindView(R2.id.btn_live_service)
    TextView btnLiveService;
    @BindView(R2.id.btn_becom_anchor)
    TextView btnBecomAnchor;
    @BindView(R2.id.img_more)
    ImageView imgMore;
    @BindView(R2.id.tv_more)
    TextView tvMore;
    @BindView(R2.id.ll_nickname)
    LinearLayout llNickname;
    @BindView(R2.id.v_create)
    View vCreate;
    @BindView(R2.id.v_order)
    View vOrder;
    @BindView(R2.id.tv_youke)
    TextView tvYouke;
    @BindView(R2.id.img_vip)
    ImageView imgVip;
    @BindView(R2.id.line2)
    View line2;
    @BindView(R2.id.view2)
    View view2;
    /**
     * Order is fixed: click positions in initTabCreate and the badge indexes 0 to 8 in
     * getMessageNumber(MessageBean) both assume exactly this sequence. The list is only appended
     * to, so initTabCreate must run once per instance.
     */
    private List<TabBean> createTabs = new ArrayList<>();
    /**
     * Order is fixed: the switch in initTabMore maps positions 0 to 10 to these entries.
     */
    private List<TabBean> moreTabs = new ArrayList<>();
    /**
     * Shared by every touGao call and built in initView, before any click handler exists. Its
     * right button (position 1) restarts touGao.
     */
    private CloseLiveDialog dialog;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_my;
    }

    @Override
    protected boolean regEvent() {
        return true;
    }

    @Override
    protected void initView() {
        // Created before setClick so the oversize-video branch of touGao always has a dialog to
        // show.
        dialog = new CloseLiveDialog(Objects.requireNonNull(getActivity()), (object, position, view) -> {
            if (position == 1) {
                touGao();
            }
        });

        // A guest sees only the guest label and an avatar loaded with no image path. onEventBus
        // repeats this same state on logout.
        if (!UserInfoUtils.isLogin()) {
            tvNickname.setVisibility(View.GONE);
            tvSign.setVisibility(View.GONE);
            tvYouke.setVisibility(View.VISIBLE);
            ImageLoadUtils.loadAvatar(imgPhoto, "");
        } else {
            tvNickname.setVisibility(View.VISIBLE);
            tvSign.setVisibility(View.VISIBLE);
            tvYouke.setVisibility(View.GONE);
            UserBean user = UserInfoUtils.getUser();
            tvNickname.setText(user.getNickname());
            // An empty signature is replaced by a prompt asking the user to set one.
            tvSign.setText(TextUtils.isEmpty(user.getSing()) ? "设置签名" : user.getSing());
            ImageLoadUtils.loadAvatar(imgPhoto, user.getImg());
        }
        initTabCreate();
        initTabMore();
        setClick();
    }

    /**
     * Nine order tabs in a three-column grid, giving three full rows. Taps require login and open
     * the matching order list.
     */
    private void initTabCreate() {
        createTabs.add(new TabBean("美食", R.mipmap.icon_delicious_food));
        createTabs.add(new TabBean("住宿", R.mipmap.icon_hotel));
        createTabs.add(new TabBean("交通", R.mipmap.icon_traffic));
        createTabs.add(new TabBean("游玩", R.mipmap.icon_scenic_spot));
        createTabs.add(new TabBean("优品", R.mipmap.icon_excellent_products));
        createTabs.add(new TabBean("娱乐", R.mipmap.icon_entertainment));
        createTabs.add(new TabBean("康养", R.mipmap.icon_recuperation));
        createTabs.add(new TabBean("演艺", R.mipmap.icon_deduction));
        createTabs.add(new TabBean("定制", R.mipmap.icon_dingzhi));
        TabAdapter adapter = new TabAdapter(R.layout.adapter_tab, createTabs);
        new InitUtils(getActivity(), rvOrder).setCanSupportsChangeAnimations(false)
                .setGridLayoutManager(3)
                .setCanVerticalScroll(false)
                .initAdapter(adapter, false);
        // Positions 0, 2, 3, 5, 6 and 7 share one screen and differ only in the second code (2, 6,
        // 1, 3, 4, 5). Each code is tied to its tab's position, so reordering createTabs changes
        // which list opens.
        adapter.setOnItemClickListener((adapter1, view, position) -> {
            if (isLogin()) {
                switch (position) {
                    case 0:
                        ScenicSpotOrderActivity.Companion.startActivity(Objects.requireNonNull(getActivity()),
                                0, 2);
                        break;
                    case 1:
                        HotelOrderActivity.startActivity(getActivity(), 0);
                        break;
                    case 2:
                        ScenicSpotOrderActivity.Companion.startActivity(Objects.requireNonNull(getActivity()),
                                0, 6);
                        break;
                    case 3:
                        ScenicSpotOrderActivity.Companion.startActivity(Objects.requireNonNull(getActivity()),
                                0, 1);
                        break;
                    case 4:
                        ShopOrderActivity.Companion.startActivity(Objects.requireNonNull(getActivity()), 0);
                        break;
                    case 5:
                        ScenicSpotOrderActivity.Companion.startActivity(Objects.requireNonNull(getActivity()),
                                0, 3);
                        break;
                    case 6:
                        ScenicSpotOrderActivity.Companion.startActivity(Objects.requireNonNull(getActivity()),
                                0, 4);
                        break;
                    case 7:
                        ScenicSpotOrderActivity.Companion.startActivity(Objects.requireNonNull(getActivity()),
                                0, 5);
                        break;
                    case 8:
                        DingZhiOrderActivity.Companion.startActivity(getActivity(), 0);
                        break;
                }
            }
        });
    }


    /**
     * Eleven tool tabs in a three-column staggered grid, giving four rows with two items in the
     * last. Contact service and settings work for guests. Every other entry goes through isLogin
     * first.
     */
    private void initTabMore() {
        moreTabs.add(new TabBean("商家入驻申请", R.mipmap.icon_business_settlement_apply));
        moreTabs.add(new TabBean("店铺管理", R.mipmap.icon_shop_manage));
        moreTabs.add(new TabBean("集采申请", R.mipmap.icon_jicai));
        moreTabs.add(new TabBean("游记管理", R.mipmap.icon_travels_manage));
        moreTabs.add(new TabBean("推广中心", R.mipmap.icon_extend_core));
        moreTabs.add(new TabBean("积分规则", R.mipmap.icon_integral_rule));
        moreTabs.add(new TabBean("联系客服", R.mipmap.icon_contact_service));
        moreTabs.add(new TabBean("地址信息", R.mipmap.icon_address_info));
        moreTabs.add(new TabBean("设置", R.mipmap.icon_setting));
        moreTabs.add(new TabBean("定制游管理", R.mipmap.icon_dingzhi_manager));
        moreTabs.add(new TabBean("视频管理", R.mipmap.icon_video_manager));
        TabAdapter1 adapter = new TabAdapter1(R.layout.adapter_tab_more, moreTabs);
        new InitUtils(getActivity(), rvMore).setCanSupportsChangeAnimations(false)
                .setStaggeredGridLayoutManager(3, StaggeredGridLayoutManager.VERTICAL)
                .setCanVerticalScroll(false)
                .initAdapter(adapter, false);
        adapter.setOnItemClickListener((adapter1, view, position) -> {
            switch (position) {
                case 0:
                    if (isLogin()) {
                        // Store status 0, 1 or 3 opens the merchant application. Status 2 or 4
                        // only shows a toast. Any other value does nothing.
                        int store = UserInfoUtils.getUser().getStore();
                        if (store == 0 || store == 3 || store == 1) {
                            SettlementActvity.startActivity(getActivity());
                        } else if (store == 2 || store == 4) {
                            ToastUtils.show("亲，您已经是商家了哦～");
                        }
                    }
                    break;
                case 1:
                    if (isLogin()) {
                        // Status 0 or 3 means not yet a merchant. Status 4 is told to use the PC
                        // back end. Only status 2 opens the shop home. Every other value, 1
                        // included, falls through to the merchant application.
                        int store1 = UserInfoUtils.getUser().getStore();
                        if (store1 == 3 || store1 == 0) {
                            ToastUtils.show("您还不是商家");
                        } else if (store1 == 4) {
                            ToastUtils.showLong("非优品类商家请登录PC后台管理端进行操作～");
                        } else if (store1 == 2) {
                            ShopHomeActivity.Companion.startActvity(mContext);
                        } else {
                            SettlementActvity.startActivity(getActivity());
                        }
                    }
                    break;
                case 2:
                    if (isLogin()) {
                        JiCaiApplyActivity.Companion.startActivity(mContext);
                    }
                    break;
                case 3:
                    if (isLogin()) {
                        ActivityToActivity.toActivity("/youji/YouJiManageActivity");
                    }
                    break;
                case 4:
                    if (isLogin()) {
                        ExtensionCenterAct.Companion.startActivity(mContext);
                    }
                    break;
                case 5:
                    if (isLogin()) {
                        IntegralRuleActivity.Companion.startActivity(mContext);
                    }
                    break;
                case 6:
                    callPhone();
                    break;
                case 7:
                    if (isLogin()) {
                        Map<String, Object> params = new HashMap<>();
                        params.put("source", 2);
                        ActivityToActivity.toActivity("/shop/AddrManagerActivity", params);
                    }
                    break;
                case 8:
                    SetActivity.startActivity(getActivity());
                    break;
                case 9:
                    if (isLogin()) {
                        DzManagerActivity.startActivity(getActivity());
                    }
                    break;
                case 10:
                    if (isLogin()) {
                        VideoAuditStatusAct.startActivity(getActivity(), 0);
                    }
                    break;
            }
        });
    }


    /**
     * Guests never trigger the request. The null check covers calls that arrive before the
     * presenter exists. The result arrives in getUserInfo(UserBean).
     */
    private void getUserInfo() {
        if (!UserInfoUtils.isLogin()) {
            return;
        }
        if (presenter != null) {
            Map<String, String> map = new HashMap<>();
            presenter.getUserInfo(Api.getRequestBody(map));
        }
    }

    /**
     * No login check here. The only caller, onEventBus, checks login first.
     */
    private void getMessageNumber() {
        if (presenter != null) {
            Map<String, String> map = new HashMap<>();
            presenter.getMessageNumber(Api.getRequestBody(map));
        }
    }


    /**
     * Returns whether a user is logged in. When not, it also opens the login screen, so callers
     * only need to stop on false.
     */
    private boolean isLogin() {
        if (!UserInfoUtils.isLogin()) {
            ActivityToActivity.toActivity("/user/LoginActivity");
            return false;
        }
        return true;
    }

    private void setClick() {
        btnUserinfo.setOnClickListener(view -> {
            if (isLogin()) {
                UserInfoActivity.startActivity(mContext);
            }
        });
        btnQianBao.setOnClickListener(view -> {
            if (isLogin()) {
                WalletActivity.Companion.startActivity(mContext);
            }
        });
        // The notice screen opens for guests too.
        btnNotify.setOnClickListener(view -> {
            SysNoticeActivity.Companion.startActivity(mContext);
        });
        // Fans and follows use the same route with type 2 and type 1, both keyed by the current
        // user's id.
        btnFans.setOnClickListener(view -> {
            if (isLogin()) {
                Map<String, Object> params = new HashMap<>();
                params.put("type", 2);
                params.put("contributeUserId", UserInfoUtils.getUser().getId());
                ActivityToActivity.toActivity("/user/FollowActivity", params);
            }
        });
        btnFollow.setOnClickListener(view -> {
            if (isLogin()) {
                Map<String, Object> params = new HashMap<>();
                params.put("type", 1);
                params.put("contributeUserId", UserInfoUtils.getUser().getId());
                ActivityToActivity.toActivity("/user/FollowActivity", params);
            }
        });
        btnCollection.setOnClickListener(view -> {
            if (isLogin()) {
                CollectionActivity.Companion.startActivity(mContext);
            }
        });
        btnIntegral.setOnClickListener(view -> {
            ToastUtils.show("敬请期待");
        });
        btnBecomAnchor.setOnClickListener(view -> {
            if (isLogin()) {
                // Status 1 opens the review screen with the audit-failure text. Status 2 goes
                // straight to the camera permission check. Anything else starts real-name
                // verification.
                if (UserInfoUtils.getUser().getRealNameStatus() == 1) {
                    Map<String, Object> params = new HashMap<>();
                    params.put("isIng", "1");
                    params.put("content", mContext.getResources().getString(R.string.audit_fail));
                    ActivityToActivity.toActivity("/live/UnderReviewActivity", params);
                } else if (UserInfoUtils.getUser().getRealNameStatus() == 2) {
                    openCamera();
                } else {
                    RealNameActivity.startActivity(getActivity());
                }
            }
        });
        btnLiveManage.setOnClickListener(view -> {
            if (isLogin()) {
                // Only status 2 may manage live streams. Any other status just gets a toast.
                if (UserInfoUtils.getUser().getRealNameStatus() == 2) {
                    openCamera();
                } else {
                    ToastUtils.show("请先认证主播");
                }
            }
        });
        btnVideoConribute.setOnClickListener(view -> touGao());
        btnLiveService.setOnClickListener(view -> {
            callPhone();
        });
    }

    /**
     * Camera and microphone are requested together before the live manager opens.
     */
    private void openCamera() {
        XXPermissions.with(getActivity())
                .permission(Manifest.permission.CAMERA)
                .permission(Manifest.permission.RECORD_AUDIO)
                .request(new OnPermission() {
                    @Override
                    public void hasPermission(List<String> granted, boolean all) {
                        if (all) {
                            ActivityToActivity.toActivity("/live/LiveManagerActivity");
                        }
                    }

                    @Override
                    public void noPermission(List<String> denied, boolean quick) {
                        // When quick is set, the toast is followed by the system permission
                        // settings screen for the denied list. Otherwise only a toast is shown.
                        if (quick) {
                            ToastUtils.show("请到设置中允许拍照和录音的权限");
                            XXPermissions.startPermissionActivity(Objects.requireNonNull(getActivity()), denied);
                        } else {
                            ToastUtils.show("请打开拍照和录音的权限");
                        }
                    }
                });
    }

    private void touGao() {
        if (!isLogin()) {
            return;
        }
        // A null or empty result is reported as an invalid video. Only the first selected item is
        // used.
        SelectPicUtils.selVideo(getActivity(), new OnResultCallbackListener<LocalMedia>() {
            @Override
            public void onResult(List<LocalMedia> result) {
                if (result == null || result.size() == 0) {
                    ToastUtils.show("无效的视频地址");
                } else {
                    LocalMedia localMedia = result.get(0);
                    // 1024 * 1024 * 500 = 524,288,000 bytes, which fits in an int. Larger files
                    // show the reselect dialog instead of publishing.
                    if (localMedia.getSize() > 1024 * 1024 * 500) {
                        dialog.setTitle("当前视频已超出500M，是否重新选择？");
                        dialog.setLeftBtn("否");
                        dialog.setRightBtn("是");
                        dialog.show();
                        return;
                    }
                    String path;
                    // On Android 10 and later, the Q copy path is preferred when present.
                    // Otherwise, and on older versions, the plain path is used.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q && !TextUtils.isEmpty(localMedia.getAndroidQToPath())) {
                        path = localMedia.getAndroidQToPath();
                    } else {
                        path = localMedia.getPath();
                    }
                    Map<String, Object> params = new HashMap<>();
                    params.put("pathVideo", path);
                    params.put("mimeType", localMedia.getMimeType());
                    params.put("fileName", localMedia.getFileName());
                    params.put("realPath", localMedia.getRealPath());
                    params.put("duration", localMedia.getDuration());
                    params.put("contributeId", "");
                    ActivityToActivity.toActivity("/live/PublishVideoActivity", params);
                }
            }

            @Override
            public void onCancel() {

            }
        });
    }

    @Override
    public void onEventBus(EventBean eventBean) {
        super.onEventBus(eventBean);
        // On logout this resets the header to the guest state and skips both requests. When logged
        // in, it refreshes the profile and the unread counts.
        if (eventBean.getAction().equals("refresh_my_fragment")) {
            if (!UserInfoUtils.isLogin()) {
                tvNickname.setVisibility(View.GONE);
                tvSign.setVisibility(View.GONE);
                tvYouke.setVisibility(View.VISIBLE);
                ImageLoadUtils.loadAvatar(imgPhoto, "");
                return;
            }
            getUserInfo();
            getMessageNumber();

        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // onResume and onHiddenChanged both refresh the profile. A fragment shown again by a
        // show/hide transaction does not get onResume.
        getUserInfo();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            getUserInfo();
        }
    }

    @Override
    public MyModel createModel() {
        return new MyModel();
    }

    @Override
    public MyPresenter createPresenter() {
        return new MyPresenter();
    }

    @Override
    public MyView createView() {
        return this;
    }

    @Override
    public void getUserInfo(UserBean bean) {
        if (bean != null) {
            // The token held before this call is put on the fresh bean before it is saved, so the
            // saved user still carries it.
            bean.setToken(UserInfoUtils.getUser().getToken());
            UserInfoUtils.saveUser(bean);
            tvNickname.setVisibility(View.VISIBLE);
            tvSign.setVisibility(View.VISIBLE);
            tvYouke.setVisibility(View.GONE);
            tvNickname.setText(bean.getNickname());
            tvSign.setText(TextUtils.isEmpty(bean.getSing()) ? "设置签名" : bean.getSing());
            ImageLoadUtils.loadAvatar(imgPhoto, bean.getImg());
            // view2 is shown only while getShangJia reports true.
            if (UserInfoUtils.getShangJia()) {
                view2.setVisibility(View.VISIBLE);
            } else {
                view2.setVisibility(View.GONE);
            }
            // The anchor button label follows the stored user's real-name status: 2 invites going
            // live, and any other value invites becoming an anchor.
            if (UserInfoUtils.getUser().getRealNameStatus() == 2) {
                btnBecomAnchor.setText("开启直播");
            } else {
                btnBecomAnchor.setText("成为主播");
            }
        }
    }

    @Override
    public void getMessageNumber(MessageBean bean) {
        // The bell is marked when system plus user messages exceed zero. For example, 0 + 3 > 0
        // marks it.
        btnNotify.setSelected(bean.systemMessage + bean.userMessage > 0);
        if (bean.attentionMessage > 0) {
            tvFollowNumber.setVisibility(View.VISIBLE);
            tvFollowNumber.setText(String.valueOf(bean.attentionMessage));
        } else {
            tvFollowNumber.setVisibility(View.GONE);
        }
        // Badge indexes match the createTabs order from initTabCreate, so the two lists must
        // change together.
        createTabs.get(0).number = bean.cateringMessage;
        createTabs.get(1).number = bean.hotelMessage;
        createTabs.get(2).number = bean.trafficMessage;
        createTabs.get(3).number = bean.scenicMessage;
        createTabs.get(4).number = bean.shopMessage;
        createTabs.get(5).number = bean.recreationMessage;
        createTabs.get(6).number = bean.healthMessage;
        createTabs.get(7).number = bean.performanceMessage;
        createTabs.get(8).number = bean.systemCustomTourMessage;
        Objects.requireNonNull(rvOrder.getAdapter()).notifyItemRangeChanged(0, createTabs.size());
        // All twelve counters are summed. Any positive total broadcasts has_unread_message, and
        // otherwise no_has_unread_message, so listeners get a state on every refresh.
        if (bean.systemMessage +
                bean.userMessage +
                bean.attentionMessage +
                bean.cateringMessage +
                bean.hotelMessage +
                bean.trafficMessage +
                bean.scenicMessage +
                bean.shopMessage +
                bean.recreationMessage +
                bean.healthMessage +
                bean.performanceMessage +
                bean.systemCustomTourMessage > 0) {
            EventBusUtils.sendEvent(new EventBean("has_unread_message"));
        } else {
            EventBusUtils.sendEvent(new EventBean("no_has_unread_message"));
        }
    }

    @Override
    public void getCustomerPhone(CustomerPhoneBean bean) {
        // Runs when the hot_line lookup returns. Phone permission is asked first, and the number
        // is dialed only after the user confirms in the dialog.
        XXPermissions.with(getActivity())
                .permission(Manifest.permission.CALL_PHONE)
                .request(new OnPermission() {
                    @Override
                    public void hasPermission(List<String> granted, boolean isAll) {
                        new AppDialog(getActivity(), 0)
                                .setContent(bean.value)
                                .setTitle("是否拨打客服电话")
                                .setLeftButton("取消")
                                .setRightButton("确认", dialog -> PhoneUtils.callPhone(mContext, bean.value))
                                .show();
                    }

                    @Override
                    public void noPermission(List<String> denied, boolean quick) {
                        // As in openCamera: quick leads to the settings screen, and otherwise only
                        // a failure toast is shown.
                        if (quick) {
                            ToastUtils.show("请打APP拨号权限");
                            XXPermissions.startPermissionActivity(Objects.requireNonNull(getActivity()), denied);
                        } else {
                            ToastUtils.show("权限获取失败");
                        }
                    }
                });

    }

    /**
     * Looks up the hot_line entry from the server. The dialing happens in
     * getCustomerPhone(CustomerPhoneBean).
     */
    private void callPhone() {
        if (presenter != null) {
            Map<String, String> map = new HashMap<>();
            map.put("name", "hot_line");
            presenter.getCustomerPhone(getActivity(), Api.getRequestBody(map));
        }
    }
}
