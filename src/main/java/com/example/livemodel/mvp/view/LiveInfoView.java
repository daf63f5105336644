package com.example.livemodel.mvp.view;

import com.example.livemodel.bean.LiveInfoBean;
import com.example.livemodel.bean.OpenLiveBean;

import com.common.mvp.view.IView;

/**
 * The anchor's own room: its settings, their edits, going live and stopping.
 */
public interface LiveInfoView extends IView {
    void getLiveInfo(LiveInfoBean bean);

    /** type 1 title, 2 cover, 3 category; value is what was set. */
    void updateLiveInfo(int type, String value);

    void openLiveSuccess(OpenLiveBean bean);

    void closeLiveSuccess();
}
