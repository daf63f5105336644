/*
 * Loads hotel details and the hotel's room models (a list of BedBean) through the model and passes
 * each result to the view. The two requests have separate observer fields and do not depend on
 * each other. Only success is forwarded, so failures stop at the base observer's handling.
 * onViewDestroy calls onRequestEnd on each observer that exists.
 */
package com.hjq.shopmodel.mvp.presenter;

import com.common.bean.BedBean;
import com.common.mvp.base.BasePresenter;
import com.common.net.base.BaseObserver;
import com.common.net.base.BaseResult;
import com.hjq.shopmodel.bean.HotelDetailsBean;
import com.hjq.shopmodel.mvp.model.HotelDetailsModel;
import com.hjq.shopmodel.mvp.view.HotelDetailsView;

import java.util.List;

import okhttp3.RequestBody;

public class HotelDetailsPresenter extends BasePresenter<HotelDetailsModel, HotelDetailsView> {

    private BaseObserver<HotelDetailsBean> observer;
    /**
     * A separate field means a room-model request does not replace the details observer, and both
     * can be ended on destroy.
     */
    private BaseObserver<List<BedBean>> roomModelsObserver;

    /**
     * When model is null nothing is requested and the view gets no callback at all.
     */
    public void getHotelDetails(RequestBody body) {
        if (model != null) {
            observer = new BaseObserver<HotelDetailsBean>() {

                @Override
                protected void onSuccees(BaseResult<HotelDetailsBean> data) {
                    if (getView() != null) {
                        getView().getHotelDetails(data.getResults());
                    }
                }
            };
            model.getHotelDetails(body).subscribe(observer);
        }
    }

    public void getRoomModels(RequestBody body) {
        if (model != null) {
            roomModelsObserver = new BaseObserver<List<BedBean>>() {

                @Override
                protected void onSuccees(BaseResult<List<BedBean>> data) {
                    if (getView() != null) {
                        getView().getRoomModels(data.getResults());
                    }
                }
            };
            model.getRoomModels(body).subscribe(roomModelsObserver);
        }
    }

    @Override
    protected void onViewDestroy() {
        if (model != null) {
            if (observer != null) {
                observer.onRequestEnd();
            }
            // This is null until getRoomModels has run once with a model present.
            if (roomModelsObserver != null) {
                roomModelsObserver.onRequestEnd();
            }
        }
    }
}
