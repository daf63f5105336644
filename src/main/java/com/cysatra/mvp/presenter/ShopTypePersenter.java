/*
 * Loads data for a shop-type screen. getShopHome subscribes one BaseObserver, built with the
 * caller's Context, a true flag and a text, to the model's getShopHome and forwards the
 * ShopTypeBean result to the view if one is attached. onViewDestroy calls onRequestEnd on that
 * observer once one has been created.
 */
package com.cysatra.mvp.presenter;

import android.content.Context;

import com.common.mvp.base.BasePresenter;
import com.common.net.base.BaseObserver;
import com.common.net.base.BaseResult;
import com.cysatra.model.ShopTypeBean;
import com.cysatra.mvp.model.ShopTypeModel;
import com.cysatra.mvp.view.ShopTypeView;

import okhttp3.RequestBody;

public class ShopTypePersenter extends BasePresenter<ShopTypeModel, ShopTypeView> {

    private BaseObserver<ShopTypeBean> observer;

    /**
     * A repeat call overwrites observer, so only the latest request is reached on destroy; errors
     * get no view callback.
     */
    public void getShopHome(Context context, RequestBody body) {
        if (model != null) {
            observer = new BaseObserver<ShopTypeBean>(context, true, "") {
                @Override
                protected void onSuccees(BaseResult<ShopTypeBean> t) {
                    if (getView() != null) {
                        getView().getShopHome(t.getResults());
                    }
                }
            };
            model.getShopHome(body).subscribe(observer);
        }
    }

    /**
     * Skipped when model is null or getShopHome was never called.
     */
    @Override
    protected void onViewDestroy() {
        if (model != null) {
            if (observer != null) {
                observer.onRequestEnd();
            }
        }
    }
}
