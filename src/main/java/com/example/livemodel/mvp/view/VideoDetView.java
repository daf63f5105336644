/*
 * Callbacks for the player screen: the loaded details, then one no-argument confirmation per
 * action method, so the screen updates from state it already holds.
 */
package com.example.livemodel.mvp.view;

import com.example.livemodel.bean.VideoDetBean;

import com.common.mvp.view.IView;

/**
 * The short video player screen.
 */
public interface VideoDetView extends IView {
    void getVideoDet(VideoDetBean bean);

    void getPushComment();

    void fabulous();

    void delCollection();

    void addCollection();

    void addLaterSee();
}
