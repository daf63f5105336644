// Stand-in for the Qiniu PLDroid MediaStreaming SDK (not served here): StreamingStateChangedListener.
package com.qiniu.pili.droid.streaming;

public interface StreamingStateChangedListener {
    void onStateChanged(StreamingState state, Object extra);
}
