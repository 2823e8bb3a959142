/*
 * Turns an image content URI into a file path by reading the MediaStore DATA column from the first
 * row of a ContentResolver query.
 */
package com.cynelio.driver.util.ImageUtil;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

public class ImageUriUtil {
    public static String uriTurnPath(Uri uri, Context context){
        String[] proj = {MediaStore.Images.Media.DATA};
        Cursor cursor = context.getContentResolver().query(uri,proj, null, null, null);
        if (cursor == null) return null;
        int column_index=0;
        boolean found = cursor.moveToFirst();
        column_index = cursor.getColumnIndex(proj[0]);
        String path=null;
        // path stays null when the cursor has no rows or lacks the DATA column. The cursor is
        // closed on every path after it was opened.
        if (found && column_index >= 0) path = cursor.getString(column_index);
        cursor.close();
        return path;
    }
}
