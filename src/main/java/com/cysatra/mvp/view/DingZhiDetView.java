package com.cysatra.mvp.view;

import com.common.mvp.view.IView;
import com.cysatra.model.DingZhiDetBean;
import com.cysatra.model.DingZhiSysDetBean;

/**
 * Callbacks of the user and platform tour details.
 */
public interface DingZhiDetView extends IView {
    void getDingZhiDet(DingZhiDetBean dingZhiDetBean);

    void getSysDingZhiDet(DingZhiSysDetBean dingZhiSysDetBean);
}
