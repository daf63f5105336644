package com.cysatra.mvp.view;

import com.common.mvp.view.IView;
import com.cysatra.model.DingZhiBean;
import com.pelvatix.bean.BannerBean;

import java.util.List;

/**
 * Callbacks of the custom-tour lists (user and platform tours), their likes and the banner.
 */
public interface DingZhiView extends IView {
    void getDingZhiList(DingZhiBean dingZhiBean);

    void getDingZhiListFail();

    void getSysDingZhiList(DingZhiBean dingZhiBean);

    void getSysDingZhiListFail();

    void dingZhiLike(int position);

    void getHomeBanner(List<BannerBean> bannerList);
}
