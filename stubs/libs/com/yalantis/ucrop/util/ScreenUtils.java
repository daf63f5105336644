// Stand-in for uCrop's ScreenUtils (com.yalantis.ucrop.util, in no served artifact): delegates to
// PictureSelector's com.luck.picture.lib.tools.ScreenUtils.
package com.yalantis.ucrop.util;

import android.content.Context;

public class ScreenUtils {

    public static int getScreenWidth(Context context) {
        return com.luck.picture.lib.tools.ScreenUtils.getScreenWidth(context);
    }
}
