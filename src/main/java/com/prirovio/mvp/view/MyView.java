/*
 * Declares callbacks that deliver user info, a message count bean and a customer phone bean to a
 * profile screen.
 */
package com.prirovio.mvp.view;

import com.common.bean.UserBean;
import com.common.mvp.view.IView;
import com.prirovio.bean.CustomerPhoneBean;
import com.prirovio.bean.MessageBean;

public interface MyView extends IView {
    void getUserInfo(UserBean bean);
    void getMessageNumber(MessageBean bean);
    void getCustomerPhone(CustomerPhoneBean bean);
}
