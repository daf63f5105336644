/*
 * Shows a modal loading spinner with a message, using one Dialog that is created lazily on the
 * first show and reused afterwards. Callers set the text and cancelability before calling show. An
 * isShow flag makes dismiss do nothing unless show actually displayed the dialog.
 */
package com.common.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.common.R;
import com.common.widget.LVCircularRing;

public class LoadingDialog {
    private Dialog mLoadingDialog;
    private LVCircularRing mLoadingView;
    private Context context;
    private String msg = "加载中";
    private boolean isShow;
    private boolean cancelable = true;

    public LoadingDialog(Context context) {
        this.context = context;
    }

    public LoadingDialog setTitleText(String title) {
        msg = title;
        return this;
    }

    public LoadingDialog setCancelable(boolean cancelable) {
        this.cancelable = cancelable;
        return this;
    }

    public void show() {
        // The context must be an Activity because of this cast. While the activity is finishing,
        // nothing is shown and isShow stays false.
        if (!((Activity)context).isFinishing()){
            // 得到加载view
            View v = View.inflate(context, R.layout.dialog_loading, null);
            // 加载布局
            LinearLayout layout = (LinearLayout) v.findViewById(R.id.dialog_view);
            // A fresh view is inflated on every show and replaces the dialog's content.
            // mLoadingView therefore always points at the spinner now displayed, which dismiss
            // later stops.
            mLoadingView = (LVCircularRing) v.findViewById(R.id.lvcr_loading);
            // 提示文字
            TextView tipTextView = (TextView) v.findViewById(R.id.loading_text);

            tipTextView.setText(msg);

            if (mLoadingDialog == null) {
                // 创建自定义样式的Dialog
                mLoadingDialog = new Dialog(context, R.style.LoadingDialog);
            }
            // Cancelability is reapplied on each show, so a setCancelable call takes effect on the
            // next show.
            mLoadingDialog.setCancelable(cancelable);
            mLoadingDialog.setContentView(layout, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.MATCH_PARENT));
            mLoadingDialog.show();
            mLoadingView.startAnim();
            isShow = true;
        }
    }


    /**
     * 关闭dialog
     */
    public void dismiss() {
        if (null != mLoadingDialog && isShow) {
            mLoadingView.stopAnim();
            mLoadingDialog.dismiss();
            isShow = false;
        }
    }


    public boolean isShowing() {
        return isShow;
    }

}
