/*
 * Loads the user's saved videos, YouJi entries and goods, and sends add or delete requests for
 * saved items, handing each result to a CollectionView. Each public method builds a BaseObserver,
 * keeps it in a field and subscribes it to the matching CollectionModel stream. Every callback
 * checks getView() before touching the view, so results that arrive after the view is gone are
 * dropped. onViewDestroy later calls onRequestEnd on whichever stored observers exist, and no
 * request is sent while model is null.
 */
package com.prirovio.mvp.presenter;

import android.content.Context;

import com.pelvatix.bean.GoodsBean;
import com.common.mvp.base.BasePresenter;
import com.common.net.Api;
import com.common.net.base.BaseObserver;
import com.common.net.base.BaseResult;
import com.common.utils.ToastUtils;
import com.prirovio.bean.CollectionVideoBean;
import com.prirovio.bean.CollectionYouJiBean;
import com.prirovio.mvp.model.CollectionModel;
import com.prirovio.mvp.view.CollectionView;

import java.util.Map;

import okhttp3.RequestBody;

public class CollectionPresenter extends BasePresenter<CollectionModel,CollectionView> {

    /**
     * Each field holds the latest observer for one request kind, so a repeat call replaces it and
     * onViewDestroy reaches only the newest one; observer, observer2 and observer5 serve the
     * video, YouJi and goods lists, and observer1, observer3 and observer4 serve the add and
     * delete calls.
     */
    private BaseObserver<CollectionVideoBean> observer;
    private BaseObserver<String> observer1;
    private BaseObserver<CollectionYouJiBean> observer2;
    private BaseObserver<String> observer3;
    private BaseObserver<String> observer4;
    private BaseObserver<GoodsBean> observer5;

    /**
     * The body is built before the model check, so it is created even when no request follows. A
     * code error and a transport failure both run the base class handling through super and then
     * call the same getVideoCollectionFail.
     */
    public void getVideoCollection(Map<String,String> params){
        RequestBody body= Api.getRequestBody(params);
        if (model!=null){
            observer=new BaseObserver<CollectionVideoBean>() {
                @Override
                protected void onSuccees(BaseResult<CollectionVideoBean> bean) {
                    if (getView()!=null){
                        getView().getVideoCollection(bean.getResults());
                    }
                }

                @Override
                protected void onCodeError(BaseResult<CollectionVideoBean> bean) {
                    super.onCodeError(bean);
                    if (getView()!=null){
                        getView().getVideoCollectionFail();
                    }
                }

                @Override
                protected void onFailure(Throwable e, boolean isNetWorkError) throws Exception {
                    super.onFailure(e, isNetWorkError);
                    if (getView()!=null){
                        getView().getVideoCollectionFail();
                    }
                }
            };
            // Subscribing starts the request; the field is assigned first so onViewDestroy can
            // reach the observer while the request is still pending.
            model.getVideoCollection(body).subscribe(observer);
        }
    }

    /**
     * Same flow as getVideoCollection for YouJi entries, reported through getYouJiCollection or
     * getYouJiCollectionFail.
     */
    public void getYouJiCollection(Map<String,String> params){
        RequestBody body= Api.getRequestBody(params);
        if (model!=null){
            observer2=new BaseObserver<CollectionYouJiBean>() {
                @Override
                protected void onSuccees(BaseResult<CollectionYouJiBean> bean) {
                    if (getView()!=null){
                        getView().getYouJiCollection(bean.getResults());
                    }
                }

                @Override
                protected void onCodeError(BaseResult<CollectionYouJiBean> bean) {
                    super.onCodeError(bean);
                    if (getView()!=null){
                        getView().getYouJiCollectionFail();
                    }
                }

                @Override
                protected void onFailure(Throwable e, boolean isNetWorkError) throws Exception {
                    super.onFailure(e, isNetWorkError);
                    if (getView()!=null){
                        getView().getYouJiCollectionFail();
                    }
                }
            };
            model.getYouJiCollection(body).subscribe(observer2);
        }
    }

    /**
     * Same flow for goods, reported through getGoodsCollection or getGoodsCollectionFail.
     */
    public void getGoodsCollection(Map<String,String> params){
        RequestBody body= Api.getRequestBody(params);
        if (model!=null){
            observer5=new BaseObserver<GoodsBean>() {
                @Override
                protected void onSuccees(BaseResult<GoodsBean> bean) {
                    if (getView()!=null){
                        getView().getGoodsCollection(bean.getResults());
                    }
                }

                @Override
                protected void onCodeError(BaseResult<GoodsBean> bean) {
                    super.onCodeError(bean);
                    if (getView()!=null){
                        getView().getGoodsCollectionFail();
                    }
                }

                @Override
                protected void onFailure(Throwable e, boolean isNetWorkError) throws Exception {
                    super.onFailure(e, isNetWorkError);
                    if (getView()!=null){
                        getView().getGoodsCollectionFail();
                    }
                }
            };
            model.getGoodsCollection(body).subscribe(observer5);
        }
    }

    /**
     * Takes a prepared body instead of a map, and passes context, true and an empty string to the
     * observer constructor. Only success is overridden: the server message is toasted and type
     * goes back to the view unchanged. Code errors and failures get only the base class handling.
     */
    public void addVideoCollection(Context context,RequestBody body, int type){
        if (model!=null){
            observer1=new BaseObserver<String>(context,true,"") {
                @Override
                protected void onSuccees(BaseResult<String> bean) {
                    if (getView()!=null){
                        // The toast is inside the view check, so no message shows once the view is
                        // gone.
                        ToastUtils.show(bean.getMessage());
                        getView().addVideoCollection(type);
                    }
                }
            };
            model.addVideoCollection(body).subscribe(observer1);
        }
    }

    /**
     * Same pattern as addVideoCollection for YouJi entries, stored in observer3.
     */
    public void addYouJiCollection(Context context,RequestBody body,int type){
        if (model!=null){
            observer3=new BaseObserver<String>(context,true,"") {
                @Override
                protected void onSuccees(BaseResult<String> bean) {
                    if (getView()!=null){
                        ToastUtils.show(bean.getMessage());
                        getView().addYouJiCollection(type);
                    }
                }
            };
            model.addYouJiCollection(body).subscribe(observer3);
        }
    }

    /**
     * Same pattern for removing a saved good, stored in observer4.
     */
    public void delGoodsCollection(Context context,RequestBody body, int type){
        if (model!=null){
            observer4=new BaseObserver<String>(context,true,"") {
                @Override
                protected void onSuccees(BaseResult<String> bean) {
                    if (getView()!=null){
                        ToastUtils.show(bean.getMessage());
                        getView().delGoodsCollection(type);
                    }
                }
            };
            model.delGoodsCollection(body).subscribe(observer4);
        }
    }

    /**
     * model is checked again here; when it is null no observer is ended, even if some were created
     * earlier.
     */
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
            if (observer3!=null){
                observer3.onRequestEnd();
            }
            if (observer4!=null){
                observer4.onRequestEnd();
            }
            if (observer5!=null){
                observer5.onRequestEnd();
            }
        }
    }
}
