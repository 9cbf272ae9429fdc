/*
 * Drives the photo picker end to end against a media store held in an in-memory SQLite table.
 * images writes real files and inserts one row per file, picker starts the activity once the grid
 * is filled, and cell idles the main looper before returning a bound grid item. The single test
 * selects and deselects under a limit of one, then goes to the album list and back through the
 * started-for-result intent. It then opens a preview and reads the chosen photo from the picker's
 * result intent. images must run before the picker queries the store, because Media creates its
 * database in onCreate.
 */
package com.example.stardream.mvp.mine;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import org.robolectric.RuntimeEnvironment;

import com.example.stardream.AppTest;
import com.example.stardream.PhotoBrowseActivity;
import com.example.stardream.PhotoChoiceActivity;
import com.example.stardream.PhotoListChoiceActivity;
import com.example.stardream.R;
import com.example.stardream.data.SelectedPhotoData;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;

/**
 * The photo picker over the device's media store (under Robolectric: a provider on an in-memory
 * SQLite table, filled by inserting rows): album list, switching album, preview and choosing.
 */
public class PhotoChoiceTest extends AppTest {

    @Test
    public void albumsSwitchPreviewAndChoose() throws IOException {
        // Dates modified come out as 1, 2 and 3, so c is the newest file; the preview later lists
        // the Camera album as [b, a], newest first.
        File[] photos = images("Camera/a.png", "Camera/b.png", "Screenshots/c.png");
        Context context = RuntimeEnvironment.getApplication();
        // The "number" extra of "1" caps the selection at one photo, as the dialog asserted below
        // shows; 3 is the grid size to wait for, one cell per inserted row.
        PhotoChoiceActivity picker = picker(new Intent(context, PhotoChoiceActivity.class).putExtra("number", "1"), 3);
        TextView complete = picker.findViewById(R.id.text_complete_photo_choice_activity);
        // The check-mark image toggles selection; a tap on the whole cell opens the preview
        // instead, as done further down.
        cell(picker, 1).findViewById(R.id.image_click_type_choice_adapter).performClick();
        assertEquals("完成(1)", complete.getText().toString());
        cell(picker, 2).findViewById(R.id.image_click_type_choice_adapter).performClick();
        // A second pick while one is already held is refused with a dialog rather than replacing
        // the first.
        assertEquals("你最多只能选择1张照片", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Idles so the dismissal posted by the dialog button runs before the next tap.
        shadowOf(Looper.getMainLooper()).idle();
        // Tapping the same check again deselects it, so the button loses its count.
        cell(picker, 1).findViewById(R.id.image_click_type_choice_adapter).performClick();
        assertEquals("完成", complete.getText().toString());
        // Leaves c picked in the all-photos view before the album switch.
        cell(picker, 0).findViewById(R.id.image_click_type_choice_adapter).performClick();

        // The left header view opens the album list for a result; the shadow hands back the
        // intent, so the list activity can be built straight from it.
        picker.findViewById(R.id.view_left_onclick_listener).performClick();
        Intent open = shadowOf(picker).getNextStartedActivityForResult().intent;
        PhotoListChoiceActivity albums = Robolectric.buildActivity(PhotoListChoiceActivity.class, open).setup().get();
        RecyclerView rows = albums.findViewById(R.id.recycler_photo_list_choice);
        // One row for all photos with the total of 3, then one row per folder with its own count:
        // Screenshots 1, Camera 2.
        assertEquals("[最近照片(3), Screenshots(1), Camera(2)]", texts(rows).toString());
        // Picking the Camera row sets a result on the album list, which receiveResult then
        // delivers to the picker by hand.
        rows.findViewHolderForAdapterPosition(2).itemView.performClick();
        shadowOf(picker).receiveResult(open, shadowOf(albums).getResultCode(), shadowOf(albums).getResultIntent());
        RecyclerView grid = picker.findViewById(R.id.recycler_photo_list);
        // After the switch, only Camera's two files remain in the grid.
        assertEquals(2, grid.getAdapter().getItemCount());
        picker.findViewById(R.id.view_left_onclick_listener).performClick();
        // Reopening the list after a switch still shows the same rows and counts.
        albums = Robolectric.buildActivity(PhotoListChoiceActivity.class, shadowOf(picker).getNextStartedActivityForResult().intent).setup().get();
        assertEquals("[最近照片(3), Screenshots(1), Camera(2)]", texts(albums.findViewById(R.id.recycler_photo_list_choice)).toString());

        // A tap on the whole cell previews; "urls" carries the current album's files, newest
        // first: b (date 2), then a (date 1).
        cell(picker, 0).performClick();
        Intent preview = shadowOf(picker).getNextStartedActivity();
        assertEquals(PhotoBrowseActivity.class.getName(), preview.getComponent().getClassName());
        assertEquals(Arrays.asList(photos[1].getPath(), photos[0].getPath()), preview.getStringArrayListExtra("urls"));

        // Position 1 of the Camera grid is a; with a limit of one, the result below holding a
        // first shows that c's earlier pick is not what comes back.
        cell(picker, 1).findViewById(R.id.image_click_type_choice_adapter).performClick();
        complete.performClick();
        // Completing sets result code 3001 and puts the picks under "imagePhoto" as a serializable
        // list of SelectedPhotoData.
        assertEquals(3001, shadowOf(picker).getResultCode());
        ArrayList<?> chosen = (ArrayList<?>) shadowOf(picker).getResultIntent().getSerializableExtra("imagePhoto");
        assertEquals(photos[0].getPath(), ((SelectedPhotoData) chosen.get(0)).getPhotoPath());
    }

    /** Image files (under the app's Pictures folder) put into the media store, each newer than the one before. */
    static File[] images(String... names) throws IOException {
        Context context = RuntimeEnvironment.getApplication();
        // Registers a fresh Media provider under the media store authority; its onCreate empties
        // the shared table, so each call starts from no rows.
        Robolectric.setupContentProvider(Media.class, MediaStore.AUTHORITY);
        File[] files = new File[names.length];
        for (int i = 0; i < names.length; i++) {
            // The folder part of each name becomes the parent directory under the app's files
            // directory, and that directory name is what the album list shows.
            files[i] = new File(context.getFilesDir(), "Pictures/" + names[i]);
            files[i].getParentFile().mkdirs();
            // Writes a few bytes so that each stored path points at a real file.
            Files.write(files[i].toPath(), ("image " + names[i]).getBytes());
            ContentValues row = new ContentValues();
            row.put(MediaStore.Images.Media.DATA, files[i].getPath());
            row.put(MediaStore.Images.Media.MIME_TYPE, "image/png");
            // i + 1 makes each row strictly newer than the previous one: 1, 2 and 3 for three
            // names.
            row.put(MediaStore.Images.Media.DATE_MODIFIED, i + 1);
            // Goes through the content resolver, so the insert reaches Media.insert through the
            // registered authority.
            context.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, row);
        }
        return files;
    }

    /** Starts the picker and waits until its grid shows count photos. */
    static PhotoChoiceActivity picker(Intent intent, int count) {
        PhotoChoiceActivity picker = Robolectric.buildActivity(PhotoChoiceActivity.class, intent).setup().get();
        RecyclerView grid = picker.findViewById(R.id.recycler_photo_list);
        // Waiting for the last position's view holder, and not just the count, makes sure the
        // cells exist before tests tap them; count must be at least 1.
        waitFor(() -> grid.getAdapter().getItemCount() == count && grid.findViewHolderForAdapterPosition(count - 1) != null);
        return picker;
    }

    /**
     * Idles the main looper first so pending adapter changes, such as an album switch, are laid
     * out; throws NullPointerException if the position has no bound view holder.
     */
    static View cell(PhotoChoiceActivity picker, int position) {
        shadowOf(Looper.getMainLooper()).idle();
        return ((RecyclerView) picker.findViewById(R.id.recycler_photo_list)).findViewHolderForAdapterPosition(position).itemView;
    }

    /** The media store's images table (one in-memory database, emptied for each test). */
    public static class Media extends ContentProvider {
        /**
         * Static, so the table survives across the provider instances that each images call
         * registers; only its rows are reset.
         */
        private static SQLiteDatabase db;

        @Override
        public boolean onCreate() {
            // The table is created once, on the first onCreate; later creations reuse it.
            if (db == null) {
                db = SQLiteDatabase.create(null);
                // The columns use the media store's names for id, data, MIME type and date
                // modified, so the picker's projections and sort order resolve against this table.
                db.execSQL("create table images (_id integer primary key, _data text, mime_type text, date_modified integer)");
            }
            // Clearing on every creation is what empties the store between tests.
            db.delete("images", null, null);
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            // Ignores the uri: every query reads the one images table, passing projection,
            // selection and order straight through with no grouping.
            return db.query("images", projection, selection, args, null, null, order);
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            // db.insert returns the new row id, which is appended to the uri; a failed insert
            // would give -1.
            return ContentUris.withAppendedId(uri, db.insert("images", null, values));
        }

        @Override
        public String getType(Uri uri) {
            // Every uri reports the wildcard image type.
            return "image/*";
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            // Deletes and updates change nothing and report zero rows.
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }
}
