package com.cynelio.driver;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cynelio.stub.StubServer;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

/**
 * The start command: {@code mvn test -Dtest=LaunchApp} starts the stub server, resolves the LAUNCHER
 * activity from the manifest, runs it in Robolectric, prints the view tree (and the popup's, if one shows)
 * and writes target/screenshots/launcher.png. Not matched by surefire's default includes.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-mdpi")
public class LaunchApp {

    @Test
    public void launch() throws Exception {
        // Started before launch so that requests made at startup reach the stub. It is stopped in
        // finally, even on failure.
        StubServer server = Stub.start();
        try {
            Context context = RuntimeEnvironment.getApplication();
            Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                    .setPackage(context.getPackageName());
            // The activity is resolved from the manifest, so a change of launcher needs no change
            // here.
            ResolveInfo info = context.getPackageManager().resolveActivity(intent, 0);
            assertNotNull("no LAUNCHER activity in the manifest", info);
            String name = info.activityInfo.name;
            System.out.println("LAUNCHER activity: " + name + ", server " + server.url());
            @SuppressWarnings("unchecked")
            Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(name);
            // Makes the intent explicit, so Robolectric starts exactly the resolved class.
            intent.setClassName(context, name);
            // setup runs create, start and resume. visible attaches the window so the decor view
            // gets a size.
            Activity activity = Robolectric.buildActivity(cls, intent).setup().visible().get();
            // Runs tasks posted during startup, such as a posted dialog, before the tree is
            // dumped.
            ShadowLooper.idleMainLooper();
            View root = activity.getWindow().getDecorView();
            dump(root, "");
            File png = screenshot(root, "launcher");
            // The latest dialog may already be dismissed, so only a showing one is dumped.
            Dialog dialog = ShadowDialog.getLatestDialog();
            if (dialog != null && dialog.isShowing()) {
                System.out.println("popup:");
                dump(dialog.getWindow().getDecorView(), "  ");
                System.out.println("screenshot: " + screenshot(dialog.getWindow().getDecorView(), "launcher-popup").getAbsolutePath());
            }
            System.out.println("screenshot: " + png.getAbsolutePath());
            assertTrue(png.length() > 0);
        } finally {
            server.stop();
        }
    }

    static File screenshot(View root, String name) throws Exception {
        // force a layout pass: draw() would otherwise use old (clipped) bounds
        int w = root.getWidth() > 0 ? root.getWidth() : 360;
        int h = root.getHeight() > 0 ? root.getHeight() : 640;
        root.measure(View.MeasureSpec.makeMeasureSpec(w, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(h, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, w, h);
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // This path is relative to the working directory, which is the module directory under mvn.
        File dir = new File("target/screenshots");
        dir.mkdirs();
        File file = new File(dir, name + ".png");
        try (OutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the quality 100 is ignored.
            assertTrue(bitmap.compress(Bitmap.CompressFormat.PNG, 100, out));
        }
        return file;
    }

    static void dump(View v, String indent) {
        // Buttons and other TextView subclasses also print their text. Each level indents two
        // spaces.
        String text = v instanceof TextView ? " \"" + ((TextView) v).getText() + "\"" : "";
        System.out.println(indent + v.getClass().getSimpleName() + " " + v.getWidth() + "x" + v.getHeight() + text);
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                dump(((ViewGroup) v).getChildAt(i), indent + "  ");
            }
        }
    }
}
