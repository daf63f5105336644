/*
 * Each touch event goes first to a tap detector, and only to a pinch detector when the tap
 * detector does not take it. The pinch keeps a running factor: it multiplies in each step's scale
 * and clamps the result. Zoom therefore builds up across gestures and starts at its largest value.
 * Both paths report false when no Listener has been set.
 */
package com.example.livemodel.widght;

import android.content.Context;
import android.opengl.GLSurfaceView;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;

/**
 * The camera preview the streaming manager draws into. Turns a tap into a focus request and a
 * pinch into a zoom factor in [0.01, 1], both handed to the Listener.
 */
public class CameraPreviewFrameView extends GLSurfaceView {

    public interface Listener {
        boolean onSingleTapUp(MotionEvent e);

        boolean onZoomValueChanged(float factor);
    }

    private Listener mListener;
    private ScaleGestureDetector mScaleDetector;
    private GestureDetector mGestureDetector;
    /**
     * Starts at 1.0, the top of the clamp, so pinching outward at first changes nothing until the
     * factor has been lowered.
     */
    private float mScaleFactor = 1.0f;

    public CameraPreviewFrameView(Context context) {
        super(context);
        initialize(context);
    }

    public CameraPreviewFrameView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initialize(context);
    }

    public void setListener(Listener listener) {
        mListener = listener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The method returns the scale detector's answer for events the tap detector did not
        // consume, and false for events it did.
        if (!mGestureDetector.onTouchEvent(event)) {
            return mScaleDetector.onTouchEvent(event);
        }
        return false;
    }

    /**
     * Called from both constructors; onTouchEvent uses both detectors without a null check, so
     * they must exist before any touch arrives.
     */
    private void initialize(Context context) {
        mScaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                // Example: a factor of 0.5 times a step of 1.2 gives 0.6. A result above 1.0 is
                // clamped to 1.0, and one below 0.01 to 0.01.
                mScaleFactor *= detector.getScaleFactor();
                mScaleFactor = Math.max(0.01f, Math.min(mScaleFactor, 1.0f));
                // The factor has already been updated, even when no Listener is set and false is
                // returned.
                return mListener != null && mListener.onZoomValueChanged(mScaleFactor);
            }
        });
        mGestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                return mListener != null && mListener.onSingleTapUp(e);
            }
        });
    }
}
