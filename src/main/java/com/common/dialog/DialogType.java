/*
 * Five int dialog type constants. The source-retained IntDef annotation Type lets lint restrict
 * annotated ints to these values.
 */
package com.common.dialog;

import androidx.annotation.IntDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public interface DialogType {

    int DEFAULT = 0;
    int INPUT = 1;
    int COUNT = 2;
    int NO_TITLE = 3;
    int BOTTOM_IN = 4;

    @IntDef({DEFAULT, INPUT, COUNT, NO_TITLE, BOTTOM_IN})
    @Retention(RetentionPolicy.SOURCE)
    @interface Type{}
}
