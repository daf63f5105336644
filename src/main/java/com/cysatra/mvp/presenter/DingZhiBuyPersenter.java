/*
 * Loads data for a buy flow. Three requests (time and ticket, order info, room models) each
 * subscribe their own BaseObserver to the model and return the result through an ItemListener
 * supplied by the caller, not through the view. The listener is only called while a view is
 * attached, and always with 0 as its second argument. onViewDestroy calls onRequestEnd on each
 * observer that has been created.
 */
package com.cysatra.mvp.presenter;

import com.common.bean.BedBean;
import com.common.bean.OrderInfoBean;
import com.common.bean.TimeAndTicketBean;
import com.common.interfaces.ItemListener;
import com.common.mvp.base.BasePresenter;
import com.common.net.base.BaseObserver;
import com.common.net.base.BaseResult;
import com.cysatra.mvp.model.DingZhiBuyModel;
import com.cysatra.mvp.view.DingZhiBuyView;

import java.util.List;

import okhttp3.RequestBody;

public class DingZhiBuyPersenter extends BasePresenter<DingZhiBuyModel, DingZhiBuyView> {

    /**
     * One observer field per request, each overwritten by the next call of the same method.
     */
    private BaseObserver<TimeAndTicketBean> observer;
    private BaseObserver<OrderInfoBean> observer1;
    private BaseObserver<List<BedBean>> observer2;


    /**
     * The listener receives t.getResults() as it is, and 0 in the second argument, not a list
     * position.
     */
    public void getTimeAndTicket(RequestBody body, final ItemListener listener) {
        if (model != null) {
            observer = new BaseObserver<TimeAndTicketBean>() {
                @Override
                protected void onSuccees(BaseResult<TimeAndTicketBean> t) {
                    if (getView() != null) {
                        listener.onListener(t.getResults(), 0);
                    }
                }
            };
            model.getTimeAndTicket(body).subscribe(observer);
        }
    }

    /**
     * Same pattern as getTimeAndTicket; the listener receives the OrderInfoBean result.
     */
    public void getOrderInfo(RequestBody body, final ItemListener listener) {
        if (model != null) {
            observer1 = new BaseObserver<OrderInfoBean>() {
                @Override
                protected void onSuccees(BaseResult<OrderInfoBean> t) {
                    if (getView() != null) {
                        listener.onListener(t.getResults(), 0);
                    }
                }
            };
            model.getOrderInfo(body).subscribe(observer1);
        }
    }

    /**
     * The List<BedBean> result goes to the listener unchanged; an empty list is passed on as is.
     */
    public void getRoomModels(RequestBody body, final ItemListener listener) {
        if (model != null) {
            observer2 = new BaseObserver<List<BedBean>>() {
                @Override
                protected void onSuccees(BaseResult<List<BedBean>> t) {
                    if (getView() != null) {
                        listener.onListener(t.getResults(), 0);
                    }
                }
            };
            model.getRoomModels(body).subscribe(observer2);
        }
    }

    /**
     * Calls onRequestEnd on each of the three observers that is non-null.
     */
    @Override
    protected void onViewDestroy() {
        if (model != null) {
            if (observer != null) {
                observer.onRequestEnd();
            }
            if (observer1 != null) {
                observer1.onRequestEnd();
            }
            if (observer2 != null) {
                observer2.onRequestEnd();
            }
        }
    }
}
