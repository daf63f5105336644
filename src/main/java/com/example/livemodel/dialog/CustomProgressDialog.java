/*
 * Shows a centered loading dialog from work_dialog_progress with the loading_dialog theme. The
 * user can cancel it with back or a tap outside. The dialog registers itself as its own cancel
 * listener, and that callback does nothing.
 */
package com.example.livemodel.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;

import com.example.livemodel.R;

public class CustomProgressDialog extends Dialog implements DialogInterface.OnCancelListener {

    private Context mContext;

    public CustomProgressDialog(Context context) {
        super(context, R.style.loading_dialog);
        mContext = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Must run before any content is set on the window, or the platform throws when the
        // feature is requested.
        requestWindowFeature(Window.FEATURE_NO_TITLE);// 去掉dialog的标题，需要在setContentView()之前
        super.onCreate(savedInstanceState);
        setContentView(R.layout.work_dialog_progress);
        setCancelable(true);// 可取消
        setCanceledOnTouchOutside(true);

        //取消监听
        setOnCancelListener(this);
        //居中显示
        Window window = this.getWindow();

        WindowManager.LayoutParams lp = window.getAttributes(); // 获取对话框当前的参数值
        window.setGravity(Gravity.CENTER);
        // The attributes are read and written back unchanged, so only the center gravity set above
        // alters placement.
        window.setAttributes(lp);
    }

    @Override
    public void onCancel(DialogInterface dialog) {
    }
}
