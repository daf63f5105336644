/*
 * Loads a hotel order list and cancels orders, reporting to a HotelOrderView. getOrderList reports
 * both success and failure, while cancleHotelOrder reports only success. Each keeps its observer
 * in a field so onViewDestroy can call onRequestEnd on it. Neither touches the view once getView()
 * is null, and nothing is sent while model is null.
 */
package com.prirovio.mvp.presenter;

import com.common.mvp.base.BasePresenter;
import com.common.net.base.BaseObserver;
import com.common.net.base.BaseResult;
import com.common.utils.ToastUtils;
import com.prirovio.bean.HotelOrderBean;
import com.prirovio.mvp.model.HotelOrderModel;
import com.prirovio.mvp.view.HotelOrderView;

import okhttp3.RequestBody;

public class HotelOrderPresenter extends BasePresenter<HotelOrderModel, HotelOrderView>{

    private BaseObserver<HotelOrderBean> observer;
    private BaseObserver<String> observer1;

    public void getOrderList(RequestBody body){
        if (model!=null){
            observer=new BaseObserver<HotelOrderBean>() {
                @Override
                protected void onSuccees(BaseResult<HotelOrderBean> bean) {
                    if (getView()!=null){
                        getView().getOrderList(bean.getResults());
                    }
                }

                // A transport failure and a code error both run the base class handling first and
                // then call getOrderListFail, so the view sees one fail callback for both.
                @Override
                protected void onFailure(Throwable e, boolean isNetWorkError) throws Exception {
                    super.onFailure(e, isNetWorkError);
                    if (getView()!=null){
                        getView().getOrderListFail();
                    }
                }

                @Override
                protected void onCodeError(BaseResult<HotelOrderBean> bean) {
                    super.onCodeError(bean);
                    if (getView()!=null){
                        getView().getOrderListFail();
                    }
                }
            };
            model.getOrderList(body).subscribe(observer);
        }
    }

    /**
     * Only success is overridden, so a refused or failed cancel leaves the view without a callback
     * and gets only the base class handling.
     */
    public void cancleHotelOrder(RequestBody body){
        if (model!=null){
            observer1=new BaseObserver<String>() {
                @Override
                protected void onSuccees(BaseResult<String> bean) {
                    if (getView()!=null){
                        ToastUtils.show(bean.getMessage());
                        getView().cancleHotelOrder();
                    }
                }
            };
            model.cancleHotelOrder(body).subscribe(observer1);
        }
    }

    /**
     * Each stored observer is ended only while model is still non-null.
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
        }
    }
}
