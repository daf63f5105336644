/*
 * Builds both dialog forms from one inflated layout. The constructor shows the part the type needs
 * and sizes the window; chained setters then fill in text and buttons and return this. All clicks
 * go through one ButterKnife handler, which dismisses the dialog before it calls back, and the
 * right or left button passes value() to its listener.
 */
package com.common.dialog;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.common.R;
import com.common.utils.PxUtils;

import java.util.List;

/**
 * The app's confirm dialog (DialogType: DEFAULT with title, content and up to two buttons;
 * INPUT and COUNT add an input or a +/- counter; NO_TITLE hides the title) and its bottom list
 * (BOTTOM_IN: items and a cancel row). A button shows only once its text is set.
 */
public class AppDialog extends Dialog {

    @BindView(R.id.dialog_layout)
    LinearLayout dialogLayout;
    @BindView(R.id.ll_center)
    LinearLayout llCenter;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_content)
    TextView tvContent;
    @BindView(R.id.edt_input)
    EditText edtInput;
    @BindView(R.id.iv_minus)
    ImageView ivMinus;
    @BindView(R.id.edt_count)
    EditText edtCount;
    @BindView(R.id.iv_plus)
    ImageView ivPlus;
    @BindView(R.id.ll_count_view)
    LinearLayout llCountView;
    @BindView(R.id.btn_left)
    Button btnLeft;
    @BindView(R.id.btn_right)
    Button btnRight;
    @BindView(R.id.btn_line)
    View btnLine;
    @BindView(R.id.ll_content_layout)
    LinearLayout contentLayout;
    @BindView(R.id.ll_bottom)
    LinearLayout llBottom;
    @BindView(R.id.tv_bottom_title)
    TextView tvBottomTitle;
    @BindView(R.id.ll_context)
    LinearLayout llContext;
    @BindView(R.id.sLayout_content)
    ScrollView sLayoutContent;
    @BindView(R.id.tv_cancel)
    TextView tvCancel;
    @BindView(R.id.minus)
    LinearLayout minus;
    @BindView(R.id.plus)
    LinearLayout plus;
    @BindView(R.id.line1)
    View line1;

    private final int type;
    private OnButtonClickListener leftListener, rightListener;
    private OnItemClickListener itemListener;

    /**
     * Visibility is set up completely here, so callers only have to show what they add, such as
     * buttons, the bottom title and items.
     */
    public AppDialog(Context context, @DialogType.Type int type) {
        super(context, R.style.CustomDialog);
        this.type = type;
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_app, null);
        setContentView(view);
        ButterKnife.bind(this, view);
        Window window = getWindow();
        // Makes the window itself transparent, so only the layout's own background shows.
        window.setBackgroundDrawableResource(R.color.color_00000000);
        WindowManager.LayoutParams lp = window.getAttributes();
        // BOTTOM_IN shows only the bottom sheet; every other type uses the centered card.
        boolean bottom = type == DialogType.BOTTOM_IN;
        llCenter.setVisibility(bottom ? View.GONE : View.VISIBLE);
        llBottom.setVisibility(bottom ? View.VISIBLE : View.GONE);
        // The bottom title stays hidden until isSetTitle(true) is called, even after setTitle.
        tvBottomTitle.setVisibility(View.GONE);
        tvTitle.setVisibility(type == DialogType.NO_TITLE ? View.GONE : View.VISIBLE);
        edtInput.setVisibility(type == DialogType.INPUT ? View.VISIBLE : View.GONE);
        llCountView.setVisibility(type == DialogType.COUNT ? View.VISIBLE : View.GONE);
        // Both buttons and their divider start hidden, and the setLeftButton or setRightButton
        // calls reveal them.
        btnLeft.setVisibility(View.GONE);
        btnRight.setVisibility(View.GONE);
        btnLine.setVisibility(View.GONE);
        if (bottom) {
            window.setGravity(Gravity.BOTTOM);
            lp.windowAnimations = R.style.AnimSheetBottom;
            lp.width = PxUtils.getScreenWidth(context);
        } else {
            // The centered card is four fifths of the screen width; for example, a 1080 px wide
            // screen gives 1080 * 4 / 5 = 864 px.
            lp.width = PxUtils.getScreenWidth(context) * 4 / 5;
        }
        // The edited attributes take effect only once they are written back to the window.
        window.setAttributes(lp);
    }

    public AppDialog isSetTitle(boolean show) {
        tvBottomTitle.setVisibility(show ? View.VISIBLE : View.GONE);
        return this;
    }

    /**
     * Writes the same text to both titles, so it works whichever form the dialog has.
     */
    public AppDialog setTitle(String title) {
        tvTitle.setText(title);
        tvBottomTitle.setText(title);
        return this;
    }

    public AppDialog setTitleTextColor(int colorRes) {
        int color = ContextCompat.getColor(getContext(), colorRes);
        tvTitle.setTextColor(color);
        tvBottomTitle.setTextColor(color);
        return this;
    }

    /**
     * getDimension already converts the resource to pixels, so the size is applied as raw pixels;
     * an sp unit here would scale it a second time.
     */
    public AppDialog setTitleTextSize(int dimenRes) {
        float px = getContext().getResources().getDimension(dimenRes);
        tvTitle.setTextSize(android.util.TypedValue.COMPLEX_UNIT_PX, px);
        tvBottomTitle.setTextSize(android.util.TypedValue.COMPLEX_UNIT_PX, px);
        return this;
    }

    public AppDialog setContent(String content) {
        tvContent.setText(content);
        return this;
    }

    public AppDialog setLeftButton(String text) {
        // A null listener means a tap on this button only dismisses the dialog.
        return setLeftButton(text, null);
    }

    public AppDialog setLeftButton(String text, OnButtonClickListener listener) {
        btnLeft.setText(text);
        btnLeft.setVisibility(View.VISIBLE);
        leftListener = listener;
        // Runs after each button setter, so the divider reflects whichever buttons are visible at
        // that moment.
        showLine();
        return this;
    }

    public AppDialog setRightButton(String text, OnButtonClickListener listener) {
        btnRight.setText(text);
        btnRight.setVisibility(View.VISIBLE);
        rightListener = listener;
        showLine();
        return this;
    }

    private void showLine() {
        // The divider shows only when both buttons are visible; with a single button it stays
        // hidden.
        boolean both = btnLeft.getVisibility() == View.VISIBLE && btnRight.getVisibility() == View.VISIBLE;
        btnLine.setVisibility(both ? View.VISIBLE : View.GONE);
    }

    public AppDialog setBottomItems(List<String> items, OnItemClickListener listener) {
        itemListener = listener;
        // Clears earlier items, so a second call replaces the list instead of appending to it.
        llContext.removeAllViews();
        for (int i = 0; i < items.size(); i++) {
            TextView item = (TextView) LayoutInflater.from(getContext()).inflate(R.layout.item_app_dialog, llContext, false);
            item.setText(items.get(i));
            // Each click handler captures its own index; item 2 reports position 2 to the
            // listener.
            final int position = i;
            item.setOnClickListener(v -> {
                // The dialog is dismissed before the callback, so a listener that opens another
                // dialog does not stack it on this one.
                dismiss();
                // The field is read at click time, so a later call's listener is the one that gets
                // called.
                if (itemListener != null) {
                    itemListener.onItemClick(position);
                }
            });
            llContext.addView(item);
        }
        return this;
    }

    public AppDialog setBottomCancelText(String text) {
        tvCancel.setText(text);
        return this;
    }

    public AppDialog setBottomCancelTextColor(int colorRes) {
        tvCancel.setTextColor(ContextCompat.getColor(getContext(), colorRes));
        return this;
    }

    /**
     * The text the right button reports: the input for INPUT, the count for COUNT, else "".
     */
    private String value() {
        if (type == DialogType.INPUT) {
            return edtInput.getText().toString();
        } else if (type == DialogType.COUNT) {
            return edtCount.getText().toString();
        }
        return "";
    }

    @OnClick({R.id.btn_left, R.id.btn_right, R.id.tv_cancel, R.id.minus, R.id.plus})
    public void onClick(View view) {
        int id = view.getId();
        // For DEFAULT and NO_TITLE dialogs, value() is "", so listeners get the empty string.
        if (id == R.id.btn_left) {
            dismiss();
            if (leftListener != null) {
                leftListener.onClick(value());
            }
        } else if (id == R.id.btn_right) {
            dismiss();
            if (rightListener != null) {
                rightListener.onClick(value());
            }
        } else if (id == R.id.tv_cancel) {
            dismiss();
        } else if (id == R.id.minus || id == R.id.plus) {
            // The counter treats empty text as 1 and leaves text that does not parse as a number
            // unchanged.
            String text = edtCount.getText().toString();
            int count;
            try {
                count = TextUtils.isEmpty(text) ? 1 : Integer.parseInt(text);
            } catch (NumberFormatException e) {
                return;
            }
            // Plus adds one; minus stops at 1. For example, "3" minus gives 2, "1" minus stays 1
            // and "" plus gives 2.
            count = id == R.id.plus ? count + 1 : Math.max(1, count - 1);
            edtCount.setText(String.valueOf(count));
        }
    }

    /**
     * Receives the text from value(), or "" when the dialog has no input or counter.
     */
    public interface OnButtonClickListener {
        void onClick(String text);
    }

    public interface OnItemClickListener {
        void onItemClick(int position);
    }
}
