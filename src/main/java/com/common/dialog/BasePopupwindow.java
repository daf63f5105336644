/*
 * Inflates a layout into a PopupWindow and shows it as a drop-down under an anchor view, shifted
 * by offsets stored on this object. The size is fixed at construction, either in pixels or wrapped
 * to content. Focus, outside-touch dismissal and offsets can be changed afterwards, and the inner
 * PopupWindow is exposed for anything else.
 */
package com.common.dialog;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.PopupWindow;

public class BasePopupwindow {
    private PopupWindow window;
    private int xoff;
    private int yoff;
    private Context context;
    private View view;

    /**
     * 初始化popwindow
     *
     * @param context
     * @param layoutId
     * @param width
     * @param height
     */
    public BasePopupwindow(Context context, int layoutId, int width, int height) {
        this.context = context;
        init(layoutId, width, height);
    }

    /**
     * 自适应大小
     *
     * @param context
     */
    public BasePopupwindow(Context context, int layout) {
        this.context = context;
        // Passing 0 for both sizes makes init fall back to WRAP_CONTENT.
        init(layout, 0, 0);
    }

    private void init(int layoutId, int width, int height) {
        view = LayoutInflater.from(context).inflate(layoutId, null, false);
        window = new PopupWindow(view);
        // Any size of zero or less becomes WRAP_CONTENT. MATCH_PARENT is -1, so passing it here
        // also gives wrap content.
        if (width > 0) {
            window.setWidth(width);
        } else {
            window.setWidth(WindowManager.LayoutParams.WRAP_CONTENT);
        }
        if (height > 0) {
            window.setHeight(height);
        } else {
            window.setHeight(WindowManager.LayoutParams.WRAP_CONTENT);
        }
        window.setBackgroundDrawable(new ColorDrawable(0));
        window.setTouchable(true);
        window.setBackgroundDrawable(new BitmapDrawable());
        // Offsets start at zero, so the popup sits directly below the anchor until setOffset is
        // called.
        setOffset(0, 0);
    }

    /**
     * 是否点击外部隐藏弹窗
     *
     * @param hidden
     */
    public void setOutsideTouchable(boolean hidden) {
        window.setOutsideTouchable(hidden);
    }

    /**
     * 是否获得焦点
     *
     * @param hasfocus
     */
    public void setFocusable(boolean hasfocus) {
        window.setFocusable(hasfocus);
    }

    /**
     * 设置偏移值
     *
     * @param x
     * @param y
     */
    public void setOffset(int x, int y) {
        this.xoff = x;
        this.yoff = y;
    }

    public void showPopupWindow(View view) {
        // Reads the offsets at call time, so a later setOffset does not move a popup that is
        // already open.
        window.showAsDropDown(view, xoff, yoff);
    }

    public PopupWindow getPopupWindow() {
        return window;
    }

    public Context getContext() {
        return context;
    }

    public View getView() {
        return view;
    }

    public boolean isShowing() {
        return window.isShowing();
    }

    public void dissmiss() {
        window.dismiss();
    }

}
