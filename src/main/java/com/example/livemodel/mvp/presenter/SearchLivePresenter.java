/*
 * Runs the two searches of the search screen, one for live streams and one for videos. Each turns
 * the parameter map into a request body and passes the result to SearchLiveView. Only successes
 * reach the view, and nothing is sent without a model.
 */
package com.example.livemodel.mvp.presenter;

import com.common.bean.VideoBean;
import com.common.mvp.base.BasePresenter;
import com.common.net.Api;
import com.common.net.base.BaseObserver;
import com.common.net.base.BaseResult;
import com.example.livemodel.bean.LiveHomeBean;
import com.example.livemodel.mvp.model.SearchLiveModel;
import com.example.livemodel.mvp.view.SearchLiveView;

import java.util.Map;

import okhttp3.RequestBody;

public class SearchLivePresenter extends BasePresenter<SearchLiveModel,SearchLiveView> {

    private BaseObserver<LiveHomeBean> observer;

    /**
     * Holds the video search observer, kept apart from the live one so both can run and end
     * independently.
     */
    private BaseObserver<VideoBean> observer1;

    public void searchLive(Map<String,String> map){
        RequestBody request = Api.getRequestBody(map);
        if(model != null){
            observer = new BaseObserver<LiveHomeBean>() {
                @Override
                protected void onSuccees(BaseResult<LiveHomeBean> t) {
                    if(getView() != null){
                        getView().getSearchLive(t.getResults());
                    }
                }
            };
            // The live search uses the model's getLiveList call. The entries in the map decide
            // what it returns.
            model.getLiveList(request).subscribe(observer);
        }
    }

    public void getVideoList(Map<String,String> map){
        RequestBody request = Api.getRequestBody(map);
        if(model != null){
            observer1 = new BaseObserver<VideoBean>() {
                @Override
                protected void onSuccees(BaseResult<VideoBean> t) {
                    if(getView() != null){
                        getView().getVideoList(t.getResults());
                    }
                }
            };
            // The result arrives as a single VideoBean, handed to the view as is.
            model.getVideoList(request).subscribe(observer1);
        }
    }

    /**
     * Calls onRequestEnd on the latest observer of each search, if one was created.
     */
    @Override
    protected void onViewDestroy() {
        if(model != null){
            if(observer != null){
                observer.onRequestEnd();
            }
            if(observer1 != null){
                observer1.onRequestEnd();
            }
        }
    }
}
