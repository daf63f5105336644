/*
 * Drives an attraction detail screen: each public method builds a BaseObserver, subscribes it to
 * the matching model call with the caller's RequestBody, and on success hands the result or a list
 * position back to the attached view. Every method does nothing when model is null. Every callback
 * checks getView() first, so a response that arrives after the view is gone reaches no view
 * method. The like, collection, delete, push and juBao calls also show the server's message as a
 * toast. Each observer is kept in its own field so onViewDestroy can call onRequestEnd on the ones
 * that have been created.
 */
package com.cysatra.mvp.presenter;

import android.content.Context;

import com.pelvatix.bean.CommentBean;
import com.common.mvp.base.BasePresenter;
import com.common.net.base.BaseObserver;
import com.common.net.base.BaseResult;
import com.common.utils.ToastUtils;
import com.cysatra.model.AttractionsDetailsBean;
import com.cysatra.mvp.model.AttractionsDetailsModel;
import com.cysatra.mvp.view.AttractionsDetailsView;

import okhttp3.RequestBody;

public class AttractionsDetailsPresenter extends BasePresenter<AttractionsDetailsModel, AttractionsDetailsView> {

    /**
     * One field per request kind; each new call of a method overwrites its field, so onViewDestroy
     * only reaches the latest observer of each kind.
     */
    private BaseObserver<AttractionsDetailsBean> observer;
    private BaseObserver<CommentBean> observer1;
    private BaseObserver<String> observer2;
    private BaseObserver<String> observer3;
    private BaseObserver<String> observer4;
    private BaseObserver<String> observer5;
    private BaseObserver<String> observer6;
    private BaseObserver<String> observer7;

    public void getAttractionsDetails(RequestBody body) {
        if (model != null) {
            observer = new BaseObserver<AttractionsDetailsBean>() {
                @Override
                protected void onSuccees(BaseResult<AttractionsDetailsBean> t) {
                    if (getView() != null) {
                        getView().getAttractionsDetails(t.getResults());
                    }
                }
            };
            model.getAttractionsDetails(body).subscribe(observer);
        }

    }

    /**
     * Only this request in the file overrides onFailure, so the view learns about a failed comment
     * load while other failures are left to BaseObserver alone.
     */
    public void getAttractionsComment(RequestBody body) {
        if (model != null) {
            observer1 = new BaseObserver<CommentBean>() {
                @Override
                protected void onSuccees(BaseResult<CommentBean> t) {
                    if (getView() != null) {
                        getView().getAttractionsComment(t.getResults());
                    }
                }

                @Override
                protected void onFailure(Throwable e, boolean isNetWorkAvailable) throws Exception {
                    // The base handling runs first, then the view is told whether the network was
                    // available, so it can tell an offline failure apart from other failures.
                    super.onFailure(e, isNetWorkAvailable);
                    if (getView() != null) {
                        getView().getAttractionsCommentFail(isNetWorkAvailable);
                    }
                }
            };
            model.getAttractionsComment(body).subscribe(observer1);
        }
    }

    /**
     * position is captured as final so the success callback hands back the same list index the
     * like was made for; a like on item 3 ends in attractionsCommentLike(3) on the view.
     */
    public void attractionsCommentLike(RequestBody body, final int position) {
        if (model != null) {
            observer2 = new BaseObserver<String>() {
                @Override
                protected void onSuccees(BaseResult<String> t) {
                    if (getView() != null) {
                        // The toast is shown only while a view is attached, and it comes before
                        // the view update.
                        ToastUtils.show(t.getMessage());
                        getView().attractionsCommentLike(position);
                    }
                }
            };
            model.attractionsCommentLike(body).subscribe(observer2);
        }
    }

    public void attractionsLike(RequestBody body) {
        if (model != null) {
            observer3 = new BaseObserver<String>() {
                @Override
                protected void onSuccees(BaseResult<String> t) {
                    if (getView() != null) {
                        ToastUtils.show(t.getMessage());
                        getView().attractionsLike();
                    }
                }
            };
            model.attractionsLike(body).subscribe(observer3);
        }
    }

    public void attractionsCollection(RequestBody body) {
        if (model != null) {
            observer4 = new BaseObserver<String>() {
                @Override
                protected void onSuccees(BaseResult<String> t) {
                    if (getView() != null) {
                        ToastUtils.show(t.getMessage());
                        getView().attractionsCollection();
                    }
                }
            };
            model.attractionsCollection(body).subscribe(observer4);
        }
    }

    /**
     * This is the only observer in the file built with the caller's Context, a true flag and a
     * text, so pushComment is the only method here that needs a Context.
     */
    public void pushComment(Context context, RequestBody body) {
        if (model != null) {
            observer5 = new BaseObserver<String>(context, true, "请稍后") {
                @Override
                protected void onSuccees(BaseResult<String> t) {
                    if (getView() != null) {
                        ToastUtils.show(t.getMessage());
                        getView().getPushComment();
                    }
                }

                // Delegates to super with nothing added, so start behaviour is the same as in
                // BaseObserver.
                @Override
                protected void onRequestStart() {
                    super.onRequestStart();
                }
            };
            model.pushComment(body).subscribe(observer5);
        }
    }

    /**
     * As with likes, the captured position tells the view which list row the deleted comment was
     * in.
     */
    public void deleteComment(RequestBody body,final int position) {
        if (model != null) {
            observer6 = new BaseObserver<String>() {
                @Override
                protected void onSuccees(BaseResult<String> t) {
                    if (getView() != null) {
                        ToastUtils.show(t.getMessage());
                        getView().getDeleteComment(position);
                    }
                }
            };
            model.deleteComment(body).subscribe(observer6);
        }
    }

    /**
     * On success only the server message is shown as a toast; no view method is called.
     */
    public void juBaoComment(RequestBody body) {
        if (model != null) {
            observer7 = new BaseObserver<String>() {
                @Override
                protected void onSuccees(BaseResult<String> t) {
                    if (getView() != null) {
                        ToastUtils.show(t.getMessage());
                    }
                }
            };
            model.juBaoComment(body).subscribe(observer7);
        }
    }


    /**
     * Calls onRequestEnd on each observer that has been created; fields whose methods were never
     * called stay null and are skipped. Nothing runs when model is null.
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
            if (observer3 != null) {
                observer3.onRequestEnd();
            }
            if (observer4 != null) {
                observer4.onRequestEnd();
            }
            if (observer5 != null) {
                observer5.onRequestEnd();
            }
            if (observer6 != null) {
                observer6.onRequestEnd();
            }
            if (observer7 != null) {
                observer7.onRequestEnd();
            }
        }
    }
}
