package com.example.livemodel.mvp.view;

import com.example.livemodel.bean.VideoCommentBean;

import com.common.mvp.view.IView;

/**
 * Comments of a short video and the actions on one of them.
 */
public interface VideoComView extends IView {
    void getVideoComment(VideoCommentBean bean);

    void block(int position, int type);

    void videoCommentLike(int position);

    void getDeleteComment(int position);
}
