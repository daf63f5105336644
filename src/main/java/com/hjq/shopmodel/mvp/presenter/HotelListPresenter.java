/*
 * Fetches the hotel list and the banner list shown with it through the model and forwards each
 * result to the view. The list request uses the context-taking BaseObserver constructor and the
 * banner request uses the no-argument one. Neither request tells the view about a failure. Each
 * method overwrites its own field, and onViewDestroy calls onRequestEnd on whichever observers
 * exist.
 */
package com.hjq.shopmodel.mvp.presenter;

import android.content.Context;

import com.pelvatix.bean.BannerBean;
import com.common.mvp.base.BasePresenter;
import com.common.net.base.BaseObserver;
import com.common.net.base.BaseResult;
import com.hjq.shopmodel.bean.HotelListBean;
import com.hjq.shopmodel.mvp.model.HotelListModel;
import com.hjq.shopmodel.mvp.view.HotelListView;

import java.util.List;

import okhttp3.RequestBody;

public class HotelListPresenter extends BasePresenter<HotelListModel, HotelListView> {

    private BaseObserver<HotelListBean> observer;

    private BaseObserver<List<BannerBean>> bannerObserver;

    public void getHotelList(Context context, RequestBody body) {
        if (model != null) {
            // The context, a flag and an empty string are passed to BaseObserver here. The banner
            // observer below gets none of them.
            observer = new BaseObserver<HotelListBean>(context,true,"") {

                @Override
                protected void onSuccees(BaseResult<HotelListBean> data) {
                    if (getView() != null) {
                        getView().getHotelList(data.getResults());
                    }
                }

                // This only calls super, so a failed list request behaves as if it were not
                // overridden and never reaches the view.
                @Override
                protected void onFailure(Throwable e, boolean isNetWorkError) throws Exception {
                    super.onFailure(e, isNetWorkError);
                }
            };
            model.getHotelList(body).subscribe(observer);
        }
    }

    /**
     * Only success is forwarded. A banner failure or code error leaves the view without a
     * callback.
     */
    public void getHotelListBanner(RequestBody body) {
        if (model != null) {
            bannerObserver = new BaseObserver<List<BannerBean>>() {

                @Override
                protected void onSuccees(BaseResult<List<BannerBean>> data) {
                    if (getView() != null) {
                        getView().getHotelListBanner(data.getResults());
                    }
                }

            };
            model.getHotelListBanner(body).subscribe(bannerObserver);
        }
    }

    @Override
    protected void onViewDestroy() {
        if (model != null) {
            if (observer != null) {
                observer.onRequestEnd();
            }
            // The banner observer is ended on its own, so either request can have run without the
            // other.
            if (bannerObserver != null) {
                bannerObserver.onRequestEnd();
            }
        }
    }
}
