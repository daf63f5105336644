/*
 * Settings screen listing a version check, feedback, the user agreement and privacy pages, and an
 * exit entry. setClick wires each entry. The version check goes through SetPresenter and comes
 * back in getUpdateApp, feedback and the two pages open other screens, and exit asks for
 * confirmation before loginout clears the local session.
 */
package com.prirovio.activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import cn.jpush.android.api.JPushInterface;

import com.pelvatix.bean.AppUpdateBean;
import com.common.bean.EventBean;
import com.common.dialog.AppDialog;
import com.common.mvp.base.BaseMvpActivity;
import com.common.net.Api;
import com.common.utils.ActivityToActivity;
import com.common.utils.AppUtils;
import com.common.utils.EventBusUtils;
import com.common.utils.ToastUtils;
import com.common.utils.UserInfoUtils;
import com.common.widget.ShowInfoView;
import com.prirovio.R;
import com.prirovio.R2;
import com.prirovio.mvp.model.SetModel;
import com.prirovio.mvp.presenter.SetPresenter;
import com.prirovio.mvp.view.SetView;

import java.util.HashMap;
import java.util.Map;

/**
 * Not registered as an ARouter route here, so startActivity opens it by class.
 */
public class SetActivity extends BaseMvpActivity<SetModel, SetView, SetPresenter> implements SetView {
    @BindView(R2.id.siv_update)
    ShowInfoView sivUpdate;
    @BindView(R2.id.siv_fankui)
    ShowInfoView sivFanKui;
    @BindView(R2.id.siv_xieyi)
    ShowInfoView btnXieyi;
    @BindView(R2.id.siv_zhence)
    ShowInfoView btnYingsi;
    @BindView(R2.id.btn_back)
    TextView btnBack;
    @BindView(R2.id.siv_exit)
    ShowInfoView sivExit;

    public static void startActivity(Context context){
        context.startActivity(new Intent(context,SetActivity.class));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_set;
    }

    @Override
    protected void initView() {
        // The back view also carries the screen title text.
        btnBack.setText("设置");
        // Shows the installed version name, prefixed with V, beside the update entry.
        sivUpdate.setRightText("V"+AppUtils.getVersionName(this));

        setClick();
    }

    private void setClick() {

        sivUpdate.setOnClickListener(v -> {
            if (presenter != null){
                Map<String,String> map=new HashMap<>();
                map.put("type","1");
                presenter.getAppUpdate(this, Api.getRequestBody(map));
            }
        });

        sivFanKui.setOnClickListener(v -> {
            // Feedback needs a logged-in user, and otherwise the login route opens instead.
            if (UserInfoUtils.isLogin()){
                startActivity(new Intent(this,FanKuiActivity.class));
            }else{
                ActivityToActivity.toActivity("/user/LoginActivity");
            }
        });

        btnXieyi.setOnClickListener(v -> {
            // Both agreement entries open the web route and pass the page address in the url
            // parameter.
            Map<String,String>map=new HashMap<>();
            map.put("url", "https://api.app.example//protocol/userAgreement.html");
            ActivityToActivity.toActivity("/appmodel/WebActivity",map);
        });

        btnYingsi.setOnClickListener(v -> {
            Map<String,String>map=new HashMap<>();
            map.put("url","https://api.app.example//protocol/privacyAgreement.html");
            ActivityToActivity.toActivity("/appmodel/WebActivity",map);
        });

        btnBack.setOnClickListener(v -> finish());

        sivExit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The confirmation dialog calls loginout only from its right button, and the left
                // button has no action attached here.
                AppDialog appDialog=new AppDialog(SetActivity.this,0);
                appDialog.setContent("注销账号将清空账户信息及相关用户信息，确认注销？")
                        .setTitle("温馨提示")
                        .setLeftButton("取消")
                        .setRightButton("确认",dialog -> {
                            loginout();
                        })
                        .show();

            }
        });

    }


    private void loginout(){

        // Clears stored user data and posts refresh_my_fragment so listening screens reload. It
        // then opens login, removes the push alias with sequence 0 and closes settings.
        UserInfoUtils.cleanUser();
        EventBusUtils.sendEvent(new EventBean<>("refresh_my_fragment"));
        ActivityToActivity.toActivity("/user/LoginActivity");
        JPushInterface.deleteAlias(this, 0);

        finish();
    }

    @Override
    protected boolean isActionBar() {
        return true;
    }

    @Override
    public SetModel createModel() {
        return new SetModel();
    }

    @Override
    public SetPresenter createPresenter() {
        return new SetPresenter();
    }

    @Override
    public void getUpdateApp(AppUpdateBean bean) {

        // An update is offered only when the server's version code is higher than the installed
        // one, for example installed 5 and server 6. A required value of 1 is passed as true, and
        // any other value as false.
        if (AppUtils.getVersionCode(this)<bean.getVersionCode()){
            AppUtils.appUpdate(this,bean.getRequired()==1,bean.getVersionCode(),bean.getVersion(),bean.getDetail(),bean.getDownUrl());
        }else{
            ToastUtils.show("当前为最新版本");
        }

    }

    @Override
    public SetView createView() {
        return this;
    }
}
