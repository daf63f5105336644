// Stand-in for the Qiniu PLDroid MediaStreaming SDK (not served here): CameraStreamingSetting.
// Only the face-beauty setting is kept (the code reads it back); the other settings configure a
// camera that the stand-in never opens.
package com.qiniu.pili.droid.streaming;

/**
 * Keeps only the face-beauty setting, for getFaceBeautySetting to return; every other setter drops
 * its argument and only returns this for chaining, whereas the SDK applies those settings to the
 * camera.
 */
public class CameraStreamingSetting {

    public enum VIDEO_FILTER_TYPE {VIDEO_FILTER_BEAUTY, VIDEO_FILTER_NONE}

    public enum CAMERA_FACING_ID {CAMERA_FACING_FRONT, CAMERA_FACING_BACK}

    public enum PREVIEW_SIZE_LEVEL {LARGE}

    public enum PREVIEW_SIZE_RATIO {RATIO_16_9}

    public static class FaceBeautySetting {
        public float beautyLevel;
        public float whiten;
        public float redden;

        public FaceBeautySetting(float beautyLevel, float whiten, float redden) {
            this.beautyLevel = beautyLevel;
            this.whiten = whiten;
            this.redden = redden;
        }
    }

    private FaceBeautySetting faceBeautySetting;

    public CameraStreamingSetting setCameraId(int id) {
        return this;
    }

    public CameraStreamingSetting setCameraPrvSizeLevel(PREVIEW_SIZE_LEVEL level) {
        return this;
    }

    public CameraStreamingSetting setCameraPrvSizeRatio(PREVIEW_SIZE_RATIO ratio) {
        return this;
    }

    public CameraStreamingSetting setFocusMode(String focusMode) {
        return this;
    }

    public CameraStreamingSetting setContinuousFocusModeEnabled(boolean enabled) {
        return this;
    }

    public CameraStreamingSetting setFrontCameraPreviewMirror(boolean mirror) {
        return this;
    }

    public CameraStreamingSetting setFrontCameraMirror(boolean mirror) {
        return this;
    }

    public CameraStreamingSetting setRecordingHint(boolean recordingHint) {
        return this;
    }

    public CameraStreamingSetting setResetTouchFocusDelayInMs(int delay) {
        return this;
    }

    public CameraStreamingSetting setBuiltInFaceBeautyEnabled(boolean enabled) {
        return this;
    }

    public CameraStreamingSetting setFaceBeautySetting(FaceBeautySetting setting) {
        faceBeautySetting = setting;
        return this;
    }

    public FaceBeautySetting getFaceBeautySetting() {
        return faceBeautySetting;
    }

    public CameraStreamingSetting setVideoFilter(VIDEO_FILTER_TYPE type) {
        return this;
    }
}
