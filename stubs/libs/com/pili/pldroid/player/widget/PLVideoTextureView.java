// Stand-in for the Qiniu PLDroid Player SDK (not served here): PLVideoTextureView.
// It plays nothing: no live stream can be opened here, so start() on a path reports
// ERROR_CODE_OPEN_FAILED to the error listener, and no info (such as "connected") is ever reported.
package com.pili.pldroid.player.widget;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.pili.pldroid.player.PLOnErrorListener;
import com.pili.pldroid.player.PLOnInfoListener;

public class PLVideoTextureView extends FrameLayout {

    private final Handler handler = new Handler(Looper.getMainLooper());
    private PLOnErrorListener onErrorListener;
    private String videoPath;

    public PLVideoTextureView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setMirror(boolean mirror) {
    }

    public void setOnErrorListener(PLOnErrorListener listener) {
        onErrorListener = listener;
    }

    public void setOnInfoListener(PLOnInfoListener listener) {
    }

    public void setVideoPath(String path) {
        videoPath = path;
    }

    /** Tries to open the path set last; the failure reaches the error listener on the main thread. */
    public void start() {
        if (videoPath == null) {
            return;
        }
        handler.post(() -> {
            if (onErrorListener != null) {
                onErrorListener.onError(PLOnErrorListener.ERROR_CODE_OPEN_FAILED);
            }
        });
    }

    public void pause() {
    }

    public void stopPlayback() {
        videoPath = null;
        handler.removeCallbacksAndMessages(null);
    }
}
