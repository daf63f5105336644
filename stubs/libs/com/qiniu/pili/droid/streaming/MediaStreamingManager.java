// Stand-in for the Qiniu PLDroid MediaStreaming SDK (not served here): MediaStreamingManager.
// There is no camera and no streaming server here: resume() reports OPEN_CAMERA_FAIL to the state
// listener, startStreaming() accepts the push and sends nothing, zoom is not supported, and the other
// calls change nothing.
package com.qiniu.pili.droid.streaming;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

public class MediaStreamingManager {

    private final Handler handler = new Handler(Looper.getMainLooper());
    private StreamingStateChangedListener stateListener;

    /** The real SDK takes the camera preview GLSurfaceView; any view is accepted here. */
    public MediaStreamingManager(Context context, View preview, AVCodecType codecType) {
    }

    public void prepare(CameraStreamingSetting setting, StreamingProfile profile) {
    }

    public void setStreamingProfile(StreamingProfile profile) {
    }

    public void setAutoRefreshOverlay(boolean autoRefresh) {
    }

    public void setNativeLoggingEnabled(boolean enabled) {
    }

    public void setStreamingSessionListener(StreamingSessionListener listener) {
    }

    public void setStreamStatusCallback(StreamStatusCallback callback) {
    }

    public void setAudioSourceCallback(AudioSourceCallback callback) {
    }

    public void setStreamingStateListener(StreamingStateChangedListener listener) {
        stateListener = listener;
    }

    /** Opens the camera: there is none, so the state listener gets OPEN_CAMERA_FAIL on the main thread. */
    public void resume() {
        handler.post(() -> {
            if (stateListener != null) {
                stateListener.onStateChanged(StreamingState.OPEN_CAMERA_FAIL, null);
            }
        });
    }

    public void pause() {
    }

    public void destroy() {
        stateListener = null;
        handler.removeCallbacksAndMessages(null);
    }

    /** Accepts the push; there is no camera, so no frames are sent. */
    public boolean startStreaming() {
        return true;
    }

    public boolean stopStreaming() {
        return true;
    }

    /** Picture streaming needs a running stream, so it cannot be toggled. */
    public boolean togglePictureStreaming() {
        return false;
    }

    public void mute(boolean mute) {
    }

    public boolean switchCamera(CameraStreamingSetting.CAMERA_FACING_ID facingId) {
        return false;
    }

    public boolean isZoomSupported() {
        return false;
    }

    public int getMaxZoom() {
        return 0;
    }

    public void setZoomValue(int zoom) {
    }

    public void doSingleTapUp(int x, int y) {
    }

    public void setFocusAreaIndicator(ViewGroup focusIndicatorContainer, View focusIndicator) {
    }

    public void setVideoFilterType(CameraStreamingSetting.VIDEO_FILTER_TYPE type) {
    }

    public void updateFaceBeautySetting(CameraStreamingSetting.FaceBeautySetting setting) {
    }

    public void addOverlay(View overlay) {
    }

    public void removeOverlay(View overlay) {
    }
}
