/*
 * Drives publishing a dynamic against the test server. A logged-in user opens the release screen
 * from the News tab's dynamic list, is warned on an empty submit, picks three photos and deletes
 * one, then publishes text with two photos and sees the entry at the top of the feed and in My
 * dynamics. A second test checks that a guest is sent to the login screen instead. Helpers open
 * the feed, write real PNG files as the picker's reply, and read from a list's first row.
 */
package com.example.stardream.mvp.dynamic;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.example.stardream.AppTest;
import com.example.stardream.MainActivity;
import com.example.stardream.PhotoChoiceActivity;
import com.example.stardream.R;
import com.example.stardream.data.SelectedPhotoData;
import com.example.stardream.mine_dynamic.MineDynamicActivity;
import com.example.stardream.mvp.login.LoginActivity;
import com.google.android.material.tabs.TabLayout;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;

/**
 * Publishing a dynamic from the News tab's "动态" list: text and photos, then the list and My dynamics.
 */
public class ReleaseDynamicTest extends AppTest {

    @Test
    public void publishWithTwoPhotosShowsFirstInFeedAndMyDynamics() throws IOException {
        // Stores the token, id and nick name before the activity starts, so the app sees a
        // logged-in user and the new dynamic carries this nick name.
        loginAs("5", "周小舟");
        MainActivity activity = feed();
        activity.findViewById(R.id.text_release_dynamic_news).performClick();
        // The release screen is started for a result; this intent is kept so the result can be fed
        // back to the feed later.
        Intent open = shadowOf(activity).getNextStartedActivityForResult().intent;
        ReleaseDynamicActivity release = Robolectric.buildActivity(ReleaseDynamicActivity.class, open).setup().get();
        // Publishing with neither text nor photos must only show the toast, not finish.
        release.findViewById(R.id.view_right_onclick_listener).performClick();
        waitFor(() -> "请输入动态内容或选择照片".equals(ShadowToast.getTextOfLatestToast()));

        // Granted before the add-photo click so the picker opens instead of a permission request.
        shadowOf(release.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        release.findViewById(R.id.image_add_photo_release_dynamic).performClick();
        Intent pick = shadowOf(release).getNextStartedActivityForResult().intent;
        // The picker is asked for at most 9 photos, sent as the string extra number.
        assertEquals(PhotoChoiceActivity.class.getName() + "|9", pick.getComponent().getClassName() + "|" + pick.getStringExtra("number"));
        // Delivers the picker's reply under request code 3001 with the imagePhoto extra; the three
        // photos fill grid positions 0 to 2.
        shadowOf(release).receiveResult(pick, 3001, new Intent().putExtra("imagePhoto", photos("a.png", "b.png", "c.png")));
        RecyclerView grid = release.findViewById(R.id.recycler_photo_release_dynamic);
        // Waits until the third cell is bound, so all three are shown before one is deleted.
        waitFor(() -> grid.findViewHolderForAdapterPosition(2) != null);
        // Deletes the middle photo, b.png, leaving a.png and c.png.
        grid.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.view_delete_photo_release_dynamic_photo_adapter).performClick();
        assertEquals(2, grid.getAdapter().getItemCount());

        ((EditText) release.findViewById(R.id.edit_content_release_dynamic)).setText("新戏定妆照，两张");
        release.findViewById(R.id.view_right_onclick_listener).performClick();
        // Success finishes the release screen; the toast is checked only after that.
        waitFor(release::isFinishing);
        assertEquals("发布成功", ShadowToast.getTextOfLatestToast());
        // Hands the release screen's result back to the feed, as happens on return, so the feed
        // reloads.
        shadowOf(activity).receiveResult(open, shadowOf(release).getResultCode(), shadowOf(release).getResultIntent());
        RecyclerView list = activity.findViewById(R.id.recycler_dynamic_news);
        // The new dynamic must reach row 0 with the typed text; the wait covers the reload
        // request.
        waitFor(() -> list.findViewHolderForAdapterPosition(0) != null && "新戏定妆照，两张".equals(text(list, R.id.text_news_dynamic_title_adapter)));
        assertEquals("周小舟", text(list, R.id.text_comment_name_dynamic_detail_adapter));
        // Two photo cells under the row show that the deleted photo was not uploaded.
        assertEquals(2, cells(list, R.id.recycler_news_dynamic_photo_adapter));

        MineDynamicActivity mine = Robolectric.buildActivity(MineDynamicActivity.class).setup().get();
        RecyclerView mineList = mine.findViewById(R.id.recycler_mine_dynamic);
        // Waiting for exactly one row shows that this publish was stored for user 5 and nothing
        // else was.
        waitFor(() -> mineList.getAdapter().getItemCount() == 1 && mineList.findViewHolderForAdapterPosition(0) != null);
        assertEquals("新戏定妆照，两张", text(mineList, R.id.text_title_mine_dynamic_adapter));
        assertEquals(2, cells(mineList, R.id.recycler_photo_list_mine_dynamic_adapter));
    }

    @Test
    public void guestIsSentToLoginFirst() {
        MainActivity activity = feed();
        // With no login stored, the release link must start LoginActivity rather than the release
        // screen.
        activity.findViewById(R.id.text_release_dynamic_news).performClick();
        assertEquals(LoginActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    /** Starts the app, chooses the News tab and its "动态" tab until the list shows. */
    private static MainActivity feed() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        activity.findViewById(R.id.text_news_main).performClick();
        // Idling lets the bottom tab switch finish before the inner TabLayout is used.
        shadowOf(Looper.getMainLooper()).idle();
        ((TabLayout) activity.findViewById(R.id.tab_news)).getTabAt(1).view.performClick();
        RecyclerView list = activity.findViewById(R.id.recycler_dynamic_news);
        // Waits for an adapter and a bound first row, so callers can read row 0 at once.
        waitFor(() -> list.getAdapter() != null && list.findViewHolderForAdapterPosition(0) != null);
        return activity;
    }

    /** What the picker hands back: real PNG files in a temp folder, in the order chosen. */
    private static ArrayList<SelectedPhotoData> photos(String... names) throws IOException {
        ArrayList<SelectedPhotoData> chosen = new ArrayList<>();
        // A new temp directory per call keeps file names from clashing between tests.
        File dir = java.nio.file.Files.createTempDirectory("photos").toFile();
        for (String name : names) {
            File file = new File(dir, name);
            try (FileOutputStream out = new FileOutputStream(file)) {
                // Writes an 8x8 PNG so each file decodes as a real image when shown or uploaded.
                Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            SelectedPhotoData photo = new SelectedPhotoData();
            photo.setPhotoPath(file.getPath());
            // Indexes follow choice order: a.png 0, b.png 1, c.png 2.
            photo.setPhotoIndex(chosen.size());
            chosen.add(photo);
        }
        return chosen;
    }

    private static String text(RecyclerView list, int id) {
        // Reads a text view in the first row; callers wait for that row to be bound first, since
        // an unbound row gives null here.
        return ((TextView) list.findViewHolderForAdapterPosition(0).itemView.findViewById(id)).getText().toString();
    }

    private static int cells(RecyclerView list, int id) {
        // Counts the items of the nested photo list inside the first row.
        return ((RecyclerView) list.findViewHolderForAdapterPosition(0).itemView.findViewById(id)).getAdapter().getItemCount();
    }
}
