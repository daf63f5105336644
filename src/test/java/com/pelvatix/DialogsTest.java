/*
 * Robolectric tests that drive each dialog through its own views: they set text, click buttons,
 * and check visibility, dismissal and what the listener received. Every listener writes into the
 * shared got array, so assertions read got after a click. Where a click must not call back, got[1]
 * is first reset to null. The signed-in id set by Pel.user decides which owner-only rows and
 * buttons appear. Dialogs that are kept in no variable are reached through ShadowDialog's latest
 * dialog.
 */
package com.pelvatix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.common.testing.TestBackend;
import com.common.utils.UserInfoUtils;
import com.pelvatix.dialog.CloseLiveDialog;
import com.pelvatix.dialog.CommentDialog;
import com.pelvatix.dialog.DeleteConfirmationDialog;
import com.pelvatix.dialog.GoodsShareDialog;
import com.pelvatix.dialog.JuBaoDialog;
import com.pelvatix.dialog.ShareDialog;
import com.pelvatix.dialog.UploadDialog;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** Goods share code, write a comment, comment menu, post menu, confirm and upload dialogs. */
@RunWith(RobolectricTestRunner.class)
public class DialogsTest {
    /**
     * JUnit makes a new instance for each test method, so every test gets its own set-up activity
     * and its own got array.
     */
    private final AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
    /**
     * Slot 0 holds the text a listener received and slot 1 its position or code; nothing clears
     * them between steps unless a test does so.
     */
    private final Object[] got = new Object[2];

    @Before
    public void setUp() throws Exception {
        // Called only for its side effect before each test; the returned backend is not used here.
        TestBackend.get();
    }

    private static View latest() {
        // Decor view of the most recently shown dialog; the chain fails if no dialog has been
        // shown yet.
        return ShadowDialog.getLatestDialog().getWindow().getDecorView();
    }

    @Test
    public void commentIsSentOnlyOnceTypedAndCutAt250() {
        CommentDialog dialog = new CommentDialog(activity);
        dialog.setClickListener((text, position, view) -> {
            got[0] = text;
            got[1] = position;
        });
        dialog.showDialog();
        TextView send = dialog.findViewById(R.id.btn_send);
        // While the input is empty, the send button stays hidden.
        assertEquals(View.GONE, send.getVisibility());

        EditText input = dialog.findViewById(R.id.et_comment);
        input.setText("风景很美");
        // setText fires the input's text listeners at once, so the button is visible without
        // idling the looper.
        assertEquals(View.VISIBLE, send.getVisibility());
        send.performClick();
        assertEquals("风景很美", got[0]);
        // A sent comment reports position 0.
        assertEquals(0, got[1]);
        assertFalse(dialog.isShowing());

        // new char[260] holds 260 '\0' chars, and replace turns each into the same character; the
        // input keeps only the first 250.
        input.setText(new String(new char[260]).replace('\0', '字'));
        assertEquals(250, input.getText().length());
    }

    @Test
    public void commentMenuOffersDeleteToItsAuthorAndReportToOthers() {
        // Id 7 matches the comment author passed below, so the menu offers delete and not report.
        Pel.user(7);
        new JuBaoDialog(activity, 7, (text, index, view) -> {
            got[0] = text;
            got[1] = index;
        });
        assertNull(Pel.text(latest(), "举报该评论"));
        Pel.text(latest(), "删除该评论").performClick();
        assertEquals("删除该评论", got[0]);
        // Delete reports index 6; the block row used for the other author's comment reports 5.
        assertEquals(6, got[1]);

        new JuBaoDialog(activity, 8, (text, index, view) -> {
            got[0] = text;
            got[1] = index;
        });
        // With author 8 against signed-in user 7, the delete row is absent.
        assertNull(Pel.text(latest(), "删除该评论"));
        Pel.text(latest(), "屏蔽他所有评论").performClick();
        assertEquals("屏蔽他所有评论", got[0]);
        assertEquals(5, got[1]);
    }

    @Test
    public void postMenuShowsDeleteOrReportByOwnerAndAnswersWithCodes() {
        Pel.user(7);
        // The visibility checks need only the content view, so these dialogs are never shown
        // explicitly.
        ShareDialog own = new ShareDialog(activity, 7, (text, code, view) -> got[1] = code);
        assertEquals(View.VISIBLE, own.findViewById(R.id.btn_delete).getVisibility());
        assertEquals(View.GONE, own.findViewById(R.id.btn_jubao).getVisibility());
        own.findViewById(R.id.btn_delete).performClick();
        // Delete answers code 2 and the click dismisses the dialog; report answers 1 and the
        // moments button answers 4.
        assertEquals(2, got[1]);
        assertFalse(own.isShowing());

        ShareDialog other = new ShareDialog(activity, 8, (text, code, view) -> got[1] = code);
        assertEquals(View.GONE, other.findViewById(R.id.btn_delete).getVisibility());
        other.findViewById(R.id.btn_jubao).performClick();
        assertEquals(1, got[1]);
        new ShareDialog(activity, 8, (text, code, view) -> got[1] = code).findViewById(R.id.btn_penyouquan).performClick();
        assertEquals(4, got[1]);

        // Cleared so that a null after cancel proves cancel made no callback.
        got[1] = null;
        ShareDialog cancelled = new ShareDialog(activity, 8, (text, code, view) -> got[1] = code);
        cancelled.findViewById(R.id.btn_cancel).performClick();
        assertNull(got[1]);
        assertFalse(cancelled.isShowing());
    }

    @Test
    public void confirmDialogsAnswerTheirButtons() {
        CloseLiveDialog close = new CloseLiveDialog(activity, (text, position, view) -> got[1] = position);
        close.setTitle("确定结束直播吗？");
        close.setRightBtn("继续直播");
        close.show();
        // setRightBtn sets the text of the go-on button.
        assertEquals("继续直播", ((TextView) close.findViewById(R.id.btn_go_on)).getText().toString());
        close.findViewById(R.id.btn_go_on).performClick();
        assertEquals(1, got[1]);
        // Shown again so that the close button is clicked on a showing dialog; go-on answered 1
        // and close answers 0.
        close.show();
        close.findViewById(R.id.btn_close).performClick();
        assertEquals(0, got[1]);
        assertFalse(close.isShowing());

        DeleteConfirmationDialog delete = new DeleteConfirmationDialog(activity, R.layout.dialog_delete_confirmation);
        delete.setTitle("确认删除选中的商品？");
        delete.setListener((object, type) -> got[1] = type);
        // Reset after setListener so that the cancel check starts from null.
        got[1] = null;
        delete.show();
        delete.findViewById(R.id.tv_cancle).performClick();
        assertNull(got[1]);
        delete.show();
        delete.findViewById(R.id.tv_confirm).performClick();
        // Only confirm calls the listener, with type 1, and it dismisses the dialog.
        assertEquals(1, got[1]);
        assertFalse(delete.isShowing());
    }

    @Test
    public void uploadDialogShowsPercentAndStaysOnOutsideTaps() {
        UploadDialog upload = new UploadDialog(activity);
        upload.setTitle("视频上传中");
        upload.setMaxProgress(100);
        upload.setTvProgress(40);
        upload.show();
        assertEquals("40%", ((TextView) upload.findViewById(R.id.tv_progress)).getText().toString());
        assertEquals(40, ((ProgressBar) upload.findViewById(R.id.progress_bar)).getProgress());
        // The cast picks the Dialog overload of shadowOf, which exposes the touch-outside setting.
        assertFalse(shadowOf((Dialog) upload).isCancelableOnTouchOutside());
    }

    @Test
    public void goodsShareCopiesTheCodeOrAsksToLogIn() {
        Pel.user(7);
        GoodsShareDialog.Companion.share(activity, 12, "熊猫酒店", 2);
        String code = ((TextView) latest().findViewById(R.id.tv_content)).getText().toString();
        // The share code is built from user 7, goods 12, type 2 and the name; only its start, a
        // middle part and its end are fixed. The code is the failure message.
        assertTrue(code, code.startsWith("7 ") && code.contains("12~") && code.endsWith("2↝Yto↛【熊猫酒店】"));
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        // The code is copied under this clip label, and the first clip item equals the shown text.
        assertEquals("XMgoodsShare", clipboard.getPrimaryClip().getDescription().getLabel().toString());
        assertEquals(code, clipboard.getPrimaryClip().getItemAt(0).getText().toString());

        UserInfoUtils.cleanUser();
        // Resolved before sharing, because Pel.target registers a route when the path has none, so
        // the login screen's class name can be compared.
        String login = Pel.target("/user/LoginActivity");
        GoodsShareDialog.Companion.share(activity, 12, "熊猫酒店", 2);
        // With no user signed in, share starts the login screen instead of showing the code.
        Intent intent = Pel.nextStarted();
        assertEquals(login, intent.getComponent().getClassName());
    }
}
