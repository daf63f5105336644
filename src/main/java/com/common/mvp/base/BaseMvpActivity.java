/*
 * Abstract activity base that wires an MVP presenter to its model and view, then builds the
 * screen. Its layout is either wrapped in a title-bar shell or set directly; it binds the views,
 * styles the status bar, records itself in the app's activity manager and can subscribe to
 * EventBus. onCreate does all of this in order and ends with initView; onDestroy undoes each step.
 * The class also provides title-bar helpers, a loading dialog, hiding the keyboard on outside
 * taps, and empty/error views.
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
import com.common.sharegoods.BaseDataActivity;
import com.common.utils.EventBusUtils;
import com.common.utils.KeyboardUtils;
import com.gyf.immersionbar.ImmersionBar;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;


public abstract class BaseMvpActivity<M extends IModel, V extends IView,
        P extends BasePresenter> extends BaseDataActivity implements BaseMvp<M, V, P> {

    private ViewStub emptyView;

    protected LoadingDialog loadingDialog;
    private Unbinder unbinder;
    /**
     * Stays null if createPresenter returns null; the registration and destroy steps skip it in
     * that case.
     */
    public P presenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        presenter = createPresenter();
        if (null != presenter) {
            // The model is registered before the view, and it may be null as the BaseMvp contract
            // allows.
            presenter.registerModel(createModel());
            presenter.registerView(createView());
        }
        // With ADJUST_PAN the window slides up instead of resizing when the soft keyboard opens.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        // When true, the activity_base shell is used and the subclass layout goes into fl_content.
        // The title-bar helpers below look up btn_back, tv_title and tv_right in whatever content
        // view is set.
        if (isActionBar()) {
            setContentView(R.layout.activity_base);
            ViewGroup fl_content = findViewById(R.id.fl_content);
            fl_content.addView(getLayoutInflater().inflate(getLayoutId(), null));
        } else {
            setContentView(getLayoutId());
        }
        // Binding happens after the content is set, so every annotated view exists.
        unbinder = ButterKnife.bind(this);
        // Default white bar with dark icons; initView runs later, so a subclass can call setBar or
        // setNoBar there to override it.
        setBar(R.color.color_ffffff, true);
        BaseApplication.getApplication().getActivityManage().addActivity(this);
        if (regEvent()) {
            EventBusUtils.register(this);
        }
        // Created before initView, so initView can already call showLoading.
        loadingDialog = new LoadingDialog(this);
        initView();
    }

    /**
     * color is a color resource id; flag true gives dark status-bar text; fitsSystemWindows keeps
     * content below the bar.
     */
    public void setBar(int color, boolean flag) {
        ImmersionBar.with(this)
                .statusBarColor(color)
                .fitsSystemWindows(true)
                .statusBarDarkFont(flag)
                .init();
    }

    /**
     * Transparent bar with light icons, and content drawn under it.
     */
    public void setNoBar() {
        ImmersionBar.with(this)
                .statusBarColor(R.color.color_00000000)
                .fitsSystemWindows(false)
                .statusBarDarkFont(false)
                .init();
    }

    /**
     * On each ACTION_DOWN, KeyboardUtils decides whether the touch falls outside the focused view,
     * and if so the keyboard is hidden. The event is still passed on, so the touch works as usual.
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
     * Subclasses return true to get the title-bar shell.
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
     * The listener receives tvRight as the clicked view.
     */
    public void setRightText(String title, View.OnClickListener listener) {
        TextView tvRight = findViewById(R.id.tv_right);
        tvRight.setText(title);
        tvRight.setOnClickListener(v -> listener.onClick(tvRight));
    }

    /**
     * color is a resource id, resolved through ContextCompat.
     */
    public void setRightTextColor(int color) {
        ((TextView) findViewById(R.id.tv_right)).setTextColor(ContextCompat.getColor(this, color));
    }

    public TextView getTitleRightText() {
        return (TextView) findViewById(R.id.tv_right);
    }

    /**
     * A String argument picks this overload over Activity.setTitle(CharSequence), so it sets
     * tv_title and makes the back button finish the activity instead of changing the window title.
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
     * Does nothing if the dialog is already showing, so repeated calls don't stack. Null or empty
     * text leaves the dialog's current title untouched.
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
        // Dismissed before super.onDestroy so the dialog is gone before the activity window is
        // torn down.
        dismissLoading();
        super.onDestroy();
        if (null != unbinder) {
            unbinder.unbind();
        }
        if (regEvent()) {
            EventBusUtils.unregister(this);
        }
        if (presenter != null) {
            presenter.destroy();
        }
        // Matches addActivity in onCreate.
        BaseApplication.getApplication().getActivityManage().removeActivity(this);
    }

    /**
     * Main-thread subscriber with an empty default for subclasses to override.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBus(EventBean event) {

    }

    /**
     * Return true to register in onCreate; the same value then drives unregistering in onDestroy.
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
     * On the first call, making the stub VISIBLE inflates it, and then iv_empty, tv_empty and
     * ll_empty can be found in the window.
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
     * Does nothing if the overlay was never shown.
     */
    protected void hideEmptyView() {
        if (emptyView != null) {
            emptyView.setVisibility(View.GONE);
        }
    }

    protected void onRecyclerViewEmptyClicke() {

    }

    /**
     * Each call inflates a new detached empty_layout; a tap on it calls onRecyclerViewEmptyClicke.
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
