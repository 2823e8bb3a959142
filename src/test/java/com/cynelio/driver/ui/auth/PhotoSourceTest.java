/*
 * Drives the photo source popup of ZhengJianActivity, opened with index 2, through its camera and
 * gallery buttons, and checks that each photo reaches the server's uploads. A ResolveInfo
 * registered for ACTION_IMAGE_CAPTURE lets the camera intent resolve. Without camera and storage
 * permissions, the camera button only shows a failure toast. The camera result is delivered after
 * bytes are written to the file the screen holds in gia, and the gallery result as
 * PictureSelector's result intent carrying one LocalMedia. Both then wait on a 200 through
 * Cert.await.
 */
package com.cynelio.driver.ui.auth;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.provider.MediaStore;
import android.widget.PopupWindow;

import com.cynelio.driver.R;
import com.cynelio.driver.Stub;
import com.cynelio.stub.StubServer;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.entity.LocalMedia;

import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

/** The photo source popup: camera and gallery as the screens get their results back, and a refused permission. */
@RunWith(RobolectricTestRunner.class)
public class PhotoSourceTest {
    private final StubServer s = Stub.start();
    private final List<Integer> seen = new ArrayList<>();

    @After
    public void stop() {
        Cert.close();
        s.stop();
    }

    @Test
    public void cameraAndGalleryPhotosReachTheServer() throws Exception {
        Cert.signIn(s, "13900000006");
        // Registers an activity for the image capture intent so that resolving it finds a camera.
        ResolveInfo camera = new ResolveInfo();
        camera.activityInfo = new ActivityInfo();
        camera.activityInfo.packageName = "camera";
        camera.activityInfo.name = "camera.Take";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .addResolveInfoForIntent(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), camera);
        ZhengJianActivity a = Cert.open(ZhengJianActivity.class, new Intent().putExtra("index", 2), seen);

        Stub.tap(a.findViewById(R.id.upload_img));
        PopupWindow pw = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        Stub.tap(pw.getContentView().findViewById(R.id.btn_paizhao));
        // The first tap has no permissions granted, so it gives the failure toast and starts
        // nothing.
        assertEquals("开启权限失败,请手动开启权限", ShadowToast.getTextOfLatestToast());
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE);
        Stub.tap(pw.getContentView().findViewById(R.id.btn_paizhao));
        // After CAMERA and READ_EXTERNAL_STORAGE are granted, the same button starts the capture
        // for result with request code 12 and an output uri from the app's file provider.
        ShadowActivity.IntentForResult started = shadowOf(a).getNextStartedActivityForResult();
        assertEquals(12, started.requestCode);
        Intent take = started.intent;
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, take.getAction());
        assertEquals("com.cynelio.driver.fileprovider", ((android.net.Uri) take.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getAuthority());
        // The gia file is filled before RESULT_OK is delivered with no data, so the upload has
        // bytes to send.
        try (FileOutputStream out = new FileOutputStream(a.gia.getFile())) {
            out.write("camera photo".getBytes());
        }
        shadowOf(a).receiveResult(take, Activity.RESULT_OK, null);
        Cert.await(seen, 200);
        // The popup closes, one upload is stored, and the store holds exactly one vehicle for this
        // phone after the first photo.
        assertFalse(pw.isShowing());
        assertEquals(1, s.store.uploads.size());
        assertEquals(1, s.store.vehicles.values().stream().filter(v -> "13900000006".equals(v.get("phone"))).count());

        // upload_img3 is served through the gallery button, started with
        // PictureConfig.CHOOSE_REQUEST. The result carries one LocalMedia whose path is a written
        // photo, which makes the second upload.
        Stub.tap(a.findViewById(R.id.upload_img3));
        Stub.tap(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.btn_xiangce));
        started = shadowOf(a).getNextStartedActivityForResult();
        assertEquals(PictureConfig.CHOOSE_REQUEST, started.requestCode);
        Intent gallery = started.intent;
        LocalMedia m = new LocalMedia();
        m.setPath(Cert.photo("gallery"));
        shadowOf(a).receiveResult(gallery, Activity.RESULT_OK, PictureSelector.putIntentResult(new ArrayList<>(Collections.singletonList(m))));
        Cert.await(seen, 200);
        assertEquals(2, s.store.uploads.size());
    }
}
