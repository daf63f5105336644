/*
 * Loads a webpage record by id and a video list by parameter map for one view. Each request stores
 * its observer in a field before subscribing it to the model. On success the observer hands the
 * decoded result to the view if a view is still attached. Neither observer overrides failure
 * handling, so this class reports no errors to the view. `onViewDestroy` calls `onRequestEnd` on
 * each observer that was created.
 */
package com.example.livemodel.mvp.presenter;

import com.common.bean.VideoBean;
import com.common.mvp.base.BasePresenter;
import com.common.net.Api;
import com.common.net.base.BaseObserver;
import com.common.net.base.BaseResult;
import com.example.livemodel.bean.WebpageBean;
import com.example.livemodel.mvp.model.WebpageModel;
import com.example.livemodel.mvp.view.WebpageView;

import java.util.Map;

import okhttp3.RequestBody;

public class WebpagePresenter extends BasePresenter<WebpageModel,WebpageView> {
    private BaseObserver<WebpageBean> webpageObserver;
    private BaseObserver<VideoBean> videoListObserver;

    /**
     * The id goes straight to the model; unlike `getVideoList`, no request body is built here.
     */
    public void getWebpage(int id){

        if(model != null){

            webpageObserver = new BaseObserver<WebpageBean>() {

                @Override
                protected void onSuccees(BaseResult<WebpageBean> t) {

                    if(getView() != null){
                        getView().getWebpage(t.getResults());
                    }
                }
            };

            model.getWebpage(id).subscribe(webpageObserver);

        }
    }

    public void getVideoList(Map<String,String> params){
        // The body is built before the model check, so it is created even when the request is then
        // skipped.
        RequestBody requestBody = Api.getRequestBody(params);

        if(model != null){

            videoListObserver = new BaseObserver<VideoBean>() {

                @Override
                protected void onSuccees(BaseResult<VideoBean> t) {
                    if(getView() != null){
                        getView().getVideoList(t.getResults());
                    }
                }
            };

            model.getVideoList(requestBody).subscribe(videoListObserver);
        }

    }

    @Override
    protected void onViewDestroy() {
        if(model != null){

            // Each field is null until its request method has run with a model present, and it
            // holds only the latest observer of its kind.
            if(webpageObserver != null){
                webpageObserver.onRequestEnd();
            }

            if(videoListObserver != null){
                videoListObserver.onRequestEnd();
            }
        }

    }
}
