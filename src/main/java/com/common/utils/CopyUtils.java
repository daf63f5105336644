/*
 * Reads and writes the system clipboard through the application context's ClipboardManager. copy
 * stores a plain-text clip under a caller label and then shows a success toast. paste(label)
 * returns the first item's text only when the clip's label matches, while paste() ignores labels.
 * clear overwrites the clip with an empty one. Both read methods return an empty string rather
 * than null when nothing usable is found.
 */
package com.common.utils;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.text.TextUtils;

import com.common.net.CommonApp;

/**
 * @description 复制工具
 */

public class CopyUtils {
    /**
     * The label set here is what paste(label) later compares against.
     */
    public static void copy(String label, String content) {
        ClipboardManager cm =
                (ClipboardManager) CommonApp.getApplication().getSystemService(Context.CLIPBOARD_SERVICE);
        ClipData mClipData = ClipData.newPlainText(label, content);
        cm.setPrimaryClip(mClipData);
        ToastUtils.show("复制成功");
    }

    public static String paste(String label) {
        String copied;
        ClipboardManager clipboard;
        clipboard = (ClipboardManager) CommonApp.getApplication().getSystemService(Context.CLIPBOARD_SERVICE);
        if (clipboard == null) {
            return "";
        }
        ClipData clip = clipboard.getPrimaryClip();
        if (clip == null) {
            return "";
        }
        // 其他应用写入的剪切板内容可能没有label
        CharSequence clipLabel = clip.getDescription().getLabel();
        // The label match is exact and case-sensitive, so a clip copied with "order" is not
        // returned by paste("Order").
        if (clipLabel != null && clipLabel.toString().equals(label) && clip.getItemCount() > 0) {
            ClipData.Item item = clip.getItemAt(0);
            // coerceToText also turns URI or intent items into text, so a clip that is not text
            // can still yield a string.
            CharSequence text = item == null ? null : item.coerceToText(CommonApp.getApplication());
            copied = text != null ? text.toString() : "";
        } else {
            return "";
        }
        return copied;
    }

    /**
     * 剪切版内容
     * 與label无关
     */
    public static String paste() {
        ClipboardManager clipboard = (ClipboardManager) CommonApp.getApplication().getSystemService(
                Context.CLIPBOARD_SERVICE);

        String content = null;
        if (clipboard != null && clipboard.hasPrimaryClip()) {
            if (clipboard.getPrimaryClip().getItemCount() > 0) {
                ClipData.Item addedText = clipboard.getPrimaryClip().getItemAt(0);
                // Only the item's plain text is read, so an item that carries only a URI gives
                // null and falls through to the empty-string return.
                content = addedText.getText() != null ? addedText.getText().toString() : null;
                if (!TextUtils.isEmpty(content)) {
                    return content;
                }
            }
        }

        return "";
    }

    public static void clear() {
        ClipboardManager clipboard = (ClipboardManager) CommonApp.getApplication().getSystemService(
                Context.CLIPBOARD_SERVICE);
        try {
            if (clipboard != null) {
                ClipData clipData = clipboard.getPrimaryClip();
                clipboard.setPrimaryClip(clipData);
                // Setting an empty plain-text clip replaces the previous content; any exception is
                // printed and swallowed.
                clipboard.setPrimaryClip(ClipData.newPlainText("", ""));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
