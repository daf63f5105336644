/*
 * Runs three account requests: login, phone number lookup and phone login. Each public method
 * wraps its model call in a BaseObserver that reports results to the attached LoginView. Each
 * method builds a fresh observer, stores it in its own field and subscribes it to the model's
 * observable, and does nothing when model is null. Both login paths end in the same getLogin view
 * callback. onViewDestroy calls onRequestEnd on whichever observers have been stored, so the login
 * observer's button re-enable hook can also run at teardown.
 */
package com.prirovio.mvp.presenter;

import android.content.Context;
import android.view.View;

import com.common.bean.UserBean;
import com.common.mvp.base.BasePresenter;
import com.common.net.base.BaseObserver;
import com.common.net.base.BaseResult;
import com.common.utils.ToastUtils;
import com.prirovio.mvp.model.LoginModel;
import com.prirovio.mvp.view.LoginView;

import okhttp3.RequestBody;

public class LoginPresenter extends BasePresenter<LoginModel, LoginView> {
    /**
     * Holds only the latest login observer; each login call replaces it, so onViewDestroy reaches
     * just that one.
     */
    private BaseObserver<UserBean> observer;

    public void login(Context context, RequestBody requestBody, View tvLogin) {
        if (model != null) {
            // tvLogin is captured by the anonymous observer: it is disabled in onRequestStart and
            // enabled again in onRequestEnd, which blocks repeat taps while a login is running.
            observer = new BaseObserver<UserBean>(context, true, "请稍后") {
                @Override
                protected void onSuccees(BaseResult<UserBean> t) {
                    if (getView() != null) {
                        ToastUtils.show(t.getMessage());
                        // Shows the server message first, then hands the UserBean results to the
                        // view; nothing happens when getView() is null.
                        getView().getLogin(t.getResults());
                    }
                }

                @Override
                public void onRequestEnd() {
                    super.onRequestEnd();
                    if (getView() != null) {
                        tvLogin.setEnabled(true);
                    }
                }

                @Override
                protected void onRequestStart() {
                    super.onRequestStart();
                    if (getView() != null) {
                        tvLogin.setEnabled(false);
                    }
                }
            };
            model.login(requestBody).subscribe(observer);
        }
    }

    private BaseObserver<String> phoneNumberObserver;

    /**
     * On success the String result goes to the view. Both a server error code and a transport
     * failure end in getPhoneNumberFail, so the view can reset in either case.
     */
    public void getPhoneNumber(Context context, RequestBody requestBody) {
        if (model != null) {
            phoneNumberObserver = new BaseObserver<String>(context, true, "") {
                @Override
                protected void onSuccees(BaseResult<String> t) {
                    if (getView() != null)
                        getView().getPhoneNumber(t.getResults());
                }

                @Override
                protected void onCodeError(BaseResult<String> t) {
                    super.onCodeError(t);
                    if (getView() != null) {
                        getView().getPhoneNumberFail();
                        // The toast runs after the fail callback and shows the message carried by
                        // the error result.
                        ToastUtils.show(t.getMessage());
                    }
                }

                @Override
                protected void onFailure(Throwable e, boolean isNetWorkError) throws Exception {
                    super.onFailure(e, isNetWorkError);
                    if (getView() != null)
                        getView().getPhoneNumberFail();
                }
            };
            model.getPhoneNumber(requestBody).subscribe(phoneNumberObserver);
        }
    }

    private BaseObserver<UserBean> loginPhoneObserver;

    /**
     * Success handling is the same as login, but no button is disabled or re-enabled around this
     * request.
     */
    public void loginPhone(Context context, RequestBody requestBody) {
        if (model != null) {
            loginPhoneObserver = new BaseObserver<UserBean>(context, true, "") {
                @Override
                protected void onSuccees(BaseResult<UserBean> t) {
                    if (getView() != null) {
                        ToastUtils.show(t.getMessage());
                        getView().getLogin(t.getResults());
                    }
                }


            };
            model.loginPhone(requestBody).subscribe(loginPhoneObserver);
        }
    }

    @Override
    protected void onViewDestroy() {
        // Each observer is checked for null because its method may never have been called; when
        // model is null none of them was ever created.
        if (model != null) {
            if (observer != null)
                observer.onRequestEnd();

            if (phoneNumberObserver != null)
                phoneNumberObserver.onRequestEnd();

            if (loginPhoneObserver != null)
                loginPhoneObserver.onRequestEnd();
        }
    }
}
