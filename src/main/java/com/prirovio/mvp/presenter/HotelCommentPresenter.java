/*
 * Submits three kinds of comment (hotel, shop and scenic spot) and tells a HotelCommentView when
 * one succeeds. All three methods build their observer the same way, passing context, true and 请稍后
 * to the constructor. The observer disables the given View in onRequestStart and enables it again
 * in onRequestEnd. On success it toasts the server message and calls commentSuccess. onViewDestroy
 * calls onRequestEnd on each stored observer, which also enables its view again while getView() is
 * non-null.
 */
package com.prirovio.mvp.presenter;

import android.content.Context;
import android.view.View;

import com.common.mvp.base.BasePresenter;
import com.common.net.base.BaseObserver;
import com.common.net.base.BaseResult;
import com.common.utils.ToastUtils;
import com.prirovio.mvp.model.HotelCommentModel;
import com.prirovio.mvp.view.HotelCommentView;

import okhttp3.RequestBody;

public class HotelCommentPresenter extends BasePresenter<HotelCommentModel,HotelCommentView> {

    /**
     * observer serves hotel comments, observer1 serves shop comments and observer2 serves scenic
     * spot comments. A repeat call replaces the stored observer.
     */
    private BaseObserver<String> observer;
    private BaseObserver<String> observer1;
    private BaseObserver<String> observer2;

    /**
     * Only success is overridden for the result, so a code error or failure gives the view no
     * callback and gets only the base class handling.
     */
    public void hotelComment(Context context, RequestBody body, View view){
        if (model!=null){
            observer=new BaseObserver<String>(context,true,"请稍后") {
                @Override
                protected void onSuccees(BaseResult<String> bean) {
                    if (getView()!=null){
                        ToastUtils.show(bean.getMessage());
                        getView().commentSuccess();
                    }
                }

                @Override
                public void onRequestEnd() {
                    super.onRequestEnd();
                    if (getView()!=null){
                        view.setEnabled(true);
                    }
                }

                @Override
                protected void onRequestStart() {
                    super.onRequestStart();
                    if (getView()!=null){
                        view.setEnabled(false);
                    }
                }
            };
            model.hotelComment(body).subscribe(observer);
        }
    }

    public void shopComment(Context context, RequestBody body, View view){
        if (model!=null){
            observer1=new BaseObserver<String>(context,true,"请稍后") {
                @Override
                protected void onSuccees(BaseResult<String> bean) {
                    if (getView()!=null){
                        ToastUtils.show(bean.getMessage());
                        getView().commentSuccess();
                    }
                }

                @Override
                public void onRequestEnd() {
                    super.onRequestEnd();
                    if (getView()!=null){
                        view.setEnabled(true);
                    }
                }

                @Override
                protected void onRequestStart() {
                    super.onRequestStart();
                    if (getView()!=null){
                        view.setEnabled(false);
                    }
                }
            };
            model.shopComment(body).subscribe(observer1);
        }
    }

    /**
     * Same flow as hotelComment, except that ScenicSpotId is passed to the model alongside the
     * body.
     */
    public void scenicSpotComment(Context context, RequestBody body, View view,int ScenicSpotId){
        if (model!=null){
            observer2=new BaseObserver<String>(context,true,"请稍后") {
                @Override
                protected void onSuccees(BaseResult<String> bean) {
                    if (getView()!=null){
                        ToastUtils.show(bean.getMessage());
                        getView().commentSuccess();
                    }
                }

                @Override
                public void onRequestEnd() {
                    super.onRequestEnd();
                    if (getView()!=null){
                        view.setEnabled(true);
                    }
                }

                @Override
                protected void onRequestStart() {
                    super.onRequestStart();
                    if (getView()!=null){
                        view.setEnabled(false);
                    }
                }
            };
            model.scenicSpotComment(body,ScenicSpotId).subscribe(observer2);
        }
    }

    /**
     * The checks share lines but are independent, so each non-null observer gets onRequestEnd.
     */
    @Override
    protected void onViewDestroy() {
        if (model!=null){
            if (observer!=null){
                observer.onRequestEnd();
            }if (observer1!=null){
                observer1.onRequestEnd();
            }if (observer2!=null){
                observer2.onRequestEnd();
            }
        }
    }
}
