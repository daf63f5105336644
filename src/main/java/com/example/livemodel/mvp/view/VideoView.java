package com.example.livemodel.mvp.view;

import com.common.bean.VideoBean;
import com.pelvatix.bean.HomeBannerBean;

import java.util.List;

import com.common.mvp.view.IView;

/**
 * A short video column: its videos and banner.
 */
public interface VideoView extends IView {
    void getVideoList(VideoBean bean);

    void getVideoListFail(boolean isNetWorkError);

    void getHomeBanner(List<HomeBannerBean> list);
}
