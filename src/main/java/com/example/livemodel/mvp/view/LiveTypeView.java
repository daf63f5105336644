/*
 * Single callback handing the loaded live category list to a picker screen.
 */
package com.example.livemodel.mvp.view;

import com.example.livemodel.bean.LiveTypeBean;

import java.util.List;

import com.common.mvp.view.IView;

/**
 * Live categories to choose from.
 */
public interface LiveTypeView extends IView {
    void getLiveTypeList(List<LiveTypeBean> list);
}
