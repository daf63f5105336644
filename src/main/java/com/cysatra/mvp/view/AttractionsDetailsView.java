package com.cysatra.mvp.view;

import com.common.mvp.view.IView;
import com.cysatra.model.AttractionsDetailsBean;
import com.pelvatix.bean.CommentBean;

/**
 * Callbacks of the attraction screen; positions are rows of the comment list.
 */
public interface AttractionsDetailsView extends IView {
    void getAttractionsDetails(AttractionsDetailsBean bean);

    void getAttractionsComment(CommentBean bean);

    void getAttractionsCommentFail(boolean isNetWorkAvailable);

    void attractionsCommentLike(int position);

    void attractionsLike();

    void attractionsCollection();

    void getPushComment();

    void getDeleteComment(int position);
}
