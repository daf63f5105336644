/*
 * View callback that hands a loaded list of attractions to the screen showing them.
 */
package com.cysatra.mvp.view;

import com.common.mvp.view.IView;
import com.cysatra.model.AttractionsListBean;

import java.util.List;

public interface HomeView extends IView {
    void getAttractionsList(List<AttractionsListBean> list);
}
