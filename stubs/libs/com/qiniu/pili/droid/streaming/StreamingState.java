// Stand-in for the Qiniu PLDroid MediaStreaming SDK (not served here): StreamingState.
package com.qiniu.pili.droid.streaming;

public enum StreamingState {
    PREPARING, READY, CONNECTING, STREAMING, SHUTDOWN, IOERROR, DISCONNECTED, OPEN_CAMERA_FAIL,
    AUDIO_RECORDING_FAIL, INVALID_STREAMING_URL, CAMERA_SWITCHED, TORCH_INFO, SENDING_BUFFER_EMPTY,
    SENDING_BUFFER_FULL
}
