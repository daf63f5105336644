/*
 * A confirmation dialog that sits centred at six sevenths of the screen width, with a settable
 * title and two button labels. Each button closes the dialog and then reports a position to the
 * listener given at construction: 1 for the right button, 0 for the left.
 */
package com.pelvatix.dialog;

import android.content.Context;
import android.view.Gravity;
import android.widget.TextView;

import com.pelvatix.R;
import com.common.dialog.BaseDialog;
import com.common.interfaces.ItemClickListener;
import com.common.utils.PxUtils;

public class CloseLiveDialog extends BaseDialog {

    private TextView tvTitle, tvGoOn, tvCancle;

    public CloseLiveDialog(Context context, ItemClickListener listener) {
        super(context, R.layout.dialog_close_live);
        setGravity(Gravity.CENTER);
        // Multiplying before dividing keeps integer precision; a 1080 px screen gives 6480 / 7 =
        // 925 px.
        setWidth(PxUtils.getScreenWidth(context) * 6 / 7);
        tvTitle = getView().findViewById(R.id.tv_title);
        tvGoOn = getView().findViewById(R.id.btn_go_on);
        tvCancle = getView().findViewById(R.id.btn_close);
        // Both handlers pass an empty string and the same left-button view, so callers can tell
        // the buttons apart only by position.
        tvGoOn.setOnClickListener(v -> {
            dismiss();
            listener.onItemClick("", 1, tvCancle);
        });
        tvCancle.setOnClickListener(v -> {
            dismiss();
            listener.onItemClick("", 0, tvCancle);
        });
    }

    public void setTitle(String title) {
        tvTitle.setText(title);
    }

    public void setLeftBtn(String value) {
        tvCancle.setText(value);
    }

    public void setRightBtn(String value) {
        tvGoOn.setText(value);
    }
}
