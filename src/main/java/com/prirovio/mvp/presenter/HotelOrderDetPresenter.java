/*
 * Loads one hotel order's details and cancels that order, reporting both to a HotelOrderDetView.
 * Both requests take a prepared RequestBody and keep their observer in a field for onViewDestroy
 * to end. The view is skipped when getView() is null, and the request is skipped when model is
 * null.
 */
package com.prirovio.mvp.presenter;

import com.common.mvp.base.BasePresenter;
import com.common.net.base.BaseObserver;
import com.common.net.base.BaseResult;
import com.common.utils.ToastUtils;
import com.prirovio.bean.HotelOrderDetBean;
import com.prirovio.mvp.model.HotelOrderDetModel;
import com.prirovio.mvp.view.HotelOrderDetView;

import okhttp3.RequestBody;

public class HotelOrderDetPresenter extends BasePresenter<HotelOrderDetModel,HotelOrderDetView> {

    private BaseObserver<HotelOrderDetBean> observer;
    private BaseObserver<String> observer1;

    /**
     * Only success is handled, so on a code error or failure the view receives no details
     * callback.
     */
    public void getHotelOrderDet(RequestBody body){
        if (model!=null){
            observer=new BaseObserver<HotelOrderDetBean>() {
                @Override
                protected void onSuccees(BaseResult<HotelOrderDetBean> bean) {
                    if (getView()!=null){
                        getView().getHotelOrderDet(bean.getResults());
                    }
                }
            };
            model.getHotelOrderDet(body).subscribe(observer);
        }
    }

    /**
     * Like the details request, only success is overridden: the message is toasted first, then
     * cancleHotelOrder notifies the view, and a refused cancel gives the view no callback.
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
