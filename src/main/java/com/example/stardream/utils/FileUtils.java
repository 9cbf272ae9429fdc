/*
 * Turns a picked Uri into a local file path: a file Uri gives its path directly, a provider row
 * gives its data column, and otherwise the content is copied into the app's cache directory and
 * the copy's path is returned.
 */
package com.example.stardream.utils;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.provider.OpenableColumns;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class FileUtils {

    /**
     * 选择结果的 Uri 转成文件路径：file:// 直接取路径；content:// 取 DATA 列，
     * 没有该列时把内容复制到缓存目录并返回副本路径。失败时返回 null
     */
    public static String getPathFromUri(Context context, Uri uri) {
        if (ContentResolver.SCHEME_FILE.equals(uri.getScheme())) {
            return uri.getPath();
        }
        // The last path segment is the copy's file name unless the provider reports a display
        // name.
        String name = uri.getLastPathSegment();
        Cursor cursor = context.getContentResolver().query(uri, null, null, null, null);
        if (cursor != null) {
            try {
                if (cursor.moveToFirst()) {
                    int data = cursor.getColumnIndex(MediaStore.MediaColumns.DATA);
                    // A non-null data column is returned as is and nothing is copied; a missing
                    // column gives index -1 and falls through.
                    if (data >= 0 && cursor.getString(data) != null) return cursor.getString(data);
                    int displayName = cursor.getColumnIndex(OpenableColumns.DISPLAY_NAME);
                    // A display name, when present, replaces the segment so the copy keeps the
                    // provider's file name.
                    if (displayName >= 0 && cursor.getString(displayName) != null) name = cursor.getString(displayName);
                }
            } finally {
                // Closed in finally so the cursor is released even when a column read throws.
                cursor.close();
            }
        }
        // FileOutputStream truncates, so a later copy with the same name replaces an earlier one
        // in the cache directory.
        File file = new File(context.getCacheDir(), name);
        try (InputStream in = context.getContentResolver().openInputStream(uri);
             OutputStream out = new FileOutputStream(file)) {
            byte[] buffer = new byte[8192];
            int length;
            // read returns -1 at end of stream, and each pass writes only the bytes just read, so
            // the last partial buffer adds no extra bytes.
            while ((length = in.read(buffer)) != -1) {
                out.write(buffer, 0, length);
            }
        } catch (IOException e) {
            return null;
        }
        return file.getPath();
    }

}
