/*
 * Drives PublishPicAdapter in a three-column grid. Below nine pictures the adapter shows an add
 * tile after them, and at nine it shows none. A tap on the add tile calls the item listener. A tap
 * on a picture's delete button removes that picture from the list passed in and reports its
 * position to the delete listener.
 */
package com.common;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.common.adapter.PublishPicAdapter;
import com.luck.picture.lib.entity.LocalMedia;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PublishPicAdapterTest {

    private static LocalMedia pic(String path) {
        LocalMedia media = new LocalMedia();
        media.setPath(path);
        return media;
    }

    @Test
    public void addTileAddsAndDeleteRemoves() {
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        List<LocalMedia> pics = new ArrayList<>();
        PublishPicAdapter adapter = new PublishPicAdapter(activity, pics);
        // The screen's add listener: here the picker's answer is one more picture.
        adapter.setItemCLickListener((bean, position, view) -> {
            // The path includes the position tapped, so the first tap stores p0 and the second
            // stores p1. The later check for p1 shows which picture the delete removed.
            pics.add(pic("/sdcard/p" + position + ".jpg"));
            adapter.notifyDataSetChanged();
        });
        int[] deleted = {-1};
        adapter.addDelListener((o, position) -> deleted[0] = position);
        RecyclerView rv = new RecyclerView(activity);
        rv.setLayoutManager(new GridLayoutManager(activity, 3));
        rv.setAdapter(adapter);
        activity.setContentView(rv);
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(1, adapter.getItemCount()); // only the add tile
        rv.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.btn_add).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // After the first picture, position 0 holds that picture and the add tile has moved to
        // position 1.
        rv.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.btn_add).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, pics.size());
        assertEquals(3, adapter.getItemCount());

        // Deleting position 0 removes p0, so one picture, p1, is left, followed by the add tile,
        // for a count of two.
        rv.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.btn_del).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, deleted[0]);
        assertEquals(1, pics.size());
        assertEquals("/sdcard/p1.jpg", pics.get(0).getPath());
        assertEquals(2, adapter.getItemCount());
    }

    @Test
    public void nineImagesHideTheAddTile() {
        List<LocalMedia> pics = new ArrayList<>();
        for (int i = 0; i < 9; i++) pics.add(pic("/sdcard/" + i + ".jpg"));
        // The activity is never set up and the adapter is never attached, because only
        // getItemCount is checked.
        PublishPicAdapter adapter = new PublishPicAdapter(Robolectric.buildActivity(AppCompatActivity.class).get(), pics);
        assertEquals(9, adapter.getItemCount());
        // The list passed in is changed after construction and the count follows it, which shows
        // the adapter reads that same list rather than a copy.
        pics.remove(8);
        assertEquals(9, adapter.getItemCount()); // 8 images + the add tile
    }
}
