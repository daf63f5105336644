/*
 * Centered confirm dialog whose texts are filled by one of four setDate overloads, each of which
 * shows the dialog at the end. Tapping cancel reports code 1 to the listener and tapping confirm
 * reports code 2, then the dialog dismisses. setClickListener must be called before either button
 * is tapped, because both handlers call the listener without a null check.
 */
package com.prirovio.dialog;

import android.content.Context;
import android.view.Gravity;
import android.widget.TextView;

import com.common.dialog.BaseDialog;
import com.common.interfaces.ItemClickListener;
import com.common.utils.PxUtils;
import com.prirovio.R;

public class TiShiDialog extends BaseDialog {

    private TextView tvTitle;
    private TextView tvContent;
    private TextView tvCancel;
    private TextView tvConfirm;

    private ItemClickListener clickListener;

    public TiShiDialog(Context context) {
        super(context, R.layout.dialog_tishi);
        setGravity(Gravity.CENTER);
        // Integer math truncates the width, so a 1080-pixel screen gives 1080*6/7 = 925 pixels.
        setWidth(PxUtils.getScreenWidth(context) * 6 / 7);

        init();
    }


    /**
     * Overloads that omit a text leave that view showing whatever it last held, so a reused dialog
     * can carry over an earlier title or button label.
     */
    public void setDate(String content) {
        tvContent.setText(content);
        show();
    }

    public void setDate(String title, String content) {
        tvTitle.setText(title);
        tvContent.setText(content);

        show();
    }

    public void setDate(String content, String cancel, String confirm) {
        tvContent.setText(content);
        tvCancel.setText(cancel);
        tvConfirm.setText(confirm);

        show();
    }

    public void setDate(String title, String content, String cancel, String confirm) {
        tvTitle.setText(title);
        tvContent.setText(content);
        tvCancel.setText(cancel);
        tvConfirm.setText(confirm);

        show();
    }

    private void init() {
        tvTitle = getView().findViewById(R.id.tv_title);
        tvContent = getView().findViewById(R.id.tv_content);
        tvCancel = getView().findViewById(R.id.tv_cancel);
        tvConfirm = getView().findViewById(R.id.tv_confirm);

        tvCancel.setOnClickListener(view -> {
            clickListener.onItemClick("",1,tvCancel);

            dismiss();
        });
        tvConfirm.setOnClickListener(view -> {
            clickListener.onItemClick("",2,tvConfirm);
            dismiss();
        });
    }

    public void setClickListener(ItemClickListener clickListener) {
        this.clickListener = clickListener;
    }
}
