// Stand-in for XPopup (com.lxj:xpopup, not served here): AttachPopupView.
package com.lxj.xpopup.core;

import android.content.Context;
import android.view.LayoutInflater;

/**
 * A popup attached to a view. onCreate() inflates getImplLayoutId() into this view, so subclasses
 * find their views with findViewById after super.onCreate().
 */
public abstract class AttachPopupView extends BasePopupView {

    public AttachPopupView(Context context) {
        super(context);
    }

    protected abstract int getImplLayoutId();

    @Override
    protected void onCreate() {
        LayoutInflater.from(getContext()).inflate(getImplLayoutId(), this, true);
        setBackgroundColor(popupInfo.isDarkTheme ? 0xFF262626 : 0xFFFFFFFF);
    }
}
