/*
 * Groups the travel diary detail calls: loading a diary and its comments, liking, favoriting,
 * posting and deleting comments, reporting, deleting a diary and blocking. Each method creates a
 * YouJiApi proxy from the shared BaseRequest Retrofit instance, runs the request on the IO
 * scheduler and delivers the result on the main thread. The methods hold no state and can be
 * called in any order. Callers build every request body.
 */
package com.pririlia.mvp.model;

import com.pelvatix.bean.CommentBean;
import com.common.mvp.model.IModel;
import com.common.net.base.BaseRequest;
import com.common.net.base.BaseResult;
import com.pririlia.interfaces.YouJiApi;
import com.pririlia.models.YouJiDetailsBean;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import okhttp3.RequestBody;

public class YouJiDetailsModel implements IModel {


    /**
     * This posts to /travelDiary/detail and returns the diary only; comments are fetched
     * separately through getYouJiComment.
     */
    public Observable<BaseResult<YouJiDetailsBean>> getYouJiDetails(RequestBody param) {
        return BaseRequest.getInstance().getRetrofit().create(YouJiApi.class).getYouJiDetails(param)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    public Observable<BaseResult<CommentBean>> getYouJiComment(RequestBody param) {
        return BaseRequest.getInstance().getRetrofit().create(YouJiApi.class).getYouJiComment(param)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * This sends the same request to /travelDiary/comment/like as videoCommentLike below.
     */
    public Observable<BaseResult<String>> youJiCommentLike(RequestBody param) {
        return BaseRequest.getInstance().getRetrofit().create(YouJiApi.class).youJiCommentLike(param)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }
    public Observable<BaseResult<String>> youJiLike(RequestBody param) {
        return BaseRequest.getInstance().getRetrofit().create(YouJiApi.class).youJiLike(param)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }
    public Observable<BaseResult<String>> youJiCollection(RequestBody param) {
        return BaseRequest.getInstance().getRetrofit().create(YouJiApi.class).youJiCollection(param)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }
    public Observable<BaseResult<String>> pushComment(RequestBody param) {
        return BaseRequest.getInstance().getRetrofit().create(YouJiApi.class).pushComment(param)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }
    public Observable<BaseResult<String>> deleteComment(RequestBody param) {
        return BaseRequest.getInstance().getRetrofit().create(YouJiApi.class).deleteComment(param)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }
    /**
     * Comment reports go to /commentReport/addReport, whereas juBaoYouJi reports the diary itself
     * through /travelDiary/report.
     */
    public Observable<BaseResult<String>> juBaoComment(RequestBody param) {
        return BaseRequest.getInstance().getRetrofit().create(YouJiApi.class).juBaoComment(param)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }
    /**
     * This uses the same /travelDiary/remove endpoint as YouJiManageModel.deleteYouJi, so both
     * send the same request for the same body.
     */
    public Observable<BaseResult<String>> deleteYouJi(RequestBody param) {
        return BaseRequest.getInstance().getRetrofit().create(YouJiApi.class).deleteYouJi(param)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }
    public Observable<BaseResult<String>> juBaoYouJi(RequestBody param) {
        return BaseRequest.getInstance().getRetrofit().create(YouJiApi.class).juBaoYouJi(param)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * This returns the raw BaseResult, so subscribers read no typed data from the block response.
     */
    public Observable<BaseResult> block(RequestBody param) {
        return BaseRequest.getInstance().getRetrofit().create(YouJiApi.class).block(param)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * This calls YouJiApi.youJiCommentLike, the same endpoint as youJiCommentLike above, so both
     * methods send the same request for a given body.
     */
    public Observable<BaseResult<String>> videoCommentLike(RequestBody param) {
        return BaseRequest.getInstance().getRetrofit().create(YouJiApi.class).youJiCommentLike(param)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

}
