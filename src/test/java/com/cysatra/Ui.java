package com.cysatra;

import android.app.Dialog;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.common.testing.Screens;
import com.google.gson.JsonObject;

import org.robolectric.shadows.ShadowDialog;

/** Starting the custom-tour and travel-note screens against the in-process backend, and working them. */
public final class Ui extends Screens {
    private Ui() {
    }

    /** Types the words and presses the keyboard's search key. */
    public static void search(EditText field, String words) {
        field.setText(words);
        field.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        idle();
    }

    /** Answers the dialog on top: its confirm button, or item i of a bottom list. */
    public static void confirm() {
        tap(ShadowDialog.getLatestDialog().findViewById(com.common.R.id.btn_right));
    }

    public static void pick(int item) {
        Dialog list = ShadowDialog.getLatestDialog();
        tap(((LinearLayout) list.findViewById(com.common.R.id.ll_context)).getChildAt(item));
    }

    public static JsonObject insert(String table, String json) {
        synchronized (store()) {
            return store().insert(table, com.google.gson.JsonParser.parseString(json.replace('\'', '"')).getAsJsonObject());
        }
    }
}
