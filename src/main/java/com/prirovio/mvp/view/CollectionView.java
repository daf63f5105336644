/*
 * Declares the callbacks a collections screen implements: results and failures for the video,
 * YouJi and goods collection lists, plus int-coded results for adding video or YouJi items and for
 * deleting goods.
 */
package com.prirovio.mvp.view;

import com.pelvatix.bean.GoodsBean;
import com.common.mvp.view.IView;
import com.prirovio.bean.CollectionVideoBean;
import com.prirovio.bean.CollectionYouJiBean;

public interface CollectionView extends IView {
    void getVideoCollection(CollectionVideoBean bean);

    void getVideoCollectionFail();

    void getYouJiCollection(CollectionYouJiBean bean);

    void getYouJiCollectionFail();

    void getGoodsCollection(GoodsBean list);

    void getGoodsCollectionFail();

    void addVideoCollection(int type);

    void addYouJiCollection(int type);

    void delGoodsCollection(int type);
}
