/*
 * Handles one detail screen. Its calls load the item and its comments, like a comment, a video
 * comment or the item, collect the item, post, delete or report a comment, delete or report the
 * item, and block. Each public method passes its RequestBody to a model call and subscribes a
 * freshly built BaseObserver kept in a matching field. On success it forwards the result, or the
 * caller's own position, back to YouJiDetailsView, and most actions first show the server message
 * with ToastUtils. onViewDestroy ends whichever of these observers exist.
 */
package com.pririlia.mvp.presenter;

import android.content.Context;

import com.pelvatix.bean.CommentBean;
import com.common.mvp.base.BasePresenter;
import com.common.net.Api;
import com.common.net.base.BaseObserver;
import com.common.net.base.BaseResult;
import com.common.utils.ToastUtils;
import com.pririlia.models.YouJiDetailsBean;
import com.pririlia.mvp.model.YouJiDetailsModel;
import com.pririlia.mvp.view.YouJiDetailsView;

import java.util.Map;

import okhttp3.RequestBody;

/**
 * @packName: com.pririlia.mvp.presenter
 * @fileName: YouJiDetailsPresenter.java
 */
public class YouJiDetailsPresenter extends BasePresenter<YouJiDetailsModel, YouJiDetailsView> {
    /**
     * There is one field per request kind. A repeated call overwrites the field and drops the
     * reference to the earlier observer, so only the latest one is ended on destroy.
     */
    private BaseObserver<YouJiDetailsBean> detailsObserver;
    private BaseObserver<CommentBean> commentObserver;
    //评论点赞
    private BaseObserver<String> commentLikeObserver;
    //游记点赞
    private BaseObserver<String> likeObserver;
    //游记收藏
    private BaseObserver<String> collectionObserver;

    private BaseObserver<String> pushCommentObserver;
    private BaseObserver<String> deleteCommentObserver;
    private BaseObserver<String> juBaoCommentObserver;
    private BaseObserver<String> deleteYouJiObserver;
    private BaseObserver<String> juBaoYouJiObserver;
    /**
     * Raw BaseObserver type, so block's onSuccees receives an untyped BaseResult; its body is
     * never read.
     */
    private BaseObserver blockObserver;
    //视频评论点赞
    private BaseObserver videoCommentLikeObserver;

    //获取游记具体信息
    public void getYouJiDetails(RequestBody requestBody) {
        if (model != null) {
            detailsObserver = new BaseObserver<YouJiDetailsBean>() {

                @Override
                protected void onSuccees(BaseResult<YouJiDetailsBean> baseResult) {
                    if (getView() != null) {
                        getView().getYouJiDetails(baseResult.getResults());
                    }
                }

                @Override
                protected void onFailure(Throwable e, boolean isNetWorkError) throws Exception {
                    // Base failure handling runs before the view call. isNetWorkError is passed on
                    // unchanged, so the view can tell a network failure from other failures; the
                    // comment loader below does the same.
                    super.onFailure(e, isNetWorkError);
                    if (getView() != null) {
                        getView().getYouJiDetailsFail(isNetWorkError);
                    }
                }
            };
            model.getYouJiDetails(requestBody).subscribe(detailsObserver);
        }
    }

    //获取游记评论
    public void getYouJiComment(RequestBody requestBody) {
        if (model != null) {
            commentObserver = new BaseObserver<CommentBean>() {

                @Override
                protected void onSuccees(BaseResult<CommentBean> baseResult) {
                    if (getView() != null) {
                        getView().getYouJiComment(baseResult.getResults());
                    }
                }

                @Override
                protected void onFailure(Throwable e, boolean isNetWorkError) throws Exception {
                    super.onFailure(e, isNetWorkError);
                    if (getView() != null) {
                        getView().getYouJiCommentFail(isNetWorkError);
                    }
                }
            };
            model.getYouJiComment(requestBody).subscribe(commentObserver);
        }
    }

    //游记评论点赞
    public void youJiCommentLike(RequestBody requestBody, int position) {
        // position is captured by the anonymous observer and returned unchanged only after the
        // server reports success. For example, liking the comment at position 3 ends with
        // youJiCommentLike(3); nothing is sent to the view for a failure.
        if (model != null) {
            commentLikeObserver = new BaseObserver<String>() {
                @Override
                protected void onSuccees(BaseResult<String> baseResult) {
                    if (getView() != null) {
                        ToastUtils.show(baseResult.getMessage());
                        getView().youJiCommentLike(position);
                    }
                }
            };
            model.youJiCommentLike(requestBody).subscribe(commentLikeObserver);
        }
    }

    //游记点赞
    public void youJiLike(RequestBody requestBody) {
        if (model != null) {
            // The item like and collection requests take no position; on success they show the
            // message and call a no-argument view method.
            likeObserver = new BaseObserver<String>() {
                @Override
                protected void onSuccees(BaseResult<String> baseResult) {
                    if (getView() != null) {
                        ToastUtils.show(baseResult.getMessage());
                        getView().youJiLike();
                    }
                }
            };
            model.youJiLike(requestBody).subscribe(likeObserver);
        }
    }

    //游记收藏
    public void youJiCollection(RequestBody requestBody) {
        if (model != null) {
            collectionObserver = new BaseObserver<String>() {
                @Override
                protected void onSuccees(BaseResult<String> baseResult) {
                    if (getView() != null) {
                        ToastUtils.show(baseResult.getMessage());
                        getView().youJiCollection();
                    }
                }
            };
            model.youJiCollection(requestBody).subscribe(collectionObserver);
        }
    }

    //发表评论
    public void pushComment(Context context, RequestBody requestBody) {
        if (model != null) {
            // Uses the Context constructor, giving BaseObserver the context, true and a message
            // string; the other comment actions use the no-argument form.
            pushCommentObserver = new BaseObserver<String>(context, true, "请稍后") {
                @Override
                protected void onSuccees(BaseResult<String> baseResult) {
                    if (getView() != null) {
                        ToastUtils.show(baseResult.getMessage());
                        getView().getPushComment();
                    }
                }

                @Override
                protected void onRequestStart() {
                    super.onRequestStart();

                }
            };
            model.pushComment(requestBody).subscribe(pushCommentObserver);
        }
    }

    //删除评论
    public void deleteComment(RequestBody requestBody, int position) {
        if (model != null) {
            // The view hears about the deletion only on success, through getDeleteComment with the
            // caller's position.
            deleteCommentObserver = new BaseObserver<String>() {
                @Override
                protected void onSuccees(BaseResult<String> baseResult) {
                    if (getView() != null) {
                        ToastUtils.show(baseResult.getMessage());
                        getView().getDeleteComment(position);
                    }
                }
            };
            model.deleteComment(requestBody).subscribe(deleteCommentObserver);
        }
    }

    //举报评论
    public void juBaoComment(RequestBody requestBody) {
        if (model != null) {
            // A successful report only shows the server message; the view gets no callback.
            juBaoCommentObserver = new BaseObserver<String>() {
                @Override
                protected void onSuccees(BaseResult<String> baseResult) {
                    if (getView() != null) {
                        ToastUtils.show(baseResult.getMessage());
                    }
                }
            };
            model.juBaoComment(requestBody).subscribe(juBaoCommentObserver);
        }
    }

    //删除游记
    public void deleteYouJi(RequestBody requestBody) {
        if (model != null) {
            deleteYouJiObserver = new BaseObserver<String>() {
                @Override
                protected void onSuccees(BaseResult<String> baseResult) {
                    if (getView() != null) {
                        ToastUtils.show(baseResult.getMessage());
                        getView().getDeleteYouji();
                    }
                }
            };
            model.deleteYouJi(requestBody).subscribe(deleteYouJiObserver);
        }
    }

    //举报游记
    public void juBaoYouJi(RequestBody requestBody) {
        if (model != null) {
            juBaoYouJiObserver = new BaseObserver<String>() {
                @Override
                protected void onSuccees(BaseResult<String> baseResult) {
                    if (getView() != null) {
                        ToastUtils.show(baseResult.getMessage());
                        // Success calls getDeleteYouji, the same view callback that deleteYouJi
                        // uses.
                        getView().getDeleteYouji();
                    }
                }
            };
            model.juBaoYouJi(requestBody).subscribe(juBaoYouJiObserver);
        }
    }

    //屏蔽
    public void block(Map<String, String> map, final int position, final int type) {
        // The map is turned into a RequestBody with Api.getRequestBody before the model check, so
        // it is built even when no request follows.
        RequestBody requestBody = Api.getRequestBody(map);
        if (model != null) {
            blockObserver = new BaseObserver() {

                @Override
                protected void onSuccees(BaseResult baseResult) {
                    if (getView() != null) {
                        // position and type come back exactly as the caller passed them; nothing
                        // from the server result is used.
                        getView().block(position, type);
                    }
                }
            };
            model.block(requestBody).subscribe(blockObserver);
        }
    }

    //视频 评论点赞
    public void videoCommentLike(RequestBody requestBody, int position) {
        if (model != null) {
            // Assigned to a raw-typed field, though the observer itself is typed for String
            // results.
            videoCommentLikeObserver = new BaseObserver<String>() {
                @Override
                protected void onSuccees(BaseResult<String> baseResult) {
                    if (getView() != null) {
                        ToastUtils.show(baseResult.getMessage());
                        getView().videoCommentLike(position);
                    }
                }
            };
            model.videoCommentLike(requestBody).subscribe(videoCommentLikeObserver);
        }
    }

    @Override
    protected void onViewDestroy() {
        // Each non-null observer gets onRequestEnd; a field stays null, and is skipped, when its
        // action was never used.
        if (model != null) {
            if (detailsObserver != null) {
                detailsObserver.onRequestEnd();
            }
            if (commentObserver != null) {
                commentObserver.onRequestEnd();
            }
            if (commentLikeObserver != null) {
                commentLikeObserver.onRequestEnd();
            }
            if (likeObserver != null) {
                likeObserver.onRequestEnd();
            }
            if (collectionObserver != null) {
                collectionObserver.onRequestEnd();
            }
            if (pushCommentObserver != null) {
                pushCommentObserver.onRequestEnd();
            }
            if (deleteCommentObserver != null) {
                deleteCommentObserver.onRequestEnd();
            }
            if (juBaoCommentObserver != null) {
                juBaoCommentObserver.onRequestEnd();
            }
            if (deleteYouJiObserver != null) {
                deleteYouJiObserver.onRequestEnd();
            }
            if (juBaoYouJiObserver != null) {
                juBaoYouJiObserver.onRequestEnd();
            }
            if (blockObserver != null) {
                blockObserver.onRequestEnd();
            }
            if (videoCommentLikeObserver != null) {
                videoCommentLikeObserver.onRequestEnd();
            }
        }
    }
}
