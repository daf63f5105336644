/*
 * Drives the package's short-video screens under Robolectric against the in-process backend's
 * store. Each test usually signs a user in, launches a screen or hosts a fragment, and gives it
 * input. It then polls with waitUntil until the asynchronous answers reach the views. Results are
 * checked on the screen (rows, texts, toasts, the intent a tap opens) and in the store through row
 * and count, so a test fails whether the views or the stored rows go wrong. The private helpers
 * wrap steps that several tests repeat. rows, text, tap, opened, host, count and store come in
 * through the static import of Screens.
 */
package com.example.livemodel;

import static com.common.testing.TestBackend.waitUntil;
import static com.example.livemodel.Screens.*;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.common.bean.VideoBean;
import com.example.livemodel.activity.PublishVideoActivity;
import com.example.livemodel.activity.SearchLiveActivity;
import com.example.livemodel.activity.UnderReviewActivity;
import com.example.livemodel.activity.VideoDetActivity;
import com.example.livemodel.activity.WebpageActivity;
import com.example.livemodel.bean.VideoCommentBean;
import com.example.livemodel.fragment.VideoFragment;
import com.luck.picture.lib.config.PictureSelectionConfig;
import com.luck.picture.lib.entity.LocalMedia;
import com.youth.banner.Banner;
import com.zhy.view.flowlayout.TagFlowLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import java.io.File;
import java.net.URL;
import java.nio.file.Files;
import java.util.Collections;
import java.util.List;

/** Jobs 9–16: search, short videos, publishing and review, playing, details, comments, creators. */
@RunWith(RobolectricTestRunner.class)
public class ShortVideoTest {

    /**
     * Builds an explicit intent for the given screen from the application context; callers chain
     * their extras onto it.
     */
    private static Intent intent(Class<?> screen) {
        return new Intent(RuntimeEnvironment.getApplication(), screen);
    }

    /**
     * Appends each title followed by a semicolon, so rows titled A and B give "A;B;" and an empty
     * list gives "". Callers can then check order with contains or equals.
     */
    private static String titles(List<VideoBean.ListBean> rows) {
        StringBuilder s = new StringBuilder();
        for (VideoBean.ListBean r : rows) s.append(r.getVideoTitle()).append(';');
        return s.toString();
    }

    /**
     * Fires IME_ACTION_SEARCH on the box after filling it, as pressing the keyboard's search key
     * would; the screen must have an et_search view.
     */
    private static void search(Activity screen, String key) {
        EditText box = screen.findViewById(R.id.et_search);
        box.setText(key);
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
    }

    /**
     * columnId 0 searches rooms, whose tapped row opens an intent carrying a string "id". columnId
     * 3 searches videos, whose row opens VideoDetActivity with an int contributeId.
     */
    @Test
    public void searchFindsRoomsOrVideosAndKeepsTheHistory() {
        login(1, 0);
        SearchLiveActivity rooms = launch(SearchLiveActivity.class, intent(SearchLiveActivity.class).putExtra("columnId", 0));
        search(rooms, "邛海");
        RecyclerView found = rooms.findViewById(R.id.rv_live);
        // The result list fills asynchronously, so the test polls rather than checking at once.
        waitUntil(() -> rows(found).size() == 1);
        tapRow(found, 0);
        assertEquals("1", opened().getStringExtra("id"));

        // A fresh activity must still show the earlier key as the first history tag, so the
        // history outlives the screen that searched.
        SearchLiveActivity again = launch(SearchLiveActivity.class, intent(SearchLiveActivity.class).putExtra("columnId", 0));
        assertEquals(View.VISIBLE, again.findViewById(R.id.rl_history).getVisibility());
        assertEquals("邛海", text(((TagFlowLayout) again.findViewById(R.id.flowlayout)).getChildAt(0)));

        SearchLiveActivity videos = launch(SearchLiveActivity.class, intent(SearchLiveActivity.class).putExtra("columnId", 3));
        search(videos, "泸沽湖");
        RecyclerView list = videos.findViewById(R.id.rv_live);
        waitUntil(() -> rows(list).size() == 1);
        tapRow(list, 0);
        Intent play = opened();
        assertEquals(VideoDetActivity.class.getName(), play.getComponent().getClassName());
        assertEquals(2, play.getIntExtra("contributeId", 0));
    }

    @Test
    public void videoColumnsListHotOrOneColumnWithABanner() {
        login(1, 0);
        // With the arguments (1, 0) the fragment lists videos ordered by views; the loop below
        // checks that order.
        VideoFragment hot = host(VideoFragment.newFragment(1, 0));
        RecyclerView list = hot.getView().findViewById(R.id.rv_video);
        waitUntil(() -> rows(list).size() >= 2);
        List<VideoBean.ListBean> hotList = rows(list);
        // Each adjacent pair must be non-increasing in views: 9, 5, 5 passes, while 5, 9 fails at
        // the second row.
        for (int i = 1; i < hotList.size(); i++) assertTrue(hotList.get(i - 1).getVideoViews() >= hotList.get(i).getVideoViews());
        assertTrue(titles(hotList).contains("泸沽湖的清晨;西昌火盆烧烤;"));
        Banner banner = hot.getView().findViewById(R.id.banner_view);
        waitUntil(() -> banner.getRealCount() == 2);

        // A second fragment for another column lists exactly one video; tapping it opens
        // contributeId 1.
        VideoFragment food = host(VideoFragment.newFragment(3, 1));
        RecyclerView foodList = food.getView().findViewById(R.id.rv_video);
        waitUntil(() -> rows(foodList).size() == 1);
        tapRow(foodList, 0);
        assertEquals(1, opened().getIntExtra("contributeId", 0));
    }

    @Test
    public void aFailedSubmissionIsResubmittedAndWaitsForReviewAgain() {
        login(3, 0);
        // isIng "0" marks a failed review; its remark is shown in tv_empty, and the submit button
        // forwards contributeId "4" as a string.
        UnderReviewActivity status = launch(UnderReviewActivity.class, intent(UnderReviewActivity.class)
                .putExtra("isIng", "0").putExtra("content", "封面与内容不符").putExtra("contributeId", "4"));
        assertEquals("封面与内容不符", text(status.findViewById(R.id.tv_empty)));
        tap(status.findViewById(R.id.btn_submit));
        Intent edit = opened();
        assertEquals("4", edit.getStringExtra("contributeId"));

        // The edit intent is launched as is, so PublishVideoActivity must load submission 4 by
        // that id.
        PublishVideoActivity publish = launch(PublishVideoActivity.class, edit);
        EditText title = publish.findViewById(R.id.et_title);
        // The title is filled from the stored submission only after the backend answers.
        waitUntil(() -> "彝绣".equals(title.getText().toString()));
        assertEquals("民俗", text(publish.findViewById(R.id.btn_sel_partition)));
        assertEquals("重新提交", text(publish.findViewById(R.id.btn_publish)));
        title.setText("彝绣的针法");
        tap(publish.findViewById(R.id.btn_publish));
        // The screen finishes once the resubmission is answered, so the store is read only after
        // that.
        waitUntil(publish::isFinishing);
        assertEquals("彝绣的针法", row("contribute", 4).get("videoTitle").getAsString());
        // A resubmission puts the row back in review: auditState 0 and an empty auditRemark.
        assertEquals(0, row("contribute", 4).get("auditState").getAsInt());
        assertEquals("", row("contribute", 4).get("auditRemark").getAsString());
    }

    @Test
    public void aSubmissionInReviewOffersNoResubmit() {
        // isIng "1" means still in review, so the resubmit button must be gone.
        UnderReviewActivity status = launch(UnderReviewActivity.class, intent(UnderReviewActivity.class)
                .putExtra("isIng", "1").putExtra("content", "审核中"));
        assertEquals(View.GONE, status.findViewById(R.id.btn_submit).getVisibility());
    }

    @Test
    public void publishingANewVideoNeedsEveryFieldAndStopsWhenItCannotBeTranscoded() throws Exception {
        login(1, 0);
        File dir = RuntimeEnvironment.getApplication().getCacheDir();
        File cover = new File(dir, "cover.png"), video = new File(dir, "trip.mp4");
        // The files only need to exist and hold known bytes; the video's bytes are compared after
        // the upload at the end.
        Files.write(cover.toPath(), new byte[]{1, 2, 3});
        Files.write(video.toPath(), new byte[]{4, 5, 6});
        // contributeId is empty here, unlike the resubmission, which passes an existing id.
        PublishVideoActivity publish = launch(PublishVideoActivity.class, intent(PublishVideoActivity.class)
                .putExtra("pathVideo", video.getPath()).putExtra("realPath", video.getPath()).putExtra("mimeType", "video/mp4")
                .putExtra("fileName", "trip.mp4").putExtra("duration", 30000L).putExtra("contributeId", ""));
        TextView send = publish.findViewById(R.id.btn_publish);
        tap(send);
        // The first check is the cover, then the partition, then the label; each tap of send stops
        // at the first gap with a toast.
        assertEquals("请上传封面图片", ShadowToast.getTextOfLatestToast());

        tap(publish.findViewById(R.id.img_cover));
        LocalMedia picked = new LocalMedia();
        picked.setPath(cover.getPath());
        picked.setAndroidQToPath(cover.getPath());
        // Calling the picker's result listener delivers the chosen file as the picker would. The
        // listener is set by the cover tap just before.
        PictureSelectionConfig.listener.onResult(Collections.singletonList(picked));
        tap(send);
        assertEquals("请选择分区", ShadowToast.getTextOfLatestToast());

        View partition = publish.findViewById(R.id.btn_sel_partition);
        // The tap sits inside the polled condition so the dialog is reopened until its list has
        // loaded all three partitions.
        waitUntil(() -> {
            tap(partition);
            return rows(ShadowDialog.getLatestDialog().findViewById(R.id.rv_type)).size() == 3;
        });
        // Row 2 is the partition shown as 民俗, which the button then displays.
        tapRow(ShadowDialog.getLatestDialog().findViewById(R.id.rv_type), 2);
        assertEquals("民俗", text(publish.findViewById(R.id.btn_sel_partition)));
        ((EditText) publish.findViewById(R.id.et_title)).setText("火把节的夜");
        ((EditText) publish.findViewById(R.id.et_content)).setText("一起去看火把节");
        tap(send);
        assertEquals("添加标签", ShadowToast.getTextOfLatestToast());

        tap(publish.findViewById(R.id.btn_lable));
        ShadowActivity.IntentForResult labels;
        // Earlier taps may have started other screens for a result, so entries are skipped until
        // the one with request code 109.
        do {
            labels = shadowOf(publish).getNextStartedActivityForResult();
        } while (labels.requestCode != 109);
        // The labels come back as a JSON array string under the key "lables", spelled as the
        // screen reads it.
        shadowOf(publish).receiveResult(labels.intent, Activity.RESULT_OK,
                new Intent().putExtra("lables", "[{\"id\":4,\"name\":\"自驾\"}]"));
        int before = count("contribute", v -> true);
        tap(send);
        // the upload token arrives, then transcoding is tried; this file is no video, so it fails
        waitUntil(() -> !send.isEnabled());
        waitUntil(send::isEnabled);
        // An unchanged row count shows that a failed transcode submits nothing.
        assertEquals(before, count("contribute", v -> true));
        // a finished transcode hands its file on (Robolectric can't transcode): it lands in the storage, then the video is submitted
        ReflectionHelpers.callInstanceMethod(publish, "updateVideo", ClassParameter.from(String.class, store().uploadToken()),
                ClassParameter.from(String.class, video.getPath()));
        waitUntil(() -> count("contribute", v -> true) == before + 1);
        // The new row is found by title; its videoUrl is a storage key that fileUrl turns into a
        // URL serving the uploaded bytes.
        String key = store().where("contribute", v -> "火把节的夜".equals(v.get("videoTitle").getAsString())).get(0).get("videoUrl").getAsString();
        assertArrayEquals(new byte[]{4, 5, 6}, new URL(store().fileUrl(key)).openStream().readAllBytes());
    }

    @Test
    public void playingAVideoCountsItAndLikeAndCollectToggle() {
        login(1, 0);
        // Counts are read before launch because opening the video adds one view.
        int views = row("contribute", 2).get("videoViews").getAsInt();
        int likes = row("contribute", 2).get("videoLikes").getAsInt();
        VideoDetActivity play = launch(VideoDetActivity.class, intent(VideoDetActivity.class).putExtra("contributeId", 2));
        TextView like = play.findViewById(R.id.tv_zan), collect = play.findViewById(R.id.tv_collect);
        // A non-empty like count means the details have loaded.
        waitUntil(() -> !text(like).isEmpty());
        assertEquals(views + 1, row("contribute", 2).get("videoViews").getAsInt());
        // The expected outcome follows the starting state. If the video was already liked, the tap
        // expects 取消点赞 and one like fewer; otherwise it expects 点赞成功 and one more.
        boolean liked = like.isSelected();
        tap(like);
        waitUntil(() -> like.isSelected() != liked);
        assertEquals(liked ? "取消点赞" : "点赞成功", ShadowToast.getTextOfLatestToast());
        assertEquals(likes + (liked ? -1 : 1), row("contribute", 2).get("videoLikes").getAsInt());
        assertEquals(String.valueOf(likes + (liked ? -1 : 1)), text(like));

        boolean collected = collect.isSelected();
        tap(collect);
        waitUntil(() -> collect.isSelected() != collected);
        assertEquals(collected ? "取消收藏" : "收藏成功", ShadowToast.getTextOfLatestToast());
        // Exactly one collection row for user 1 and video 2 after collecting, none after
        // uncollecting.
        assertEquals(collected ? 0 : 1, count("userCollection", c -> c.get("userId").getAsInt() == 1 && c.get("contributeId").getAsInt() == 2));
    }

    @Test
    public void detailsShowTheAuthorTagsAndRecommendationsAndFollowTheAuthor() {
        login(1, 0);
        VideoDetActivity play = launch(VideoDetActivity.class, intent(VideoDetActivity.class).putExtra("contributeId", 1));
        TextView author = play.findViewById(R.id.tv_nickname), follow = play.findViewById(R.id.btn_follow);
        // The author's nickname appearing marks the details as loaded.
        waitUntil(() -> "邛海小当家".equals(text(author)));
        assertEquals("西昌火盆烧烤", text(play.findViewById(R.id.tv_title)));
        TagFlowLayout tags = play.findViewById(R.id.flowlayout);
        assertEquals("邛海", text(tags.getChildAt(0)));
        RecyclerView more = play.findViewById(R.id.rv_recommend);
        waitUntil(() -> rows(more).size() >= 2);

        boolean following = follow.isSelected();
        tap(follow);
        waitUntil(() -> follow.isSelected() != following);
        // The button shows the next action: after following it reads 取消关注, and one attention row
        // links user 1 to author 2.
        assertEquals(following ? "关注" : "取消关注", text(follow));
        assertEquals(following ? 0 : 1, count("contributeAttention", f -> f.get("userId").getAsInt() == 1 && f.get("attentionUserId").getAsInt() == 2));

        tap(tags.getChildAt(0));
        Intent attraction = opened();
        // The target screen lives outside this module, so it is compared by class name.
        assertEquals("com.cysatra.activity.AttractionsDetailsActivity", attraction.getComponent().getClassName());
        assertEquals(1, attraction.getIntExtra("id", 0));
    }

    @Test
    public void commentsArePostedLikedDeletedAndBlocked() {
        login(1, 0);
        VideoDetActivity play = launch(VideoDetActivity.class, intent(VideoDetActivity.class).putExtra("contributeId", 1));
        RecyclerView comments = play.findViewById(R.id.rv_comment);
        // Existing comments must load first so the new one can be seen arriving at position 0.
        waitUntil(() -> rows(comments).size() >= 2);

        tap(play.findViewById(R.id.btn_comment));
        Dialog write = ShadowDialog.getLatestDialog();
        ((EditText) write.findViewById(com.pelvatix.R.id.et_comment)).setText("火盆烧烤真香");
        tap(write.findViewById(com.pelvatix.R.id.btn_send));
        waitUntil(() -> !rows(comments).isEmpty() && "火盆烧烤真香".equals(((VideoCommentBean.ListBean) rows(comments).get(0)).getCommentContent()));
        assertTrue(text(play.findViewById(R.id.tab_comment)).startsWith("评论 "));

        // The adapter's own bean is kept; the like check relies on the screen updating that object
        // in place.
        VideoCommentBean.ListBean mine = (VideoCommentBean.ListBean) rows(comments).get(0);
        tap(rowView(comments, 0).findViewById(R.id.btn_like));
        waitUntil(() -> mine.getIslike() == 1);
        assertEquals(1, mine.getLikes());

        menu(comments, 0, 6);        // 删除该评论 (one's own)
        confirm();
        waitUntil(() -> !rows(comments).contains(mine));
        // Deleting must remove the row from the store as well as from the list.
        assertEquals(0, count("contributeComment", c -> c.get("id").getAsInt() == mine.getId()));

        int size = rows(comments).size();
        // The id of what is now the first comment; blocking it stores a userBlackList row whose
        // tagId is that id.
        int other = ((VideoCommentBean.ListBean) rows(comments).get(0)).getId();
        menu(comments, 0, 4);        // 不想看到该评论
        confirm();
        waitUntil(() -> rows(comments).size() == size - 1);
        assertEquals(1, count("userBlackList", k -> k.get("userId").getAsInt() == 1 && k.get("tagId").getAsInt() == other));
    }

    /**
     * Measuring and laying out in a tall 1080 by 20000 frame makes RecyclerView create holders.
     * Without a layout, findViewHolderForAdapterPosition finds none.
     */
    private static View rowView(RecyclerView list, int i) {
        list.measure(0, 0);
        list.layout(0, 0, 1080, 20000);
        return list.findViewHolderForAdapterPosition(i).itemView;
    }

    /** Opens a comment's menu and picks item i. */
    private static void menu(RecyclerView comments, int row, int item) {
        tap(rowView(comments, row).findViewById(R.id.img_more));
        // item indexes the children of the menu dialog's ll_context; which entry sits at which
        // index is noted at the call sites.
        tap(((LinearLayout) ShadowDialog.getLatestDialog().findViewById(R.id.ll_context)).getChildAt(item));
    }

    private static void confirm() {
        // Confirms on btn_right of whichever dialog opened last.
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.btn_right));
    }

    @Test
    public void aCreatorsPageShowsProfileCountsAndVideos() {
        login(1, 0);
        // User 3's page is opened while user 1 is signed in, so the edit-profile button must stay
        // hidden.
        WebpageActivity page = launch(WebpageActivity.class, intent(WebpageActivity.class).putExtra("contributeUserId", 3)
                .putExtra("username", "彝乡旅人"));
        // The like total filling in marks the profile as loaded.
        waitUntil(() -> !text(page.findViewById(R.id.tv_zan_num)).isEmpty());
        assertEquals("彝乡旅人", text(page.findViewById(R.id.tv_nickname)));
        assertEquals(View.GONE, page.findViewById(R.id.btn_edit_data).getVisibility());
        RecyclerView videos = page.findViewById(R.id.rv_video);
        waitUntil(() -> rows(videos).size() == 1);
        assertEquals("泸沽湖的清晨;", titles(rows(videos)));
        tap(page.findViewById(R.id.btn_fans));
        Intent fans = opened();
        assertEquals("com.prirovio.activity.FollowActivity", fans.getComponent().getClassName());
        // The fans button opens the follow list with type 2 for the page's user 3.
        assertEquals(2, fans.getIntExtra("type", 0));
        assertEquals(3, fans.getIntExtra("contributeUserId", 0));
    }
}
