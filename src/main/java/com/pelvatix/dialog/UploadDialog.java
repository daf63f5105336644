/*
 * A centred progress dialog at five sixths of the screen width. It passes false to setClickOutside
 * during construction, and its title, maximum and current value are set from outside.
 */
package com.pelvatix.dialog;

import android.content.Context;
import android.view.Gravity;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.pelvatix.R;
import com.common.dialog.BaseDialog;
import com.common.utils.PxUtils;

public class UploadDialog extends BaseDialog {

    private TextView tvProgress, tvTitle;
    private ProgressBar progressBar;

    public UploadDialog(Context context) {
        super(context, R.layout.dialog_upload);
        setGravity(Gravity.CENTER);
        setWidth(PxUtils.getScreenWidth(context) * 5 / 6);
        setClickOutside(false);
        tvProgress = getView().findViewById(R.id.tv_progress);
        progressBar = getView().findViewById(R.id.progress_bar);
        tvTitle = getView().findViewById(R.id.tv_title);
    }

    public void setTitle(String title) {
        tvTitle.setText(title);
    }

    /**
     * The label shows the raw value with a percent sign, while the bar fills relative to the
     * maximum. For example, 40 gives "40%" and fills 40 of whatever max setMaxProgress set.
     */
    public void setTvProgress(int progress) {
        tvProgress.setText(progress + "%");
        progressBar.setProgress(progress);
    }

    /**
     * Set this before reporting progress so the bar scales against the intended maximum instead of
     * the ProgressBar default.
     */
    public void setMaxProgress(int maxProgress) {
        progressBar.setMax(maxProgress);
    }
}
