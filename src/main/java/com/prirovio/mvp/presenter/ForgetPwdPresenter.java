/*
 * Drives the password reset screen: one request sends the reset code and another submits the new
 * password. Both enable or disable a View passed in by the caller around the request. The two
 * observers' onRequestStart and onRequestEnd hooks do the disabling and enabling. onViewDestroy
 * calls onRequestEnd on each stored observer, which for the submit observer also enables its view
 * again while getView() is non-null.
 */
package com.prirovio.mvp.presenter;

import android.content.Context;
import android.view.View;

import com.common.mvp.base.BasePresenter;
import com.common.net.base.BaseObserver;
import com.common.net.base.BaseResult;
import com.common.utils.ToastUtils;
import com.prirovio.mvp.model.ForgetPwdModel;
import com.prirovio.mvp.view.ForgetPwdView;

import okhttp3.RequestBody;

public class ForgetPwdPresenter extends BasePresenter<ForgetPwdModel,ForgetPwdView> {

    private BaseObserver<String> observer;
    private BaseObserver<String> observer1;

    /**
     * Sends the reset code. view is disabled when the request starts; a refused or failed request
     * tells the view, which enables it again.
     */
    public void sendRetrievePassVerCode(RequestBody body, View view){
        if (model!=null){
            observer=new BaseObserver<String>() {
                @Override
                protected void onSuccees(BaseResult<String> bean) {
                    if (getView()!=null){
                        ToastUtils.show(bean.getMessage());
                    }
                }

                // Unlike the other presenters, neither this override nor onFailure calls super, so
                // the base class handling for a code error or failure is skipped for this request.
                @Override
                protected void onCodeError(BaseResult<String> bean) {
                    if (getView()!=null){
                        getView().getForgetPwdSmsCodeFail();
                    }
                }

                @Override
                protected void onFailure(Throwable e, boolean isNetWorkError) {
                    if (getView()!=null){
                        getView().getForgetPwdSmsCodeFail();
                    }
                }

                // There is no onRequestEnd override on this observer, so a successful send leaves
                // view disabled as far as this class is concerned.
                @Override
                protected void onRequestStart() {
                    super.onRequestStart();
                    if (getView()!=null){
                        view.setEnabled(false);
                    }
                }
            };
            model.sendRetrievePassVerCode(body).subscribe(observer);
        }
    }

    /**
     * Passes context, true and the text 请稍后 to the observer constructor. On success the server
     * message is toasted and getUpdatePwd notifies the view.
     */
    public void subRetrievePass(Context context, RequestBody body, View view){
        if (model!=null){
            observer1=new BaseObserver<String>(context,true,"请稍后") {
                @Override
                protected void onSuccees(BaseResult<String> bean) {
                    if (getView()!=null){
                        ToastUtils.show(bean.getMessage());
                        getView().getUpdatePwd();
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
            model.subRetrievePass(body).subscribe(observer1);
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
