/*
 * Declares callbacks for a video audit status list, a failure loading it, and an open-or-close
 * action reported by an int type.
 */
package com.prirovio.mvp.view;

import com.common.mvp.view.IView;
import com.prirovio.bean.VideoAuditStatusBean;

/**
 * 功能描述 视频状态接口
 */
public interface VideoAuditStatusView extends IView {
    void getVideoAuditStatusList(VideoAuditStatusBean list);

    void getVideoAuditStatusListFail();

    void openOrClose(int type);
}
