package com.pelvatix.widght;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.common.interfaces.ItemClickListener;
import com.pelvatix.R;

import cn.jzvd.JzvdStd;

/**
 * The app's video player: JiaoZi's standard player with a back button on top (rl_top) that goes
 * to the item click listener, and parts a screen can hide (setGoneView).
 */
public class PlayerView extends JzvdStd {

    private ItemClickListener itemClickListener;

    public PlayerView(Context context) {
        super(context);
    }

    public PlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public int getLayoutId() {
        return R.layout.layout_player_view;
    }

    @Override
    public void init(Context context) {
        super.init(context);
        findViewById(R.id.btn_back).setOnClickListener(v -> {
            if (itemClickListener != null) {
                itemClickListener.onItemClick(null, 0, v);
            }
        });
    }

    public void setItemClickListener(ItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    /**
     * Hides the given parts of the player, e.g. R.id.rl_top, R.id.btn_play, R.id.btn_fullscreen.
     */
    public void setGoneView(int... ids) {
        for (int id : ids) {
            findViewById(id).setVisibility(View.GONE);
        }
    }

    public void setTitle(String title) {
        titleTextView.setText(title);
    }

    /**
     * Goes on playing after pause().
     */
    public void reStart() {
        if (state == STATE_PAUSE) {
            mediaInterface.start();
            onStatePlaying();
        }
    }

    public void pause() {
        if (state == STATE_PLAYING) {
            mediaInterface.pause();
            onStatePause();
        }
    }

    public boolean isPlaying() {
        return state == STATE_PLAYING;
    }

    public boolean isComplete() {
        return state == STATE_AUTO_COMPLETE;
    }
}
