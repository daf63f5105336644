// Stand-in for the Qiniu PLDroid MediaStreaming SDK (not served here): StreamingProfile.
// Keeps the publish URL (checked as a URI) and the encoding size level; nothing is encoded.
package com.qiniu.pili.droid.streaming;

import java.net.URI;
import java.net.URISyntaxException;

public class StreamingProfile {

    public enum BitrateAdjustMode {Auto}

    public enum EncoderRCModes {QUALITY_PRIORITY}

    public static class VideoEncodingSize {
        public final int width;
        public final int height;

        public VideoEncodingSize(int width, int height) {
            this.width = width;
            this.height = height;
        }
    }

    public static class StreamStatus {
        public int totalAVBitrate;
        public int audioFps;
        public int videoFps;
    }

    /** The 16:9 encoding sizes of the levels 0 to 4 (heights 240, 480, 544, 720, 1088). */
    private static final int[][] SIZES_16_9 = {{424, 240}, {848, 480}, {960, 544}, {1280, 720}, {1920, 1088}};

    private int encodingSizeLevel;
    private URI publishUrl;

    public StreamingProfile setQuicEnable(boolean enable) {
        return this;
    }

    public StreamingProfile setVideoQuality(int quality) {
        return this;
    }

    public StreamingProfile setAudioQuality(int quality) {
        return this;
    }

    public StreamingProfile setBitrateAdjustMode(BitrateAdjustMode mode) {
        return this;
    }

    public StreamingProfile setEncodingSizeLevel(int level) {
        encodingSizeLevel = level;
        return this;
    }

    public StreamingProfile setEncoderRCMode(EncoderRCModes mode) {
        return this;
    }

    public StreamingProfile setPictureStreamingResourceId(int resId) {
        return this;
    }

    public StreamingProfile setPictureStreamingFps(float fps) {
        return this;
    }

    public StreamingProfile setPublishUrl(String url) throws URISyntaxException {
        publishUrl = new URI(url);
        return this;
    }

    /**
     * The ratio argument is ignored, so every ratio gets the 16:9 size, whereas the Qiniu SDK
     * picks the size by ratio. A level out of range is clamped here, so level 7 gives 1920x1088
     * and -1 gives 424x240.
     */
    public VideoEncodingSize getVideoEncodingSize(CameraStreamingSetting.PREVIEW_SIZE_RATIO ratio) {
        int[] size = SIZES_16_9[Math.max(0, Math.min(encodingSizeLevel, SIZES_16_9.length - 1))];
        return new VideoEncodingSize(size[0], size[1]);
    }
}
