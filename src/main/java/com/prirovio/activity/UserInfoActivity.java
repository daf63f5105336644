/*
 * Shows the signed-in user's profile and lets each row change one field, and also handles logout.
 * The rows are filled from the cached UserBean when the screen opens. Every edit takes the same
 * path: the row shows the new value at once, then a one-entry map goes to presenter.updateUserInfo
 * along with a type code and the raw value. The view callback updateUserInfo(type, data) writes
 * that value into the cached user, saves it and broadcasts "refresh_my_fragment". The codes sent
 * here match the cases there: 1 avatar, 2 nickname, 3 gender, 4 age, 5 sign, 6 invitation code, 7
 * wholesaler request.
 */
package com.prirovio.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;

import cn.jpush.android.api.JPushInterface;

import com.pelvatix.utils.OSSUtil;
import com.pelvatix.utils.PopWindowUtils;
import com.common.bean.EventBean;
import com.common.bean.UserBean;
import com.common.dialog.AppDialog;
import com.common.mvp.base.BaseMvpActivity;
import com.common.net.Api;
import com.common.utils.ActivityToActivity;
import com.common.utils.CopyUtils;
import com.common.utils.EventBusUtils;
import com.common.utils.ImageLoadUtils;
import com.common.utils.SelectPicUtils;
import com.common.utils.ToastUtils;
import com.common.utils.UserInfoUtils;
import com.common.widget.ECornerImageView;
import com.common.widget.ShowInfoView;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.listener.OnResultCallbackListener;
import com.prirovio.R;
import com.prirovio.R2;
import com.prirovio.dialog.SendOutGoodsDialog;
import com.prirovio.mvp.model.UserInfoModel;
import com.prirovio.mvp.presenter.UserInfoPresenter;
import com.prirovio.mvp.view.UserInfoView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class UserInfoActivity extends BaseMvpActivity<UserInfoModel, UserInfoView, UserInfoPresenter> implements UserInfoView {

    @BindView(R2.id.img_photo)
    ECornerImageView imgPhoto;
    @BindView(R2.id.siv_nickname)
    ShowInfoView sivNickname;
    @BindView(R2.id.siv_sex)
    ShowInfoView sivSex;
    @BindView(R2.id.siv_age)
    ShowInfoView sivAge;
    @BindView(R2.id.siv_sign)
    ShowInfoView sivSign;
    @BindView(R2.id.btn_loginout)
    TextView btnLoginout;
    @BindView(R2.id.btn_back)
    TextView btnBack;
    @BindView(R2.id.siv_invitation_code)
    ShowInfoView sivInvitationCode;
    @BindView(R2.id.siv_add_invitation_code)
    ShowInfoView sivAddInvitationCode;
    @BindView(R2.id.siv_shangjia)
    ShowInfoView sivShangJia;

    /**
     * Built once in initView and reused on every tap of the add-invitation row, so title and hint
     * are set again before each show.
     */
    private SendOutGoodsDialog dialog;
    /**
     * Local file path of the chosen avatar, set by the picker callback and read by uploadPic, so
     * it must be assigned before uploadPic runs.
     */
    String path;

    public static void startActivity(Context context) {
        Intent intent = new Intent(context, UserInfoActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_user_info;
    }

    @Override
    protected void initView() {

        btnBack.setText("个人资料");
        // Empty or null sign, gender and age fields show prompt text instead of a value.
        UserBean user = UserInfoUtils.getUser();
        ImageLoadUtils.loadAvatarBig(imgPhoto, user.getImg());
        sivNickname.setRightText(user.getNickname());
        if (TextUtils.isEmpty(user.getSing())) {
            sivSign.setRightText("设置签名");
        } else {
            sivSign.setRightText(user.getSing());
        }
        if (TextUtils.isEmpty(user.getGender())) {
            sivSex.setRightText("选择性别");
        } else {
            // A gender of "1" shows the first label; any other non-empty value shows the second,
            // matching the "1"/"2" codes sent by the gender picker.
            if (user.getGender().equals("1")) {
                sivSex.setRightText("男");
            } else {
                sivSex.setRightText("女");
            }
        }
        if (TextUtils.isEmpty(user.getAge())) {
            sivAge.setRightText("设置年龄");
        } else {
            sivAge.setRightText(user.getAge());
        }
        sivInvitationCode.setRightText(user.getInvitationCode());

        // The row for entering an inviter's code is shown only while the cached user has no
        // inviter id.
        if (TextUtils.isEmpty(UserInfoUtils.getUser().getInviterId())) {
            sivAddInvitationCode.setVisibility(View.VISIBLE);
        } else {
            sivAddInvitationCode.setVisibility(View.GONE);
        }

        setClick();

        // When the dialog returns a code, it is sent as "invitationCode" with type 6, and the same
        // string is passed back as data.
        dialog = new SendOutGoodsDialog(this,
                R.layout.dialog_send_out_goods, 1,
                (invitColde, integers) -> {

                    if (presenter != null) {
                        Map<String, String> info = new HashMap<>();
                        info.put("invitationCode", invitColde.toString());
                        presenter.updateUserInfo(this, Api.getRequestBody(info), 6, invitColde.toString());
                    }

                });
    }

    /**
     * Called from initView after the bound views exist; each listener reads the cached user at
     * click time, not at setup time.
     */
    private void setClick() {
        btnBack.setOnClickListener(v -> finish());

        imgPhoto.setOnClickListener(
                v -> SelectPicUtils.selPicSingle(UserInfoActivity.this, new OnResultCallbackListener<LocalMedia>() {
                    @Override
                    public void onResult(List<LocalMedia> result) {
                        // The picker is single-select, so only the first entry is used.
                        LocalMedia media = result.get(0);
                        // On Android Q and later the path from getAndroidQToPath is used. Earlier
                        // versions prefer the compressed path and fall back to the original when
                        // compression left it empty.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q){
                            path = media.getAndroidQToPath();
                        }else{
                            path = TextUtils.isEmpty(media.getCompressPath()) ? media.getPath() : media.getCompressPath();
                        }
                        // The preview shows the local file before the upload finishes. On failure
                        // it stays on screen, but nothing is saved.
                        ImageLoadUtils.loadAvatarBig(imgPhoto, path);
                        uploadPic();
                    }

                    @Override
                    public void onCancel() {

                    }
                }));

        sivNickname.setOnClickListener(v -> EditNameActivity.openActivity(UserInfoActivity.this));

        sivSign.setOnClickListener(v -> EditSignActivity.openActivity(UserInfoActivity.this));

        // The options are offered in this order: the first label maps to code "1" and anything
        // else to "2".
        sivSex.setOnClickListener(v -> {
            List<String> strs = new ArrayList<>();
            strs.add("男");
            strs.add("女");
            PopWindowUtils.selectSexPop(UserInfoActivity.this, strs, "请选择性别",
                    (str, position, view1) -> {
                        String sex;
                        if (str.toString().equals("男")) {
                            sivSex.setRightText("男");
                            sex = "1";
                        } else {
                            sivSex.setRightText("女");
                            sex = "2";
                        }
                        if (presenter != null) {
                            Map<String, String> info = new HashMap<>();
                            info.put("gender", sex);
                            if (presenter != null) {
                                presenter.updateUserInfo(this, Api.getRequestBody(info), 3, sex);
                            }
                        }

                    });
        });

        // The age picker offers numbers from 1 to 99.
        sivAge.setOnClickListener(v -> PopWindowUtils.selectNumberPop(UserInfoActivity.this,
                1,
                99,
                "请选择年龄",
                "",
                (opt1pos, option2, v1) -> {
                    // When the picked string starts with "0", only its second character is shown,
                    // so "07" displays as "7". The request and the type-4 data still carry "07";
                    // "25" passes through unchanged.
                    String ageStr = opt1pos.toString();
                    // strip a leading zero for display
                    sivAge.setRightText(ageStr.substring(0, 1).equals("0") ? ageStr.substring(1, 2) : ageStr);


                    if (presenter != null) {
                        Map<String, String> info = new HashMap<>();
                        info.put("age", ageStr);
                        presenter.updateUserInfo(this, Api.getRequestBody(info), 4, opt1pos.toString());
                    }


                }));

        // Logout runs only after the user confirms in the dialog.
        btnLoginout.setOnClickListener(v -> new AppDialog(this, 0)
                .setContent("是否退出登录")
                .setTitle("温馨提示")
                .setLeftButton("取消")
                .setRightButton("确认", o -> {
                    loginout();
                })
                .show());

        // Copies the code from the cached user at tap time, not the text shown when the screen
        // opened.
        sivInvitationCode.getRightText().setOnClickListener(v -> {
            CopyUtils.copy("InvitationCode", UserInfoUtils.getUser().getInvitationCode());
        });

        sivAddInvitationCode.setOnClickListener(v -> {

            dialog.setTitle("请填写邀请码");
            dialog.setHint("请输入邀请码");
            dialog.show();
        });

        sivShangJia.setOnClickListener(v -> {
            // isWholesaler 0 offers to apply and 1 shows an "already a merchant" message. Any
            // other value, such as the 2 set after applying, shows a "pending review" message.
            if (UserInfoUtils.getUser().getIsWholesaler() == 0) {

                new AppDialog(this, 0)
                        .setContent("是否申请成为B端商家？")
                        .setTitle("温馨提示")
                        .setLeftButton("取消")
                        .setRightButton("确认", o -> {
                            if (presenter != null) {
                                Map<String, String> info = new HashMap<>();
                                // Sends "2" with type 7 and empty data. Case 7 then stores 2
                                // locally, so later taps take the pending branch.
                                info.put("isWholesaler", "2");
                                presenter.updateUserInfo(this, Api.getRequestBody(info), 7,"");
                            }
                        })
                        .show();


            } else if (UserInfoUtils.getUser().getIsWholesaler() == 1) {

                ToastUtils.show("您已经是B端商家了哦～");

            } else {

                ToastUtils.show("您提交的申请正在审核，请耐心等待");

            }

        });
    }

    /**
     * Clears the cached user first, so listeners of the refresh event see a logged-out state. It
     * then opens the login route, removes the push alias with sequence 0 and closes this screen.
     */
    private void loginout() {
        UserInfoUtils.cleanUser();
        EventBusUtils.sendEvent(new EventBean<>("refresh_my_fragment"));
        ActivityToActivity.toActivity("/user/LoginActivity");
        JPushInterface.deleteAlias(UserInfoActivity.this,0);
        finish();
    }

    /**
     * Uploads the single path as a one-item list and shows a loading indicator until either
     * onFinish or onFail dismisses it.
     */
    final void uploadPic() {
        showLoading("头像上传中");
        List<String> images = new ArrayList<>();
        images.add(path);
        new OSSUtil(this).uploadMulti(images, new OSSUtil.OSSUploadCallBack() {
            @Override
            public void onFinish(ArrayList<String> list) {
                super.onFinish(list);
                dismissLoading();
                if (presenter != null) {
                    Map<String, String> info = new HashMap<>();
                    // The first returned URL becomes the avatar value, sent as "img" with type 1
                    // and stored by case 1.
                    info.put("img", list.get(0));
                    presenter.updateUserInfo(UserInfoActivity.this,
                            Api.getRequestBody(info),
                            1, list.get(0));
                }
            }

            @Override
            public void onFail(String msg) {
                super.onFail(msg);
                dismissLoading();
                ToastUtils.show("头像上传失败");
            }
        });
    }

    @Override
    public UserInfoPresenter createPresenter() {
        return new UserInfoPresenter();
    }

    @Override
    public UserInfoModel createModel() {
        return new UserInfoModel();
    }

    @Override
    public UserInfoView createView() {
        return this;
    }

    /**
     * Results are handled only for RESULT_OK, and data is read without a null check. Request code
     * 102 carries a "nickname" extra and 103 a "sign" extra; other codes are ignored.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 102:
                    String nickName = data.getStringExtra("nickname");
                    sivNickname.setRightText(data.getStringExtra("nickname"));
                    if (presenter != null) {
                        Map<String, String> info = new HashMap<>();
                        info.put("nickname", nickName);
                        presenter.updateUserInfo(this, Api.getRequestBody(info), 2, nickName);
                    }
                    break;
                case 103:
                    String sign = data.getStringExtra("sign");
                    sivSign.setRightText(data.getStringExtra("sign"));
                    if (presenter != null) {
                        Map<String, String> info = new HashMap<>();
                        // The key is "sing", matching the UserBean getter and setter of the same
                        // name.
                        info.put("sing", sign);
                        presenter.updateUserInfo(this, Api.getRequestBody(info), 5, sign);
                    }
                    break;
            }

        }
    }

    @Override
    protected boolean isActionBar() {
        return true;
    }

    @Override
    public void updateUserInfo(int type, String data) {
        UserBean userBean = UserInfoUtils.getUser();
        switch (type) {
            case 1:
                userBean.setImg(data);
                break;
            case 2:
                userBean.setNickname(data);
                break;
            case 3:
                userBean.setGender(data);
                break;
            case 4:
                userBean.setAge(data);
                break;
            case 5:
                userBean.setSing(data);
                break;
            case 6:
                sivAddInvitationCode.setVisibility(View.GONE);
                break;
            case 7:
                userBean.setIsWholesaler(2);
                break;
        }
        UserInfoUtils.saveUser(userBean);
        EventBusUtils.sendEvent(new EventBean<>("refresh_my_fragment"));

    }
}
