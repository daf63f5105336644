// Stand-in for the Qiniu PLDroid MediaStreaming SDK (not served here): AudioSourceCallback.
package com.qiniu.pili.droid.streaming;

import java.nio.ByteBuffer;

public interface AudioSourceCallback {
    void onAudioSourceAvailable(ByteBuffer data, int size, long tsInNanoTime, boolean isEof);
}
