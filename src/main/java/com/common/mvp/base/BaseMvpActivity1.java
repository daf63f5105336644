/*
 * Abstract activity base, built on BaseDataActivity1, that connects an MVP presenter to its model
 * and view and sets up the screen. onCreate creates the presenter, chooses between the title-bar
 * shell and a plain layout, binds the views, styles the status bar, records the activity,
 * optionally subscribes to EventBus and creates the loading dialog before calling initView.
 * onDestroy reverses these steps. Helpers cover the title bar, the loading dialog, hiding the
 * keyboard on taps and empty/error views.
 */
package com.common.mvp.base;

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

import androidx.core.content.ContextCompat;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.common.R;
import com.common.application.BaseApplication;
import com.common.bean.EventBean;
import com.common.dialog.LoadingDialog;
import com.common.mvp.BaseMvp;
import com.common.mvp.model.IModel;
import com.common.mvp.view.IView;
import com.common.sharegoods.BaseDataActivity1;
import com.common.utils.EventBusUtils;
import com.common.utils.KeyboardUtils;
import com.gyf.immersionbar.ImmersionBar;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;


public abstract class BaseMvpActivity1<M extends IModel, V extends IView,
        P extends BasePresenter> extends BaseDataActivity1 implements BaseMvp<M, V, P> {

    private ViewStub emptyView;

    protected LoadingDialog loadingDialog;
    private Unbinder unbinder;
    /**
     * Visible to subclasses only; null when createPresenter returns null.
     */
    protected P presenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        presenter = createPresenter();
        if (null != presenter) {
            // createModel may return null; the model is registered before the view.
            presenter.registerModel(createModel());
            presenter.registerView(createView());
        }
        // The window pans rather than resizes when the keyboard appears.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        // true selects activity_base, with the subclass layout inserted into fl_content; otherwise
        // the layout is the whole content.
        if (isActionBar()) {
            setContentView(R.layout.activity_base);
            ViewGroup fl_content = findViewById(R.id.fl_content);
            fl_content.addView(getLayoutInflater().inflate(getLayoutId(), null));
        } else {
            setContentView(getLayoutId());
        }
        // Bound once the final view tree is in place.
        unbinder = ButterKnife.bind(this);
        // White bar with dark icons by default; initView runs afterwards and may restyle it.
        setBar(R.color.color_ffffff, true);
        BaseApplication.getApplication().getActivityManage().addActivity(this);
        if (regEvent()) {
            EventBusUtils.register(this);
        }


        // Exists before initView, so setup code can show loading.
        loadingDialog = new LoadingDialog(this);
        initView();
    }


    /**
     * color is a color resource id; flag chooses dark icons.
     */
    public void setBar(int color, boolean flag) {
        ImmersionBar.with(this)
                .statusBarColor(color)
                .fitsSystemWindows(true)
                .statusBarDarkFont(flag)
                .init();
    }

    /**
     * Transparent, light icons, content laid out under the status bar.
     */
    public void setNoBar() {
        ImmersionBar.with(this)
                .statusBarColor(R.color.color_00000000)
                .fitsSystemWindows(false)
                .statusBarDarkFont(false)
                .init();
    }

    /**
     * A down touch outside the focused input, as judged by KeyboardUtils, hides the keyboard; the
     * event is dispatched normally in every case.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            View v = getCurrentFocus();
            if (KeyboardUtils.isShouldHideKeyboard(v, ev)) {
                InputMethodManager imm = (InputMethodManager)
                        getSystemService(Context.INPUT_METHOD_SERVICE);
                if (imm != null) {
                    imm.hideSoftInputFromWindow(v.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                }
            }
        }
        return super.dispatchTouchEvent(ev);
    }


    /**
     * Override to return true to use the title-bar shell.
     */
    protected boolean isActionBar() {
        return false;
    }

    public void setBackTitle(String title) {
        TextView backTv = findViewById(R.id.btn_back);
        backTv.setText(title);
        backTv.setOnClickListener(v -> finish());
    }

    /**
     * The listener is handed tvRight as its view argument.
     */
    public void setRightText(String title, View.OnClickListener listener) {
        TextView tvRight = findViewById(R.id.tv_right);
        tvRight.setText(title);
        tvRight.setOnClickListener(v -> listener.onClick(tvRight));
    }

    public void setRightTextColor(int color) {
        ((TextView) findViewById(R.id.tv_right)).setTextColor(ContextCompat.getColor(this, color));
    }

    public TextView getTitleRightText() {
        return (TextView) findViewById(R.id.tv_right);
    }

    /**
     * Chosen over Activity.setTitle(CharSequence) for String arguments; it writes tv_title and
     * makes back finish the activity.
     */
    public void setTitle(String title) {
        ((TextView) findViewById(R.id.tv_title)).setText(title);
        ((TextView) findViewById(R.id.btn_back)).setOnClickListener(v -> finish());
    }

    public void setBackClick() {
        ((TextView) findViewById(R.id.btn_back)).setOnClickListener(v -> finish());
    }


    public void showLoading() {
        showLoading("");
    }


    /**
     * Skips if already showing; blank text keeps the existing title.
     */
    public void showLoading(String text) {
        if (loadingDialog != null && !loadingDialog.isShowing()) {
            if (!TextUtils.isEmpty(text)) {
                loadingDialog.setTitleText(text);
            }
            loadingDialog.show();
        }
    }

    public void dismissLoading() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }


    @Override
    protected void onDestroy() {
        // Dismissed before the activity window is destroyed.
        dismissLoading();
        super.onDestroy();
        if (null != unbinder) {
            unbinder.unbind();
        }
        if (regEvent()) {
            EventBusUtils.unregister(this);
        }
        // The presenter is destroyed after views are unbound and events stopped.
        if (presenter != null) {
            presenter.destroy();
        }
        // Undoes addActivity from onCreate.
        BaseApplication.getApplication().getActivityManage().removeActivity(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBus(EventBean event) {

    }


    /**
     * true makes onCreate register and onDestroy unregister.
     */
    protected boolean regEvent() {
        return false;
    }

    protected void showNoData(String msg) {
        showEmptyOrErrorView(msg, R.mipmap.bg_no_data);
    }

    protected void showNoData() {
        showNoData(getString(R.string.no_data));
    }

    protected void showNoNet(String msg) {
        showEmptyOrErrorView(msg, R.mipmap.bg_no_net);
    }

    protected void showNoNet() {
        showNoNet(getString(R.string.no_net));
    }

    /**
     * The first call inflates the stub by making it VISIBLE, which lets the inner views be found;
     * later calls update the image, text and click handler.
     */
    public void showEmptyOrErrorView(String emptyHint, int imageId) {
        if (emptyView == null) {
            emptyView = findViewById(R.id.vs_empty);
        }
        emptyView.setVisibility(View.VISIBLE);
        View ivEmpty = findViewById(R.id.iv_empty);
        ivEmpty.setBackgroundResource(imageId);
        TextView tvEmpty = findViewById(R.id.tv_empty);
        tvEmpty.setText(emptyHint);
        View llEmpty = findViewById(R.id.ll_empty);
        llEmpty.setOnClickListener(v -> onPageClick());

    }

    protected void onPageClick() {

    }

    /**
     * GONE hides the inflated layout; this does nothing if nothing was shown.
     */
    protected void hideEmptyView() {
        if (emptyView != null) {
            emptyView.setVisibility(View.GONE);
        }
    }


    protected void onRecyclerViewEmptyClicke() {

    }

    /**
     * Returns a new detached empty_layout whose click calls onRecyclerViewEmptyClicke.
     */
    public View setRecyclerViewEmpty(String hintText, int imageId) {
        View inflate = LayoutInflater.from(this).inflate(R.layout.empty_layout, null);
        View ivEmpty = inflate.findViewById(R.id.iv_empty);
        ivEmpty.setBackgroundResource(imageId);
        TextView tvEmpty = inflate.findViewById(R.id.tv_empty);
        tvEmpty.setText(hintText);
        inflate.setOnClickListener(v -> onRecyclerViewEmptyClicke());
        return inflate;
    }

    /**
     * Only the text changes; the layout's image stays.
     */
    public View setRecyclerViewEmpty(String hintText) {
        View inflate = LayoutInflater.from(this).inflate(R.layout.empty_layout, null);
        TextView tvEmpty = inflate.findViewById(R.id.tv_empty);
        tvEmpty.setText(hintText);
        inflate.setOnClickListener(v -> onRecyclerViewEmptyClicke());
        return inflate;
    }

    public View setRecyclerViewEmpty() {
        View inflate = LayoutInflater.from(this).inflate(R.layout.empty_layout, null);
        inflate.setOnClickListener(v -> onRecyclerViewEmptyClicke());
        return inflate;
    }

    protected abstract int getLayoutId();

    protected abstract void initView();

}
