// Stand-in for XPopup (com.lxj:xpopup, not served here): PopupInfo, the options set by XPopup.Builder.
package com.lxj.xpopup.core;

import android.view.View;

public class PopupInfo {
    public boolean hasShadowBg = true;
    public boolean isDarkTheme = false;
    public View atView;
}
