/*
 * Checks three things. Routing to the web screen starts WebActivity with the url extra.
 * WebActivity loads that url into the WebView it places in its container and closes on back. A
 * banner item with a link starts the web screen, while one without starts nothing. The backend is
 * prepared before each test, and started intents are read back one at a time through
 * Pel.nextStarted, which the last step expects to give null when nothing was started.
 */
package com.pelvatix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;
import android.widget.RelativeLayout;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.common.testing.TestBackend;
import com.common.utils.ActivityToActivity;
import com.google.gson.Gson;
import com.pelvatix.activity.WebActivity;
import com.pelvatix.adapter.BannerImageAdapter;
import com.pelvatix.bean.BannerBean;
import com.pelvatix.interfaces.ARouterConfig;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.Collections;

/** Open a web page by URL, and a banner tap opening its link there. */
@RunWith(RobolectricTestRunner.class)
public class WebActivityTest {

    @Before
    public void setUp() throws Exception {
        // Obtains the shared test backend before each test; the returned value is not kept, so the
        // call matters only for its effect.
        TestBackend.get();
    }

    @Test
    public void routeOpensTheUrlAndBackCloses() {
        // The route takes a map of extras; the url key is the one WebActivity loads from, as the
        // loaded-url assertion below shows.
        ActivityToActivity.toActivity(ARouterConfig.ACT_WEB, Collections.singletonMap("url", "https://example.org/xieyi.html"));
        Intent intent = Pel.nextStarted();
        assertEquals(WebActivity.class.getName(), intent.getComponent().getClassName());

        WebActivity activity = Robolectric.buildActivity(WebActivity.class, intent).setup().get();
        // The WebView is looked up as child 0 of rl_web rather than by id, so the layout must keep
        // it first in that container.
        WebView web = (WebView) ((RelativeLayout) activity.findViewById(R.id.rl_web)).getChildAt(0);
        // Robolectric's shadow records the last url handed to the WebView, so the check needs no
        // network load.
        assertEquals("https://example.org/xieyi.html", shadowOf(web).getLastLoadedUrl());
        activity.findViewById(R.id.btn_back).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void bannerWithALinkOpensItAndOneWithoutDoesNothing() {
        Gson gson = new Gson();
        RecyclerView.Adapter adapter = new BannerImageAdapter(Arrays.asList(
                gson.fromJson("{\"coverPic\":\"a.png\",\"url\":\"https://example.org/sale.html\"}", BannerBean.class),
                gson.fromJson("{\"coverPic\":\"b.png\"}", BannerBean.class)));
        FrameLayout parent = new FrameLayout(RuntimeEnvironment.getApplication());
        RecyclerView.ViewHolder holder = adapter.onCreateViewHolder(parent, 0);

        adapter.onBindViewHolder(holder, 1); // the looping banner's position 1 is the first banner
        holder.itemView.performClick();
        Intent intent = Pel.nextStarted();
        assertEquals(WebActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("https://example.org/sale.html", intent.getStringExtra("url"));

        // Following the looping offset noted above, position 2 is the second banner, which has no
        // url, so its tap must start nothing.
        adapter.onBindViewHolder(holder, 2);
        holder.itemView.performClick();
        assertNull(Pel.nextStarted());
    }
}
