package com.example.livemodel.mvp.view;

import com.common.bean.VideoBean;
import com.example.livemodel.bean.LiveHomeBean;

import com.common.mvp.view.IView;

/**
 * Search results: live rooms or short videos.
 */
public interface SearchLiveView extends IView {
    void getSearchLive(LiveHomeBean bean);

    void getVideoList(VideoBean bean);
}
