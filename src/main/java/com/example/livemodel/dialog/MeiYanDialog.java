/*
 * Bottom beauty-filter panel with no dim behind it, made of an on/off toggle and three seek bars.
 * The toggle is two labels plus a sliding block. Each seek bar change goes at once to the
 * ItemClickListener with a key, the progress and the bar. A toggle click first slides the block
 * for 500 ms and reports tv_open or tv_close only when the slide ends. isMeiyan and isAnimating
 * gate the toggle, so a click starts a slide only from the opposite state and never while another
 * slide runs.
 */
package com.example.livemodel.dialog;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.view.Gravity;
import android.view.ViewTreeObserver;
import android.widget.SeekBar;
import android.widget.TextView;

import com.common.dialog.BaseDialog;
import com.common.interfaces.ItemClickListener;
import com.example.livemodel.R;

public class MeiYanDialog extends BaseDialog {

    private TextView tv_open,tv_close;
    private TextView btn_view;
    private SeekBar bar_mopi,bar_meibai,bar_hongrun;

    private ItemClickListener clickListener;
    /**
     * Current on/off state, changed only at the end of a slide or by showDialog.
     */
    private boolean isMeiyan;

    /** True while a toggle slide is running. */
    private boolean isAnimating;

    /**
     * Slide distance in pixels, taken from tv_open's measured width; it stays 0 until the first
     * layout pass.
     */
    private int moveX;

    /**
     * @param context
     * @param listener 点击回调
     */
    public MeiYanDialog(Context context, ItemClickListener listener) {
        super(context, R.layout.dialog_meiyan);
        setGravity(Gravity.BOTTOM);
        clickListener=listener;
        setDimAmount(0.0f);

        tv_open=getView().findViewById(R.id.tv_open);
        tv_close=getView().findViewById(R.id.tv_close);
        btn_view=getView().findViewById(R.id.btn_view);
        bar_mopi=getView().findViewById(R.id.bar_mopi);
        bar_meibai=getView().findViewById(R.id.bar_meibai);
        bar_hongrun=getView().findViewById(R.id.bar_hongrun);

        //滑动块宽度等于开启按钮宽度
        tv_open.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                btn_view.setWidth(tv_open.getWidth());
                moveX=tv_open.getWidth();
                btn_view.setText("开启");

                // 只需测量一次，移除监听
                tv_open.getViewTreeObserver().removeOnGlobalLayoutListener(this);
            }
        });

        tv_open.setOnClickListener(view -> {
            if (!isMeiyan && !isAnimating){
                openMeiyan();
            }
        });
        tv_close.setOnClickListener(view -> {
            if (isMeiyan && !isAnimating){
                closeMeiyan();
            }
        });

        // Progress changes are forwarded whether they come from the user or from code, since the
        // fromUser flag is not checked.
        bar_mopi.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int i, boolean b) {
                //bar_mopi
                listener.onItemClick("bar_mopi",i,bar_mopi);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
        bar_meibai.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int i, boolean b) {
                //bar_meibai
                listener.onItemClick("bar_meibai",i,bar_meibai);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
        bar_hongrun.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int i, boolean b) {
                //bar_hongrun
                listener.onItemClick("bar_hongrun",i,bar_hongrun);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
    }

    //开启美颜
    private void openMeiyan(){
        isAnimating=true;
        // Slides the block from moveX back to 0, so with a 120 px tv_open it moves from 120 to 0.
        // The label is blanked during the slide and restored at the end.
        ObjectAnimator animator = ObjectAnimator.ofFloat(btn_view, "translationX", moveX, 0);
        animator.setDuration(500);
        animator.start();
        btn_view.setText("");

        // The listener is added after start(), but the end event comes after the 500 ms run, so it
        // still fires.
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                btn_view.setText("开启");
                isAnimating=false;
                isMeiyan=true;
                // Reports only after the slide, so the callback sees isMeiyan already true and
                // isAnimating already false.
                clickListener.onItemClick("tv_open",0,tv_open);
            }
        });
    }

    //关闭美颜
    private void closeMeiyan(){
        isAnimating=true;
        // Slides to moveX - 10, so with a 120 px tv_open the block ends 110 px to the right.
        ObjectAnimator animator = ObjectAnimator.ofFloat(btn_view, "translationX", 0, moveX-10);
        animator.setDuration(500);
        animator.start();
        btn_view.setText("");

        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                btn_view.setText("关闭");
                isAnimating=false;
                isMeiyan=false;
                clickListener.onItemClick("tv_close",0,tv_close);
            }
        });
    }

    /**
     * Sets the flag that decides which label accepts clicks, then shows the dialog; it neither
     * moves the block nor changes its label.
     */
    public void showDialog(boolean isMeiyan){
        this.isMeiyan=isMeiyan;
        show();
    }
}
