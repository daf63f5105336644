/*
 * View callback that delivers the SysBuyBean produced when an order is added.
 */
package com.cysatra.mvp.view;

import com.common.mvp.view.IView;
import com.cysatra.model.SysBuyBean;

public interface SysBuyView extends IView {
    void addOrder(SysBuyBean sysBuyBean);
}
