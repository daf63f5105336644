/*
 * Declares the HTTP calls of the live and video features as Retrofit methods, each a POST to a
 * path on the shared base URL. Most take a RequestBody built by the caller. Those with a brace
 * segment in the path put an id straight into the URL and pass no body. Every call returns an
 * RxJava Observable of BaseResult, typed with a payload bean where one is parsed and raw
 * otherwise. Retrofit issues the request only when that Observable is subscribed.
 */
package com.example.livemodel.interfaces;

import com.pelvatix.bean.HomeBannerBean;
import com.pelvatix.bean.QiNiuTokenBean;
import com.common.bean.VideoBean;
import com.common.net.base.BaseResult;
import com.example.livemodel.bean.LanmuBean;
import com.example.livemodel.bean.LiveHomeBean;
import com.example.livemodel.bean.LiveInfoBean;
import com.example.livemodel.bean.LiveTypeBean;
import com.example.livemodel.bean.OpenLiveBean;
import com.example.livemodel.bean.SelectPartitionBean;
import com.example.livemodel.bean.VideoCommentBean;
import com.example.livemodel.bean.VideoDetBean;
import com.example.livemodel.bean.VideoPublishBean;
import com.example.livemodel.bean.WatchLiveBean;
import com.example.livemodel.bean.WebpageBean;

import io.reactivex.Observable;

import java.util.List;

import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.POST;
import retrofit2.http.Path;

/**
 * Path ids are ints except in getPublishInfo, which takes a String. getVideoDet's path has no
 * leading slash, so Retrofit resolves it against the base URL's path instead of the host root; the
 * two match only when the base URL has no path segment. The like, collection, later-watch, comment
 * and publish calls carry a String payload. closeLive, updateLiveInfo, follow, block and
 * reportVComment return a raw BaseResult, so their callers get only the common result fields.
 */
public interface LiveApi {
    //获取全部分类
    @POST("/liveStudio/classification")
    Observable<BaseResult<List<LiveTypeBean>>> getLiveTypeList(@Body RequestBody body);

    //开启直播
    @POST("/liveStudio/manager/startBroadcast")
    Observable<BaseResult<OpenLiveBean>> openLive(@Body RequestBody body);

    //关闭直播
    @POST("/liveStudio/manager/disable")
    Observable<BaseResult> closeLive(@Body RequestBody body);

    //获取直播信息
    @POST("/liveStudio/manager/info")
    Observable<BaseResult<LiveInfoBean>> getLiveInfo(@Body RequestBody body);

    //修改直播信息
    @POST("/liveStudio/manager/edit")
    Observable<BaseResult> updateLiveInfo(@Body RequestBody body);

    //直播首页
    @POST("/liveStudio/directory/all")
    Observable<BaseResult<LiveHomeBean>> getLiveList(@Body RequestBody body);

    //直播间详情
    @POST("/liveStudio/roomDetail")
    Observable<BaseResult<WatchLiveBean>> getLiveDet(@Body RequestBody body);

    //点赞或取消点赞评论
    @POST("/contributeCommentLike/addOrCancel")
    Observable<BaseResult<String>> videoCommentLike(@Body RequestBody body);

    //获取栏目列表
    @POST("/column")
    Observable<BaseResult<List<LanmuBean>>> getLanMu(@Body RequestBody body);

    //关注
    @POST("/liveStudio/attention")
    Observable<BaseResult> follow(@Body RequestBody body);

    //拉黑
    @POST("/userBlackList/addBlacklist")
    Observable<BaseResult> block(@Body RequestBody body);

    //七牛云token
    @POST("/qiNiu/auth")
    Observable<BaseResult<QiNiuTokenBean>> getQiNiuToken(@Body RequestBody body);

    //发布视频
    @POST("/contribute")
    Observable<BaseResult<String>> publishVideo(@Body RequestBody body);

    //获取修改视频的信息
    @POST("/contribute/getInfoToUpdate/{contributeId}")
    Observable<BaseResult<VideoPublishBean>> getPublishInfo(@Path("contributeId") String contributeId);

    //获取视频分类（首页）
    @POST("/contribute/columns")
    Observable<BaseResult<List<SelectPartitionBean>>> getVideoType(@Body RequestBody body);

    //获取广告位
    @POST("/advertising/space")
    Observable<BaseResult<List<HomeBannerBean>>> getHomeBanner(@Body RequestBody body);

    //获取视频列表（首页）
    @POST("/contribute/releaseList")
    Observable<BaseResult<VideoBean>> getVideoList(@Body RequestBody body);

    //点赞视频
    @POST("/userLike/{contributeId}")
    Observable<BaseResult<String>> fabulous(@Path("contributeId") int contributeId);

    //添加收藏
    @POST("/userCollection")
    Observable<BaseResult<String>> addCollection(@Body RequestBody body);

    //取消收藏
    @POST("/userCollection/del/{contributeId}")
    Observable<BaseResult<String>> delCollection(@Path("contributeId") int contributeId);

    //稍后再看
    @POST("/userLater/{contributeId}")
    Observable<BaseResult<String>> addLaterSee(@Path("contributeId") int contributeId);

    //获取视频评论
    @POST("/contributeComment/list")
    Observable<BaseResult<VideoCommentBean>> getVideoComment(@Body RequestBody body);

    //关注视频作者
    @POST("/contribute/attention/{contributeUserId}")
    Observable<BaseResult<String>> videoFollow(@Path("contributeUserId") int contributeUserId);

    //评论视频
    @POST("/contributeComment")
    Observable<BaseResult<String>> pushComment(@Body RequestBody body);

    //获取视频详情
    @POST("contribute/info/{contributeId}")
    Observable<BaseResult<VideoDetBean>> getVideoDet(@Path("contributeId") int contributeId);

    //删除评论
    @POST("/contributeComment/deleteComment")
    Observable<BaseResult<String>> deleteComment(@Body RequestBody body);

    //举报评论
    @POST("/commentReport/addReport")
    Observable<BaseResult> reportVComment(@Body RequestBody body);

    //获取投稿用户主页信息
    @POST("/contribute/contributeUserInfo/{contributeUserId}")
    Observable<BaseResult<WebpageBean>> getWebpage(@Path("contributeUserId") int id);
}
