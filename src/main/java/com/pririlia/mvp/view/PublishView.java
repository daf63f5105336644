/*
 * Declares the callbacks a publish screen receives: a MaxPictureBean, save and publish
 * completions, saved PublishBean data, and a QiNiuTokenBean.
 */
package com.pririlia.mvp.view;

import com.pelvatix.bean.QiNiuTokenBean;
import com.common.mvp.view.IView;
import com.pririlia.models.MaxPictureBean;
import com.pririlia.models.PublishBean;

public interface PublishView extends IView {
    void getMaxPic(MaxPictureBean maxPictureBean);
    void getSaveYouJi();
    void getSaveInfo(PublishBean publishBean);
    void getPublishYouJi();
    void getQiNiuToken(QiNiuTokenBean qiNiuTokenBean);
}
