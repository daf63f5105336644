// Stand-in for XPopup (com.lxj:xpopup, not served here): BasePopupView.
package com.lxj.xpopup.core;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.PopupWindow;

/**
 * The popup's content. show() calls onCreate() once, then shows this view in a PopupWindow just
 * below the view given to XPopup.Builder.atView (centred on the activity when there is none).
 */
public abstract class BasePopupView extends FrameLayout {

    public PopupInfo popupInfo = new PopupInfo();
    private boolean created;
    private PopupWindow popupWindow;

    public BasePopupView(Context context) {
        super(context);
    }

    protected void onCreate() {
    }

    public BasePopupView show() {
        if (!created) {
            created = true;
            onCreate();
        }
        popupWindow = new PopupWindow(this, ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, true);
        // A background lets a touch outside the popup dismiss it.
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        popupWindow.setOutsideTouchable(true);
        if (popupInfo.atView != null) {
            popupWindow.showAsDropDown(popupInfo.atView);
        } else {
            popupWindow.showAtLocation(((Activity) getContext()).getWindow().getDecorView(), Gravity.CENTER, 0, 0);
        }
        if (popupInfo.hasShadowBg) {
            View root = getRootView();
            WindowManager.LayoutParams lp = (WindowManager.LayoutParams) root.getLayoutParams();
            lp.flags |= WindowManager.LayoutParams.FLAG_DIM_BEHIND;
            lp.dimAmount = 0.5f;
            ((WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE)).updateViewLayout(root, lp);
        }
        return this;
    }

    public void dismiss() {
        if (popupWindow != null) {
            popupWindow.dismiss();
        }
    }
}
