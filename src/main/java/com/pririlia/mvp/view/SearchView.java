/*
 * Callbacks for search results: a YouJiBean on success, or a failure with no arguments.
 */
package com.pririlia.mvp.view;

import com.common.mvp.view.IView;
import com.pririlia.models.YouJiBean;

public interface SearchView extends IView {
    void getYouJiList(YouJiBean youJiBean);
    void getYouJiListFail();
}
