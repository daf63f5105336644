/*
 * Places an order through the model and passes the returned order to the view after showing the
 * server's message as a toast. The View passed in is disabled when the request starts and enabled
 * again when it ends. onViewDestroy ends the single stored observer.
 */
package com.hjq.shopmodel.mvp.presenter;

import android.content.Context;
import android.view.View;

import com.common.mvp.base.BasePresenter;
import com.common.net.base.BaseObserver;
import com.common.net.base.BaseResult;
import com.common.utils.ToastUtils;
import com.hjq.shopmodel.bean.PlaceOrderBean;
import com.hjq.shopmodel.mvp.model.HotelBookModel;
import com.hjq.shopmodel.mvp.view.HotelBookView;

import okhttp3.RequestBody;

public class HotelBookPresenter extends BasePresenter<HotelBookModel, HotelBookView> {

    private BaseObserver<PlaceOrderBean> observer;

    public void placeOrder(Context context, RequestBody body,View view) {
        if (model != null) {
            // The constructor gets the context, a flag and the message 请稍后.
            observer = new BaseObserver<PlaceOrderBean>(context,true,"请稍后") {

                @Override
                protected void onSuccees(BaseResult<PlaceOrderBean> data) {
                    if (getView() != null) {
                        ToastUtils.show(data.getMessage());
                        getView().placeOrder(data.getResults());
                    }
                }

                @Override
                protected void onRequestStart() {
                    super.onRequestStart();
                    // view is captured from the method argument. It stays disabled from
                    // onRequestStart until onRequestEnd, and both overrides call super first.
                    view.setEnabled(false);
                }

                @Override
                public void onRequestEnd() {
                    super.onRequestEnd();
                    view.setEnabled(true);
                }
            };
            model.placeOrder(body).subscribe(observer);
        }
    }

    @Override
    protected void onViewDestroy() {
        if (model != null) {
            // This call runs the override above as well, so the view is enabled again when the
            // screen goes away.
            if (observer != null) {
                observer.onRequestEnd();
            }
        }
    }
}
