/*
 * Supplies the network calls for the attraction detail screen: the detail itself, the comment
 * list, likes on comments and on the attraction, favourites, and posting, removing and reporting
 * comments. Each method builds a HomeApi proxy from BaseRequest's shared Retrofit and passes the
 * caller's RequestBody on unchanged. Each subscribes on the IO scheduler and delivers results on
 * the Android main thread. The returned Observable is cold: no request is sent until it is
 * subscribed, and each new subscription sends the request again.
 */
package com.cysatra.mvp.model;

import com.pelvatix.bean.CommentBean;
import com.common.mvp.model.IModel;
import com.common.net.base.BaseRequest;
import com.common.net.base.BaseResult;
import com.cysatra.interfaces.HomeApi;
import com.cysatra.model.AttractionsDetailsBean;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import okhttp3.RequestBody;

public class AttractionsDetailsModel implements IModel {
    /**
     * subscribeOn(io) runs the HTTP call on a background thread, and observeOn(mainThread) lets
     * subscribers update views directly. Dropping the first would run network I/O on the caller's
     * thread; dropping the second would deliver results off the UI thread.
     */
    public Observable<BaseResult<AttractionsDetailsBean>> getAttractionsDetails(RequestBody body) {
        // create is called on every invocation, so each request gets a fresh proxy and the result
        // is never cached.
        return BaseRequest.getInstance().getRetrofit().create(HomeApi.class)
                .getAttractionsDetails(body)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    public Observable<BaseResult<CommentBean>> getAttractionsComment(RequestBody body) {
        return BaseRequest.getInstance().getRetrofit().create(HomeApi.class)
                .getAttractionsComment(body)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    public Observable<BaseResult<String>> attractionsCommentLike(RequestBody body) {
        return BaseRequest.getInstance().getRetrofit().create(HomeApi.class)
                .attractionsCommentLike(body)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    public Observable<BaseResult<String>> attractionsLike(RequestBody body) {
        return BaseRequest.getInstance().getRetrofit().create(HomeApi.class)
                .attractionsLike(body)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    public Observable<BaseResult<String>> attractionsCollection(RequestBody body) {
        return BaseRequest.getInstance().getRetrofit().create(HomeApi.class)
                .attractionsCollection(body)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    public Observable<BaseResult<String>> pushComment(RequestBody body) {
        return BaseRequest.getInstance().getRetrofit().create(HomeApi.class)
                .pushComment(body)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    public Observable<BaseResult<String>> deleteComment(RequestBody body) {
        return BaseRequest.getInstance().getRetrofit().create(HomeApi.class)
                .deleteComment(body)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    public Observable<BaseResult<String>> juBaoComment(RequestBody body) {
        return BaseRequest.getInstance().getRetrofit().create(HomeApi.class)
                .juBaoComment(body)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }
}
