package com.example.livemodel.mvp.view;

import com.common.bean.VideoBean;

import com.common.mvp.view.IView;

/**
 * A short video's details tab: recommendations and following its author.
 */
public interface VideoConView extends IView {
    void getVideoList(VideoBean bean);

    void videoFollow();
}
