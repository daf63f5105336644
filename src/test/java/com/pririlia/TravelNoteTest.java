/*
 * Covers reading and managing travel notes through the real screens against the test store. This
 * includes the feed and search lists, the user's own note list, and the detail screen with its
 * tags, like, favourite and comments. It also covers the detail screen's menu actions of delete,
 * report, block and share. Screens are opened with extras and polled with waitUntil until the
 * loaded data shows, and outcomes are checked both on screen and as rows in store tables. Some
 * tests insert their own rows first, and the report test removes its report row at the end so the
 * store no longer holds it.
 */
package com.pririlia;

import static com.common.testing.TestBackend.login;
import static com.common.testing.TestBackend.waitUntil;
import static com.cysatra.Ui.confirm;
import static com.cysatra.Ui.count;
import static com.cysatra.Ui.insert;
import static com.cysatra.Ui.intent;
import static com.cysatra.Ui.launch;
import static com.cysatra.Ui.opened;
import static com.cysatra.Ui.pick;
import static com.cysatra.Ui.row;
import static com.cysatra.Ui.rows;
import static com.cysatra.Ui.search;
import static com.cysatra.Ui.store;
import static com.cysatra.Ui.tap;
import static com.cysatra.Ui.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.common.constants.CacheKey;
import com.common.utils.CacheUtils;
import com.cysatra.Ui;
import com.cysatra.activity.AttractionsDetailsActivity;
import com.google.gson.JsonObject;
import com.pelvatix.bean.CommentBean;
import com.pririlia.activity.SearchActivity;
import com.pririlia.activity.YouJiDetailsActivity;
import com.pririlia.activity.YouJiManageActivity;
import com.pririlia.fragment.YouJiFragment;
import com.pririlia.models.YouJiBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.function.Predicate;

/** The travel-note jobs of reading and managing notes (15–21, 26) against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class TravelNoteTest {

    /**
     * Opens a note's detail screen with the id as a string extra and the list position as
     * youJiListPosition. Returns only once the title has been filled in, which shows the note has
     * loaded.
     */
    static YouJiDetailsActivity open(int id, int listPosition) {
        YouJiDetailsActivity note = launch(YouJiDetailsActivity.class, intent(YouJiDetailsActivity.class)
                .putExtra("id", "" + id).putExtra("title", "游记").putExtra("youJiListPosition", listPosition));
        waitUntil(() -> !text(note.findViewById(R.id.tv_biaoti)).isEmpty());
        return note;
    }

    /**
     * Matches rows of one user for one id in the named column; for example, mine("diaryId", 2, 1)
     * picks user 1's rows for note 2.
     */
    private static Predicate<JsonObject> mine(String column, int id, int userId) {
        return r -> r.get(column).getAsInt() == id && r.get("userId").getAsInt() == userId;
    }

    @Test
    public void theFeedListsNotesNewestFirstAndOpensOne() {
        YouJiFragment tab = Ui.host(new YouJiFragment());
        RecyclerView list = tab.getView().findViewById(R.id.rv_youji);
        // The feed loads after the fragment is hosted, so the test waits until at least three
        // notes are listed.
        waitUntil(() -> rows(list).size() >= 3);
        List<YouJiBean.ListBean> notes = rows(list);
        // Newest first is checked by id: the top row's id must exceed the second row's.
        assertTrue(notes.get(0).getId() > notes.get(1).getId());
        tap(row(list, 0));
        Intent detail = opened();
        assertEquals(YouJiDetailsActivity.class.getName(), detail.getComponent().getClassName());
        // The detail intent carries the id as a string, the same form open() uses.
        assertEquals("" + notes.get(0).getId(), detail.getStringExtra("id"));
    }

    @Test
    public void searchFindsNotesByTheirWordsAndKeepsTheHistory() {
        SearchActivity screen = launch(SearchActivity.class, intent(SearchActivity.class));
        RecyclerView list = screen.findViewById(R.id.rv_youji);
        // The query is not part of the found note's title, so the match must come from other text
        // of the note.
        search(screen.findViewById(R.id.et_search), "醋溜鱼");
        waitUntil(() -> rows(list).size() == 1);
        assertEquals("邛海边的一天", ((YouJiBean.ListBean) rows(list).get(0)).getTitle());
        // The query is also kept in the search history cache under SEARCH_INFO.
        assertTrue(CacheUtils.get(RuntimeEnvironment.getApplication()).getAsString(CacheKey.SEARCH_INFO).contains("醋溜鱼"));
    }

    @Test
    public void aNoteShowsItsTextPicturesAndTagsAndATagOpensItsPlace() {
        YouJiDetailsActivity note = open(1, 0);
        assertEquals("邛海边的一天", text(note.findViewById(R.id.tv_biaoti)));
        assertEquals("邛海小当家", text(note.findViewById(R.id.tv_name)));
        // The time line holds the view count before the label and the publish time, so only the
        // suffix is compared.
        assertTrue(text(note.findViewById(R.id.tv_time)).endsWith("浏览 / 2024-05-12 20:00:00"));
        assertEquals(1, rows(note.findViewById(R.id.lv_image)).size());
        ViewGroup tags = note.findViewById(R.id.flowlayout);
        // The note has two tags; the first is named 邛海, and tapping it opens that place.
        assertEquals(2, tags.getChildCount());
        assertEquals("邛海", text(tags.getChildAt(0)));
        tap(tags.getChildAt(0));
        Intent place = opened();
        assertEquals(AttractionsDetailsActivity.class.getName(), place.getComponent().getClassName());
        // The place id travels as an int extra, unlike the string id of notes.
        assertEquals(1, place.getIntExtra("id", 0));
    }

    @Test
    public void likeAndFavouriteToggleOnTheServerAndOnScreen() {
        login(1);
        YouJiDetailsActivity note = open(2, 0);
        // The starting state is read first so the test works whichever way the like stands; each
        // expectation below branches on it.
        boolean liked = note.findViewById(R.id.btn_like).isSelected();
        tap(note.findViewById(R.id.btn_like));
        // The selection flips only once the request has been answered, so the test waits for it
        // before checking toast and store.
        waitUntil(() -> note.findViewById(R.id.btn_like).isSelected() != liked);
        assertEquals(liked ? "取消点赞" : "点赞成功", ShadowToast.getTextOfLatestToast());
        // After liking there is exactly one like row for user 1 on note 2, and after unliking
        // there is none.
        assertEquals(liked ? 0 : 1, count("travelDiaryLike", mine("diaryId", 2, 1)));
        // The button label is the total like count for note 2 across all users.
        assertEquals("" + count("travelDiaryLike", r -> r.get("diaryId").getAsInt() == 2), text(note.findViewById(R.id.btn_like)));

        // The favourite button is checked the same way: starting state, flip, toast, then the row
        // count for user 1 on note 2.
        boolean kept = note.findViewById(R.id.btn_collection).isSelected();
        tap(note.findViewById(R.id.btn_collection));
        waitUntil(() -> note.findViewById(R.id.btn_collection).isSelected() != kept);
        assertEquals(kept ? "取消收藏" : "收藏成功", ShadowToast.getTextOfLatestToast());
        assertEquals(kept ? 0 : 1, count("travelDiaryFavorite", mine("diaryId", 2, 1)));
    }

    @Test
    public void aPostedCommentIsListedLikedAndDeletedByItsAuthor() {
        login(1);
        YouJiDetailsActivity note = open(2, 0);
        RecyclerView comments = note.findViewById(R.id.rv_comment);
        // The comment dialog's views use ids from the pelvatix module, hence that R class.
        tap(note.findViewById(R.id.btn_comment));
        ((EditText) ShadowDialog.getLatestDialog().findViewById(com.pelvatix.R.id.et_comment)).setText("日出真美");
        tap(ShadowDialog.getLatestDialog().findViewById(com.pelvatix.R.id.btn_send));
        // The new comment shows at the top of the list once it has been stored.
        waitUntil(() -> rows(comments).size() > 0 && "日出真美".equals(((CommentBean.ListBean) rows(comments).get(0)).getContent()));
        CommentBean.ListBean posted = (CommentBean.ListBean) rows(comments).get(0);
        // The count label wraps the number of stored comments for note 2.
        assertEquals("共" + count("travelDiaryComment", c -> c.get("travelId").getAsInt() == 2) + "条评论", text(note.findViewById(R.id.tv_comment_count)));

        tap(row(comments, 0).findViewById(R.id.btn_like));
        // The wait polls the bean kept from the list, so the like must update that same bean in
        // place.
        waitUntil(() -> posted.getLikes() == 1);
        assertEquals(1, count("travelDiaryCommentLike", mine("commentId", posted.getId(), 1)));

        // The more button comes from the livemodel module's layout, hence its R class.
        tap(row(comments, 0).findViewById(com.example.livemodel.R.id.img_more));
        pick(6); // 删除该评论
        confirm();
        // Done when the comment is gone from the store and its bean from the list.
        waitUntil(() -> store().find("travelDiaryComment", posted.getId()) == null && !rows(comments).contains(posted));
    }

    @Test
    public void othersCommentsAreReportedAndBlockedFromTheMenu() {
        // A comment by user 3 on note 1 is inserted so that user 1 acts on someone else's comment;
        // its generated id is read back from the returned object.
        JsonObject c = insert("travelDiaryComment", "{'travelId':1,'userId':3,'content':'广告内容','publishTime':'2024-05-20 10:00:00'}");
        login(1);
        YouJiDetailsActivity note = open(1, 0);
        RecyclerView comments = note.findViewById(R.id.rv_comment);
        // The menu is used only once the inserted comment is the top row.
        waitUntil(() -> rows(comments).size() > 0 && ((CommentBean.ListBean) rows(comments).get(0)).getId() == c.get("id").getAsInt());

        tap(row(comments, 0).findViewById(com.example.livemodel.R.id.img_more));
        pick(2); // 恶意谩骂
        confirm();
        // The report row must match both the comment id and the chosen reason.
        waitUntil(() -> count("commentReport", r -> r.get("commentId").equals(c.get("id")) && "恶意谩骂".equals(r.get("reportReason").getAsString())) == 1);

        tap(row(comments, 0).findViewById(com.example.livemodel.R.id.img_more));
        pick(5); // 屏蔽他所有评论
        confirm();
        // Blocking stores an entry for user 1 whose tagId is 3, the comment author's user id.
        waitUntil(() -> count("userBlackList", b -> b.get("userId").getAsInt() == 1 && b.get("tagId").getAsInt() == 3) == 1);
        // Reopening the note reloads its comments, and none of them may come from user 3 now.
        YouJiDetailsActivity again = open(1, 0);
        RecyclerView reloaded = again.findViewById(R.id.rv_comment);
        waitUntil(() -> rows(reloaded).size() > 0);
        for (Object row : rows(reloaded)) assertTrue(((CommentBean.ListBean) row).getUserId() != 3);
    }

    @Test
    public void deletingOwnNoteRemovesItAndTheFeedReloadsWhateverListOpenedIt() {
        login(1);
        // The note is inserted for user 1, so it is that user's own note to delete.
        JsonObject own = insert("travelDiary", "{'userId':1,'title':'要删掉的游记','content':'x','img':'','imgDescription':'','video':'','label':'','viewNum':0,'imgAttr':1}");
        YouJiFragment feed = Ui.host(new YouJiFragment());
        RecyclerView list = feed.getView().findViewById(R.id.rv_youji);
        waitUntil(() -> rows(list).size() >= 3);

        // The position points at another list's row, yet the hosted feed below must still drop the
        // note by its id.
        YouJiDetailsActivity note = open(own.get("id").getAsInt(), 2); // opened from row 2 of another list
        tap(note.findViewById(R.id.btn_right));
        tap(ShadowDialog.getLatestDialog().findViewById(com.pelvatix.R.id.btn_delete));
        confirm();
        waitUntil(() -> store().find("travelDiary", own.get("id").getAsInt()) == null);
        waitUntil(note::isFinishing);
        waitUntil(() -> rows(list).stream().noneMatch(n -> ((YouJiBean.ListBean) n).getId() == own.get("id").getAsInt()));
        // Other notes, such as note 1, stay in the feed.
        assertTrue(rows(list).stream().anyMatch(n -> ((YouJiBean.ListBean) n).getId() == 1));
    }

    @Test
    public void aReportedNoteLeavesTheReportersFeed() {
        login(1);
        YouJiDetailsActivity note = open(2, 0);
        tap(note.findViewById(R.id.btn_right));
        tap(ShadowDialog.getLatestDialog().findViewById(com.pelvatix.R.id.btn_jubao));
        confirm();
        // Exactly one report row for user 1 on note 2 is expected, and the screen closes after
        // reporting.
        waitUntil(() -> count("travelDiaryReport", mine("diaryId", 2, 1)) == 1);
        waitUntil(note::isFinishing);
        // A feed hosted after the report no longer lists note 2 for user 1.
        YouJiFragment feed = Ui.host(new YouJiFragment());
        RecyclerView list = feed.getView().findViewById(R.id.rv_youji);
        waitUntil(() -> rows(list).size() > 0);
        assertTrue(rows(list).stream().noneMatch(n -> ((YouJiBean.ListBean) n).getId() == 2));
        // The report row is removed under the store's lock, so note 2 is no longer hidden from
        // user 1 by it.
        synchronized (store()) {
            store().table("travelDiaryReport").removeIf(mine("diaryId", 2, 1));
        }
    }

    @Test
    public void sharingToWeChatLeavesTheNoteOpenWhenTheUserCancels() {
        login(1);
        YouJiDetailsActivity note = open(1, 0);
        tap(note.findViewById(R.id.btn_right));
        // Neither share target finishes the screen; the menu is dismissed after the second one and
        // the note stays open.
        tap(ShadowDialog.getLatestDialog().findViewById(com.pelvatix.R.id.btn_wx));
        tap(note.findViewById(R.id.btn_right));
        tap(ShadowDialog.getLatestDialog().findViewById(com.pelvatix.R.id.btn_penyouquan));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertFalse(note.isFinishing());
    }

    @Test
    public void myNotesListOnlyMineAndADeletedOneIsGone() {
        login(2);
        JsonObject own = insert("travelDiary", "{'userId':2,'title':'旧游记','content':'x','img':'','imgDescription':'','video':'','label':'','viewNum':0,'imgAttr':1}");
        YouJiManageActivity screen = launch(YouJiManageActivity.class, intent(YouJiManageActivity.class));
        RecyclerView list = screen.findViewById(R.id.rv_youji);
        // Waits until the list holds exactly as many rows as user 2 has notes, so no other user's
        // notes are listed.
        waitUntil(() -> rows(list).size() == count("travelDiary", d -> d.get("userId").getAsInt() == 2));
        List<YouJiBean.ListBean> notes = rows(list);
        // The inserted note's index is found by id, since its place in the list is not fixed.
        int i = 0;
        while (notes.get(i).getId() != own.get("id").getAsInt()) i++;
        tap(row(list, i).findViewById(R.id.btn_del));
        confirm();
        // The same notes list is polled, so the deletion must remove the entry from that list
        // itself.
        waitUntil(() -> notes.stream().noneMatch(n -> n.getId() == own.get("id").getAsInt()));
        assertEquals(null, store().find("travelDiary", own.get("id").getAsInt()));
    }
}
