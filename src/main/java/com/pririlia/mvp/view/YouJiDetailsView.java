/*
 * Callbacks for a detail screen: the loaded YouJiDetailsBean and its CommentBean, failure signals
 * carrying a boolean, completion of collect, like, comment and delete actions, and per-item
 * updates keyed by an index.
 */
package com.pririlia.mvp.view;

import com.pelvatix.bean.CommentBean;
import com.common.mvp.view.IView;
import com.pririlia.models.YouJiDetailsBean;

public interface YouJiDetailsView extends IView {
    void getYouJiDetails(YouJiDetailsBean youJiBean);
    void getYouJiDetailsFail(boolean y);
    void getYouJiCommentFail(boolean y);
    void youJiCollection();
    void youJiLike();
    void getPushComment();
    void youJiCommentLike(int index);
    void videoCommentLike(int index);
    void getYouJiComment(CommentBean commentBean);
    void getDeleteYouji();
    void getDeleteComment(int index);
    void block(int i,int index);
}
