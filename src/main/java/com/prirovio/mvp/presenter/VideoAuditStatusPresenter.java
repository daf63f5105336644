/*
 * Lists submitted items with their audit status and toggles an item on or off. Each caller map is
 * turned into a RequestBody with Api.getRequestBody before the model call. The list request hands
 * its VideoAuditStatusBean to the view; the toggle reports only the list position it was given.
 * onViewDestroy calls onRequestEnd on both stored observers when present.
 */
package com.prirovio.mvp.presenter;

import com.common.mvp.base.BasePresenter;
import com.common.net.Api;
import com.common.net.base.BaseObserver;
import com.common.net.base.BaseResult;
import com.prirovio.bean.VideoAuditStatusBean;
import com.prirovio.mvp.model.VideoAuditStatusModel;
import com.prirovio.mvp.view.VideoAuditStatusView;

import java.util.Map;

import okhttp3.RequestBody;

public class VideoAuditStatusPresenter extends BasePresenter<VideoAuditStatusModel, VideoAuditStatusView> {
    private BaseObserver<VideoAuditStatusBean> observer;

    public void getContributeList(Map<String, String> map) {
        // The body is built even when model is null and no request follows.
        RequestBody requestBody = Api.getRequestBody(map);
        if (model != null) {
            observer = new BaseObserver<VideoAuditStatusBean>() {
                @Override
                protected void onSuccees(BaseResult<VideoAuditStatusBean> t) {
                    if (getView() != null)
                        getView().getVideoAuditStatusList(t.getResults());
                }

            };
            model.getContributeList(requestBody).subscribe(observer);
        }
    }

    /**
     * position is not part of the request body. It is carried by the observer so the view knows
     * which row changed: openOrClose(map, 3) ends in view.openOrClose(3).
     */
    public void openOrClose(Map<String, String> map, final int position) {
        RequestBody requestBody = Api.getRequestBody(map);
        if (model != null) {
            openOrCloseObserver = new BaseObserver<String>() {
                @Override
                protected void onSuccees(BaseResult<String> t) {
                    if (getView() != null)
                        getView().openOrClose(position);
                }
            };
            model.openOrClose(requestBody).subscribe(openOrCloseObserver);
        }
    }

    /**
     * Set by openOrClose and replaced on each call, so teardown reaches only the latest toggle
     * request.
     */
    private BaseObserver<String> openOrCloseObserver;
    @Override
    protected void onViewDestroy() {
        if (model != null) {
            if (observer != null)
                observer.onRequestEnd();
            if (openOrCloseObserver!=null)
                openOrCloseObserver.onRequestEnd();
        }
    }
}
