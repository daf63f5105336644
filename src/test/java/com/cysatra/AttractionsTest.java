/*
 * Drives the attraction detail screen and the home map page under Robolectric against the
 * in-process backend, checking what each screen shows against the backend's stored rows. Each test
 * starts a screen through the Ui helpers, lets the main looper deliver network results with
 * waitUntil, and then compares on-screen text or adapter rows with counts and finds on the store.
 * Tests that change data sign user 1 in first with login, so requests carry its token. They read
 * the starting state from the screen or the store rather than assuming it, because the backend and
 * its store are started once and shared by every test in the run.
 */
package com.cysatra;

import static com.common.testing.TestBackend.login;
import static com.common.testing.TestBackend.waitUntil;
import static com.cysatra.Ui.confirm;
import static com.cysatra.Ui.count;
import static com.cysatra.Ui.intent;
import static com.cysatra.Ui.launch;
import static com.cysatra.Ui.opened;
import static com.cysatra.Ui.pick;
import static com.cysatra.Ui.row;
import static com.cysatra.Ui.rows;
import static com.cysatra.Ui.store;
import static com.cysatra.Ui.tap;
import static com.cysatra.Ui.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.common.bean.EventBean;
import com.common.constants.CacheKey;
import com.common.utils.CacheUtils;
import com.common.utils.EventBusUtils;
import com.cysatra.activity.AttractionsDetailsActivity;
import com.cysatra.fragment.HomeFragment;
import com.cysatra.model.AttractionsDetailsBean;
import com.pelvatix.bean.CommentBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

/** The attraction jobs (11–13) and the tab's map page (14). */
@RunWith(RobolectricTestRunner.class)
public class AttractionsTest {

    /**
     * Launches the detail screen for the given attraction id and blocks until the name view is
     * filled. The test treats a non-empty name as the sign that the detail answer has been
     * applied, so every later read of lists and counts depends on this wait.
     */
    private static AttractionsDetailsActivity open(int id) {
        AttractionsDetailsActivity screen = launch(AttractionsDetailsActivity.class, intent(AttractionsDetailsActivity.class).putExtra("id", id));
        waitUntil(() -> !text(screen.findViewById(R.id.tv_name)).isEmpty());
        return screen;
    }

    @Test
    public void anAttractionShowsItsNotesAndANearbyHotelOpensByItsNumber() {
        AttractionsDetailsActivity spot = open(1);
        assertEquals("邛海", text(spot.findViewById(R.id.tv_name)));
        // The expected text is built from the stored comments of spot 1, so comments added or
        // deleted by other tests keep it true; with 3 stored rows for spot 1 the view must read
        // 共3条评论.
        assertEquals("共" + count("scenicSpotComment", c -> c.get("spotId").getAsInt() == 1) + "条评论",
                text(spot.findViewById(R.id.tv_comment_count)));
        List<AttractionsDetailsBean.TravelDiariesBean> notes = rows(spot.findViewById(R.id.rv_youji));
        assertEquals("邛海边的一天", notes.get(0).getTitle());

        RecyclerView hotels = spot.findViewById(R.id.rv_hotel);
        List<AttractionsDetailsBean.NearbyBean> near = rows(hotels);
        int i = 0;
        while (!"邛海湾度假酒店".equals(near.get(i).getName())) i++; // the shop's hotel by the lake
        tap(row(hotels, i));
        // The opened intent must carry the hotel's id 1 as an int extra; 0 is only the default
        // returned when the extra is missing.
        assertEquals(1, opened().getIntExtra("id", 0));
    }

    @Test
    public void likeAndFavouriteToggleOnTheServerAndOnScreen() {
        login(1);
        AttractionsDetailsActivity spot = open(2);
        // The selected state is read before the tap because user 1 may already like spot 2 from an
        // earlier test; the expected toast and the expected row count both follow from this value.
        boolean liked = spot.findViewById(R.id.btn_like).isSelected();
        tap(spot.findViewById(R.id.btn_like));
        // The wait ends when the selection flips, which happens only after the server's answer
        // reaches the main looper.
        waitUntil(() -> spot.findViewById(R.id.btn_like).isSelected() != liked);
        assertEquals(liked ? "取消点赞" : "点赞成功", ShadowToast.getTextOfLatestToast());
        // The number shown on the button must equal all stored likes for spot 2, from any user.
        int likes = count("scenicSpotLike", l -> l.get("spotId").getAsInt() == 2);
        assertEquals(String.valueOf(likes), text(spot.findViewById(R.id.btn_like)));
        // One like row for user 1 after liking and none after unliking, so the server must toggle
        // the row instead of adding a duplicate.
        assertEquals(liked ? 0 : 1, count("scenicSpotLike", l -> l.get("spotId").getAsInt() == 2 && l.get("userId").getAsInt() == 1));

        boolean kept = spot.findViewById(R.id.btn_collection).isSelected();
        tap(spot.findViewById(R.id.btn_collection));
        waitUntil(() -> spot.findViewById(R.id.btn_collection).isSelected() != kept);
        assertEquals(kept ? "取消收藏" : "收藏成功", ShadowToast.getTextOfLatestToast());
        assertEquals(kept ? 0 : 1, count("scenicSpotFavorite", l -> l.get("spotId").getAsInt() == 2 && l.get("userId").getAsInt() == 1));
    }

    @Test
    public void ownCommentsAreDeletedAndOthersReportedFromTheLongPressMenu() {
        login(1);
        AttractionsDetailsActivity spot = open(1);
        RecyclerView comments = spot.findViewById(R.id.rv_comment);
        // The comment dialog's views come from the com.pelvatix R class, so they are looked up on
        // the latest dialog and not on the activity.
        tap(spot.findViewById(R.id.btn_comment));
        ((EditText) ShadowDialog.getLatestDialog().findViewById(com.pelvatix.R.id.et_comment)).setText("第一次来邛海");
        tap(ShadowDialog.getLatestDialog().findViewById(com.pelvatix.R.id.btn_send));
        // The wait needs the new comment to be the first row, which relies on the list putting the
        // newest comment on top.
        waitUntil(() -> rows(comments).size() > 0 && "第一次来邛海".equals(((CommentBean.ListBean) rows(comments).get(0)).getContent()));
        int mine = ((CommentBean.ListBean) rows(comments).get(0)).getId();

        // pick takes a child index inside the bottom list; index 6 is the delete entry on the
        // user's own comment and the report entry on another user's.
        row(comments, 0).performLongClick();
        pick(6); // 删除该评论
        confirm();
        // Both the stored row and the on-screen row must be gone; checking only the store would
        // pass while the list still showed the deleted comment.
        waitUntil(() -> store().find("scenicSpotComment", mine) == null
                && rows(comments).stream().noneMatch(c -> ((CommentBean.ListBean) c).getId() == mine));

        // Relies on the new first row belonging to another user, so the long-press menu offers
        // report instead of delete.
        int other = ((CommentBean.ListBean) rows(comments).get(0)).getId();
        // Reports are counted before acting so the check is one more than before, whatever earlier
        // tests stored.
        int reports = count("scenicSpotCommentReport", r -> r.get("commentId").getAsInt() == other);
        row(comments, 0).performLongClick();
        pick(6); // 举报该评论
        confirm();
        waitUntil(() -> count("scenicSpotCommentReport", r -> r.get("commentId").getAsInt() == other) == reports + 1);
        // Reporting must leave the reported comment stored.
        assertTrue(store().find("scenicSpotComment", other) != null);
    }

    @Test
    public void theMapPageCachesTheAttractionsForItsNextStart() {
        HomeFragment page = Ui.host(new HomeFragment());
        WebView map = page.getView().findViewById(R.id.web_view);
        String home = "https://app.example/cesium/cesium/index.html";
        assertEquals(home, shadowOf(map).getLastLoadedUrl());
        // a link to another site opens outside the view that has the native bridge
        shadowOf(map).getWebViewClient().shouldOverrideUrlLoading(map, "https://elsewhere.example/");
        assertEquals(Intent.ACTION_VIEW, opened().getAction());
        assertEquals(home, shadowOf(map).getLastLoadedUrl());
        // The refresh event must make the page write the attraction data to the cache under
        // DING_ZHI_HOME_CACHE, and the cached text must contain a known attraction name.
        EventBusUtils.sendEvent(new EventBean<>("refresh_dingzhi_home"));
        CacheUtils cache = CacheUtils.get(RuntimeEnvironment.getApplication());
        waitUntil(() -> cache.getAsString(CacheKey.DING_ZHI_HOME_CACHE) != null);
        assertTrue(cache.getAsString(CacheKey.DING_ZHI_HOME_CACHE).contains("泸沽湖"));
    }

    @Test
    public void theMapPageBuiltAgainStillTakesItsRefresh() {
        HomeFragment page = Ui.host(new HomeFragment());
        // Detaching and attaching again rebuilds the fragment's view; the refresh event sent
        // afterwards must still reach the fragment and fill the cache.
        page.getParentFragmentManager().beginTransaction().detach(page).commitNow();
        page.getParentFragmentManager().beginTransaction().attach(page).commitNow();
        EventBusUtils.sendEvent(new EventBean<>("refresh_dingzhi_home"));
        CacheUtils cache = CacheUtils.get(RuntimeEnvironment.getApplication());
        waitUntil(() -> cache.getAsString(CacheKey.DING_ZHI_HOME_CACHE) != null);
    }
}
