/*
 * View callback that receives the plain result string once addDingZhi completes.
 */
package com.cysatra.mvp.view;

import com.common.mvp.view.IView;

public interface NewDingZhiView extends IView {
    void addDingZhi(String result);
}
