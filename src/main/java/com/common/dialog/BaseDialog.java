/*
 * Wraps Dialog so that a layout id is inflated once, at construction, and shown at full screen
 * width on a transparent background. Chained setters then adjust the window. Every setter edits
 * one cached WindowManager.LayoutParams and writes it back to the window, so settings made in any
 * order add up.
 */
package com.common.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.common.R;
import com.common.utils.PxUtils;

public class BaseDialog extends Dialog {
    private int layoutId;
    private Context mContext;
    private WindowManager.LayoutParams lp;
    private Window window;
    private View view;

    public BaseDialog(Context context, int layoutId) {
        super(context, R.style.CustomDialog);
        this.layoutId = layoutId;
        this.mContext = context;
        init();
    }



    /**
     * 初始化dialog
     */
    private void init() {
        // Inflated with no parent. getView returns this root, so subclasses can look up its
        // children right after the super constructor returns.
        view = LayoutInflater.from(getContext()).inflate(layoutId, null);
        setContentView(view);
        setCanceledOnTouchOutside(true);
        window = getWindow();
        window.setBackgroundDrawableResource(R.color.color_00000000);
        // Cached once. Every setter changes this same object and reapplies it, so values from
        // earlier calls are kept.
        lp = window.getAttributes();
        setWidth(PxUtils.getScreenWidth(mContext));
    }

    public void setClickOutside(boolean canceledOnTouchOutside) {
        setCanceledOnTouchOutside(canceledOnTouchOutside);
    }
    /**
     * 设置dialog的显示位置
     *
     * @param gravity
     */
    public BaseDialog setGravity(int gravity) {
        window.setGravity(gravity);
        return this;
    }

    /**
     * 设置dialog的宽度
     *
     * @param with
     */
    public BaseDialog setWidth(int with) {
        // Accepts pixels or a LayoutParams constant such as MATCH_PARENT, and returns this so
        // calls can chain.
        lp.width = with;
        window.setAttributes(lp);
        return this;
    }

    /**
     * 设置dialog的高度
     *
     * @param height
     */
    public BaseDialog setHeight(int height) {
        lp.height = height;
        window.setAttributes(lp);
        return this;
    }

    /**
     * 设置背景的透明度
     *
     * @param dimAmount
     */
    public BaseDialog setDimAmount(float dimAmount) {
        // dimAmount runs from 0, with no dimming behind the dialog, to 1, fully dark.
        lp.dimAmount = dimAmount;
        window.setAttributes(lp);
        return this;
    }

    /**
     * 设置dialog的透明度
     *
     * @param dialogAlpha
     */
    public BaseDialog setDialogAlpha(float dialogAlpha) {
        lp.alpha = dialogAlpha;
        window.setAttributes(lp);
        return this;
    }

    /**
     * 设置动画显示效果
     *
     * @param redId
     */
    public BaseDialog setAnimations(int redId) {
        lp.windowAnimations = redId;
        window.setAttributes(lp);
        return this;
    }

    public View getView() {
        return view;
    }
}
