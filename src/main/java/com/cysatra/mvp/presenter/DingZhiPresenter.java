/*
 * Serves a list screen with two list requests, a like request and a banner request, each
 * subscribed with its own BaseObserver whose success result goes to the view. The two list
 * requests also report failure to the view, both on a non-success result code (onCodeError) and on
 * a transport failure (onFailure), so the screen gets a fail callback for its list in either case.
 * getHomeBanner builds its RequestBody from a map itself, while the other methods take a ready
 * body. onViewDestroy calls onRequestEnd on each observer that has been set.
 */
package com.cysatra.mvp.presenter;

import com.pelvatix.bean.BannerBean;
import com.common.mvp.base.BasePresenter;
import com.common.net.Api;
import com.common.net.base.BaseObserver;
import com.common.net.base.BaseResult;
import com.common.utils.ToastUtils;
import com.cysatra.model.DingZhiBean;
import com.cysatra.mvp.model.DingZhiModel;
import com.cysatra.mvp.view.DingZhiView;

import java.util.List;
import java.util.Map;

import okhttp3.RequestBody;

public class DingZhiPresenter extends BasePresenter<DingZhiModel, DingZhiView> {

    /**
     * observer and observer1 share a type but use separate fields, so both list requests can be in
     * flight at once without one replacing the other's reference.
     */
    private BaseObserver<DingZhiBean> observer;
    private BaseObserver<DingZhiBean> observer1;
    private BaseObserver<String> observer2;
    private BaseObserver<List<BannerBean>> observer3;

    public void getDingZhiList(RequestBody body) {
        if (model != null) {
            observer = new BaseObserver<DingZhiBean>() {
                @Override
                protected void onSuccees(BaseResult<DingZhiBean> t) {
                    if (getView() != null) {
                        getView().getDingZhiList(t.getResults());
                    }

                }

                // A non-success result code first gets the base handling, then the same
                // getDingZhiListFail the view receives on a transport failure, so the view treats
                // both cases alike.
                @Override
                protected void onCodeError(BaseResult<DingZhiBean> t) {
                    super.onCodeError(t);
                    if (getView() != null) {
                        getView().getDingZhiListFail();
                    }
                }

                @Override
                protected void onFailure(Throwable e, boolean isNetWorkAvailable) throws Exception {
                    // Base failure handling runs first, then the view gets the same fail callback
                    // as for a code error.
                    super.onFailure(e, isNetWorkAvailable);
                    if (getView() != null) {
                        getView().getDingZhiListFail();
                    }
                }
            };
            model.getDingZhiList(body).subscribe(observer);
        }

    }

    public void getSysDingZhiList(RequestBody body) {
        if (model != null) {
            observer1 = new BaseObserver<DingZhiBean>() {
                @Override
                protected void onSuccees(BaseResult<DingZhiBean> t) {
                    if (getView() != null) {
                        getView().getSysDingZhiList(t.getResults());
                    }

                }

                // Same as the first list: a code error ends in getSysDingZhiListFail.
                @Override
                protected void onCodeError(BaseResult<DingZhiBean> t) {
                    super.onCodeError(t);
                    if (getView() != null) {
                        getView().getSysDingZhiListFail();
                    }
                }

                @Override
                protected void onFailure(Throwable e, boolean isNetWorkAvailable) throws Exception {
                    // Transport failure for the second list goes to the same
                    // getSysDingZhiListFail.
                    super.onFailure(e, isNetWorkAvailable);
                    if (getView() != null) {
                        getView().getSysDingZhiListFail();
                    }
                }
            };
            model.getSysDingZhiList(body).subscribe(observer1);
        }
    }

    /**
     * The captured position tells the view which row the like belongs to, e.g. a like on row 2
     * calls dingZhiLike(2).
     */
    public void dingZhiLike(RequestBody body, final int position) {
        if (model != null) {
            observer2 = new BaseObserver<String>() {
                @Override
                protected void onSuccees(BaseResult<String> t) {
                    if (getView() != null) {
                        ToastUtils.show(t.getMessage());
                        getView().dingZhiLike(position);
                    }
                }
            };
            model.dingZhiLike(body).subscribe(observer2);
        }
    }

    public void getHomeBanner(Map<String, String> maps) {
        // The body is built before the model null check, so it is created even when no request is
        // sent.
        RequestBody requestBody = Api.getRequestBody(maps);
        if (model != null) {
            observer3 = new BaseObserver<List<BannerBean>>() {
                @Override
                protected void onSuccees(BaseResult<List<BannerBean>> t) {
                    if (getView() != null) {
                        getView().getHomeBanner(t.getResults());
                    }
                }
            };
            model.getHomeBanner(requestBody).subscribe(observer3);
        }
    }

    /**
     * Calls onRequestEnd on each of the four observers that is non-null.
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
        }
    }
}
