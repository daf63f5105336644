/*
 * Fetches the list of live-stream categories for LiveTypeView and keeps the observer so that
 * onViewDestroy can call onRequestEnd on it.
 */
package com.example.livemodel.mvp.presenter;

import com.common.mvp.base.BasePresenter;
import com.common.net.Api;
import com.common.net.base.BaseObserver;
import com.common.net.base.BaseResult;
import com.example.livemodel.bean.LiveTypeBean;
import com.example.livemodel.mvp.model.LiveTypeModel;
import com.example.livemodel.mvp.view.LiveTypeView;

import java.util.List;
import java.util.Map;

import okhttp3.RequestBody;

public class LiveTypePresenter extends BasePresenter<LiveTypeModel,LiveTypeView> {

    private BaseObserver<List<LiveTypeBean>> observer1;

    public void getLiveTypeList(Map<String,String> map){
        RequestBody request = Api.getRequestBody(map);
        // With no model, no request is made. Errors are left to BaseObserver, and the view only
        // hears about success.
        if(model != null){
            observer1 = new BaseObserver<List<LiveTypeBean>>(){
                @Override
                protected void onSuccees(BaseResult<List<LiveTypeBean>> t) {
                    if(getView() != null){
                        getView().getLiveTypeList(t.getResults());
                    }
                }
            };
            model.getLiveTypeList(request).subscribe(observer1);
        }
    }

    /**
     * Only the latest observer is reached, because each getLiveTypeList call overwrites the field.
     */
    @Override
    protected void onViewDestroy() {
        if(model != null){
            if(observer1 != null){
                observer1.onRequestEnd();
            }
        }
    }
}
