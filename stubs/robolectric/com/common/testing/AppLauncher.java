/*
 * The host's part of the README's start: Robolectric stands in for the device. Launches the manifest's launcher
 * activity against the backend at -Dapi.base.url, follows each activity the app starts and prints what each
 * screen (and each dialog on it) shows. -Dlaunch.taps="同意,我的" taps those texts in turn, as a user would
 * ("#btn_sel" taps the view of that id, "手机号=138..." types into the field with that hint or "#id", "ENTER"
 * presses the keyboard's action key on it, "BACK" presses the back key, which closes a dialog first); a screen that closes brings the one beneath back to the front, with the window's focus as on a
 * device, and a singleTask screen that is started again comes to the front over the screens above it. -Dlaunch.seconds bounds the run (default 20). Run only on demand: mvn -q test -Dtest=AppLauncher ...
 */
package com.common.testing;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowPausedLooper;

import java.time.Duration;
import java.util.ArrayDeque;
import java.util.Deque;

@RunWith(RobolectricTestRunner.class)
public class AppLauncher {

    @Test
    public void launch() throws Exception {
        android.app.Application app = RuntimeEnvironment.getApplication();
        Deque<String> taps = new ArrayDeque<>();
        for (String t : System.getProperty("launch.taps", "").split(",")) if (!t.isEmpty()) taps.add(t.trim());
        long end = System.currentTimeMillis() + 1000L * Integer.getInteger("launch.seconds", 20);
        ShadowPausedLooper main = Shadow.extract(Looper.getMainLooper());
        ShadowEnvironment.addExternalDir("storage");

        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Deque<ActivityController<? extends Activity>> screens = new ArrayDeque<>();
        String shown = "";
        TextView field = null;
        while (System.currentTimeMillis() < end) {
            if (intent != null && intent.getComponent() == null) {
                System.out.println("-> asks the device: " + intent);
            } else if (intent != null) {
                Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
                ActivityController<? extends Activity> running = null;
                if (app.getPackageManager().getActivityInfo(intent.getComponent(), 0).launchMode == ActivityInfo.LAUNCH_SINGLE_TASK) {
                    for (ActivityController<? extends Activity> s : screens) if (s.get().getClass() == type) running = s;
                }
                if (!screens.isEmpty()) screens.peek().pause().stop();
                if (running != null) {
                    // singleTask: the screens above the running one close, and it comes to the front with the intent.
                    while (screens.peek() != running) screens.pop().destroy();
                    running.restart().newIntent(intent).resume().windowFocusChanged(true);
                } else {
                    screens.push(Robolectric.buildActivity(type, intent).setup().windowFocusChanged(true));
                }
            }
            // Closed screens leave the stack; the open one beneath comes back to the front.
            if (screens.peek().get().isFinishing() && screens.stream().anyMatch(s -> !s.get().isFinishing())) {
                screens.pop().pause().stop().destroy();
                while (screens.peek().get().isFinishing()) screens.pop().destroy();
                screens.peek().restart().resume().windowFocusChanged(true);
            }
            Activity current = screens.peek().get();
            main.poll(100);
            main.idleFor(Duration.ofMillis(100));
            View root = current.getWindow().getDecorView();
            StringBuilder screen = new StringBuilder("== " + current.getClass().getSimpleName()
                    + (current.isFinishing() ? " (closed)" : "") + "\n" + texts(root));
            Dialog dialog = null;
            for (Dialog d : ShadowDialog.getShownDialogs()) {
                if (d.isShowing()) {
                    dialog = d;
                    screen.append("  [dialog] ").append(texts(d.getWindow().getDecorView()).trim().replace("\n", " | ")).append('\n');
                }
            }
            if (!screen.toString().equals(shown)) {
                shown = screen.toString();
                System.out.println(shown);
            }
            if (!taps.isEmpty() && !current.isFinishing()) {
                String tap = taps.peek();
                String[] typed = tap.split("=", 2);
                View target = find(dialog != null ? dialog.getWindow().getDecorView() : root, typed[0]);
                if (tap.equals("BACK")) {
                    System.out.println("-> back " + taps.poll());
                    if (dialog != null) dialog.onBackPressed(); else current.onBackPressed();
                } else if (tap.equals("ENTER") && field != null) {
                    System.out.println("-> enter " + taps.poll());
                    field.onEditorAction(field.getImeOptions() & EditorInfo.IME_MASK_ACTION);
                } else if (target != null && typed.length == 2) {
                    System.out.println("-> type " + taps.poll());
                    field = (TextView) target;
                    field.setText(typed[1]);
                } else if (target != null) {
                    System.out.println("-> tap " + taps.poll());
                    target.performClick();
                }
            }
            intent = Shadows.shadowOf(app).getNextStartedActivity();
        }
    }

    private static String texts(View v) {
        StringBuilder out = new StringBuilder();
        if (v.getVisibility() != View.VISIBLE) return "";
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
            out.append("  ").append(((TextView) v).getText()).append('\n');
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) out.append(texts(((ViewGroup) v).getChildAt(i)));
        }
        return out.toString();
    }

    /** The view showing this text or hint, or with this "#id"; a text's view stands for its clickable parent. */
    private static View find(View v, String text) {
        if (v.getVisibility() != View.VISIBLE) return null;
        if (text.startsWith("#") && v.getId() == v.getResources().getIdentifier(text.substring(1), "id", v.getContext().getPackageName())) {
            return v;
        }
        if (v instanceof EditText && text.contentEquals(((EditText) v).getHint())) return v;
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) {
            View clickable = v;
            while (!clickable.isClickable() && clickable.getParent() instanceof View) clickable = (View) clickable.getParent();
            return clickable;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View found = find(((ViewGroup) v).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }
}
