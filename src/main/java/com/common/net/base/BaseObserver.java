/*
 * Turns an RxJava request's BaseResult into subclass callbacks: onSuccees for success, onCodeError
 * for failing codes, and onFailure for thrown errors. onSubscribe keeps the Disposable and may
 * show a loading dialog. The error paths call onComplete, whose onRequestEnd disposes the
 * subscription and dismisses the dialog.
 */
package com.common.net.base;

import android.accounts.NetworkErrorException;
import android.content.Context;
import android.text.TextUtils;

import com.common.bean.EventBean;
import com.common.dialog.LoadingDialog;
import com.common.utils.EventBusUtils;
import com.common.utils.ToastUtils;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.net.ConnectException;
import java.net.UnknownHostException;
import java.util.concurrent.TimeoutException;

public abstract class BaseObserver<T> implements Observer<BaseResult<T>> {
    protected boolean isShowDialog = false;
    protected String msg;
    protected Disposable disposable;
    protected LoadingDialog loadingDialog;


    public BaseObserver(Context context, boolean isShowDialog, String msg) {
        this.isShowDialog = isShowDialog;
        this.msg = msg;
        loadingDialog = new LoadingDialog((context));
    }

    /**
     * This constructor creates no dialog and leaves isShowDialog false, so such observers never
     * show one.
     */
    public BaseObserver() {
    }

    @Override
    public void onSubscribe(Disposable d) {
        this.disposable = d;
        onRequestStart(); //请求开始显示加载进度
    }

    @Override
    public void onNext(BaseResult<T> result) {
        // isDisposed() is true only while a subscription exists and is not yet disposed, so a
        // result arriving before onSubscribe or after onRequestEnd is dropped.
        if (!isDisposed()) {
            return;
        }

                // An exception thrown by onSuccees is passed to onFailure as a non-network error.
                // An exception thrown by onFailure itself is only printed.
                if(result.isSuccess()){//请求成功
                    try {
                        onSuccees(result);
                    } catch (Exception e) {
                        try {
                            onFailure(e,false);
                        } catch (Exception e1) {
                            e1.printStackTrace();
                        }
                        e.printStackTrace();
                    }
                }else if (result.getCode() == -2 ){
                    ToastUtils.show("身份信息过期，请重新登录");
                    EventBusUtils.sendEvent(new EventBean<>("login_out"));
                    onCodeError(result);
                    onComplete();
                } else {
                    // Any other failing code shows the server message as a toast, except the exact
                    // text [系统异常], which reaches onCodeError without a toast.
                    if (!result.getMessage().equals("[系统异常]")){
                        ToastUtils.show(result.getMessage());
                    }
                    onCodeError(result);
                    onComplete();
                }

    }

    @Override
    public void onError(Throwable e) {
        // onComplete runs first, so the dialog is dismissed and the subscription disposed before
        // the subclass sees the failure.
        onComplete();
        // Only these four exception types count as network errors and get a toast plus isNetErr
        // true. Everything else reaches onFailure with false.
        if (e instanceof ConnectException
                || e instanceof TimeoutException
                || e instanceof NetworkErrorException
                || e instanceof UnknownHostException) {
            ToastUtils.show("请检查网络");
            //网络超时
            try {
                onFailure(e,true);
            } catch (Exception e1) {
                e1.printStackTrace();
            }
        } else {
            try {
                onFailure(e,false);
            } catch (Exception e1) {
                e1.printStackTrace();
            }
        }


    }
    @Override
    public void onComplete() {
        onRequestEnd();
    }


    /**
     * 请求结束
     * dialog不是null，显示的时候，就让它消失
     */
    public void onRequestEnd() {
        if (isDisposed()) {
            disposable.dispose();
        }

        if (isShowDialog && loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    /**
     * 请求开始
     * dialog不是null且没有显示的时候，就显示它
     */
    protected void onRequestStart() {
        if (isShowDialog) {
            if (loadingDialog != null && !loadingDialog.isShowing()) {
                if (!TextUtils.isEmpty(msg)){
                    loadingDialog.setTitleText(msg);
                }
                loadingDialog.show();
            }
        }
    }

    /**
     * 请求返回成功
     *
     * @param result
     */
    protected abstract void onSuccees(BaseResult<T> result);

    /**
     * 请求成功返回失败码
     *
     * @param result
     */
    protected void onCodeError(BaseResult<T> result) {

    }

	/**
	 * 请求失败，不是成功返回错误码，请求直接就失败的
	 *
	 * @param e        请求失败错误
	 * @param isNetErr 是否网络超时
	 */
	protected void onFailure(Throwable e, boolean isNetErr) throws Exception {
		;
	}


    protected boolean isDisposed() {
        return disposable != null && !disposable.isDisposed();
    }
}
