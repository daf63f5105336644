/*
 * Centered dialog built from dialog_follow that shows a title and a formatted like count, closed
 * by the ok button.
 */
package com.example.livemodel.dialog;

import android.content.Context;
import android.view.Gravity;
import android.widget.TextView;

import com.common.dialog.BaseDialog;
import com.common.utils.PxUtils;
import com.common.utils.StrUtils;
import com.example.livemodel.R;

public class ZanDialog extends BaseDialog {

    private TextView tvZan;
    private TextView tv_ok,tv_title;

    public ZanDialog(Context context) {
        super(context, R.layout.dialog_follow);
        setGravity(Gravity.CENTER);
        // Multiplies before dividing so integer math keeps precision: a 1080 px screen gives 6480
        // / 7 = 925 px.
        setWidth(PxUtils.getScreenWidth(context)* 6 / 7);

        tvZan=getView().findViewById(R.id.tv_zan);
        tv_ok=getView().findViewById(R.id.tv_ok);
        tv_title=getView().findViewById(R.id.tv_title);

        tv_ok.setOnClickListener(v -> {
            dismiss();
        });

    }

    /**
     * The count is shown as formatted by StrUtils.setChangeNumber, not as the raw number.
     */
    public void setZanNum(int num){
        tvZan.setText(StrUtils.setChangeNumber(num));
    }

    public void setTitle(String title){
        tv_title.setText(title);
    }

}
