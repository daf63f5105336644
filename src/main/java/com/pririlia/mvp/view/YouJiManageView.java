/*
 * Callbacks for a managed list: a YouJiBean result, a failure signal, and deletion at an index.
 */
package com.pririlia.mvp.view;

import com.common.mvp.view.IView;
import com.pririlia.models.YouJiBean;

public interface YouJiManageView extends IView {
    void getYouJiList(YouJiBean youJiBean);
    void getYouJiListFail();
    void deleteYouJi(int index);
}
