/*
 * Builds a centred dialog from dialog_yingsi. Each of its two buttons dismisses the dialog before
 * calling the listener, and always passes a null item.
 */
package com.syravel.xiongmaoyoutu.dialog;

import android.content.Context;
import android.view.Gravity;

import com.common.dialog.BaseDialog;
import com.common.interfaces.ItemClickListener;
import com.syravel.xiongmaoyoutu.R;

/**
 * The privacy-consent dialog shown at the first launch: agree (position 1) or leave (position 0).
 */
public class YingSiDialog extends BaseDialog {

    public YingSiDialog(Context context, ItemClickListener<Object> listener) {
        super(context, R.layout.dialog_yingsi);
        setGravity(Gravity.CENTER);
        // With both flags off, the buttons are the only way to close the dialog. Turning either
        // flag on would let it close without any callback.
        setCancelable(false);
        setClickOutside(false);
        findViewById(R.id.btn_agree).setOnClickListener(v -> {
            dismiss();
            listener.onItemClick(null, 1, v);
        });
        findViewById(R.id.btn_disagree).setOnClickListener(v -> {
            dismiss();
            listener.onItemClick(null, 0, v);
        });
    }
}
