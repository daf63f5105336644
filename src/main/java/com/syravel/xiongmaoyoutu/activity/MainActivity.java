/*
 * Hosts five tab fragments in one container and swaps them with hide/show transactions as MainTab
 * reports selections, so each fragment is added once and kept. initView asks for location
 * permission, builds the fragment list in tab order, shows index 0 and starts an update check;
 * choosing tab 0 or 3 repeats the check in a mode that only surfaces required updates. A newer
 * server version leads to a storage permission request and then AppUtils.appUpdate, and event-bus
 * actions toggle the tab's unread dot.
 */
package com.syravel.xiongmaoyoutu.activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;

import com.alibaba.android.arouter.facade.annotation.Route;

import com.pelvatix.bean.AppUpdateBean;
import com.pelvatix.bean.ShangJiaBean;
import com.pelvatix.interfaces.ARouterConfig;
import com.pelvatix.interfaces.AppApi;
import com.common.activity.BaseActivity;
import com.common.bean.EventBean;
import com.common.net.Api;
import com.common.net.base.BaseObserver;
import com.common.net.base.BaseRequest;
import com.common.net.base.BaseResult;
import com.common.utils.AppUtils;
import com.common.utils.SelectPicUtils;
import com.common.utils.ToastUtils;
import com.common.utils.UserInfoUtils;
import com.example.livemodel.fragment.ZhiBoFragment;
import com.hjq.permissions.OnPermission;
import com.hjq.permissions.XXPermissions;
import com.hjq.shopmodel.fragment.ShopFragment;
import com.cysatra.fragment.DingZhiFragment;
import com.prirovio.fragment.MyFragment;
import com.pririlia.fragment.YouJiFragment;
import com.syravel.xiongmaoyoutu.R;
import com.syravel.xiongmaoyoutu.widget.MainTab;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@Route(path = ARouterConfig.ACT_MAIN)
public class MainActivity extends BaseActivity {
    @BindView(R.id.mainTab)
    MainTab mainTab;

    public static void startActivity(Context c){
        c.startActivity(new Intent(c,MainActivity.class));
    }

    /**
     * Position in this list is the tab index MainTab passes to the listener, so the add order in
     * initView must match the tab order.
     */
    private List<Fragment> fragments = new ArrayList<>();
    /**
     * Index of the fragment currently shown; transientToFragment hides this one, so it is updated
     * only after the new transaction is committed.
     */
    private int lastSelIndex = 0;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_main;
    }

    @Override
    protected boolean regEvent() {
        return true;
    }

    @Override
    protected boolean isActionBar() {
        return false;
    }

    private BaseObserver<AppUpdateBean> observer;
    private BaseObserver<ShangJiaBean> observer1;
    @Override
    protected void initView() {
        // The permission result does not block setup: a grant does nothing, and the code below
        // runs right away either way.
        XXPermissions.with(this)
                .permission("android.permission.ACCESS_COARSE_LOCATION")
                .permission("android.permission.ACCESS_FINE_LOCATION")
                .request(new OnPermission() {
                    @Override
                    public void hasPermission(List<String> granted, boolean isAll) {

                    }

                    @Override
                    public void noPermission(List<String> denied, boolean quick) {
                        // When quick is true the user is told to enable the permission and sent to
                        // the settings screen for the denied list; otherwise only a failure toast
                        // appears.
                        if(quick){
                            ToastUtils.show("请到设置中允许熊猫优途定位权限");
                            XXPermissions.startPermissionActivity(MainActivity.this,denied);
                        }else{
                            ToastUtils.show("权限获取失败");
                        }
                    }
                });
        // Same bar as setStateBar(0), because tab 0 is shown first.
        setBar(R.color.color_00000000, false,true);
        fragments.add(new ShopFragment());
        fragments.add(new DingZhiFragment());
        fragments.add(new YouJiFragment());
        fragments.add(new ZhiBoFragment());
        fragments.add(new MyFragment());
        // lastSelIndex is still 0 here and fragment 0 is not yet added, so the transaction skips
        // the hide and just adds it.
        transientToFragment(fragments.get(0));
        // Example: moving from tab 2 to tab 4 hides fragment 2, adds or shows fragment 4, sets the
        // color_284ade bar, then stores 4; tabs 0 and 3 also re-run the update check with
        // isClickBtn true.
        mainTab.setTabListener(inex -> {
            transientToFragment(fragments.get(inex));
            setStateBar(inex);
            lastSelIndex = inex;
            if(inex == 0 || inex == 3){
                getUpdatApp(true);
            }
        });
        // Startup check with isClickBtn false, so any newer version shows the dialog, required or
        // not.
        getUpdatApp(false);
        SelectPicUtils.clearCache(this);
    }



    /**
     * Fragments are added on first selection and afterwards only hidden or shown, so they are not
     * recreated; commitAllowingStateLoss avoids the exception a plain commit throws after state
     * has been saved.
     */
    private void transientToFragment(Fragment newFragment) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        if(fragments.get(lastSelIndex).isAdded())
            transaction.hide(fragments.get(lastSelIndex));
        if (!newFragment.isAdded()) {
            transaction.add(R.id.container, newFragment);
        } else {
            transaction.show(newFragment);
        }
        transaction.commitAllowingStateLoss();
    }

    /**
     * Posts type=1 to getAppUpdate on the io scheduler and handles the reply on the main thread.
     * Example: local version 5, server 6, required 0: the startup call shows the dialog and a
     * tab-click call does not; with required 1 both do.
     */
    private void getUpdatApp(boolean isClickBtn){
        Map<String, String> map = new HashMap<>();
        map.put("type","1");
        observer = new BaseObserver<AppUpdateBean>() {
            @Override
            protected void onSuccees(BaseResult<AppUpdateBean> t) {
                if (t != null) {
                    AppUpdateBean bean = t.getResults();
                    // The local code must be strictly lower, so an equal version code never
                    // triggers the permission request or the dialog.
                    if (AppUtils.getVersionCode(MainActivity.this) < bean.getVersionCode()) {
                        XXPermissions.with(MainActivity.this)
                                .permission("android.permission.MANAGE_EXTERNAL_STORAGE")
                                .request(new OnPermission() {
                                    @Override
                                    public void hasPermission(List<String> granted, boolean isAll) {
                                        if(isClickBtn){
                                            if(bean.getRequired() == 1){
                                                showAppCodeDialog(bean);
                                            }
                                        }else{
                                            showAppCodeDialog(bean);
                                        }
                                    }

                                    @Override
                                    public void noPermission(List<String> denied, boolean quick) {
                                        if(quick){
                                            ToastUtils.show("请到设置中允许熊猫优途文件读写权限");
                                            XXPermissions.startPermissionActivity(MainActivity.this,denied);
                                        }else{
                                            ToastUtils.show("权限获取失败");
                                        }
                                    }
                                });

                    }
                }
            }
        };

        BaseRequest.getInstance().getRetrofit().create(AppApi.class)
                .getAppUpdate(Api.getRequestBody(map))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }
    private void showAppCodeDialog(AppUpdateBean bean){
        AppUtils.appUpdate(this,bean.getRequired() == 1,bean.getVersionCode(),bean.getVersion(),bean.getDetail(),bean.getDownUrl());
    }

    /**
     * Posts type=1 to getShangJia and saves false only when surroundings equals "dev"; any other
     * value, null included, saves true.
     */
    private void getHuanjin(){
        Map<String, String> map = new HashMap<>();
        map.put("type","1");
        observer1 = new BaseObserver<ShangJiaBean>() {
            @Override
            protected void onSuccees(BaseResult<ShangJiaBean> t) {

                if ("dev".equals(t.getResults().getSurroundings())) {
                    UserInfoUtils.saveShangJia(false);
                } else {
                    UserInfoUtils.saveShangJia(true);
                }
            }
        };

        BaseRequest.getInstance().getRetrofit().create(AppApi.class)
                .getShangJia(Api.getRequestBody(map))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer1);
    }

    /**
     * Tab 4 gets color_284ade, tab 0 the transparent color and every other tab white, each with
     * its own pair of flags.
     */
    private void setStateBar(int inex) {
        if(inex==4){
            setBar(R.color.color_284ade,true,false);
        }else if(inex==0){
            setBar(R.color.color_00000000,false,true);
        }else{
            setBar(R.color.color_ffffff,true,true);
        }
    }

    @Override
    public void onEventBus(EventBean bean){
        super.onEventBus(bean);
        // Only these two actions change the dot; any other action is left to the superclass
        // handler called above.
        if(bean.getAction().equals("has_unread_message")){
            mainTab.pointIsVisible(View.VISIBLE);

        }else if(bean.getAction().equals("no_has_unread_message")){
            mainTab.pointIsVisible(View.GONE);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if(observer != null){
            observer.onRequestEnd();
        }
        if(observer1 != null){
            observer1.onRequestEnd();
        }
    }
}
