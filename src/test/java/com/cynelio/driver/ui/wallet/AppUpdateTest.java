package com.cynelio.driver.ui.wallet;

import static com.cynelio.driver.SignedIn.until;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.cynelio.driver.R;
import com.cynelio.driver.Stub;
import com.cynelio.driver.ui.TvActivity;
import com.cynelio.driver.ui.UiUtil;
import com.cynelio.driver.ui.alert.UpAppAlert;
import com.cynelio.stub.StubServer;
import com.king.app.updater.service.DownloadService;
import com.lxj.xpopup.XPopup;

import java.io.File;
import java.nio.file.Files;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/**
 * The APK named by the version reply, downloaded by the AppUpdater library (its DownloadService over
 * HttpURLConnection) from the update prompt with its progress bar, and from UiUtil.downloadApp's dialog;
 * then the installer is opened. Robolectric starts no service by itself: the test creates the library's
 * service and hands its binder (bindService) or the recorded intent (startService) to it, as the system would.
 */
@RunWith(RobolectricTestRunner.class)
public class AppUpdateTest {
    private final StubServer s = Stub.start();
    private final Application app = RuntimeEnvironment.getApplication();

    @After
    public void tearDown() {
        s.stop();
    }

    /** Waits for the installer the library opens, then checks the file it got matches what the server serves. */
    private void installerOpensTheDownloadedApk() throws Exception {
        // peek leaves the intent queued so until can poll for it; the next line then takes it off.
        until(() -> shadowOf(app).peekNextStartedActivity() != null);
        Intent install = shadowOf(app).getNextStartedActivity();
        assertEquals("application/vnd.android.package-archive", install.getType());
        // The test expects the library to save the file as driver.apk in the first external files
        // dir under "apk".
        File apk = new File(ContextCompat.getExternalFilesDirs(app, "apk")[0], "driver.apk");
        assertArrayEquals(s.store.files.get("driver.apk"), Files.readAllBytes(apk.toPath()));
    }

    @Test
    public void promptDownloadsWithProgress() throws Exception {
        Activity a = Robolectric.buildActivity(TvActivity.class).setup().get();
        // Robolectric binds nothing by itself: this service's binder is registered for the
        // component, so the prompt's bindService reaches this instance.
        DownloadService service = Robolectric.buildService(DownloadService.class).create().get();
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, DownloadService.class), service.onBind(null));
        String url = (String) s.store.version.get("downloadUrl");
        // The last argument "1" makes it a forced prompt, with no option box.
        new XPopup.Builder(a).asCustom(new UpAppAlert(a, url, "修复已知问题", "1.0.1", "1")).show();
        View v = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        Stub.tap(v.findViewById(R.id.tv_confirm));
        // At 100 % the confirm button is hidden and the progress section shown.
        until(() -> ((ProgressBar) v.findViewById(R.id.progress)).getProgress() == 100);
        assertEquals(View.GONE, v.findViewById(R.id.tv_confirm).getVisibility());
        assertEquals(View.VISIBLE, v.findViewById(R.id.up_div).getVisibility());
        installerOpensTheDownloadedApk();
    }

    @Test
    public void downloadAppDialogStartsTheDownload() throws Exception {
        Activity a = Robolectric.buildActivity(TvActivity.class).setup().get();
        UiUtil.downloadApp(a, (String) s.store.version.get("downloadUrl"), "修复已知问题");
        Dialog d = ShadowDialog.getLatestDialog();
        assertEquals("修复已知问题", ((TextView) d.findViewById(R.id.tvDialogContent)).getText().toString());
        Stub.tap(d.findViewById(R.id.btnDialogConfirm));
        // The dialog only asks for a service start; the test creates the service and hands the
        // recorded intent to it.
        Intent start = shadowOf(app).getNextStartedService();
        // No flags and start id 1, the id a first start would get.
        Robolectric.buildService(DownloadService.class, start).create().startCommand(0, 1);
        installerOpensTheDownloadedApk();
    }
}
