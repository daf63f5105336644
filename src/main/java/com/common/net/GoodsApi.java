/*
 * Retrofit declaration of one POST call that sends a prepared request body and emits the server's
 * BaseResult around ShareGoodsInfoBean as an RxJava Observable.
 */
package com.common.net;

import com.common.net.base.BaseResult;
import com.common.sharegoods.ShareGoodsInfoBean;

import io.reactivex.Observable;

import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.POST;

public interface GoodsApi {

    /**
     * 获取分享商品信息
     *
     * @param body
     */
    @POST("/shopGoods/refereesInfo")
    Observable<BaseResult<ShareGoodsInfoBean>> getShareGoods(@Body RequestBody body);
}
