/*
 * Shows short or long centered toasts with plain text, and a centered result toast whose custom
 * layout pairs an image with optional text. Text toasts share one static Toast and the result
 * toast keeps its own. Each call cancels only the previous toast of its own kind, then builds and
 * shows a new one from the application context.
 */
package com.common.utils;

import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.common.R;
import com.common.net.CommonApp;

public class ToastUtils {
    /**
     * Last plain-text toast shown, kept so the next show or showLong can cancel it and the new
     * message replaces it at once instead of queuing behind it.
     */
    private static Toast toast;

    public static void show(String content) {
        // Null or empty text shows nothing and leaves any toast already on screen in place.
        if (TextUtils.isEmpty(content)) {
            return;
        }
        if (toast != null) {
            toast.cancel();
            toast = null;
        }
        if (toast == null) {
            toast = Toast.makeText(CommonApp.getApplication(), content, Toast.LENGTH_SHORT);
            toast.setGravity(Gravity.CENTER, 0, 0);
        } else {
            toast.setText(content);
        }
        toast.show();
    }

    /**
     * Same as show but with Toast.LENGTH_LONG; both use the same field, so either one cancels the
     * other's toast.
     */
    public static void showLong(String content) {
        if (TextUtils.isEmpty(content)) {
            return;
        }
        if (toast != null) {
            toast.cancel();
            toast = null;
        }
        if (toast == null) {
            toast = Toast.makeText(CommonApp.getApplication(), content, Toast.LENGTH_LONG);
            toast.setGravity(Gravity.CENTER, 0, 0);
        } else {
            toast.setText(content);
        }
        toast.show();
    }

    /**
     * Kept apart from toast, so a result pop and a text toast can be on screen together and
     * cancelling one leaves the other.
     */
    private static Toast toast2;

    /**
     * id goes to setImageResource as a drawable resource; when text is null or empty the text view
     * is hidden and only the image appears.
     */
    public static void showResultPop(int id, String text) {
        if (toast2 != null) {
            toast2.cancel();
            toast2 = null;
        }
        if (toast2 == null) {
            toast2 = Toast.makeText(CommonApp.getApplication(), "", Toast.LENGTH_SHORT);
            toast2.setGravity(Gravity.CENTER, 0, 0);
        }

        // The layout is inflated anew on each call with no parent, since the Toast takes it over
        // through setView.
        View view = LayoutInflater.from(CommonApp.getApplication()).inflate(R.layout.pop_result, null);
        TextView textView = view.findViewById(R.id.tv_text);
        ImageView img = view.findViewById(R.id.img);
        if (TextUtils.isEmpty(text)) {
            textView.setVisibility(View.GONE);
        } else {
            textView.setText(text);
            textView.setVisibility(View.VISIBLE);
        }
        img.setImageResource(id);

        toast2.setView(view);
        toast2.show();
    }
}
