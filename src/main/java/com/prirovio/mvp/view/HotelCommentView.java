/*
 * Declares a single callback for a successfully submitted hotel comment.
 */
package com.prirovio.mvp.view;

import com.common.mvp.view.IView;

public interface HotelCommentView  extends IView {
    void commentSuccess();
}
