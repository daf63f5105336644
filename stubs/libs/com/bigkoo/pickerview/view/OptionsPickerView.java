// Stand-in for Android-PickerView (com.contrarywind:Android-PickerView, not served here): OptionsPickerView.
package com.bigkoo.pickerview.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bigkoo.pickerview.adapter.ArrayWheelAdapter;
import com.bigkoo.pickerview.configure.PickerOptions;
import com.contrarywind.view.WheelView;

import java.util.List;

/**
 * A dialog at the bottom of the screen: a bar with "取消", the title and "确定" (tags "cancel" and
 * "submit"), above three linked WheelViews. Choosing an item of the first wheel fills the second
 * from options2 and the third from options3; "确定" passes the three current indexes to the
 * OnOptionsSelectListener and closes the dialog.
 */
public class OptionsPickerView<T> {

    private final PickerOptions mPickerOptions;
    private final Dialog dialog;
    private final WheelView wvOption1;
    private final WheelView wvOption2;
    private final WheelView wvOption3;
    private List<? extends List<? extends T>> mOptions2Items;
    private List<? extends List<? extends List<? extends T>>> mOptions3Items;

    public OptionsPickerView(PickerOptions pickerOptions) {
        mPickerOptions = pickerOptions;
        Context context = pickerOptions.context;
        int pad = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 15, context.getResources().getDisplayMetrics());

        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);

        LinearLayout bar = new LinearLayout(context);
        bar.setGravity(Gravity.CENTER_VERTICAL);
        TextView btnCancel = barButton("取消", "cancel", pickerOptions.textColorCancel, pad);
        TextView tvTitle = new TextView(context);
        tvTitle.setText(pickerOptions.textContentTitle);
        tvTitle.setGravity(Gravity.CENTER);
        tvTitle.setTextColor(Color.BLACK);
        TextView btnSubmit = barButton("确定", "submit", pickerOptions.textColorConfirm, pad);
        bar.addView(btnCancel);
        bar.addView(tvTitle, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        bar.addView(btnSubmit);
        root.addView(bar, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        LinearLayout wheels = new LinearLayout(context);
        wvOption1 = wheel(wheels);
        wvOption2 = wheel(wheels);
        wvOption3 = wheel(wheels);
        root.addView(wheels, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        // This stub shows the picker in a plain Dialog pinned to the bottom of the window, while
        // the library by default does not use a Dialog and instead adds its view over the
        // activity's decor view.
        dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(root);
        Window window = dialog.getWindow();
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        window.setGravity(Gravity.BOTTOM);
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        btnCancel.setOnClickListener(v -> dialog.dismiss());
        btnSubmit.setOnClickListener(v -> {
            if (mPickerOptions.optionsSelectListener != null) {
                mPickerOptions.optionsSelectListener.onOptionsSelect(wvOption1.getCurrentItem(),
                        wvOption2.getCurrentItem(), wvOption3.getCurrentItem(), v);
            }
            dialog.dismiss();
        });
        wvOption1.setOnItemSelectedListener(index -> {
            setOption2(index);
            setOption3(index, 0);
        });
        wvOption2.setOnItemSelectedListener(index -> setOption3(wvOption1.getCurrentItem(), index));
    }

    private TextView barButton(String text, String tag, int color, int pad) {
        TextView button = new TextView(mPickerOptions.context);
        button.setText(text);
        button.setTag(tag);
        button.setTextColor(color);
        button.setPadding(pad, pad, pad, pad);
        return button;
    }

    private WheelView wheel(LinearLayout parent) {
        WheelView wheelView = new WheelView(mPickerOptions.context);
        wheelView.setCyclic(false);
        wheelView.setTextSize(mPickerOptions.textSizeContent);
        wheelView.setTextColorCenter(mPickerOptions.textColorCenter);
        wheelView.setDividerColor(mPickerOptions.dividerColor);
        parent.addView(wheelView, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        return wheelView;
    }

    /**
     * The library takes List<T>, List<List<T>>, List<List<List<T>>>; the wildcards let Kotlin pass
     * its MutableLists of the item beans to an OptionsPickerView<Any>.
     */
    public void setPicker(List<? extends T> options1Items, List<? extends List<? extends T>> options2Items,
                          List<? extends List<? extends List<? extends T>>> options3Items) {
        mOptions2Items = options2Items;
        mOptions3Items = options3Items;
        wvOption1.setAdapter(new ArrayWheelAdapter<>(options1Items));
        wvOption1.setCurrentItem(0);
        wvOption2.setVisibility(options2Items == null ? View.GONE : View.VISIBLE);
        wvOption3.setVisibility(options3Items == null ? View.GONE : View.VISIBLE);
        setOption2(0);
        setOption3(0, 0);
    }

    private void setOption2(int option1) {
        if (mOptions2Items != null && option1 < mOptions2Items.size()) {
            wvOption2.setAdapter(new ArrayWheelAdapter<>(mOptions2Items.get(option1)));
            wvOption2.setCurrentItem(0);
        }
    }

    private void setOption3(int option1, int option2) {
        if (mOptions3Items != null && option1 < mOptions3Items.size() && option2 < mOptions3Items.get(option1).size()) {
            wvOption3.setAdapter(new ArrayWheelAdapter<>(mOptions3Items.get(option1).get(option2)));
            wvOption3.setCurrentItem(0);
        }
    }

    public void show() {
        dialog.show();
    }
}
