package com.example.livemodel.mvp.view;

import com.example.livemodel.bean.SelectPartitionBean;
import com.example.livemodel.bean.VideoPublishBean;
import com.pelvatix.bean.QiNiuTokenBean;

import java.util.List;

import com.common.mvp.view.IView;

/**
 * Publishing a short video: partitions, upload token, the stored submission, the publish.
 */
public interface PublishVideoView extends IView {
    void publishVideo();

    void getVideoType(List<SelectPartitionBean> list);

    void getQiNiuToken(QiNiuTokenBean bean);

    void getPublishInfo(VideoPublishBean bean);
}
