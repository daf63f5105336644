/*
 * Attached as the touch listener of one ImageView sticker. Each event goes first to a gesture
 * detector. A double tap takes the sticker out of its parent layout and out of the streaming
 * manager's overlays. Every other event can move the sticker by adding the finger's travel since
 * the last event to its margins. lastX and lastY carry the previous raw position from one event to
 * the next.
 */
package com.example.livemodel.utils;

import android.content.Context;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.qiniu.pili.droid.streaming.MediaStreamingManager;

/**
 * Lets a sticker laid over the live picture be dragged with a finger, and removed (from the
 * screen and from the stream) with a double tap.
 */
public class ViewTouchListener implements View.OnTouchListener {

    private final ImageView mView;
    private final GestureDetector mGestureDetector;
    /**
     * Raw screen position of the previous event, so each move adds only the travel since then.
     */
    private float lastX;
    private float lastY;

    public ViewTouchListener(MediaStreamingManager manager, Context context, RelativeLayout parent, ImageView view) {
        mView = view;
        // Remove from the layout first, then from the streaming manager, so the sticker leaves
        // both the screen and the pushed picture.
        mGestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDoubleTap(MotionEvent e) {
                parent.removeView(mView);
                manager.removeOverlay(mView);
                return true;
            }
        });
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // When the detector reports a double tap, no dragging is done for that event.
        if (mGestureDetector.onTouchEvent(event)) {
            return true;
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                lastX = event.getRawX();
                lastY = event.getRawY();
                break;
            case MotionEvent.ACTION_MOVE:
                // The cast needs margin-based layout params; RelativeLayout.LayoutParams extends
                // MarginLayoutParams.
                ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) mView.getLayoutParams();
                // Example: the finger goes from raw x 100.0 to 112.6, so leftMargin grows by 12.
                // The cast to int drops the fraction on every event.
                params.leftMargin += (int) (event.getRawX() - lastX);
                params.topMargin += (int) (event.getRawY() - lastY);
                mView.setLayoutParams(params);
                // Reset after each move, so the next delta is measured from here and travel is not
                // counted twice.
                lastX = event.getRawX();
                lastY = event.getRawY();
                break;
            default:
                break;
        }
        // Returning true for every event, ACTION_DOWN included, keeps the later MOVE events coming
        // to this listener.
        return true;
    }
}
