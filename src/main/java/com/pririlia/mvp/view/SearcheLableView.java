/*
 * Single callback that hands the view a list of LableBean items.
 */
package com.pririlia.mvp.view;

import com.common.bean.LableBean;
import com.common.mvp.view.IView;

import java.util.List;

public interface SearcheLableView extends IView {
    void getYouJiLable(List<LableBean> lableBeanList);
}
