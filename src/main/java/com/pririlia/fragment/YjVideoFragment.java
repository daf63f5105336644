/*
 * Plays one video over its cover picture. newFragment stores the url and cover under "data" and
 * "coverPic". initView stops any video already playing, hides the top bar, play and fullscreen
 * controls, starts playback with JZMediaExo as the media interface and loads the cover into the
 * poster. startVideo, pauseVideo and getPlayerView let the hosting screen control the player; they
 * need initView to have run so playerView is bound.
 */
package com.pririlia.fragment;

import android.os.Bundle;
import android.widget.ImageView;

import butterknife.BindView;

import cn.jzvd.Jzvd;

import com.pelvatix.widght.JZMediaExo;
import com.pelvatix.widght.PlayerView;
import com.common.fragment.BaseFragment;
import com.common.utils.ImageLoadUtils;
import com.pririlia.R;
import com.pririlia.R2;

public class YjVideoFragment extends BaseFragment {
    @BindView(R2.id.player_view)
    PlayerView playerView;
    private String url;
    private String coverPic;

    public static YjVideoFragment newFragment( String url, String cover) {
        YjVideoFragment mVideoFragment = new YjVideoFragment();
        Bundle bundle = new Bundle();
        bundle.putString("data", url);
        bundle.putString("coverPic", cover);
        mVideoFragment.setArguments(bundle);
        return mVideoFragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_video_yj;
    }

    @Override
    protected void initView() {
        url= getArguments().getString("data");
        coverPic= getArguments().getString("coverPic");
        // Other players are released first so this page's video is the only one running.
        Jzvd.releaseAllVideos();
        playerView.setGoneView(R.id.rl_top,R.id.btn_play,R.id.btn_fullscreen);
        playerView.setTitle("");
        playerView.setUp(url, "", 0);
        // The media interface is set after setUp and before startVideo, so it is in place when
        // playback begins.
        playerView.setMediaInterface(JZMediaExo.class);
        playerView.startVideo();
        ImageView iv=playerView.posterImageView;
        iv.setScaleType(ImageView.ScaleType.CENTER_CROP);
        ImageLoadUtils.loadImage(iv,coverPic);
    }

    public void startVideo(){
        playerView.reStart();
    }
    public void pauseVideo(){
        playerView.pause();
    }

    public PlayerView getPlayerView() {
        return playerView;
    }
}
