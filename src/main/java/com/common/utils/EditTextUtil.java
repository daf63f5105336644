/*
 * Attaches TextWatchers that cap an EditText's length, optionally showing a "current/max" counter
 * in a TextView and reporting the text to an ItemListener, plus a helper that keeps decimal input
 * to one point and two fraction digits. The length watchers all work the same way: in
 * afterTextChanged they cut text longer than maxNumber, write it back, move the cursor to the end
 * and show a toast. Because setText notifies the watcher again, the nested call sees exactly
 * maxNumber characters and does not cut further. Each call adds another watcher, so calling twice
 * on one field stacks two.
 */
package com.common.utils;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.widget.EditText;
import android.widget.TextView;

import com.common.interfaces.ItemListener;

public class EditTextUtil {

    public static void etAddLengthWatcher(EditText editText, int maxNumber, TextView textView) {
        editText.addTextChangedListener(new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Empty text resets the counter to "0/max" and skips the length check.
                if (TextUtils.isEmpty(s.toString())) {
                    if (null != textView) {
                        textView.setText("0/" + maxNumber);
                    }
                    return;
                }
                String inputStr = s.toString();
                // Example with maxNumber 10 and 15 characters pasted: the first 10 are kept, the
                // cursor goes to position 10, the toast reads "最多输入10个字符" and the counter shows
                // "10/10".
                if (inputStr.length() > maxNumber) {
                    inputStr = inputStr.substring(0, maxNumber);
                    editText.setText(inputStr);
                    // setText replaces the whole content, so the cursor is placed at the end
                    // explicitly.
                    editText.setSelection(editText.getText().length());
                    ToastUtils.show("最多输入" + maxNumber + "个字符");
                }
                if (null != textView) {
                    // The count is read from the field rather than from s, so after a cut it shows
                    // the truncated length.
                    textView.setText(editText.getText().length() + "/" + maxNumber);
                }
            }
        });
    }

    /**
     * Same cap, but with no counter and no listener.
     */
    public static void etAddLengthWatcher(EditText editText, int maxNumber) {
        editText.addTextChangedListener(new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (TextUtils.isEmpty(s.toString())) {
                    return;
                }
                String inputStr = s.toString();
                if (inputStr.length() > maxNumber) {
                    inputStr = inputStr.substring(0, maxNumber);
                    editText.setText(inputStr);
                    editText.setSelection(editText.getText().length());
                    ToastUtils.show("最多输入" + maxNumber + "个字符");
                }
            }
        });
    }

    /**
     * @param editText
     * @param maxNumber
     * @param textView
     * @param itemListener
     * @description 输入框内容监听
     */
    public static void etAddLengthWatcher(EditText editText, int maxNumber, TextView textView,
                                          final ItemListener itemListener) {
        editText.addTextChangedListener(new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (TextUtils.isEmpty(s.toString())) {
                    if (null != textView) {
                        textView.setText("0/" + maxNumber);
                    }
                    // The listener hears an empty string when the field is cleared, with 0 as the
                    // second argument, as in every call here.
                    itemListener.onListener("", 0);
                    return;
                }
                String inputStr = s.toString();
                if (inputStr.length() > maxNumber) {
                    inputStr = inputStr.substring(0, maxNumber);
                    editText.setText(inputStr);
                    editText.setSelection(editText.getText().length());
                    ToastUtils.show("最多输入" + maxNumber + "个字符");
                }
                if (null != textView) {
                    textView.setText(editText.getText().length() + "/" + maxNumber);
                }
                // When text was cut, the nested afterTextChanged triggered by setText has already
                // reported the truncated text, so the listener receives the same value twice.
                itemListener.onListener(inputStr, 0);
            }
        });
    }

    /**
     * @param editText
     * @param maxNumber
     * @description 输入框内容监听
     */
    public static void etAddLengthWatcher(EditText editText, int maxNumber, final ItemListener itemListener) {
        // Same as the previous listener variant but without a counter.
        editText.addTextChangedListener(new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (TextUtils.isEmpty(s.toString())) {
                    itemListener.onListener("", 0);
                    return;
                }
                String inputStr = s.toString();
                if (inputStr.length() > maxNumber) {
                    inputStr = inputStr.substring(0, maxNumber);
                    editText.setText(inputStr);
                    editText.setSelection(editText.getText().length());
                    ToastUtils.show("最多输入" + maxNumber + "个字符");
                }

                itemListener.onListener(inputStr, 0);
            }
        });
    }

    /**
     * @param editText
     * @param itemListener
     * @description 输入框内容监听
     */
    public static void etAddWatcher(EditText editText, final ItemListener itemListener) {
        // Reports the full text on every change, with no length limit.
        editText.addTextChangedListener(new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                itemListener.onListener(s.toString(), 0);
            }
        });
    }

    /**
     * 设置数字输入  只能输入一个点
     *
     * @param et
     * @return
     */
    public static boolean setOnlyOnePoint(EditText et) {
        // Trims the text, then fixes at most one problem per call; the field is rewritten only
        // when one of the cases applies.
        String inputStr = et.getText().toString().trim();
        if (!TextUtils.isEmpty(inputStr)) {
            // A leading point is removed, e.g. ".5" becomes "5".
            if (inputStr.substring(0, 1).equals(".")) {//第一个是.
                inputStr = inputStr.substring(1);
                et.setText(inputStr);
            } else if (inputStr.indexOf(".") != inputStr.lastIndexOf(".")) {//有多个点
                if (inputStr.substring(inputStr.length() - 1).equals(".")) {//最后一个是.
                    inputStr = inputStr.substring(0, inputStr.length() - 1);
                } else {
                    inputStr = inputStr.substring(0, inputStr.lastIndexOf("."));
                }
                et.setText(inputStr);
            } else if (inputStr.contains(".") && (inputStr.substring(inputStr.indexOf(".") + 1).length() > 2)) {
                inputStr = inputStr.substring(0, inputStr.length() - 1);
                et.setText(inputStr);
            }
            et.setSelection(inputStr.length());
            // Returns false when the fix leaves the field empty, as with input ".", and also for
            // empty input below.
            return !TextUtils.isEmpty(inputStr);
        }
        return false;
    }

}
