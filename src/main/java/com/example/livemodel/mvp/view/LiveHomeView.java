/*
 * Four callbacks. Only the room list has a failure counterpart; categories and banner have none.
 */
package com.example.livemodel.mvp.view;

import com.example.livemodel.bean.LiveHomeBean;
import com.example.livemodel.bean.LiveTypeBean;
import com.pelvatix.bean.HomeBannerBean;

import java.util.List;

import com.common.mvp.view.IView;

/**
 * Live room lists (live home, one category): rooms, categories, banner.
 */
public interface LiveHomeView extends IView {
    void getLiveList(LiveHomeBean bean);

    /**
     * isNetWorkError lets the screen tell a network failure apart from other failures when
     * choosing what to show.
     */
    void getLiveListFail(boolean isNetWorkError);

    void getLiveTypeList(List<LiveTypeBean> list);

    void getHomeBanner(List<HomeBannerBean> list);
}
