// Stand-in for the Qiniu PLDroid MediaStreaming SDK (not served here): StreamingSessionListener.
package com.qiniu.pili.droid.streaming;

import android.hardware.Camera;

import java.util.List;

public interface StreamingSessionListener {
    boolean onRestartStreamingHandled(int code);

    Camera.Size onPreviewSizeSelected(List<Camera.Size> cameraPreviewSizeList);

    int onPreviewFpsSelected(List<int[]> fpsList);

    boolean onRecordAudioFailedHandled(int code);
}
