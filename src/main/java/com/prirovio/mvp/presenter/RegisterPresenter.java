/*
 * Handles the sign-up screen: requesting an SMS code, registering and binding a phone. Each is a
 * model call wrapped in a BaseObserver that reports to RegisterView. register and bindPhone use
 * matching observers: the same toast, the same getRgister callback, and the same
 * disable-then-enable handling of the passed button. getSmsCode only disables its button at
 * request start and reports failures through getSmsCodeFail. onViewDestroy calls onRequestEnd on
 * any of the three stored observers.
 */
package com.prirovio.mvp.presenter;

import android.content.Context;
import android.view.View;

import com.common.mvp.base.BasePresenter;
import com.common.net.base.BaseObserver;
import com.common.net.base.BaseResult;
import com.common.utils.ToastUtils;
import com.prirovio.mvp.model.RegisterModel;
import com.prirovio.mvp.view.RegisterView;

import okhttp3.RequestBody;

public class RegisterPresenter extends BasePresenter<RegisterModel, RegisterView> {
    /**
     * Observer for the SMS code request, replaced on each getSmsCode call.
     */
    private BaseObserver<String> observer;

    public void getSmsCode(RequestBody requestBody, View getSms) {
        if (model != null) {
            observer = new BaseObserver<String>() {
                @Override
                protected void onSuccees(BaseResult<String> t) {
                    // Success only shows the server message; the view gets no callback.
                    if (getView() != null)
                        ToastUtils.show(t.getMessage());
                }

                @Override
                protected void onCodeError(BaseResult<String> t) {
                    // The base handling runs first, then the view is told the code request failed.
                    super.onCodeError(t);
                    if (getView() != null) {
                        getView().getSmsCodeFail();
                    }
                }

                @Override
                protected void onFailure(Throwable e, boolean isNetWorkError) {
                    if (getView() != null) {
                        getView().getSmsCodeFail();
                    }
                }

                @Override
                protected void onRequestStart() {
                    super.onRequestStart();
                    if (getView() != null)
                        getSms.setEnabled(false);
                }
            };
            model.getSmsCode(requestBody).subscribe(observer);
        }
    }

    private BaseObserver<String> registerObserver;

    public void register(Context context, RequestBody requestBody, View tvRegister) {
        if (model != null) {
            // super.onRequestEnd runs before tvRegister is re-enabled, mirroring onRequestStart,
            // which calls super before disabling it.
            registerObserver = new BaseObserver<String>(context, true, "请稍后") {
                @Override
                protected void onSuccees(BaseResult<String> t) {
                    if (getView() != null) {
                        ToastUtils.show(t.getMessage());
                        // Both register and bindPhone report success through getRgister, so the
                        // view cannot tell from the callback which request finished.
                        getView().getRgister();
                    }
                }

                @Override
                public void onRequestEnd() {
                    super.onRequestEnd();
                    if (getView() != null) {
                        tvRegister.setEnabled(true);
                    }
                }

                @Override
                protected void onRequestStart() {
                    super.onRequestStart();
                    if (getView() != null) {
                        tvRegister.setEnabled(false);
                    }
                }
            };
            model.register(requestBody).subscribe(registerObserver);
        }
    }

    private BaseObserver<String> bindPhoneObserver;

    /**
     * The tvRegister view is locked during the bind request in the same way register locks it, and
     * success also shows the server message.
     */
    public void bindPhone(Context context, RequestBody requestBody, View tvRegister) {
        if (model != null) {
            bindPhoneObserver = new BaseObserver<String>(context, true, "请稍后") {
                @Override
                protected void onSuccees(BaseResult<String> t) {
                    if (getView() != null) {
                        ToastUtils.show(t.getMessage());
                        getView().getRgister();
                    }
                }

                @Override
                public void onRequestEnd() {
                    super.onRequestEnd();
                    if (getView() != null) {
                        tvRegister.setEnabled(true);
                    }
                }

                @Override
                protected void onRequestStart() {
                    super.onRequestStart();
                    if (getView() != null) {
                        tvRegister.setEnabled(false);
                    }
                }
            };
            model.bindPhone(requestBody).subscribe(bindPhoneObserver);
        }
    }

    @Override
    protected void onViewDestroy() {
        if (model != null) {
            // Calling onRequestEnd on registerObserver and bindPhoneObserver below re-enables
            // tvRegister if a view is still attached; the SMS observer has no such override.
            if (observer != null)
                observer.onRequestEnd();

            if (registerObserver != null) {
                registerObserver.onRequestEnd();
            }

            if (bindPhoneObserver != null) {
                bindPhoneObserver.onRequestEnd();
            }
        }
    }
}
