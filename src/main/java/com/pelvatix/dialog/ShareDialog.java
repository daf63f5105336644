/*
 * A bottom sheet of actions that shows itself as soon as it is built, after hiding the soft
 * keyboard. Exactly one of the delete and report buttons is visible, chosen by whether the current
 * user's id equals uid. Each action button calls the listener with a label and a fixed position, 1
 * to 4, and then closes the sheet. Cancel closes it without a callback.
 */
package com.pelvatix.dialog;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.pelvatix.R;
import com.common.dialog.BaseDialog;
import com.common.interfaces.ItemClickListener;
import com.common.utils.KeyboardUtils;
import com.common.utils.UserInfoUtils;

public class ShareDialog extends BaseDialog {

    private TextView btn_wx, btn_penyouquan, btn_delete, btn_jubao, btn_cancel;

    public ShareDialog(Context context, int uid, ItemClickListener listener) {
        super(context, R.layout.dialog_more);
        setGravity(Gravity.BOTTOM);
        btn_wx = findViewById(R.id.btn_wx);
        btn_penyouquan = findViewById(R.id.btn_penyouquan);
        btn_delete = findViewById(R.id.btn_delete);
        btn_jubao = findViewById(R.id.btn_jubao);
        btn_cancel = findViewById(R.id.btn_cancel);

        KeyboardUtils.hideSoftInput(context);
        // The owner of the item sees delete and everyone else sees report; the two are never
        // visible together.
        if (UserInfoUtils.getUser().getId() == uid) {
            btn_delete.setVisibility(View.VISIBLE);
            btn_jubao.setVisibility(View.GONE);
        } else {
            btn_delete.setVisibility(View.GONE);
            btn_jubao.setVisibility(View.VISIBLE);
        }
        btn_cancel.setOnClickListener(v -> dismiss());
        // Positions are fixed per button (report 1, delete 2, and the two share buttons 3 and 4).
        // The listener runs before dismiss here, the reverse of the other dialogs.
        btn_jubao.setOnClickListener(v -> {
            listener.onItemClick("举报", 1, btn_jubao);
            dismiss();
        });
        btn_delete.setOnClickListener(v -> {
            listener.onItemClick("删除", 2, btn_delete);
            dismiss();
        });
        btn_wx.setOnClickListener(v -> {
            listener.onItemClick("微信", 3, btn_wx);
            dismiss();
        });
        btn_penyouquan.setOnClickListener(v -> {
            listener.onItemClick("朋友圈", 4, btn_penyouquan);
            dismiss();
        });
        // Creating an instance is enough to display it, so callers should not call show again.
        show();
    }
}
