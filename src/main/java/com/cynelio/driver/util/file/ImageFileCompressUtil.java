/*
 * Shrinks a picture on a new thread and writes it as a JPEG into the app's cache dir. When done,
 * it posts message 33 with the new path through MsgUtil. If the image cannot be decoded or an
 * IOException is thrown, the original path is posted instead.
 */
package com.cynelio.driver.util.file;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;

import com.cynelio.driver.util.MsgUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/** Shrinks a photo off the main thread (longest side at most 1280 px, JPEG 80), then posts what 33 with its path. */
public class ImageFileCompressUtil {
    private static final int MAX_SIDE = 1280;

    public static void imageFileCompress(Context con, File src, Handler hd) {
        new Thread(() -> {
            String path = src.getAbsolutePath();
            try {
                BitmapFactory.Options o = new BitmapFactory.Options();
                // The bounds-only pass fills outWidth and outHeight without allocating pixels, so
                // the sample size can be chosen before the real decode.
                o.inJustDecodeBounds = true;
                BitmapFactory.decodeFile(path, o);
                o.inSampleSize = 1;
                // The sample size doubles until the longest side fits. Example: for 4000x3000,
                // sample 2 gives 2000, still over 1280, and sample 4 gives 1000, where the loop
                // stops. Because it only uses powers of two, the result can land well under 1280.
                while (Math.max(o.outWidth, o.outHeight) / o.inSampleSize > MAX_SIDE) {
                    o.inSampleSize *= 2;
                }
                o.inJustDecodeBounds = false;
                Bitmap bmp = BitmapFactory.decodeFile(path, o);
                if (bmp != null) {
                    // The millisecond timestamp gives each output its own name, so a newer result
                    // does not overwrite an older one.
                    File out = new File(con.getCacheDir(), "compress_" + System.currentTimeMillis() + ".jpg");
                    try (FileOutputStream fos = new FileOutputStream(out)) {
                        bmp.compress(Bitmap.CompressFormat.JPEG, 80, fos);
                    }
                    // The bitmap is recycled only after it has been written out, which releases
                    // its pixel memory.
                    bmp.recycle();
                    path = out.getAbsolutePath();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
            MsgUtil.addHdMsgWatBody(hd, 33, path);
        }).start();
    }
}
