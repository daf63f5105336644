/*
 * Base screen that subclasses fill by returning a layout id and setting up their views in
 * initView(). onCreate builds the content view, binds annotated views, styles the status bar, adds
 * the screen to the application's activity list and, when regEvent() is true, registers it with
 * EventBus. It then creates the loading dialog and calls initView(). onDestroy undoes these steps.
 * A touch-down that the KeyboardUtils check accepts hides the soft keyboard. Helpers fill the
 * title bar, show or hide the loading dialog, and show an empty or no-network page, either through
 * a ViewStub or as a standalone view for lists, with click hooks that subclasses override.
 */
package com.common.activity;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.common.R;
import com.common.application.BaseApplication;
import com.common.bean.EventBean;
import com.common.dialog.LoadingDialog;
import com.common.sharegoods.BaseDataActivity;
import com.common.utils.EventBusUtils;
import com.common.utils.KeyboardUtils;
import com.gyf.immersionbar.ImmersionBar;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public abstract class BaseActivity extends BaseDataActivity {

    private Unbinder unbinder;
    protected LoadingDialog loadingDialog;
    /**
     * Looked up on the first showEmptyOrErrorView call and stays null until then, which
     * hideEmptyView treats as nothing to hide.
     */
    private ViewStub emptyView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The window pans rather than resizes when the soft keyboard opens.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        if (isActionBar()) {
            setContentView(R.layout.activity_base);
            ViewGroup group = findViewById(R.id.fl_content);
            // Inflated with no parent, so the root layout params of the subclass layout are
            // dropped and fl_content's defaults apply when it is added.
            View view = getLayoutInflater().inflate(getLayoutId(), null);
            group.addView(view);
        } else {
            setContentView(getLayoutId());
        }
        // Bound only after setContentView, because binding looks views up in the content just set;
        // initView() below can rely on the bound fields.
        unbinder = ButterKnife.bind(this);
        setBar(R.color.color_ffffff, true, true);
        BaseApplication.getApplication().getActivityManage().addActivity(this);
        // regEvent() must return the same value here and in onDestroy, or registration and
        // unregistration no longer pair up.
        if (regEvent()) {
            EventBusUtils.register(this);
        }

        // Created before initView() so subclasses may call showLoading from it.
        loadingDialog = new LoadingDialog(this);
        initView();
    }

    /**
     * 设置状态栏
     *
     * @param color    颜色值
     * @param fit      是否适配
     * @param darkFont 状态栏字体是否深色
     */
    public void setBar(int color, boolean fit, boolean darkFont) {
        ImmersionBar.with(this)
                .statusBarColor(color)
                .fitsSystemWindows(fit)
                .statusBarDarkFont(darkFont)
                .init();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Only touch-down is checked, and the event is always passed on to super afterwards, so
        // the touch still reaches its target.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            View v = getCurrentFocus();
            if (KeyboardUtils.isShouldHideKeyboard(v, ev)) {
                InputMethodManager imm =
                        (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                if (imm != null) {
                    imm.hideSoftInputFromWindow(
                            v.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                }
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    /**
     * 标题返回文字
     *
     * @param text
     */
    public void setBackTitle(String text) {
        // Needs a btn_back view in the current content; findViewById returns null otherwise and
        // setText throws.
        TextView textView = findViewById(R.id.btn_back);
        textView.setText(text);
        textView.setOnClickListener(v -> finish());
    }

    /**
     * 标题文字
     *
     * @param title
     */
    public void setTitle(String title) {
        ((TextView) findViewById(R.id.tv_title)).setText(title);
        ((TextView) findViewById(R.id.btn_back)).setOnClickListener(view -> finish());
    }


    /**
     * 标题返回按钮
     */
    public void setBackClick() {
        ((TextView) findViewById(R.id.btn_back)).setOnClickListener(view -> finish());
    }

    /**
     * 设置标题右边按钮文字
     */
    public void setRightText(String text, View.OnClickListener listener) {
        TextView tvRight = findViewById(R.id.tv_right);
        tvRight.setText(text);
        // The wrapper passes tvRight as the clicked view; a null listener only fails when the text
        // is tapped.
        tvRight.setOnClickListener(view -> listener.onClick(tvRight));
    }

    /**
     * 获取标题右边按钮
     */
    public TextView getTitleRightText() {
        TextView textView = findViewById(R.id.tv_right);
        return textView;
    }

    /**
     * 显示加载框
     */
    public void showLoading() {
        // An empty title leaves the dialog's existing text unchanged.
        showLoading("");
    }

    /**
     * 显示加载框
     */
    public void showLoading(String title) {
        // Does nothing when the dialog is already showing, so repeated calls don't stack.
        if (null != loadingDialog && !loadingDialog.isShowing()) {
            if (!TextUtils.isEmpty(title)) {
                loadingDialog.setTitleText(title);
            }
            loadingDialog.show();
        }
    }

    /**
     * 隐藏加载框
     */
    public void dismissLoading() {
        if (null != loadingDialog && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    @Override
    protected void onDestroy() {
        // Dismissed before super.onDestroy so the dialog window isn't left attached to a destroyed
        // activity.
        dismissLoading();
        super.onDestroy();
        if (unbinder != null) {
            unbinder.unbind();
        }
        if (regEvent()) {
            EventBusUtils.unregister(this);
        }
        BaseApplication.getApplication().getActivityManage().removeActivity(this);
    }


    /**
     * 显示暂无数据布局
     */
    protected void showNoData(String title) {
        showEmptyOrErrorView(title, R.mipmap.bg_no_data);
    }

    protected void showNoData() {
        showNoData(getString(R.string.no_data));
    }

    /**
     * 显示暂无网络
     */
    protected void showNoNet(String title) {
        showEmptyOrErrorView(title, R.mipmap.bg_no_net);
    }

    protected void showNoNet() {
        showNoNet(getString(R.string.no_net));
    }

    /**
     * 显示无数据/无网络
     */
    public void showEmptyOrErrorView(String title, int imgId) {
        if (emptyView == null) {
            // The stub is looked up once and kept; the first setVisibility(VISIBLE) inflates it,
            // and later calls change the visibility of the inflated view.
            emptyView = findViewById(R.id.vs_empty);
        }
        emptyView.setVisibility(View.VISIBLE);
        // These ids are searched in the whole activity, so they must exist once the stub is
        // inflated; a tap on ll_empty calls onPageClick().
        findViewById(R.id.iv_empty).setBackgroundResource(imgId);
        ((TextView) findViewById(R.id.tv_empty)).setText(title);
        findViewById(R.id.ll_empty).setOnClickListener(view -> onPageClick());
    }

    /**
     * 隐藏无数据/无网络
     */
    protected void hideEmptyView() {
        if (emptyView != null) {
            emptyView.setVisibility(View.GONE);
        }
    }

    public View setRecyclerViewEmpty(String title, int imgId) {
        // Each call inflates a fresh view with no parent, for use as a list's empty view; taps go
        // to onRecyclerViewEmptyClicke().
        View empty = LayoutInflater.from(this).inflate(R.layout.empty_layout, null);
        empty.findViewById(R.id.iv_empty).setBackgroundResource(imgId);
        ((TextView) empty.findViewById(R.id.tv_empty)).setText(title);
        empty.setOnClickListener(view -> onRecyclerViewEmptyClicke());
        return empty;
    }

    public View setRecyclerViewEmpty(String title) {
        View empty = LayoutInflater.from(this).inflate(R.layout.empty_layout, null);
        ((TextView) empty.findViewById(R.id.tv_empty)).setText(title);
        empty.setOnClickListener(view -> onRecyclerViewEmptyClicke());
        return empty;
    }

    public View setRecyclerViewEmpty() {
        View empty = LayoutInflater.from(this).inflate(R.layout.empty_layout, null);
        empty.setOnClickListener(view -> onRecyclerViewEmptyClicke());
        return empty;
    }

    /**
     * Empty hook; subclasses override it to react to taps on the views from setRecyclerViewEmpty.
     */
    protected void onRecyclerViewEmptyClicke() {

    }

    /**
     * Empty hook for taps on the page shown by showEmptyOrErrorView.
     */
    protected void onPageClick() {

    }

    /**
     * The layout placed inside fl_content when isActionBar() is true, otherwise set as the whole
     * content.
     */
    protected abstract int getLayoutId();

    /**
     * Called last in onCreate, after binding, status bar, EventBus registration and dialog
     * creation.
     */
    protected abstract void initView();


    /**
     * Return true to register with EventBus in onCreate and unregister in onDestroy.
     */
    protected boolean regEvent() {
        return false;
    }

    /**
     * Return true to wrap the layout in activity_base.
     */
    protected boolean isActionBar() {
        return false;
    }

    /**
     * Receives EventBean posts on the main thread, but only while registered, which means only
     * when regEvent() is true; does nothing unless overridden.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBus(EventBean eventBusBean) {
    }


}
