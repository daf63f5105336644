/*
 * Hosts a WebView that loads a map page and passes it a list of AttractionsListBean as JSON.
 * initView sets up the WebView and a client whose onPageFinished calls getDate, which pushes any
 * cached list to the page first and then asks the presenter for fresh data. getAttractionsList
 * pushes the fresh list only when nothing has been shown yet, and it saves any non-null list to
 * the cache for the next launch. cacheData is the shared state that records whether the page has
 * data; the refresh event reloads only while it is null.
 */
package com.cysatra.fragment;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import butterknife.BindView;

import com.common.application.BaseApplication;
import com.common.bean.EventBean;
import com.common.constants.CacheKey;
import com.common.mvp.base.BaseMvpFragment;
import com.common.net.Api;
import com.common.utils.CacheUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.cysatra.R;
import com.cysatra.R2;
import com.cysatra.model.AttractionsListBean;
import com.cysatra.mvp.model.HomeModel;
import com.cysatra.mvp.presenter.HomePresenter;
import com.cysatra.mvp.view.HomeView;
import com.cysatra.utils.HomeInterface;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.List;

public class HomeFragment extends BaseMvpFragment<HomeModel, HomeView, HomePresenter> implements HomeView {

    /** The map page; links to this https host open in the view, which has the native bridge. */
    private static final String HOME_URL = "https://app.example/cesium/cesium/index.html";

    @BindView(R2.id.web_view)
    WebView webView;

    private WebViewClient webViewClient;
    /**
     * List last pushed to the page, or null before any data has been read.
     */
    private List<AttractionsListBean> cacheData;


    @Override
    protected int getLayoutId() {
        return R.layout.fragment_home;
    }

    @Override
    protected void initView() {
        webViewClient = new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Other http or https links go to an outside app, as on the weather page.
                Uri uri = Uri.parse(url);
                // Only https links on HOME_URL's host load in place; links with any scheme other
                // than http or https are dropped, and returning true keeps the WebView from
                // loading any URL by itself.
                if ("https".equalsIgnoreCase(uri.getScheme()) && Uri.parse(HOME_URL).getHost().equalsIgnoreCase(uri.getHost())) {
                    view.loadUrl(url);
                } else if ("http".equalsIgnoreCase(uri.getScheme()) || "https".equalsIgnoreCase(uri.getScheme())) {
                    try {
                        // If no app can handle the link, the tap does nothing.
                        startActivity(new Intent(Intent.ACTION_VIEW, uri));
                    } catch (ActivityNotFoundException ignored) {
                    }
                }
                return true;
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                if (view != null) {
                    try {
                        // Runs after every finished page load: it calls getCustomList with no
                        // arguments, ignores the result, and then loads data through getDate.
                        view.evaluateJavascript("javascript:getCustomList()", value -> {

                        });
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                getDate();
            }
        };

        webView.setBackgroundColor(getResources().getColor(R.color.color_000000));
        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        //设置编码
        webSettings.setDefaultTextEncodingName("utf-8");
        // 设置可以访问文件
        webSettings.setAllowFileAccess(true);
        //是否隐藏原生设置缩放
        webSettings.setBuiltInZoomControls(false);
        webSettings.setSupportZoom(true);
        // 设置js调用
        webView.addJavascriptInterface(new HomeInterface(), "android");

        webView.setOverScrollMode(View.OVER_SCROLL_NEVER);

        webView.setWebViewClient(webViewClient);
        webView.setWebChromeClient(new WebChromeClient());
        /** 允许文件跨域访问 */
        try {
            // Called through reflection; any failure is printed and the setting stays unchanged.
            if (Build.VERSION.SDK_INT >= 16) {
                Class<?> clazz = webView.getSettings().getClass();
                Method method = clazz.getMethod("setAllowUniversalAccessFromFileURLs", boolean.class);
                if (method != null) {
                    method.invoke(webView.getSettings(), true);
                }
            }
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        }

        // Clears history and cache and blanks the view, so the map page starts fresh on each
        // initView.
        webView.clearHistory();
        webView.clearCache(true);
        webView.loadUrl("about:blank");
        webView.loadUrl(HOME_URL);
    }


    @Override
    public void onDestroy() {
        // Teardown order: the client is detached first so that no more page callbacks reach
        // getDate, then the bridge is removed and the view destroyed; the null check makes a
        // second call a no-op.
        if (webView != null) {
            webView.stopLoading();
            webView.setWebViewClient(null);
            webView.clearHistory();
            webView.clearCache(true);
            webView.loadUrl("about:blank");
            webView.removeJavascriptInterface("android");
            webView.destroy();
            webView = null;
        }
        super.onDestroy();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
    }

    @Override
    public HomeModel createModel() {
        return new HomeModel();
    }

    @Override
    public HomePresenter createPresenter() {
        return new HomePresenter();
    }

    @Override
    public HomeView createView() {
        return this;
    }

    @Override
    protected boolean regEvent() {
        return true;
    }

    @Override
    public void getAttractionsList(List<AttractionsListBean> list) {
        if (list != null) {
            // Only the first non-empty data is pushed; if the cache already filled the page, a
            // newer list from the network goes to the page only on a later getDate.
            if (cacheData == null || cacheData.size() == 0) {
                cacheData = list;
                webView.evaluateJavascript("javascript:getCustomList(" + new Gson().toJson(cacheData) + ")", value -> {

                });
            }
            // Saved under DING_ZHI_HOME_CACHE, which getDate reads back.
            CacheUtils.get(BaseApplication.getApplication()).put(CacheKey.DING_ZHI_HOME_CACHE, new Gson().toJson(list));
        }
    }

    private void getDate() {
        //先界面展示上次的数据,再网络加载新数据
        cacheData = new Gson().fromJson(CacheUtils.get(BaseApplication.getApplication()).getAsString(CacheKey.DING_ZHI_HOME_CACHE),
                new TypeToken<List<AttractionsListBean>>() {
                }.getType());
        if (cacheData != null && cacheData.size() > 0) {
            webView.evaluateJavascript("javascript:getCustomList(" + new Gson().toJson(cacheData) + ")", value -> {

            });
        }
        if (presenter != null) {
            HashMap<String, String> parpames = new HashMap<>();
            // The request carries an empty parameter map.
            presenter.getAttractionsList(Api.getRequestBody(parpames));
        }
    }

    @Override
    public void onEventBus(EventBean busBean) {
        super.onEventBus(busBean);
        if (busBean.getAction().equals("refresh_dingzhi_home")) {
            // Reloads only while no data has been read, so an event that arrives after a load is
            // ignored.
            if (cacheData == null) {
                getDate();
            }
        }
    }
}
