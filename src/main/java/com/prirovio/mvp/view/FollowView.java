/*
 * Declares callbacks for the fans and follow lists, both as FollowBean, and a follow action keyed
 * by user id.
 */
package com.prirovio.mvp.view;

import com.common.mvp.view.IView;
import com.prirovio.bean.FollowBean;

public interface FollowView extends IView {
    void getFans(FollowBean bean);

    void getFollow(FollowBean  bean);
    void videoFollow(int userId);

}
