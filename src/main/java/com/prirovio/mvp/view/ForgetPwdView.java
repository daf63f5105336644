/*
 * Declares callbacks for a password update and a failed SMS code request.
 */
package com.prirovio.mvp.view;

import com.common.mvp.view.IView;

/**
 * 功能描述 修改密码接口
 */
public interface ForgetPwdView extends IView {
    void getUpdatePwd();
    void getForgetPwdSmsCodeFail();
}
