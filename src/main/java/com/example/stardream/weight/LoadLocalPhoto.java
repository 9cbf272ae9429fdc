/*
 * Queries the media store for JPEG and PNG images on a background thread, newest modified first,
 * groups their paths by parent directory, and posts the grouped folders and the flat path list
 * back to the UI thread. Each call to setLoadFinishCallback stores the callback and starts a new
 * load, so it is both the setter and the trigger. The activity is used on both threads: for its
 * content resolver in the worker and to post the result.
 */
package com.example.stardream.weight;

import android.app.Activity;
import android.database.Cursor;
import android.provider.MediaStore;

import com.example.stardream.data.ImageFolder;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Reads the device's images from the media store on a worker thread, newest first, and hands them
 * back on the main thread (so always after the caller's onCreate): first the folders, each with its
 * images, then every image path.
 */
public class LoadLocalPhoto {

    private Activity activity;
    private LoadFinishCallback loadFinishCallback;

    public LoadLocalPhoto(Activity activity) {
        this.activity = activity;
    }

    /**
     * Sets the callback and starts loading.
     */
    public LoadLocalPhoto setLoadFinishCallback(LoadFinishCallback loadFinishCallback) {
        this.loadFinishCallback = loadFinishCallback;
        // The query runs off the main thread; the two lists are only touched by this worker until
        // they are posted.
        new Thread(new Runnable() {
            @Override
            public void run() {
                load();
            }
        }).start();
        return this;
    }

    private void load() {
        final List<ImageFolder> folders = new ArrayList<>();
        final List<String> images = new ArrayList<>();
        Cursor cursor = activity.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Images.Media.DATA},
                MediaStore.Images.Media.MIME_TYPE + "=? or " + MediaStore.Images.Media.MIME_TYPE + "=?",
                new String[]{"image/jpeg", "image/png"}, MediaStore.Images.Media.DATE_MODIFIED + " desc");
        if (cursor != null) {
            while (cursor.moveToNext()) {
                String path = cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media.DATA));
                // Rows without a stored path are skipped so neither list gets a null.
                if (path == null) {
                    continue;
                }
                images.add(path);
                File parent = new File(path).getParentFile();
                ImageFolder folder = new ImageFolder();
                // Only path is set before indexOf, so grouping depends on ImageFolder's equals
                // matching folders by path.
                folder.path = parent == null ? "/" : parent.getAbsolutePath();
                // Example: /dcim/a.png and /dcim/b.png, a.png newer, land in one folder named dcim
                // holding a.png then b.png; the lookup is a linear scan over the folders found so
                // far.
                int index = folders.indexOf(folder);
                if (index < 0) {
                    folder.name = parent == null ? "/" : parent.getName();
                    folder.images = new ArrayList<>();
                    folders.add(folder);
                } else {
                    folder = folders.get(index);
                }
                folder.images.add(path);
            }
            cursor.close();
        }
        // Both callbacks run on the UI thread, folders first and then the flat list; a null cursor
        // still delivers two empty lists.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                loadFinishCallback.finish(folders);
                loadFinishCallback.wholeImage(images);
            }
        });
    }

    public interface LoadFinishCallback {
        void finish(List<ImageFolder> folders);

        void wholeImage(List<String> images);
    }
}
