/*
 * Exercises the live-streaming screens under Robolectric against the in-process backend: the
 * channel tabs, the live home, a category's room list, watching a room, the checks before going
 * live, room setup, choosing a category, and starting and stopping a broadcast. Each test hosts or
 * launches a screen, waits on the main looper with waitUntil, and then checks views, started
 * intents and rows in the backend store. login takes a second argument that changes what the
 * go-live button does, as one test shows step by step: 1 opens the under-review screen, 0
 * real-name entry, and 2 the live manager once camera and microphone are granted.
 */
package com.example.livemodel;

import static com.common.testing.TestBackend.waitUntil;
import static com.example.livemodel.Screens.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.example.livemodel.activity.LiveListActivity;
import com.example.livemodel.activity.LiveManagerActivity;
import com.example.livemodel.activity.LiveTypeActivity;
import com.example.livemodel.activity.SearchLiveActivity;
import com.example.livemodel.activity.WatchLiveActivity;
import com.example.livemodel.bean.LiveHomeBean;
import com.example.livemodel.bean.LiveTypeBean;
import com.example.livemodel.fragment.LiveHomeFragment;
import com.example.livemodel.fragment.ZhiBoFragment;
import com.youth.banner.Banner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Jobs 1–8: the channel tabs, live rooms, watching, and going live. */
@RunWith(RobolectricTestRunner.class)
public class LiveTest {

    @Test
    public void channelTabsAreTheFixedTitlesThenTheColumns() {
        // The title strip holds the fixed titles first and then the columns from the backend;
        // waiting for 6 children means the columns have arrived, the first of them at position 3.
        ZhiBoFragment tab = host(new ZhiBoFragment());
        LinearLayout titles = tab.getView().findViewById(R.id.ll_title);
        waitUntil(() -> titles.getChildCount() == 6);
        assertEquals("直播", text(titles.getChildAt(0)));
        assertEquals("推荐视频", text(titles.getChildAt(2)));
        assertEquals("美食", text(titles.getChildAt(3)));
        ViewPager pages = tab.getView().findViewById(R.id.viewpager);
        // The pager must start on item 2, not on the first tab.
        assertEquals(2, pages.getCurrentItem());
        // Tapping the first title changes the search hint, and the search button then opens search
        // with columnId 0; -1 is only the default returned when the extra is missing.
        tap(titles.getChildAt(0));
        assertEquals("搜索你感兴趣的直播内容", ((TextView) tab.getView().findViewById(R.id.tv_search)).getHint().toString());
        tap(tab.getView().findViewById(R.id.btn_search));
        Intent search = opened();
        assertEquals(SearchLiveActivity.class.getName(), search.getComponent().getClassName());
        assertEquals(0, search.getIntExtra("columnId", -1));
    }

    @Test
    public void liveHomeShowsBannerCategoriesAndRoomsAndOpensARoomWhenSignedIn() {
        // Signed out first, so the first tap on a room must open login; after login(1, 0) the same
        // tap opens the watch screen with the room id as a string.
        logout();
        LiveHomeFragment home = host(new LiveHomeFragment());
        RecyclerView rooms = home.getView().findViewById(R.id.rv_live);
        RecyclerView types = home.getView().findViewById(R.id.rv_live_type);
        // Waits for at least 2 rooms and exactly 3 categories before reading the first room's
        // title.
        waitUntil(() -> rows(rooms).size() >= 2 && rows(types).size() == 3);
        assertEquals("邛海日落直播", ((LiveHomeBean.ListBean) rows(rooms).get(0)).getTitle());
        Banner banner = home.getView().findViewById(R.id.banner_view);
        waitUntil(() -> banner.getRealCount() == 1);

        tapRow(rooms, 0);
        assertEquals("com.prirovio.activity.LoginActivity", openedScreen());
        login(1, 0);
        tapRow(rooms, 0);
        Intent watch = opened();
        assertEquals(WatchLiveActivity.class.getName(), watch.getComponent().getClassName());
        assertEquals("1", watch.getStringExtra("id"));
    }

    @Test
    public void aCategoryOfTheLiveHomeListsOnlyItsRooms() {
        LiveHomeFragment home = host(new LiveHomeFragment());
        RecyclerView types = home.getView().findViewById(R.id.rv_live_type);
        waitUntil(() -> rows(types).size() == 3);
        assertEquals("美食", ((LiveTypeBean) rows(types).get(1)).getTitle());
        // Tapping category 1 only records the started intent, so the test launches it itself to
        // get the list screen.
        tapRow(types, 1);
        LiveListActivity list = launch(LiveListActivity.class, opened());
        assertEquals("美食", text(list.findViewById(R.id.tv_title)));
        RecyclerView rooms = list.findViewById(R.id.rv_live);
        // The category list must hold exactly one room.
        waitUntil(() -> rows(rooms).size() == 1);
        assertEquals("彝家坨坨肉", ((LiveHomeBean.ListBean) rows(rooms).get(0)).getTitle());
    }

    @Test
    public void watchingARoomShowsItsAnchorAndFollowingToggles() {
        login(1, 0);
        WatchLiveActivity room = launch(WatchLiveActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), WatchLiveActivity.class).putExtra("id", "1"));
        // The follow button is a TextView whose label changes with the follow state, which the
        // toggle check below waits on.
        TextView name = room.findViewById(R.id.tv_nickname), follow = room.findViewById(R.id.btn_follow);
        waitUntil(() -> "邛海小当家".equals(text(name)));
        assertEquals("ID:1", text(room.findViewById(R.id.tv_id)));
        // the player stand-in opens no stream: the room says the anchor is connecting
        waitUntil(() -> "主播正在连线中～".equals(text(room.findViewById(R.id.tv_empty))));

        String before = text(follow);
        // The follow state comes from the store: a row from user 1 to user 2 means already
        // followed, which decides the expected label before the tap and the toast after it.
        boolean followed = count("contributeAttention", f -> f.get("userId").getAsInt() == 1 && f.get("attentionUserId").getAsInt() == 2) == 1;
        assertEquals(followed ? "已关注" : "关注", before);
        tap(follow);
        waitUntil(() -> !before.equals(text(follow)));
        assertEquals(followed ? "取消关注" : "关注成功", ShadowToast.getTextOfLatestToast());
        assertEquals(followed ? 0 : 1, count("contributeAttention", f -> f.get("userId").getAsInt() == 1 && f.get("attentionUserId").getAsInt() == 2));
    }

    @Test
    public void goingLiveNeedsSignInThenRealNameThenCameraAndMicrophone() {
        // The fragment is hosted once and the same button is tapped while the signed-in user
        // changes between taps, so each tap must read the current user.
        LiveHomeFragment home = host(new LiveHomeFragment());
        View goLive = home.getView().findViewById(R.id.btn_live);
        logout();
        tap(goLive);
        assertEquals("com.prirovio.activity.LoginActivity", openedScreen());

        login(1, 1);
        tap(goLive);
        Intent review = opened();
        assertEquals("com.example.livemodel.activity.UnderReviewActivity", review.getComponent().getClassName());
        assertEquals("1", review.getStringExtra("isIng"));
        assertEquals("审核失败", review.getStringExtra("content"));

        login(1, 0);
        tap(goLive);
        assertEquals("com.prirovio.activity.RealNameActivity", openedScreen());

        login(1, 2);
        // With state 2 and both permissions granted, the tap must open LiveManagerActivity.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);
        tap(goLive);
        assertEquals(LiveManagerActivity.class.getName(), openedScreen());
    }

    @Test
    public void settingUpTheRoomStoresTitleAndCategory() {
        login(1, 2);
        LiveManagerActivity setup = launch(LiveManagerActivity.class, new Intent());
        EditText title = setup.findViewById(R.id.et_title);
        title.setText("凉山星空");
        // The send action on the title must store it: exactly one liveStudio row for user 1 with
        // this title.
        title.onEditorAction(EditorInfo.IME_ACTION_SEND);
        waitUntil(() -> count("liveStudio", r -> r.get("userId").getAsInt() == 1 && r.get("title").getAsString().equals("凉山星空")) == 1);

        tap(setup.findViewById(R.id.tv_type));
        // The category screen is started for a result; the test answers it with id "3" and a type
        // text, and the setup screen must show the type and store classification 3.
        ShadowActivity.IntentForResult pick = shadowOf(setup).getNextStartedActivityForResult();
        assertEquals(LiveTypeActivity.class.getName(), pick.intent.getComponent().getClassName());
        shadowOf(setup).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().putExtra("id", "3").putExtra("type", "带货"));
        waitUntil(() -> "带货".equals(text(setup.findViewById(R.id.tv_type))));
        assertEquals(1, count("liveStudio", r -> r.get("userId").getAsInt() == 1 && r.get("classification").getAsInt() == 3));
    }

    @Test
    public void choosingACategoryReturnsItAndRemembersItAsRecent() {
        LiveTypeActivity types = launch(LiveTypeActivity.class, new Intent());
        RecyclerView all = types.findViewById(R.id.rv_type);
        waitUntil(() -> rows(all).size() == 3);
        // The recent-categories list must be hidden on this fresh screen.
        assertEquals(View.GONE, types.findViewById(R.id.rv_sel).getVisibility());
        EditText search = types.findViewById(R.id.et_search);
        search.setText("美");
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        RecyclerView found = types.findViewById(R.id.rv_search);
        assertEquals(1, rows(found).size());
        // The results list is measured and laid out again after each search so getChildCount
        // reflects the current results rather than the views of the previous search.
        found.measure(0, 0);
        found.layout(0, 0, 1080, 20000);
        search.setText("无此分类"); // a search that finds nothing leaves no earlier result to tap
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        found.measure(0, 0);
        found.layout(0, 0, 1080, 20000);
        assertEquals(0, found.getChildCount());
        search.setText("美");
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // Searching the same word again and tapping its first row must set RESULT_OK with the
        // category's type text and id "2".
        tapRow(found, 0);
        assertEquals(Activity.RESULT_OK, shadowOf(types).getResultCode());
        assertEquals("美食", shadowOf(types).getResultIntent().getStringExtra("type"));
        assertEquals("2", shadowOf(types).getResultIntent().getStringExtra("id"));

        LiveTypeActivity again = launch(LiveTypeActivity.class, new Intent());
        // A new category screen must show exactly one recent category.
        assertEquals(1, rows(again.findViewById(R.id.rv_sel)).size());
    }

    @Test
    public void goingLiveAndStoppingChangesTheRoomOnTheBackend() {
        // User 3 with state 2 opens room 2, whose stored title fills the title field once loaded.
        login(3, 2);
        LiveManagerActivity live = launch(LiveManagerActivity.class, new Intent());
        waitUntil(() -> "彝家坨坨肉".equals(((EditText) live.findViewById(R.id.et_title)).getText().toString()));
        tap(live.findViewById(R.id.btn_start_play));
        waitUntil(() -> live.findViewById(R.id.tv_lining).getVisibility() == View.VISIBLE);
        // Starting the broadcast must set the stored status of room 2 to 2 and show the live
        // indicator.
        assertEquals(2, row("liveStudio", 2).get("status").getAsInt());
        assertEquals("开始直播", ShadowToast.getTextOfLatestToast());

        tap(live.findViewById(R.id.btn_close));
        Dialog close = ShadowDialog.getLatestDialog();
        // The close dialog's button id comes from the com.pelvatix R class.
        tap(close.findViewById(com.pelvatix.R.id.btn_close));
        waitUntil(() -> live.findViewById(R.id.btn_start_play).getVisibility() == View.VISIBLE);
        // Closing must set the stored status back to 1, show the start button again and enable the
        // title field.
        assertEquals(1, row("liveStudio", 2).get("status").getAsInt());
        assertTrue(((EditText) live.findViewById(R.id.et_title)).isEnabled());
    }
}
