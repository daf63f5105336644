package com.example.livemodel.mvp.view;

import com.common.bean.VideoBean;
import com.example.livemodel.bean.WebpageBean;

import com.common.mvp.view.IView;

/**
 * A creator's home page: profile and videos.
 */
public interface WebpageView extends IView {
    void getWebpage(WebpageBean bean);

    void getVideoList(VideoBean bean);
}
