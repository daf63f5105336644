/*
 * Callbacks delivering a YouJiBean list result or a failure signal.
 */
package com.pririlia.mvp.view;

import com.common.mvp.view.IView;
import com.pririlia.models.YouJiBean;

public interface YouJiView extends IView {
    void getYouJiList(YouJiBean youJiBean);
    void getYouJiListFail();
}
