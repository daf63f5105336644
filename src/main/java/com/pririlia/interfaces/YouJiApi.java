/*
 * Declares the Retrofit HTTP interface for travel diary lists, details, comments, likes,
 * favorites, reports, blocking, publishing, drafts, tags, upload tokens and dictionary data. Every
 * method is a POST, and each one except getSaveInfo takes a single RequestBody that is sent as-is
 * as the request body. Results come back as RxJava Observables of BaseResult, and the model
 * classes in this package create the proxy and choose the threads.
 */
package com.pririlia.interfaces;

import com.pelvatix.bean.CommentBean;
import com.pelvatix.bean.QiNiuTokenBean;
import com.common.bean.LableBean;
import com.common.net.base.BaseResult;
import com.pririlia.models.MaxPictureBean;
import com.pririlia.models.PublishBean;
import com.pririlia.models.YouJiBean;
import com.pririlia.models.YouJiDetailsBean;

import io.reactivex.Observable;

import java.util.List;

import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.POST;

/**
 * Each path starts with a slash, so Retrofit resolves it against the host root of the base URL and
 * drops any path segment the base URL carries.
 */
public interface YouJiApi {



    @POST("/travelDiary/list")
    Observable<BaseResult<YouJiBean>> getYouJiList(@Body RequestBody route);

    @POST("/travelDiary/detail")
    Observable<BaseResult<YouJiDetailsBean>> getYouJiDetails(@Body RequestBody route);


    @POST("/travelDiary/comment/list")
    Observable<BaseResult<CommentBean>> getYouJiComment(@Body RequestBody route);

    @POST("/travelDiary/comment/like")
    Observable<BaseResult<String>> youJiCommentLike(@Body RequestBody route);

    @POST("/travelDiary/like")
    Observable<BaseResult<String>> youJiLike(@Body RequestBody route);

    @POST("/travelDiary/favorites")
    Observable<BaseResult<String>> youJiCollection(@Body RequestBody route);

    @POST("/travelDiary/comment/push")
    Observable<BaseResult<String>> pushComment(@Body RequestBody route);

    @POST("/travelDiary/comment/remove")
    Observable<BaseResult<String>> deleteComment(@Body RequestBody route);

    /**
     * Comment reports post under /commentReport, not under /travelDiary like the other calls here.
     */
    @POST("/commentReport/addReport")
    Observable<BaseResult<String>> juBaoComment(@Body RequestBody route);

    @POST("/travelDiary/remove")
    Observable<BaseResult<String>> deleteYouJi(@Body RequestBody route);

    @POST("/travelDiary/report")
    Observable<BaseResult<String>> juBaoYouJi(@Body RequestBody route);

    /**
     * Unlike the other write calls, this one uses the raw BaseResult type, so callers get no typed
     * payload from it.
     */
    @POST("/userBlackList/addBlacklist")
    Observable<BaseResult> block(@Body RequestBody body);

    @POST("/travelDiary/user/list")
    Observable<BaseResult<YouJiBean>> getYouJiManageList(@Body RequestBody route);

    @POST("/travelDiary/tags")
    Observable<BaseResult<List<LableBean>>> youJiLable(@Body RequestBody route);

    @POST("/travelDiary/push")
    Observable<BaseResult<String>> publishYouJi(@Body RequestBody body);

    @POST("/travelDiary/saveTravelDiaryDraft")
    Observable<BaseResult<String>> saveYouJi(@Body RequestBody body);

    @POST("/travelDiary/selectDraft")
    Observable<BaseResult<PublishBean>> getSaveInfo();

    /**
     * PublishModel exposes this alongside publishing and draft saving.
     */
    @POST("/qiNiu/auth")
    Observable<BaseResult<QiNiuTokenBean>> getQiNiuToken(@Body RequestBody body);

    @POST("/sysDict/getData")
    Observable<BaseResult<MaxPictureBean>> getMaxPic(@Body RequestBody body);


}
