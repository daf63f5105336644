package com.example.livemodel.mvp.view;

import com.example.livemodel.bean.WatchLiveBean;

import com.common.mvp.view.IView;

/**
 * A live room as watched: its details and following it.
 */
public interface WatchLiveView extends IView {
    void getLiveDet(WatchLiveBean bean);

    void followSuccess();
}
