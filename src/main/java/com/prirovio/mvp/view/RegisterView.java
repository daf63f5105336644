/*
 * Declares callbacks for completed registration and a failed SMS code request.
 */
package com.prirovio.mvp.view;

import com.common.mvp.view.IView;

/**
 * 功能描述 注册接口
 */
public interface RegisterView extends IView {
    void getRgister();
    void getSmsCodeFail();
}
