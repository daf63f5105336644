/*
 * Opens a web page full-screen. initView wires the back button, builds a WebView in code,
 * configures it, adds it to rl_web and loads the url extra. onDestroy detaches and destroys that
 * WebView before the base class tears down, so webView is non-null only between these two calls.
 */
package com.pelvatix.activity;

import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.common.activity.BaseActivity;
import com.pelvatix.R;
import com.pelvatix.R2;
import com.pelvatix.interfaces.ARouterConfig;

import butterknife.BindView;

/**
 * Shows the web page of the "url" extra (agreements, ticket sites, banner links). The title bar
 * takes the page's title.
 */
@Route(path = ARouterConfig.ACT_WEB)
public class WebActivity extends BaseActivity {

    @BindView(R2.id.btn_back)
    TextView btnBack;
    @BindView(R2.id.tv_title)
    TextView tvTitle;
    @BindView(R2.id.rl_web)
    RelativeLayout rlWeb;

    private WebView webView;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_web;
    }

    @Override
    protected void initView() {
        // Back closes the whole screen through finish, not a step back in the page's own history.
        btnBack.setOnClickListener(v -> finish());
        // Built in code and added to rl_web, as WeatherDialog does.
        webView = new WebView(this);
        // Match-parent params make the page fill rl_web; without them RelativeLayout would give
        // the view wrap-content defaults.
        webView.setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        WebSettings webSetting = webView.getSettings();
        // Pages that need scripts work only with this on, and it stays on for every url loaded
        // here.
        webSetting.setJavaScriptEnabled(true);
        // This encoding is used only when a page does not declare its own charset.
        webSetting.setDefaultTextEncodingName("utf-8");
        // Turns off the overscroll effect at the page edges.
        webView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        // Links open in this page rather than in a browser.
        webView.setWebViewClient(new WebViewClient());
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String title) {
                // Runs for each title the page reports, so moving to another page inside the view
                // updates the bar too.
                tvTitle.setText(title);
            }
        });
        rlWeb.addView(webView);
        // getStringExtra returns null when the extra is absent, so a caller must put the address
        // under the key "url", as BannerUtils.bannerClick does.
        webView.loadUrl(getIntent().getStringExtra("url"));
    }

    @Override
    protected void onDestroy() {
        if (webView != null) {
            // The view is taken out of rl_web before destroy so that it is no longer attached when
            // torn down, and webView is then nulled so the check above skips a second destroy.
            rlWeb.removeView(webView);
            webView.destroy();
            webView = null;
        }
        super.onDestroy();
    }
}
