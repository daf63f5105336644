/*
 * Declares one callback that delivers app update info as an AppUpdateBean.
 */
package com.prirovio.mvp.view;

import com.pelvatix.bean.AppUpdateBean;
import com.common.mvp.view.IView;

/**
 * 功能描述 设置接口
 */
public interface SetView extends IView {
    void getUpdateApp(AppUpdateBean bean);
}
