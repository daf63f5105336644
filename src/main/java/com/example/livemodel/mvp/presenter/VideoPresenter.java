/*
 * Loads a paged-style video list and the home banners for one view. Both methods turn a parameter
 * map into a request body with `Api.getRequestBody`, store a fresh observer in a field, and
 * subscribe it to the model call. On success the decoded results go to the view. Only the list
 * request also reports failures, through `getVideoListFail`. `onViewDestroy` calls `onRequestEnd`
 * on whichever observers exist.
 */
package com.example.livemodel.mvp.presenter;

import com.pelvatix.bean.HomeBannerBean;
import com.common.bean.VideoBean;
import com.common.mvp.base.BasePresenter;
import com.common.net.Api;
import com.common.net.base.BaseObserver;
import com.common.net.base.BaseResult;
import com.example.livemodel.mvp.model.VideoModel;
import com.example.livemodel.mvp.view.VideoView;

import java.util.List;
import java.util.Map;

import okhttp3.RequestBody;

public class VideoPresenter extends BasePresenter<VideoModel,VideoView> {
    private BaseObserver<VideoBean> videoObserver;
    private BaseObserver<List<HomeBannerBean>> bannerObserver;

    public void getVideoList(Map<String,String> params){
        // The body is built before the model check, so it is built even when the request is then
        // skipped.
        RequestBody requestBody = Api.getRequestBody(params);
        if(model != null){

            videoObserver = new BaseObserver<VideoBean>() {
                @Override
                protected void onSuccees(BaseResult<VideoBean> t) {
                    if(getView() != null){
                        getView().getVideoList(t.getResults());
                    }
                }

                @Override
                protected void onCodeError(BaseResult<VideoBean> t) {
                    super.onCodeError(t);
                    if(getView() != null){
                        getView().getVideoListFail(false);
                    }
                }

                @Override
                protected void onFailure(Throwable e, boolean isNetWorkError) throws Exception {
                    // The base handling runs first; then the view learns whether the failure was a
                    // network error.
                    super.onFailure(e, isNetWorkError);
                    if(getView() != null){
                        getView().getVideoListFail(isNetWorkError);
                    }
                }
            };

            model.getVideoList(requestBody).subscribe(videoObserver);
        }

    }

    public void getHomeBanner(Map<String,String> params){
        RequestBody requestBody = Api.getRequestBody(params);
        if(model != null){

            // The banner observer overrides only `onSuccees`, so a failed banner load produces no
            // view callback.
            bannerObserver = new BaseObserver<List<HomeBannerBean>>() {

                @Override
                protected void onSuccees(BaseResult<List<HomeBannerBean>> t) {
                    if(getView() != null){
                        getView().getHomeBanner(t.getResults());
                    }
                }
            };
            model.getHomeBanner(requestBody).subscribe(bannerObserver);
        }
    }

    @Override
    protected void onViewDestroy() {
        if(model != null){

            if(videoObserver != null){
                videoObserver.onRequestEnd();
            }

            if(bannerObserver != null){
                bannerObserver.onRequestEnd();
            }

        }
    }
}
