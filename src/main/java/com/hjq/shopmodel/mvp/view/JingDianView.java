/*
 * Delivers a loaded list of JingDianBean entries, or a failure that carries an isPager flag.
 */
package com.hjq.shopmodel.mvp.view;

import com.common.mvp.view.IView;
import com.hjq.shopmodel.bean.JingDianBean;

import java.util.List;

public interface JingDianView extends IView{

    void getLanMu(List<JingDianBean> list);
    void getLanMuFail(boolean isPager);
}
