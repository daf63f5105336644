/*
 * Runs five requests for a comment screen through the model and forwards each result to the view:
 * hotel comments, shop comments, scenic-spot comments, a goods detail and an add-to-cart call.
 * Each public method builds a new BaseObserver, keeps it in its own field and subscribes it to the
 * stream the model returns. Every callback checks getView() first, so a reply that arrives after
 * the view is gone changes nothing on screen. Scenic-spot comments reuse the shop comment view
 * callbacks. onViewDestroy calls onRequestEnd on each observer stored so far.
 */
package com.hjq.shopmodel.mvp.presenter;

import android.content.Context;

import com.pelvatix.bean.GoodsDetBean;
import com.common.mvp.base.BasePresenter;
import com.common.net.base.BaseObserver;
import com.common.net.base.BaseResult;
import com.common.utils.ToastUtils;
import com.hjq.shopmodel.bean.HotelCommentListBean;
import com.hjq.shopmodel.bean.ShopCommentListBean;
import com.hjq.shopmodel.mvp.model.HotelAllCommentModel;
import com.hjq.shopmodel.mvp.view.HotelAllCommentView;

import okhttp3.RequestBody;

public class HotelAllCommentPresenter extends BasePresenter<HotelAllCommentModel, HotelAllCommentView> {

    /**
     * Each field holds only the observer from the latest call of its method. A repeated call
     * overwrites it, so onViewDestroy reaches only that latest observer.
     */
    private BaseObserver<HotelCommentListBean> hotelCommentObserver;
    private BaseObserver<ShopCommentListBean> shopCommentObserver;
    private BaseObserver<GoodsDetBean> goodsDetObserver;
    private BaseObserver<String> addShopCarObserver;
    private BaseObserver<ShopCommentListBean> scenicSpotCommentObserver;

    /**
     * When model is null nothing is subscribed, and hotelCommentObserver keeps its previous value.
     */
    public void getHotelAllComment(RequestBody body) {
        if (model != null) {
            hotelCommentObserver = new BaseObserver<HotelCommentListBean>() {

                @Override
                protected void onSuccees(BaseResult<HotelCommentListBean> data) {
                    if (getView() != null) {
                        getView().getHotelAllComment(data.getResults());
                    }
                }

                @Override
                protected void onFailure(Throwable e, boolean isNetWorkError) throws Exception {
                    // super runs before the view is told. Transport failures here and code errors
                    // below both end in the same getHotelAllCommentFail, so the view cannot tell
                    // them apart.
                    super.onFailure(e, isNetWorkError);
                    if (getView() != null) {
                        getView().getHotelAllCommentFail();
                    }
                }

                @Override
                protected void onCodeError(BaseResult<HotelCommentListBean> response) {
                    super.onCodeError(response);
                    if (getView() != null) {
                        getView().getHotelAllCommentFail();
                    }
                }
            };
            model.getHotelAllComment(body).subscribe(hotelCommentObserver);
        }
    }

    /**
     * Same shape as the hotel request, but it uses the shop comment bean and the shop view
     * callbacks.
     */
    public void getShopAllComment(RequestBody body) {
        if (model != null) {
            shopCommentObserver = new BaseObserver<ShopCommentListBean>() {

                @Override
                protected void onSuccees(BaseResult<ShopCommentListBean> data) {
                    if (getView() != null) {
                        getView().getShopAllComment(data.getResults());
                    }
                }

                @Override
                protected void onFailure(Throwable e, boolean isNetWorkError) throws Exception {
                    super.onFailure(e, isNetWorkError);
                    if (getView() != null) {
                        getView().getShopAllCommentFail();
                    }
                }

                @Override
                protected void onCodeError(BaseResult<ShopCommentListBean> response) {
                    super.onCodeError(response);
                    if (getView() != null) {
                        getView().getShopAllCommentFail();
                    }
                }
            };
            model.getShopAllComment(body).subscribe(shopCommentObserver);
        }
    }

    /**
     * Only success is forwarded. On failure or a code error the view gets no callback, and only
     * the base observer's handling runs.
     */
    public void getGoodsDet(int Id) {
        if (model != null) {
            goodsDetObserver = new BaseObserver<GoodsDetBean>() {

                @Override
                protected void onSuccees(BaseResult<GoodsDetBean> data) {
                    if (getView() != null) {
                        getView().getGoodsDet(data.getResults());
                    }
                }
            };
            model.getGoodsDet(Id).subscribe(goodsDetObserver);
        }
    }

    public void addShopCar(Context context, RequestBody body) {
        if (model != null) {
            // Unlike the comment requests, this one uses the constructor that takes the context, a
            // flag and an empty string.
            addShopCarObserver = new BaseObserver<String>(context, true, "") {

                @Override
                protected void onSuccees(BaseResult<String> data) {
                    if (getView() != null) {
                        // The server's message is shown as a toast before addShopCarSuccess, and
                        // only while a view is attached.
                        ToastUtils.show(data.getMessage());
                        getView().addShopCarSuccess();
                    }
                }

                @Override
                protected void onFailure(Throwable e, boolean isNetWorkError) throws Exception {
                    // Only transport failures are overridden. A code error gets only
                    // BaseObserver's own handling and no toast from this class.
                    super.onFailure(e, isNetWorkError);
                    if (getView() != null) {
                        // The text of this toast is fixed and does not come from the server.
                        ToastUtils.show("添加失败");
                    }
                }
            };
            model.addShopCar(body).subscribe(addShopCarObserver);
        }
    }

    /**
     * id is passed to the model alongside body. Results and failures go to the shop comment
     * callbacks, so the view cannot tell a scenic-spot reply from a shop reply by the callback
     * alone.
     */
    public void getScenicSpotAllComment(RequestBody body, int id) {
        if (model != null) {
            scenicSpotCommentObserver = new BaseObserver<ShopCommentListBean>() {

                @Override
                protected void onSuccees(BaseResult<ShopCommentListBean> data) {
                    if (getView() != null) {
                        getView().getShopAllComment(data.getResults());
                    }
                }

                @Override
                protected void onFailure(Throwable e, boolean isNetWorkError) throws Exception {
                    super.onFailure(e, isNetWorkError);
                    if (getView() != null) {
                        getView().getShopAllCommentFail();
                    }
                }

                @Override
                protected void onCodeError(BaseResult<ShopCommentListBean> response) {
                    super.onCodeError(response);
                    if (getView() != null) {
                        getView().getShopAllCommentFail();
                    }
                }
            };
            model.getScenicSpotAllComment(body,id).subscribe(scenicSpotCommentObserver);
        }
    }
    /**
     * Observers are created only while model is non-null, and each stays null until its method
     * first runs. Hence the outer model check and the per-field null checks.
     */
    @Override
    protected void onViewDestroy() {
        if (model != null) {
            if (hotelCommentObserver != null) {
                hotelCommentObserver.onRequestEnd();
            }
            if (shopCommentObserver != null) {
                shopCommentObserver.onRequestEnd();
            }
            if (goodsDetObserver != null) {
                goodsDetObserver.onRequestEnd();
            }
            if (addShopCarObserver != null) {
                addShopCarObserver.onRequestEnd();
            }
            if (scenicSpotCommentObserver != null) {
                scenicSpotCommentObserver.onRequestEnd();
            }
        }
    }
}
