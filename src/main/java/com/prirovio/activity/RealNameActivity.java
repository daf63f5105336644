/*
 * Identity verification screen where the user enters a real name and an ID number and picks photos
 * of the front and back of an ID card. Tapping an image stores the picked file path in pathZheng
 * or pathFan. Submit checks the text fields and both paths, then uploadPic uploads the two files
 * and passes the returned URLs with the text fields to RealNamePresenter.realName. The view
 * callbacks getRealNameSuccess and getRealNameFail end the flow, and the submit button stays
 * disabled from the start of the upload until one of the outcomes re-enables it.
 */
package com.prirovio.activity;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.pelvatix.interfaces.ARouterConfig;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.pelvatix.utils.OSSUtil;
import com.common.bean.EventBean;
import com.common.mvp.base.BaseMvpActivity;
import com.common.utils.ActivityToActivity;
import com.common.utils.EventBusUtils;
import com.common.utils.ImageLoadUtils;
import com.common.utils.SelectPicUtils;
import com.common.utils.ToastUtils;
import com.gyf.immersionbar.ImmersionBar;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.listener.OnResultCallbackListener;
import com.prirovio.R;
import com.prirovio.R2;
import com.prirovio.mvp.model.RealNameModel;
import com.prirovio.mvp.presenter.RealNamePresenter;
import com.prirovio.mvp.view.RealNameView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Registered as an ARouter route so other modules can open it by path, while startActivity below
 * opens it by class.
 */
@Route(path = ARouterConfig.ACT_REAL_NAME)
public class RealNameActivity extends BaseMvpActivity<RealNameModel, RealNameView, RealNamePresenter> implements RealNameView {
    @BindView(R2.id.et_realname)
    EditText etRealname;
    @BindView(R2.id.et_idcard)
    EditText etIdcard;
    @BindView(R2.id.btn_submit)
    TextView btnSubmit;
    @BindView(R2.id.tv_title)
    TextView tvTitle;
    @BindView(R2.id.btn_back)
    TextView btnBack;
    @BindView(R2.id.img_zheng)
    ImageView imgZheng;
    @BindView(R2.id.img_fan)
    ImageView imgFan;

    public static void startActivity(Context context){
        context.startActivity(new Intent(context,RealNameActivity.class));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_real_name;
    }

    @Override
    protected void initView() {

        ImmersionBar.with(this)
                .statusBarColor(R.color.color_ffffff)
                .fitsSystemWindows(true)
                .statusBarDarkFont(true)
                .init();

        tvTitle.setText("实名认证");
        setClick();

    }

    /**
     * Wires the back button, submit and the two image pickers, and runs once from initView after
     * the views are bound.
     */
    private void setClick() {
        btnBack.setOnClickListener(v -> finish());

        btnSubmit.setOnClickListener(v -> {

            // Inputs are trimmed, so a name made only of spaces counts as empty.
            String realName=etRealname.getText().toString().trim();
            if (TextUtils.isEmpty(realName)){
                ToastUtils.show("请输入真实姓名");
                return;
            }
            String idCard=etIdcard.getText().toString().trim();
            if (TextUtils.isEmpty(idCard)){
                ToastUtils.show("请输入身份证号码");
                return;
            }

            // Only lengths 15 and 18 pass, so a 17-character entry is rejected here; the
            // characters themselves are not checked.
            if (idCard.length()!=15 && idCard.length()!=18){
                ToastUtils.show("请输入正确的身份证号");
                return;
            }

            // The back photo is checked before the front, so with neither picked the user is first
            // asked for the back.
            if (TextUtils.isEmpty(pathFan)){
                ToastUtils.show("请上传身份证反面照片");
                return;
            }

            if (TextUtils.isEmpty(pathZheng)){
                ToastUtils.show("请上传身份证正面照片");
                return;
            }

            uploadPic(realName,idCard);

        });

        imgZheng.setOnClickListener(v -> {

            SelectPicUtils.selPicSingle(this, new OnResultCallbackListener<LocalMedia>() {
                @Override
                public void onResult(List<LocalMedia> result) {
                    // Only the first picked item is used.
                    LocalMedia media=result.get(0);
                    // On Android 10 and above, the path from getAndroidQToPath is kept. Below
                    // that, the compressed path is preferred, with the original path as the
                    // fallback when the compressed one is empty.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                        //判断是否是AndroidQ版本
                        pathZheng = media.getAndroidQToPath();
                    } else {
                        pathZheng=TextUtils.isEmpty(media.getCompressPath())?media.getPath():media.getCompressPath();
                    }
                    // The preview is loaded from the stored path, so the image shown is the file
                    // that will be uploaded.
                    ImageLoadUtils.loadImage(imgZheng, pathZheng);

                }

                @Override
                public void onCancel() {

                }
            });

        });

        imgFan.setOnClickListener(v -> {

            SelectPicUtils.selPicSingle(this, new OnResultCallbackListener<LocalMedia>() {
                @Override
                public void onResult(List<LocalMedia> result) {
                    // Same selection logic as the front image, writing to pathFan and previewing
                    // in imgFan.
                    LocalMedia media=result.get(0);
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                        //判断是否是AndroidQ版本
                        pathFan = media.getAndroidQToPath();
                    } else {
                        pathFan=TextUtils.isEmpty(media.getCompressPath())?media.getPath():media.getCompressPath();
                    }
                    ImageLoadUtils.loadImage(imgFan, pathFan);

                }

                @Override
                public void onCancel() {

                }
            });

        });

    }

    /**
     * Local paths of the chosen front and back images. They are null until picked, and the submit
     * checks treat null as empty.
     */
    String pathZheng;
    String pathFan;
    private void uploadPic(String realName, String idCard) {

        showLoading("图片上传中");

        // The back path goes first and the front second. onFinish reads urls.get(0) as idCardF and
        // urls.get(1) as idCardZ, so this order and that mapping must change together.
        List<String> list=new ArrayList<>();
        list.add(pathFan);
        list.add(pathZheng);

        // Disabled so the form cannot be sent again while the upload and the request are running.
        btnSubmit.setEnabled(false);

        OSSUtil ossUtil=new OSSUtil(this);
        ossUtil.uploadMulti(list, new OSSUtil.OSSUploadCallBack() {
            @Override
            public void onFinish(ArrayList<String> urls) {
                super.onFinish(urls);
                dismissLoading();

                if (presenter != null){
                    Map<String,String> map=new HashMap<>();
                    map.put("realName",realName);
                    map.put("idCard",idCard);
                    map.put("idCardF",urls.get(0));
                    map.put("idCardZ",urls.get(1));
                    presenter.realName(RealNameActivity.this,map);
                }else{
                    // With no presenter nothing is sent, so the button is re-enabled here instead
                    // of in the view callbacks.
                    btnSubmit.setEnabled(true);
                }

            }

            @Override
            public void onFail(String msg) {
                super.onFail(msg);
                dismissLoading();
                ToastUtils.show("图片上传失败");

                // A failed upload sends nothing to the server, so the button is made usable again
                // for another try.
                btnSubmit.setEnabled(true);
            }
        });

    }

    @Override
    protected boolean isActionBar() {
        return true;
    }

    @Override
    public RealNameModel createModel() {
        return new RealNameModel();
    }

    @Override
    public RealNamePresenter createPresenter() {
        return new RealNamePresenter();
    }

    @Override
    public RealNameView createView() {
        return this;
    }

    @Override
    public void getRealNameSuccess() {
        // Opens the review route with isIng set to 1 and a content text from resources. It then
        // posts the refresh_my_fragment event and closes this screen.
        btnSubmit.setEnabled(true);

        Map<String,String>map=new HashMap<>();
        map.put("isIng","1");
        map.put("content",getResources().getString(R.string.audit_fail));
        ActivityToActivity.toActivity("/live/UnderReviewActivity",map);

        EventBusUtils.sendEvent(new EventBean<>("refresh_my_fragment"));

        finish();
    }

    @Override
    public void getRealNameFail() {
        // Only the button is restored, and the entered fields and picked images stay as they were
        // for a retry.
        btnSubmit.setEnabled(true);
    }
}
