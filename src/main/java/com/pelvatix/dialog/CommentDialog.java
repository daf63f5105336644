/*
 * A bottom-anchored comment box whose send button is visible only while the field holds text. The
 * length watcher keeps the latest text in a field, and the send click passes that text to the
 * listener set through setClickListener. Callers open it with showDialog, which clears the field
 * and raises the keyboard.
 */
package com.pelvatix.dialog;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.pelvatix.R;
import com.common.dialog.BaseDialog;
import com.common.interfaces.ItemClickListener;
import com.common.utils.EditTextUtil;
import com.common.utils.KeyboardUtils;

public class CommentDialog extends BaseDialog {

    private EditText etComment;
    private TextView btnSend;
    /**
     * Holds the latest text from the watcher, and this is what the send click reports rather than
     * a fresh read of the field.
     */
    private String comment;
    private ItemClickListener clickListener;

    public CommentDialog(Context context) {
        super(context, R.layout.dialog_comment);
        setGravity(Gravity.BOTTOM);
        etComment = getView().findViewById(R.id.et_comment);
        btnSend = getView().findViewById(R.id.btn_send);
        // The watcher is given 250 as its length argument; on each change it stores the text and
        // shows send only for a non-empty value.
        EditTextUtil.etAddLengthWatcher(etComment, 250, (s, count) ->
        {
            comment = s.toString();
            if (comment.length() > 0) {
                btnSend.setVisibility(View.VISIBLE);
            } else {
                btnSend.setVisibility(View.GONE);
            }
        });

        // The dialog closes first. If no listener is set, a send click only closes it.
        btnSend.setOnClickListener(v -> {
            dismiss();
            if (clickListener != null) {
                clickListener.onItemClick(comment, 0, btnSend);
            }
        });
    }

    /**
     * Clearing on every showing keeps text from an earlier send from carrying over.
     */
    public void showDialog() {
        show();
        etComment.setText("");
        KeyboardUtils.showKeyboard(etComment);
    }

    public void setClickListener(ItemClickListener clickListener) {
        this.clickListener = clickListener;
    }
}
