package com.cysatra.mvp.view;

import com.common.mvp.view.IView;

/**
 * The buy screen's results go to the rows' listeners, so this view has no callbacks.
 */
public interface DingZhiBuyView extends IView {
}
