/*
 * Declares callbacks for a real-name check that succeeds or fails.
 */
package com.prirovio.mvp.view;

import com.common.mvp.view.IView;

public interface RealNameView extends IView {
    void getRealNameSuccess();
    void getRealNameFail();
}
