/*
 * Fetches the follow list and the fan list and sends a follow request for a user, passing each
 * result to a FollowView. getFollow and getFans both build bodies from maps and receive a
 * FollowBean, each through its own observer field. videoFollow sends only a user id. onViewDestroy
 * calls onRequestEnd on each stored observer, and no request is made while model is null.
 */
package com.prirovio.mvp.presenter;

import com.common.mvp.base.BasePresenter;
import com.common.net.Api;
import com.common.net.base.BaseObserver;
import com.common.net.base.BaseResult;
import com.common.utils.ToastUtils;
import com.prirovio.bean.FollowBean;
import com.prirovio.mvp.model.FollowModel;
import com.prirovio.mvp.view.FollowView;

import java.util.Map;

import okhttp3.RequestBody;

public class FollowPresenter extends BasePresenter<FollowModel,FollowView> {

    private BaseObserver<FollowBean> observer;
    private BaseObserver<FollowBean> observer1;
    private BaseObserver<String> observer2;

    /**
     * Only success is overridden, so on a code error or failure the view gets no callback and only
     * the base class handling runs; getFans behaves the same way.
     */
    public void getFollow(Map<String,String> params){
        RequestBody body= Api.getRequestBody(params);
        if (model!=null){
            observer=new BaseObserver<FollowBean>() {
                @Override
                protected void onSuccees(BaseResult<FollowBean> bean) {
                    if (getView()!=null){
                        getView().getFollow(bean.getResults());
                    }
                }
            };
            model.getFollow(body).subscribe(observer);
        }
    }

    public void getFans(Map<String,String> params){
        RequestBody body= Api.getRequestBody(params);
        if (model!=null){
            observer1=new BaseObserver<FollowBean>() {
                @Override
                protected void onSuccees(BaseResult<FollowBean> bean) {
                    if (getView()!=null){
                        getView().getFans(bean.getResults());
                    }
                }
            };
            model.getFans(body).subscribe(observer1);
        }
    }

    /**
     * position is not sent to the model. It is kept in the closure and handed back unchanged to
     * the view's videoFollow after the server message is toasted, and nothing reaches the view if
     * the request fails.
     */
    public void videoFollow(int userId,int position){
        if (model!=null){
            observer2=new BaseObserver<String>() {
                @Override
                protected void onSuccees(BaseResult<String> bean) {
                    if (getView()!=null){
                        ToastUtils.show(bean.getMessage());
                        getView().videoFollow(position);
                    }
                }
            };
            model.videoFollow(userId).subscribe(observer2);
        }
    }

    @Override
    protected void onViewDestroy() {
        if (model!=null){
            if (observer!=null){
                observer.onRequestEnd();
            }
            if (observer1!=null){
                observer1.onRequestEnd();
            }
            if (observer2!=null){
                observer2.onRequestEnd();
            }
        }
    }
}
