/*
 * Shows the splash image, refreshes it from the server, saves the environment flag, and opens
 * MainActivity once the user has accepted the agreement dialog. The image comes from the page URL
 * saved by an earlier launch, or from the bundled icon when none is saved; startPage replaces it
 * and saves the new URL when the server returns one. The agreement choice is stored under the
 * "xieyi" key, so the dialog appears only until accepted. After acceptance a one-second timer or
 * the skip button calls turnAct, and onDestroy disposes the timer and ends both observers.
 */
package com.syravel.xiongmaoyoutu.activity;

import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.pelvatix.bean.AppStartBean;
import com.pelvatix.bean.ShangJiaBean;
import com.pelvatix.interfaces.AppApi;
import com.common.activity.BaseActivity;
import com.common.net.Api;
import com.common.net.base.BaseObserver;
import com.common.net.base.BaseRequest;
import com.common.net.base.BaseResult;
import com.common.utils.ImageLoadUtils;
import com.common.utils.UserInfoUtils;
import com.gyf.immersionbar.ImmersionBar;
import com.luck.picture.lib.tools.SPUtils;
import com.syravel.xiongmaoyoutu.R;
import com.syravel.xiongmaoyoutu.dialog.YingSiDialog;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

public class SplashActivity extends BaseActivity{
    @BindView(R.id.img_splash)
    ImageView imgSplash;

    @BindView(R.id.btn_skip)
    TextView btnSkip;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_splash;
    }

    @Override
    protected void initView() {
        ImmersionBar.with(this)
                .statusBarColor(R.color.color_00000000)
                .fitsSystemWindows(false)
                .statusBarDarkFont(true)
                .init();
        getHuanjin();
        if(TextUtils.isEmpty(UserInfoUtils.getPage())){
            ImageLoadUtils.loadImage(imgSplash,R.mipmap.icon_splash);
        }else{
            ImageLoadUtils.loadImage(imgSplash,UserInfoUtils.getPage());
        }
        startPage();
        // toHome runs right after the requests start, without waiting for their replies.
        toHome();
    }
    private void startPage(){
        Map<String, String> map = new HashMap<>();
        map.put("name","start_page");
        observer2 = new BaseObserver<AppStartBean>() {
            @Override
            protected void onSuccees(BaseResult<AppStartBean> t) {
                // Only a non-empty value replaces the image and is saved, so an empty value leaves
                // the current image and cached URL in place.
                if(t.getResults() != null && !TextUtils.isEmpty(t.getResults().getValue())){
                    ImageLoadUtils.loadImage(imgSplash,t.getResults().getValue());
                    UserInfoUtils.savePage(t.getResults().getValue());
                }
            }
        };

        BaseRequest.getInstance().getRetrofit().create(AppApi.class)
                .selectByName(Api.getRequestBody(map))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer2);
    }

    private void toHome(){
        // Shown until accepted: position 1 stores true and continues, and any other position
        // finishes this activity.
        if(!SPUtils.getInstance().getBoolean("xieyi",false)){
            new YingSiDialog(this, (view, position, type) -> {
                if(position == 1){
                    SPUtils.getInstance().put("xieyi",true);
                    toMain();
                }else{
                    finish();
                }
            }).show();
        }else{
            toMain();
        }

    }

    private BaseObserver<ShangJiaBean> observer1;
    private void getHuanjin(){
        Map<String, String> map = new HashMap<>();
        map.put("type","1");
        observer1 = new BaseObserver<ShangJiaBean>() {
            @Override
            protected void onSuccees(BaseResult<ShangJiaBean> t) {

                // "dev" saves false; any other value, including null, saves true.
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
    private void toMain(){
        // intervalRange(7, 2, 0, 1, SECONDS) emits 7 at once and 8 one second later, then
        // completes; only 8 makes 8 - aLong zero, so turnAct runs about one second after toMain.
        Observable.intervalRange(7, 2, 0, 1, TimeUnit.SECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Long>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        // Kept so onDestroy can stop the timer if the activity closes first.
                        disposable = d;
                    }

                    @Override
                    public void onNext(Long aLong) {
                        if(8-aLong == 0){
                            turnAct();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {

                    }
                });
        // The skip button is wired only here, after the agreement, so it cannot bypass the dialog.
        btnSkip.setOnClickListener(v -> turnAct());
    }

    private Disposable disposable;
    /**
     * Finishing the splash keeps Back from MainActivity from returning here.
     */
    private void turnAct(){
        MainActivity.startActivity(this);
        finish();
    }

    private BaseObserver<AppStartBean> observer2;

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // disposable is null when toMain never ran, for example when the dialog was declined.
        if(disposable != null && !disposable.isDisposed()){
            disposable.dispose();
        }
        if(observer1 != null){
            observer1.onRequestEnd();
        }
        if(observer2 != null){
            observer2.onRequestEnd();
        }
    }
}
