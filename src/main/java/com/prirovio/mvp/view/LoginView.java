/*
 * Declares callbacks for a logged-in user, a fetched phone number as a String, and a failure
 * fetching it.
 */
package com.prirovio.mvp.view;

import com.common.bean.UserBean;
import com.common.mvp.view.IView;

/**
 * 功能描述 登录接口
 */
public interface LoginView extends IView {
    void getLogin(UserBean bean);
    void getPhoneNumber(String phone);
    void getPhoneNumberFail();
}
