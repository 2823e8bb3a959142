/*
 * Writes a large JPEG into the app's files, hands it to ImageFileCompressUtil with a main-looper
 * handler and checks the path that comes back. That path must be a different, smaller file that
 * still decodes, 800 px wide and the same colour.
 */
package com.cynelio.driver.util.file;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;

import com.cynelio.driver.Stub;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/** A photo the screens pick is shrunk off the main thread and comes back as what 33 with a readable file's path. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ImageFileCompressUtilTest {

    @Test
    public void bigPhotoComesBackAs33WithASmallerReadableJpeg() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        File photo = new File(app.getFilesDir(), "photo.jpg");
        // A solid-red 1600×1000 image saved at quality 100, so the shrunk copy can be checked as
        // smaller.
        Bitmap big = Bitmap.createBitmap(1600, 1000, Bitmap.Config.ARGB_8888);
        big.eraseColor(Color.RED);
        try (FileOutputStream out = new FileOutputStream(photo)) {
            big.compress(Bitmap.CompressFormat.JPEG, 100, out);
        }
        List<Object> got = new ArrayList<>();
        // Only what 33 records its path; any other what is recorded as "what N", which then fails
        // the decode checks.
        Handler hd = new Handler(Looper.getMainLooper(), m -> got.add(m.what == 33 ? m.obj : "what " + m.what));

        ImageFileCompressUtil.imageFileCompress(app, photo, hd);
        // The shrinking runs off the main thread, so the test waits for the handler's first
        // message.
        Stub.until(() -> !got.isEmpty());

        String path = (String) got.get(0);
        assertNotEquals(photo.getAbsolutePath(), path);
        assertTrue(new File(path).length() < photo.length());
        Bitmap small = BitmapFactory.decodeFile(path);
        assertNotNull(small);
        // 800 is half the 1600-px source width.
        assertEquals(800, small.getWidth());
        int px = small.getPixel(10, 10);
        // JPEG shifts colours slightly, so the check only requires a high red and a low green.
        assertTrue(Color.red(px) > 200 && Color.green(px) < 50);
    }
}
