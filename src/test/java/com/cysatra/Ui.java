package com.cysatra;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.common.testing.TestBackend;
import com.google.gson.JsonObject;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;
import java.util.function.Predicate;

import backend.Store;

/** Starting the custom-tour and travel-note screens against the in-process backend, and working them. */
public final class Ui {
    private Ui() {
    }

    public static Intent intent(Class<?> screen) {
        return new Intent(RuntimeEnvironment.getApplication(), screen);
    }

    /**
     * ARouter keeps the Application of the test that first started it and opens its screens from
     * there; each test has its own Application, which records the screens it opens.
     */
    private static void routeFromThisTest() {
        try {
            java.lang.reflect.Field context = Class.forName("com.alibaba.android.arouter.launcher._ARouter").getDeclaredField("mContext");
            context.setAccessible(true);
            context.set(null, RuntimeEnvironment.getApplication());
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    public static <T extends Activity> T launch(Class<T> screen, Intent intent) {
        TestBackend.get();
        routeFromThisTest();
        T activity = Robolectric.buildActivity(screen, intent).setup().get();
        idle();
        return activity;
    }

    /** Shows the fragment in a plain host, as its tab would. */
    public static <F extends Fragment> F host(F fragment) {
        TestBackend.get();
        routeFromThisTest();
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        idle();
        return fragment;
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    public static void tap(View view) {
        view.performClick();
        idle();
    }

    public static String text(View view) {
        return ((TextView) view).getText().toString();
    }

    /** Types the words and presses the keyboard's search key. */
    public static void search(EditText field, String words) {
        field.setText(words);
        field.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        idle();
    }

    /** The screen the app opened last (by route or intent), waiting for it. */
    public static Intent opened() {
        Intent[] next = new Intent[1];
        TestBackend.waitUntil(() -> (next[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
        assertNotNull(next[0]);
        return next[0];
    }

    /** The rows a BRVAH list holds (its adapter's data). */
    @SuppressWarnings("unchecked")
    public static <T> List<T> rows(RecyclerView list) {
        return ((BaseQuickAdapter<T, ?>) list.getAdapter()).getData();
    }

    /** The view of adapter position i, laid out as on a tall screen. */
    public static View row(RecyclerView list, int i) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 20000);
        return list.findViewHolderForAdapterPosition(i).itemView;
    }

    /** Answers the dialog on top: its confirm button, or item i of a bottom list. */
    public static void confirm() {
        tap(ShadowDialog.getLatestDialog().findViewById(com.common.R.id.btn_right));
    }

    public static void pick(int item) {
        Dialog list = ShadowDialog.getLatestDialog();
        tap(((LinearLayout) list.findViewById(com.common.R.id.ll_context)).getChildAt(item));
    }

    public static Store store() {
        return TestBackend.get().store();
    }

    public static int count(String table, Predicate<JsonObject> p) {
        synchronized (store()) {
            return store().where(table, p).size();
        }
    }

    public static JsonObject insert(String table, String json) {
        synchronized (store()) {
            return store().insert(table, com.google.gson.JsonParser.parseString(json.replace('\'', '"')).getAsJsonObject());
        }
    }
}
