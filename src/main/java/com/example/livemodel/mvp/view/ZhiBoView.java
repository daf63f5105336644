package com.example.livemodel.mvp.view;

import com.example.livemodel.bean.LanmuBean;

import java.util.List;

import com.common.mvp.view.IView;

/**
 * The channel tabs: the columns, or the failure to load them.
 */
public interface ZhiBoView extends IView {
    void getLanMu(List<LanmuBean> list);

    void getLanMuFail(boolean isNetWorkError);
}
