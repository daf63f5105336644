/*
 * Drives the publish screen against the test backend's store in three scenarios. A note with a
 * picture, a label and a place is published, and its stored row is checked. A draft saved by one
 * user refills that user's next publish form and is removed once that note is published. The label
 * search screen ticks the labels it was given and returns the ones ticked. The picture picker and
 * the sub-screens are answered by hand: the picture through the selection library's static result
 * listener, and the label and place screens through receiveResult on the intent just opened.
 * Stored rows and views are polled with waitUntil because the screen's requests complete after the
 * tap.
 */
package com.pririlia;

import static com.common.testing.TestBackend.login;
import static com.common.testing.TestBackend.waitUntil;
import static com.cysatra.Ui.count;
import static com.cysatra.Ui.intent;
import static com.cysatra.Ui.launch;
import static com.cysatra.Ui.opened;
import static com.cysatra.Ui.row;
import static com.cysatra.Ui.rows;
import static com.cysatra.Ui.store;
import static com.cysatra.Ui.tap;
import static com.cysatra.Ui.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.common.bean.LableBean;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.luck.picture.lib.config.PictureSelectionConfig;
import com.luck.picture.lib.entity.LocalMedia;
import com.pririlia.activity.PublishActivity;
import com.pririlia.activity.SearchLableActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.util.Collections;
import java.util.List;

/** Publishing a travel note (22), its draft (23) and its labels (24). */
@RunWith(RobolectricTestRunner.class)
public class PublishTest {

    /** The gallery answers with one local picture (the picker itself is outside code). */
    private static void pickPicture(PublishActivity screen) throws Exception {
        // The add tap comes first so the screen starts picking, and the static listener answered
        // below belongs to this screen.
        tap(screen.findViewById(R.id.tv_add));
        // A real image file is needed, so the bytes of the store's start_page.png are copied into
        // a temp file whose path the media entry carries.
        File file = File.createTempFile("lake", ".png");
        try (InputStream in = new URL(store().fileUrl("start_page.png")).openStream()) {
            Files.write(file.toPath(), in.readAllBytes());
        }
        LocalMedia picture = new LocalMedia();
        picture.setPath(file.getPath());
        // The path and the Android Q path point at the same file, so whichever one the screen
        // reads finds it.
        picture.setAndroidQToPath(file.getPath());
        PictureSelectionConfig.listener.onResult(Collections.singletonList(picture));
    }

    /** The label and place screens answer as the user picked there. */
    private static void labelAndPlace(PublishActivity screen) {
        tap(screen.findViewById(R.id.siv_add_label));
        // The result is delivered against the intent the tap just started, carrying a JSON array
        // with the label whose id is 1.
        shadowOf(screen).receiveResult(opened(), Activity.RESULT_OK, new Intent().putExtra("lables", "[{\"id\":1,\"name\":\"邛海\"}]"));
        tap(screen.findViewById(R.id.siv_addr));
        // The place comes back as a name with longitude and latitude, all as string extras.
        shadowOf(screen).receiveResult(opened(), Activity.RESULT_OK,
                new Intent().putExtra("addr", "邛海湿地公园").putExtra("lon", "102.3").putExtra("lat", "27.8"));
    }

    private static JsonObject note(String title) {
        // Waits until exactly one note with this title is stored, then returns it; a second note
        // with the same title would keep the wait from succeeding.
        waitUntil(() -> count("travelDiary", d -> title.equals(d.get("title").getAsString())) == 1);
        return store().where("travelDiary", d -> title.equals(d.get("title").getAsString())).get(0);
    }

    @Test
    public void aNoteWithAnUploadedPictureLabelAndPlaceIsPublished() throws Exception {
        login(1);
        PublishActivity screen = launch(PublishActivity.class, intent(PublishActivity.class));
        pickPicture(screen);
        LinearLayout pictures = screen.findViewById(R.id.rv_pic);
        // The picture row appears only after the pick is handled, so the test waits for it before
        // typing its description.
        waitUntil(() -> pictures.getChildCount() == 1);
        ((EditText) pictures.getChildAt(0).findViewById(R.id.et_content)).setText("湖边");
        ((EditText) screen.findViewById(R.id.et_title)).setText("第一次发游记");
        ((EditText) screen.findViewById(R.id.edt_count)).setText("邛海真大");
        labelAndPlace(screen);
        tap(screen.findViewById(R.id.btn_publish));

        JsonObject note = note("第一次发游记");
        // Labels are stored by id, so picking the label with id 1 stores "1".
        assertEquals("1", note.get("label").getAsString());
        assertEquals("邛海湿地公园", note.get("site").getAsString());
        assertTrue(note.get("img").getAsString().matches(".*/app/\\w+\\.png")); // the picture as the storage keeps it
        assertTrue(note.get("imgDescription").getAsString().contains("湖边"));
        // The stored imgAttr for this picture must be 0.56, within 0.001.
        assertEquals(0.56, note.get("imgAttr").getAsDouble(), 0.001);
        // The screen closes only after publishing has gone through.
        waitUntil(screen::isFinishing);
    }

    @Test
    public void aSavedDraftFillsTheNextFormAndIsUsedUpByPublishing() throws Exception {
        login(3);
        PublishActivity first = launch(PublishActivity.class, intent(PublishActivity.class));
        ((EditText) first.findViewById(R.id.et_title)).setText("草稿里的游记");
        ((EditText) first.findViewById(R.id.edt_count)).setText("还没写完");
        labelAndPlace(first);
        // Saving stores the form as a draft row for user 3 and closes the screen, which the two
        // waits below confirm.
        tap(first.findViewById(R.id.tv_save));
        waitUntil(() -> count("travelDiaryDraft", d -> d.get("userId").getAsInt() == 3) == 1);
        waitUntil(first::isFinishing);

        PublishActivity next = launch(PublishActivity.class, intent(PublishActivity.class));
        // The next form for the same user is filled from that draft after it loads, so the title
        // is polled rather than read at once.
        waitUntil(() -> "草稿里的游记".equals(text(next.findViewById(R.id.et_title))));
        assertEquals("还没写完", text(next.findViewById(R.id.edt_count)));
        // The draft's label is shown as the first tag in the flow layout, with its name in
        // tv_name.
        assertEquals("邛海", text(((ViewGroup) ((ViewGroup) next.findViewById(R.id.flowlayout)).getChildAt(0)).findViewById(R.id.tv_name)));
        pickPicture(next);
        waitUntil(() -> ((LinearLayout) next.findViewById(R.id.rv_pic)).getChildCount() == 1);
        tap(next.findViewById(R.id.btn_publish));

        assertEquals("邛海湿地公园", note("草稿里的游记").get("site").getAsString());
        // Publishing from a filled-in draft also removes that user's draft row.
        assertEquals(0, count("travelDiaryDraft", d -> d.get("userId").getAsInt() == 3));
    }

    @Test
    public void labelsAreSearchedAndTheTickedOnesComeBack() {
        // The labels already on the note are passed in, so the matching row starts ticked.
        SearchLableActivity screen = launch(SearchLableActivity.class,
                intent(SearchLableActivity.class).putExtra("lables", "[{\"id\":1,\"name\":\"邛海\"}]"));
        androidx.recyclerview.widget.RecyclerView list = screen.findViewById(R.id.rl_lable);
        // Before any typing, the list shows every stored tag.
        waitUntil(() -> rows(list).size() == count("travelDiaryTag", t -> true));
        assertTrue(((LableBean) rows(list).get(0)).isSel()); // the label already on the note

        ((EditText) screen.findViewById(R.id.et_search)).setText("泸沽");
        // Typing filters the list down to the one tag that matches the query.
        waitUntil(() -> rows(list).size() == 1);
        // Tapping the row ticks it, and tv_right then hands the ticked labels back as the result.
        tap(row(list, 0));
        tap(screen.findViewById(R.id.tv_right));
        List<LableBean> back = new Gson().fromJson(shadowOf(screen).getResultIntent().getStringExtra("lables"),
                new com.google.gson.reflect.TypeToken<List<LableBean>>() {
                }.getType());
        // The result holds one label, the one ticked from the search.
        assertEquals(1, back.size());
        assertEquals("泸沽湖", back.get(0).getName());
    }
}
