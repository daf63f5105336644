/*
 * Declares one callback that reports a user info update, with an int type and a String result.
 */
package com.prirovio.mvp.view;

import com.common.mvp.view.IView;

/**
 * 功能描述 用户信息接口
 */
public interface UserInfoView extends IView {
    void updateUserInfo(int type,String result);
}
