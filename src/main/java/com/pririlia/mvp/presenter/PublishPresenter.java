/*
 * Sends the editor's requests through PublishModel and hands each result to PublishView:
 * publishing or saving a prepared RequestBody, fetching an upload token, reading back saved info
 * and fetching picture info. Each call builds a fresh BaseObserver, stores it in a field and
 * subscribes it to the model's stream. A success result reaches the view only while getView() is
 * non-null. The save and publish Views passed in are re-enabled when a publish, save or token
 * request ends, and the token request also disables them when it starts. onViewDestroy ends the
 * stored publish, token, save and picture observers.
 */
package com.pririlia.mvp.presenter;

import android.content.Context;
import android.view.View;

import com.pelvatix.bean.QiNiuTokenBean;
import com.common.mvp.base.BasePresenter;
import com.common.net.Api;
import com.common.net.base.BaseObserver;
import com.common.net.base.BaseResult;
import com.common.utils.ToastUtils;
import com.pririlia.models.MaxPictureBean;
import com.pririlia.models.PublishBean;
import com.pririlia.mvp.model.PublishModel;
import com.pririlia.mvp.view.PublishView;

import java.util.Map;

import okhttp3.RequestBody;

/**
 * @packName: com.pririlia.mvp.presenter
 * @fileName: PublishPresenter.java
 */
public class PublishPresenter extends BasePresenter<PublishModel, PublishView> {

    /**
     * Each field holds only the observer from the latest call of its kind; a newer call overwrites
     * it, so onViewDestroy reaches only that one.
     */
    private BaseObserver<String> publishObserver;
    private BaseObserver<QiNiuTokenBean> qiNiuTokenObserver;
    private BaseObserver<String> saveObserver;
    private BaseObserver<PublishBean> saveInfoObserver;
    private BaseObserver<MaxPictureBean> maxPicObserver;

    //发布游记
    public void publishYouJi(Context context, RequestBody requestBody, final View viewSave, final View viewPublish) {
        // With no model attached the call does nothing, so no toast, view callback or re-enabling
        // of the two views ever happens.
        if (model != null) {
            publishObserver = new BaseObserver<String>(context, true, "发布中") {
                @Override
                protected void onSuccees(BaseResult<String> baseResult) {
                    if (getView() != null) {
                        ToastUtils.show(baseResult.getMessage());
                        getView().getPublishYouJi();
                    }
                }

                @Override
                public void onRequestEnd() {
                    super.onRequestEnd();
                    // Both views are re-enabled in onRequestEnd, so they come back whenever the
                    // observer reports the end of the request, including when onViewDestroy calls
                    // it. This method never disables them itself, so until then they stay as the
                    // caller left them.
                    viewSave.setEnabled(true);
                    viewPublish.setEnabled(true);
                }
            };
            model.publishYouJi(requestBody).subscribe(publishObserver);
        }
    }

    //保存游记
    public void saveYouJi(Context context, RequestBody requestBody, final View viewSave, final View viewPublish) {
        if (model != null) {
            // The save request uses the same Context-and-message form of BaseObserver as publish,
            // and likewise restores both views at its end.
            saveObserver = new BaseObserver<String>(context, true, "正在保存") {
                @Override
                protected void onSuccees(BaseResult<String> baseResult) {
                    if (getView() != null) {
                        ToastUtils.show(baseResult.getMessage());
                        getView().getSaveYouJi();
                    }
                }

                @Override
                public void onRequestEnd() {
                    super.onRequestEnd();
                    viewPublish.setEnabled(true);
                    viewSave.setEnabled(true);
                }
            };
            model.saveYouJi(requestBody).subscribe(saveObserver);
        }
    }

    //获取七牛token
    public void getQiNiuToken(Context context, Map<String, String> map, final View viewSave, final View viewPublish) {
        // The map is turned into a RequestBody before the model check, so the body is built even
        // when the request is then skipped.
        RequestBody requestBody = Api.getRequestBody(map);
        if (model != null) {
            qiNiuTokenObserver = new BaseObserver<QiNiuTokenBean>(context, true, "") {
                @Override
                protected void onSuccees(BaseResult<QiNiuTokenBean> baseResult) {
                    if (getView() != null) {
                        getView().getQiNiuToken(baseResult.getResults());
                    }
                }

                @Override
                protected void onRequestStart() {
                    super.onRequestStart();
                    // Both views are disabled as the token request starts, so neither save nor
                    // publish can be pressed while it runs; onRequestEnd below enables them again.
                    viewSave.setEnabled(false);
                    viewPublish.setEnabled(false);
                }

                @Override
                public void onRequestEnd() {
                    super.onRequestEnd();
                    viewSave.setEnabled(true);
                    viewPublish.setEnabled(true);
                }
            };
            model.getQiNiuToken(requestBody).subscribe(qiNiuTokenObserver);
        }
    }

    //获取保存后的信息
    public void getSaveInfo(Context context) {
        if (model != null) {
            // The saved-info request passes the Context, true and an empty string to BaseObserver,
            // and forwards the results object to the view unchanged.
            saveInfoObserver = new BaseObserver<PublishBean>(context, true, "") {
                @Override
                protected void onSuccees(BaseResult<PublishBean> baseResult) {
                    if (getView() != null) {
                        getView().getSaveInfo(baseResult.getResults());
                    }
                }
            };
            model.getSaveInfo().subscribe(saveInfoObserver);
        }
    }

    //获取图片信息
    public void getMaxPic(RequestBody requestBody) {
        if (model != null) {
            // Built with the no-argument constructor, unlike the other requests here, so no
            // Context or message string is given to BaseObserver.
            maxPicObserver = new BaseObserver<MaxPictureBean>() {
                @Override
                protected void onSuccees(BaseResult<MaxPictureBean> baseResult) {
                    if (getView() != null) {
                        getView().getMaxPic(baseResult.getResults());
                    }
                }
            };
            model.getMaxPic(requestBody).subscribe(maxPicObserver);
        }
    }

    @Override
    protected void onViewDestroy() {
        // Nothing is ended when model is null, since the observers are only ever created while a
        // model is attached. Ending the publish, save and token observers also re-enables their
        // captured views.
        if (model != null) {
            if (publishObserver != null) {
                publishObserver.onRequestEnd();
            }
            if (qiNiuTokenObserver != null) {
                qiNiuTokenObserver.onRequestEnd();
            }
            if (saveObserver != null) {
                saveObserver.onRequestEnd();
            }
            if (maxPicObserver != null) {
                maxPicObserver.onRequestEnd();
            }
        }
    }
}
