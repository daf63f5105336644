/*
 * Loads three kinds of data for the shop home screen through the model: the home data, the home
 * list and city data. Each result is forwarded to the view. The home request also tells the view
 * when its request ends, through an onRequestEnd override. City requests report failure on both a
 * code error and a transport failure, while the home list reports only success. Each method
 * overwrites its own observer field, and onViewDestroy calls onRequestEnd on every observer that
 * exists.
 */
package com.hjq.shopmodel.mvp.presenter;

import com.common.mvp.base.BasePresenter;
import com.common.net.base.BaseObserver;
import com.common.net.base.BaseResult;
import com.hjq.shopmodel.bean.CityBean;
import com.hjq.shopmodel.bean.ShopHomeBean;
import com.hjq.shopmodel.bean.ShopHomeListBean;
import com.hjq.shopmodel.mvp.model.ShopHomeModel;
import com.hjq.shopmodel.mvp.view.ShopHomView;

import okhttp3.RequestBody;

public class ShopHomePresenter extends BasePresenter<ShopHomeModel, ShopHomView> {

    /**
     * Each of the three fields holds only the observer from the latest call of its method.
     */
    private BaseObserver<ShopHomeBean> shopHomeObserver;
    private BaseObserver<ShopHomeListBean> shopHomeListObserver;
    private BaseObserver<CityBean> cityObserver;

    public void getShopHome(RequestBody body) {
        if (model != null) {
            shopHomeObserver = new BaseObserver<ShopHomeBean>() {

                @Override
                protected void onSuccees(BaseResult<ShopHomeBean> data) {
                    if (getView() != null) {
                        getView().getShopHome(data.getResults());
                    }
                }

                // This runs whenever BaseObserver ends the request and also when onViewDestroy
                // calls it. Either way, getShopHomeEnd fires only while a view is attached.
                @Override
                public void onRequestEnd() {
                    super.onRequestEnd();
                    if (getView() != null) {
                        getView().getShopHomeEnd();
                    }
                }
            };
            model.getShopHome(body).subscribe(shopHomeObserver);
        }
    }

    /**
     * Only success is forwarded. A failed list request gives the view no callback.
     */
    public void getShopHomeList(RequestBody body) {
        if (model != null) {
            shopHomeListObserver = new BaseObserver<ShopHomeListBean>() {

                @Override
                protected void onSuccees(BaseResult<ShopHomeListBean> data) {
                    if (getView() != null) {
                        getView().getShopHomeList(data.getResults());
                    }
                }
            };
            model.getShopHomeList(body).subscribe(shopHomeListObserver);
        }
    }

    public void getCity(RequestBody body) {
        if (model != null) {
            cityObserver = new BaseObserver<CityBean>() {

                @Override
                protected void onSuccees(BaseResult<CityBean> data) {
                    if (getView() != null) {
                        getView().getCitySuccess(data.getResults());
                    }
                }

                // A code error and a transport failure (below) both map to getCityFail, each after
                // its super call.
                @Override
                protected void onCodeError(BaseResult<CityBean> response) {
                    super.onCodeError(response);
                    if (getView() != null) {
                        getView().getCityFail();
                    }
                }

                @Override
                protected void onFailure(Throwable e, boolean isNetWorkError) throws Exception {
                    super.onFailure(e, isNetWorkError);
                    if (getView() != null) {
                        getView().getCityFail();
                    }
                }
            };
            model.getCity(body).subscribe(cityObserver);
        }
    }

    @Override
    protected void onViewDestroy() {
        if (model != null) {
            // Because of the override above, this call can also fire getShopHomeEnd if getView()
            // still returns a view at this point.
            if (shopHomeObserver != null) {
                shopHomeObserver.onRequestEnd();
            }
            if (shopHomeListObserver != null) {
                shopHomeListObserver.onRequestEnd();
            }
            // This is null until getCity has run once with a model present.
            if (cityObserver != null) {
                cityObserver.onRequestEnd();
            }
        }
    }
}
