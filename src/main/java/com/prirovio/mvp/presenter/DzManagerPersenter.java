/*
 * Loads a list of DzManagerBean results and deletes entries, reporting both to a DzManagerView.
 * getDzList builds its body from a parameter map. deleteDz takes a prepared body plus a type that
 * is passed back to the view's delete callback. Each request's observer is kept in a field so
 * onViewDestroy can call onRequestEnd on it. View callbacks are skipped when getView() is null,
 * and no request is made when model is null.
 */
package com.prirovio.mvp.presenter;

import android.content.Context;

import com.common.mvp.base.BasePresenter;
import com.common.net.Api;
import com.common.net.base.BaseObserver;
import com.common.net.base.BaseResult;
import com.common.utils.ToastUtils;
import com.prirovio.bean.DzManagerBean;
import com.prirovio.mvp.model.DzManagerModel;
import com.prirovio.mvp.view.DzManagerView;

import java.util.Map;

import okhttp3.RequestBody;

public class DzManagerPersenter extends BasePresenter<DzManagerModel,DzManagerView> {

    private BaseObserver<DzManagerBean> observer;
    private BaseObserver<String> observer1;

    /**
     * A code error and a transport failure both run the base class handling first and then call
     * getListFail, so the view has one failure callback for both cases.
     */
    public void getDzList(Map<String,String> params){
        RequestBody body= Api.getRequestBody(params);
        if (model!=null){
            observer=new BaseObserver<DzManagerBean>() {
                @Override
                protected void onSuccees(BaseResult<DzManagerBean> bean) {
                    if (getView()!=null){
                        getView().getList(bean.getResults());
                    }
                }

                @Override
                protected void onCodeError(BaseResult<DzManagerBean> bean) {
                    super.onCodeError(bean);
                    if (getView()!=null){
                        getView().getListFail();
                    }
                }

                @Override
                protected void onFailure(Throwable e, boolean isNetWorkError) throws Exception {
                    super.onFailure(e, isNetWorkError);
                    if (getView()!=null){
                        getView().getListFail();
                    }
                }
            };
            model.getDzList(body).subscribe(observer);
        }
    }

    /**
     * Only success is handled here: the server message is toasted and type goes back unchanged to
     * delete. Code errors and failures get only the base class handling.
     */
    public void deleteDz(Context context,RequestBody body,int type){
        if (model!=null){
            observer1=new BaseObserver<String>(context,true,"") {
                @Override
                protected void onSuccees(BaseResult<String> bean) {
                    if (getView()!=null){
                        ToastUtils.show(bean.getMessage());
                        getView().delete(type);
                    }
                }
            };
            model.deleteDz(body).subscribe(observer1);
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
        }
    }
}
