/*
 * Loads data for a profile screen: user info, a message count and a customer phone. Each has its
 * own model request and BaseObserver, which passes the results object straight to the matching
 * MyView callback. A null model makes every method do nothing. onViewDestroy calls onRequestEnd on
 * whichever of the three stored observers exist.
 */
package com.prirovio.mvp.presenter;

import android.content.Context;

import com.common.bean.UserBean;
import com.common.mvp.base.BasePresenter;
import com.common.net.base.BaseObserver;
import com.common.net.base.BaseResult;
import com.prirovio.bean.CustomerPhoneBean;
import com.prirovio.bean.MessageBean;
import com.prirovio.mvp.model.MyModel;
import com.prirovio.mvp.view.MyView;

import okhttp3.RequestBody;

public class MyPresenter extends BasePresenter<MyModel, MyView> {
    private BaseObserver<UserBean> observer;

    public void getUserInfo(RequestBody requestBody) {
        if (model != null) {
            // Built with the no-argument constructor, unlike getCustomerPhone, which passes a
            // context, a flag and a message text.
            observer = new BaseObserver<UserBean>() {
                @Override
                protected void onSuccees(BaseResult<UserBean> t) {
                    // Results are passed on without a null check, so the view receives whatever
                    // the response carries.
                    if (getView() != null)
                        getView().getUserInfo(t.getResults());
                }

            };
            model.getUserInfo(requestBody).subscribe(observer);
        }
    }

    private BaseObserver<MessageBean> messageObserver;

    public void getMessageNumber(RequestBody requestBody) {
        if (model != null) {
            messageObserver = new BaseObserver<MessageBean>() {
                @Override
                protected void onSuccees(BaseResult<MessageBean> t) {
                    if (getView() != null)
                        getView().getMessageNumber(t.getResults());
                }

            };
            model.getMessageNumber(requestBody).subscribe(messageObserver);
        }
    }

    private BaseObserver<CustomerPhoneBean> customerPhoneObserver;

    /**
     * This request needs a Context only because its observer is constructed with the context, true
     * and a wait message.
     */
    public void getCustomerPhone(Context context,RequestBody requestBody) {
        if (model != null) {
             customerPhoneObserver = new BaseObserver<CustomerPhoneBean>(context,true,"请稍后") {
                @Override
                protected void onSuccees(BaseResult<CustomerPhoneBean> t) {
                    if (getView() != null)
                        getView().getCustomerPhone(t.getResults());
                }

            };
            model.getCustomerPhone(requestBody).subscribe(customerPhoneObserver);
        }
    }

    @Override
    protected void onViewDestroy() {
        if (model != null) {
            // Each call to one of the getters replaces its field, so only the most recent observer
            // of each kind is ended here.
            if (observer != null)
                observer.onRequestEnd();

            if (messageObserver != null)
                messageObserver.onRequestEnd();

            if (customerPhoneObserver != null)
                customerPhoneObserver.onRequestEnd();
        }
    }
}
