/*
 * Drives the user tab's social screens under Robolectric against the backend's in-memory store.
 * Each test seeds rows with insert, logs in as the seeded user and launches or hosts a screen. It
 * then waits for the screen's lists to fill, taps row controls and confirms the resulting dialog.
 * Last, it checks both the rows shown and the store rows that the screen's requests changed. The
 * helpers count, confirm and pageList hold the store query, the tap on a dialog's right-hand
 * button and the lookup of one ViewPager page's list.
 */
package com.prirovio;

import static com.prirovio.Ui.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.luck.picture.lib.config.PictureSelectionConfig;
import com.luck.picture.lib.entity.LocalMedia;
import com.prirovio.activity.CollectionActivity;
import com.prirovio.activity.DzManagerActivity;
import com.prirovio.activity.ExtensionCenterAct;
import com.prirovio.activity.FollowActivity;
import com.prirovio.activity.RealNameActivity;
import com.prirovio.activity.VideoAuditStatusAct;
import com.prirovio.activity.VideoManagerActivity;
import com.prirovio.bean.CollectionYouJiBean;
import com.prirovio.bean.ExtensionCenterBean;
import com.prirovio.bean.FollowBean;
import com.prirovio.bean.VideoAuditStatusBean;
import com.prirovio.fragment.MyFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.Collections;
import java.util.List;

/** Live and video entries, my videos, follows and fans, collections, my custom tours, promotion. */
@RunWith(RobolectricTestRunner.class)
public class SocialTest {

    /**
     * Counts the rows of a table that the predicate accepts, holding the store's lock as Ui.insert
     * does, so the count is not taken while another thread is changing the table.
     */
    private static int count(String table, java.util.function.Predicate<JsonObject> p) {
        synchronized (store()) {
            return store().where(table, p).size();
        }
    }

    /**
     * Taps the right-hand button of the most recently created dialog; the tests call it right
     * after a tap that asks for confirmation, and if no dialog was ever shown getLatestDialog
     * gives null and this throws.
     */
    private static void confirm() {
        tap(ShadowDialog.getLatestDialog().findViewById(com.common.R.id.btn_right));
    }

    /** The list of page i of a ViewPager screen's fragments (their adapter's item i). */
    private static RecyclerView pageList(FragmentActivity a, int i, int listId) {
        // Screens name their pager either viewpager or view_pager, and viewpager is tried first;
        // if neither id exists, pager is null and the next line throws.
        androidx.viewpager.widget.ViewPager pager = a.findViewById(R.id.viewpager) != null
                ? a.findViewById(R.id.viewpager) : a.findViewById(R.id.view_pager);
        // getView() is non-null only if the fragment that getItem returns has already been created
        // and laid out, so this relies on the adapter handing back the instance the pager shows.
        Fragment page = ((androidx.fragment.app.FragmentPagerAdapter) pager.getAdapter()).getItem(i);
        return page.getView().findViewById(listId);
    }

    @Test
    public void anchorEntriesFollowTheRealNameState() {
        // The user is seeded without realNameStatus, so the fragment treats them as not yet a
        // certified anchor.
        insert("users", "{\"id\":401,\"phone\":\"13900000401\",\"password\":\"x\",\"nickname\":\"新人\"}");
        login(401);
        MyFragment my = host(new MyFragment());
        // Before certification, the live-management entry refuses with a toast instead of opening
        // a screen.
        tap(my.getView().findViewById(R.id.btn_live_manage));
        waitToast("请先认证主播");
        tap(my.getView().findViewById(R.id.btn_becom_anchor));
        assertEquals(RealNameActivity.class.getName(), openedScreen());
        synchronized (store()) {
            // Marks the user certified directly in the stored row; the next line's onResume makes
            // the fragment reload the user, and the same button then reads "开启直播".
            store().find("users", 401).addProperty("realNameStatus", 2);
        }
        my.onResume();
        TextView anchor = my.getView().findViewById(R.id.btn_becom_anchor);
        waitFor(() -> "开启直播".equals(anchor.getText().toString()));
    }

    @Test
    public void contributingAVideoOver500MbAsksToPickAgain() {
        login(1);
        MyFragment my = host(new MyFragment());
        tap(my.getView().findViewById(R.id.btn_video_conribute));
        assertEquals("com.luck.picture.lib.PictureSelectorActivity", openedScreen());
        LocalMedia big = new LocalMedia();
        // A size of 600 * 1024 * 1024 = 629,145,600 bytes, above the 500 MB limit of 524,288,000
        // bytes.
        big.setSize(600L * 1024 * 1024);
        // Hands the result to the selector's static listener that the screen set, as if this file
        // had been picked, without driving the picker's own UI.
        PictureSelectionConfig.listener.onResult(Collections.singletonList(big));
        idle();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void myVideosAreListedByStateAndCanBeClosed() {
        insert("users", "{\"id\":402,\"phone\":\"13900000402\",\"password\":\"x\",\"nickname\":\"拍客\"}");
        // Row 402 (contributeState 0, auditState 2, with a remark) belongs on page 0 with a
        // failed-audit status; row 403 (contributeState 1, auditState 1) belongs on the published
        // page 1.
        insert("contribute", "{\"id\":402,\"contributeUserId\":402,\"videoTitle\":\"邛海骑行\",\"videoDuration\":20,\"contributeState\":0,\"auditState\":2,\"auditRemark\":\"画面模糊\"}");
        JsonObject live = insert("contribute", "{\"id\":403,\"contributeUserId\":402,\"videoTitle\":\"螺髻山\",\"videoDuration\":30,\"contributeState\":1,\"auditState\":1}");
        login(402);
        VideoAuditStatusAct videos = launch(VideoAuditStatusAct.class);
        RecyclerView review = pageList(videos, 0, R.id.rv_video);
        waitFor(() -> rows(review).size() == 1);
        assertEquals("审核失败", ((TextView) row(review, 0).findViewById(R.id.tv_status)).getText().toString());

        RecyclerView published = pageList(videos, 1, R.id.rv_video);
        waitFor(() -> rows(published).size() == 1);
        assertEquals("螺髻山", ((VideoAuditStatusBean.ListBean) rows(published).get(0)).getVideoTitle());
        tap(row(published, 0).findViewById(R.id.img_audit));
        // Confirming the close removes the row from the published list and sets contributeState to
        // 2 on the row that insert returned.
        confirm();
        waitFor(() -> rows(published).isEmpty());
        assertEquals(2, live.get("contributeState").getAsInt());
    }

    @Test
    public void videoManagerClosesTheVideoTapped() {
        insert("users", "{\"id\":403,\"phone\":\"13900000403\",\"password\":\"x\",\"nickname\":\"摄影师\"}");
        // Only the logged-in user's video is seeded, so the list's first row is this one.
        JsonObject mine = insert("contribute", "{\"id\":404,\"contributeUserId\":403,\"videoTitle\":\"安宁河\",\"videoDuration\":10,\"contributeState\":1,\"auditState\":1,\"contributeTime\":\"2099-01-01 00:00:00\"}");
        login(403);
        VideoManagerActivity manager = launch(VideoManagerActivity.class);
        RecyclerView list = manager.findViewById(R.id.rv_video);
        waitFor(() -> !rows(list).isEmpty());
        assertEquals("安宁河", ((TextView) row(list, 0).findViewById(R.id.tv_title)).getText().toString());
        tap(row(list, 0).findViewById(R.id.img_audit));
        confirm();
        waitFor(() -> mine.get("contributeState").getAsInt() == 2);
    }

    @Test
    public void followsCanBeDroppedAndFansFollowedBack() {
        insert("users", "{\"id\":404,\"phone\":\"13900000404\",\"password\":\"x\",\"nickname\":\"阿木\"}");
        insert("users", "{\"id\":405,\"phone\":\"13900000405\",\"password\":\"x\",\"nickname\":\"吉克\"}");
        // The two users follow each other, so 404 has one follow and one fan.
        insert("contributeAttention", "{\"userId\":404,\"attentionUserId\":405}");
        insert("contributeAttention", "{\"userId\":405,\"attentionUserId\":404}");
        login(404);
        // type 1 opens the list of the user's own follows, whose title is "我的关注".
        Intent follows = intent(FollowActivity.class).putExtra("type", 1).putExtra("contributeUserId", 404);
        FollowActivity screen = launch(FollowActivity.class, follows);
        RecyclerView list = screen.findViewById(R.id.rv_follow);
        waitFor(() -> rows(list).size() == 1);
        assertEquals("我的关注", text(screen, R.id.tv_title));
        tap(row(list, 0).findViewById(R.id.btn_follow));
        waitFor(() -> rows(list).isEmpty());
        // Tapping the button on a followed row drops that follow, leaving no attention row with
        // userId 404.
        assertEquals(0, count("contributeAttention", a -> a.get("userId").getAsInt() == 404));

        // putExtra changes the same intent and returns it, so this reuses contributeUserId 404
        // with type 2, which lists fans.
        FollowActivity fans = launch(FollowActivity.class, follows.putExtra("type", 2));
        RecyclerView fanList = fans.findViewById(R.id.rv_follow);
        waitFor(() -> rows(fanList).size() == 1);
        FollowBean.ListBean fan = (FollowBean.ListBean) rows(fanList).get(0);
        assertEquals("吉克", fan.getName());
        tap(row(fanList, 0).findViewById(R.id.btn_follow));
        // Waits on the row's bean itself, so this passes only if the screen marks that same
        // ListBean as followed instead of replacing it.
        waitFor(fan::isAttention);
        // Following back writes one new attention row from 404, replacing the one dropped above.
        assertEquals(1, count("contributeAttention", a -> a.get("userId").getAsInt() == 404));
    }

    @Test
    public void collectionsListSearchAndUncollectTravelNotes() {
        insert("users", "{\"id\":406,\"phone\":\"13900000406\",\"password\":\"x\",\"nickname\":\"收藏家\"}");
        insert("travelDiary", "{\"id\":406,\"userId\":2,\"title\":\"泸沽湖三日\",\"img\":\"a.png,b.png\",\"imgAttr\":1.2}");
        insert("travelDiaryFavorite", "{\"userId\":406,\"diaryId\":406}");
        insert("travelDiary", "{\"id\":409,\"userId\":2,\"title\":\"邛海骑行\",\"img\":\"c.png\",\"imgAttr\":1}");
        insert("travelDiaryFavorite", "{\"userId\":406,\"diaryId\":409}");
        insert("goodsCollection", "{\"userId\":406,\"goodsId\":1}");
        login(406);
        CollectionActivity collections = launch(CollectionActivity.class);
        RecyclerView notes = pageList(collections, 0, R.id.rv_list);
        waitFor(() -> rows(notes).size() == 2);
        // The returned view is not used; the call rebinds and lays out the list so that both rows
        // are bound before the search.
        row(notes, 1);
        // The search field is looked up from the list's root view because it sits on the activity,
        // not inside the page's view.
        TextView search = notes.getRootView().findViewById(R.id.et_search);
        search.setText("泸沽");
        // Sends the keyboard's search action, which is what starts the screen's search; setText
        // alone does not.
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        waitFor(() -> rows(notes).size() == 1);
        row(notes, 0);
        assertEquals("泸沽湖三日", ((CollectionYouJiBean.ListBean) rows(notes).get(0)).title);
        // A long press on a collected note asks to uncollect it, and confirm accepts.
        row(notes, 0).performLongClick();
        idle();
        confirm();
        waitFor(() -> rows(notes).isEmpty());
        // The search kept showing only diary 406, so the list empties after the uncollect, while
        // the favorite of diary 409 stays in the store.
        assertEquals(1, count("travelDiaryFavorite", f -> f.get("userId").getAsInt() == 406));
        tap(collections.findViewById(R.id.tv_goods));
        idle();
        // The goods tab switches the pager to page 2, whose list shows the single goodsCollection
        // row.
        RecyclerView goods = pageList(collections, 2, R.id.rv_list);
        waitFor(() -> rows(goods).size() == 1);
    }

    @Test
    public void myCustomTourIsListedAndDeleted() {
        insert("users", "{\"id\":407,\"phone\":\"13900000407\",\"password\":\"x\",\"nickname\":\"规划师\"}");
        insert("userCustomTour", "{\"id\":407,\"userId\":407,\"title\":\"冕宁一日\",\"content\":\"灵山寺\",\"coverPicture\":\"c.png\",\"imgAttr\":1,\"state\":1,\"createTime\":\"2024-05-08 10:00:00\"}");
        login(407);
        DzManagerActivity dz = launch(DzManagerActivity.class);
        RecyclerView list = dz.findViewById(R.id.rv_list);
        waitFor(() -> rows(list).size() == 1);
        tap(row(list, 0).findViewById(R.id.btn_delete));
        confirm();
        waitFor(() -> rows(list).isEmpty());
        // The confirmed delete removes the tour from the store as well as from the list.
        assertEquals(0, count("userCustomTour", t -> t.get("userId").getAsInt() == 407));
    }

    @Test
    public void promotionCentreListsMyInviteesByTheirOrders() {
        insert("users", "{\"id\":408,\"phone\":\"13900000408\",\"password\":\"x\",\"nickname\":\"推广员\"}");
        // 小李 joined first, so only the sorted answer puts 小张 on top.
        insert("users", "{\"id\":410,\"phone\":\"13900000410\",\"password\":\"x\",\"nickname\":\"小李\",\"inviterId\":408}");
        insert("users", "{\"id\":409,\"phone\":\"13900000409\",\"password\":\"x\",\"nickname\":\"小张\",\"inviterId\":408}");
        // Invitee 409 has one order in state 5 of 30; invitee 410 has one in state 4 of 80 and one
        // in state 1 of 99.
        insert("shopOrder", "{\"orderNo\":\"SP4095\",\"userId\":409,\"storeId\":1,\"state\":5,\"type\":1,\"totalMoney\":30.0,\"payMoney\":30.0,\"createTime\":\"2024-07-01 10:00:00\",\"child\":[]}");
        insert("shopOrder", "{\"orderNo\":\"SP4104\",\"userId\":410,\"storeId\":1,\"state\":4,\"type\":1,\"totalMoney\":80.0,\"payMoney\":80.0,\"createTime\":\"2024-07-01 10:00:00\",\"child\":[]}");
        insert("shopOrder", "{\"orderNo\":\"SP4101\",\"userId\":410,\"storeId\":1,\"state\":1,\"type\":1,\"totalMoney\":99.0,\"payMoney\":99.0,\"createTime\":\"2024-07-01 10:00:00\",\"child\":[]}");
        login(408);
        ExtensionCenterAct centre = launch(ExtensionCenterAct.class);
        RecyclerView list = centre.findViewById(R.id.rv_list);
        waitFor(() -> rows(list).size() == 2);
        // Both invitees count, even though only 409 and 410 carry inviterId 408.
        assertEquals("2", text(centre, R.id.tv_people_number));
        tap(centre, R.id.btn_money);
        // The first tap on the money sort puts 409 on top and the second tap reverses that, so
        // each order below depends on the tap before it.
        waitFor(() -> "小张".equals(((ExtensionCenterBean.DataListBean.RecordsBean) rows(list).get(0)).nickname));
        tap(centre, R.id.btn_money);
        waitFor(() -> "小李".equals(((ExtensionCenterBean.DataListBean.RecordsBean) rows(list).get(0)).nickname));
        ExtensionCenterBean.DataListBean.RecordsBean top = (ExtensionCenterBean.DataListBean.RecordsBean) rows(list).get(0);
        assertEquals("小李", top.nickname);
        // Only 410's state-4 order counts: a total of 80 over one order, with the state-1 order of
        // 99 left out of both.
        assertEquals(80f, top.total, 0.001);
        assertEquals(1, top.num);
    }
}
