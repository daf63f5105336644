/*
 * setOrientation reduces the angle modulo 360, stores it, and asks for a new layout. onMeasure
 * measures the single child, with width and height specs swapped for 90 and 270. It then sizes
 * this layout to the turned child, rotates the child by the negative angle about its top left
 * corner, and shifts it back inside. onLayout lays the child out at its unrotated size.
 */
package com.example.livemodel.widght;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import com.example.livemodel.interfaces.Rotatable;

/**
 * Holds one child (the focus indicator) and shows it turned by 0, 90, 180 or 270 degrees.
 */
public class RotateLayout extends ViewGroup implements Rotatable {

    private int mOrientation;
    private View mChild;

    public RotateLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Only the first child is used; the layout must hold at least one, and any others are
        // ignored.
        mChild = getChildAt(0);
        // A top left pivot makes setRotation turn the child about its corner, which the
        // translations in onMeasure depend on.
        mChild.setPivotX(0);
        mChild.setPivotY(0);
    }

    @Override
    protected void onMeasure(int widthSpec, int heightSpec) {
        boolean turned = mOrientation == 90 || mOrientation == 270;
        if (turned) {
            measureChild(mChild, heightSpec, widthSpec);
        } else {
            measureChild(mChild, widthSpec, heightSpec);
        }
        int w = turned ? mChild.getMeasuredHeight() : mChild.getMeasuredWidth();
        int h = turned ? mChild.getMeasuredWidth() : mChild.getMeasuredHeight();
        setMeasuredDimension(w, h);
        // Rotation is about the child's top left corner, so it is moved back into the frame.
        mChild.setTranslationX(mOrientation == 180 || mOrientation == 270 ? w : 0);
        // Example for 90: a child 40 wide and 100 tall gives w=100, h=40. Turned by -90 about its
        // corner, it lies above the frame, so it is moved down by h=40.
        mChild.setTranslationY(mOrientation == 90 || mOrientation == 180 ? h : 0);
        mChild.setRotation(-mOrientation);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int width = r - l;
        int height = b - t;
        if (mOrientation == 90 || mOrientation == 270) {
            // The child keeps its unrotated size: for 90 and 270 its width is this layout's
            // height, and its height is this layout's width.
            mChild.layout(0, 0, height, width);
        } else {
            mChild.layout(0, 0, width, height);
        }
    }

    @Override
    public void setOrientation(int orientation, boolean animation) {
        // Example: 450 becomes 90.
        orientation = orientation % 360;
        // An unchanged angle returns early, so no new layout is requested.
        if (mOrientation == orientation) {
            return;
        }
        mOrientation = orientation;
        requestLayout();
    }
}
