/*
 * Shows a centered, dimmed dialog whose web page lives in a WebView built in code and added to the
 * layout's rl_web container. The constructor sets up the dialog and the WebView; loadUrl then
 * fetches the weather page; destroy dismisses the dialog and releases the view. loadUrl uses
 * webView!!, so it must not be called after destroy.
 */
package com.cysatra.dialog

import android.content.Context
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.webkit.WebChromeClient
import android.webkit.WebView
import android.widget.RelativeLayout
import com.common.dialog.BaseDialog
import com.common.utils.PxUtils
import com.cysatra.R
import com.cysatra.utils.HomeInterface

class WeatherDialog(context: Context,layoutRes:Int) : BaseDialog(context,layoutRes){
    private var webView: WebView? = null

    init {
        //设置对话框显示的位置
        setGravity(Gravity.CENTER)
        setDimAmount(0.5f)
        // Multiplying before dividing keeps integer precision: a 1080 px screen gives 1080*6/7 =
        // 925 px.
        setWidth(PxUtils.getScreenWidth(context) *6/7)
        //初始化webview
        initWebview()

    }

    /**
     * The layout passed as layoutRes must contain a RelativeLayout with id rl_web, or findViewById
     * fails when the WebView is added.
     */
    private fun initWebview() {
        webView = WebView(context)
        val params = RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT)
        webView!!.layoutParams = params
        val webSetting = webView!!.settings
        webSetting.javaScriptEnabled = true
        //设置字符编码
        webSetting.defaultTextEncodingName = "utf-8";
        webSetting.allowFileAccess = true;
        webSetting.setBuiltInZoomControls(false)
        webSetting.setSupportZoom(true)
        //关联本地JS方法
        webView!!.addJavascriptInterface(HomeInterface(), "android")
        //取消越界滚动效果
        webView!!.setOverScrollMode(View.OVER_SCROLL_NEVER)
        webView!!.webChromeClient = WebChromeClient()
        findViewById<RelativeLayout>(R.id.rl_web).addView(webView)
    }

    fun loadUrl(){
        webView!!.loadUrl("https://app.example/weather/weather.html")
    }

    /**
     * The WebView is detached from its parent before destroy() so the dialog no longer holds a
     * destroyed view; nulling it makes the ?. calls here do nothing on a second call.
     */
    fun destroy() {
        dismiss()
        (webView?.parent as? ViewGroup)?.removeView(webView)
        webView?.destroy()
        webView = null
    }
}
