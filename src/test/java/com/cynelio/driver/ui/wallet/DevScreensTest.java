/*
 * Exercises screens outside the main flow against the stub server. The About screen lists two
 * server pictures and opens one large in a dialog. The tests screen reports an unload photo to the
 * MDP API and tries a delete. Two developer activities show fixed content and load an image. The
 * update prompt shows its close box when not forced and hides it when forced. The status timer
 * singleton is stopped after each test.
 */
package com.cynelio.driver.ui.wallet;

import static com.cynelio.driver.SignedIn.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TableLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.beltara.mdp.timer.AppRunningStatusTimer;
import com.cynelio.driver.R;
import com.cynelio.driver.SignedIn;
import com.cynelio.driver.Stub;
import com.cynelio.driver.ui.TvActivity;
import com.cynelio.driver.ui.about.AboutActivity;
import com.cynelio.driver.ui.activity.TestAcivity;
import com.cynelio.driver.ui.activity.TestsActivity;
import com.cynelio.driver.ui.alert.UpAppAlert;
import com.cynelio.stub.MdpApi;
import com.cynelio.stub.StubServer;
import com.lxj.xpopup.XPopup;

import java.io.File;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** About with its pictures, the developer screens doing what their code says, the update prompt forced or not. */
@RunWith(RobolectricTestRunner.class)
public class DevScreensTest {
    private final StubServer s = Stub.start();

    @After
    public void tearDown() {
        // The timer is a process-wide singleton; stopping it after every test keeps a running
        // instance from carrying into the next one.
        AppRunningStatusTimer.getInstance().stop();
        s.stop();
    }

    @Test
    public void aboutShowsTheServersPicturesAndOpensOneLarge() {
        AboutActivity a = Robolectric.buildActivity(AboutActivity.class).setup().get();
        RecyclerView rows = a.findViewById(R.id.brv_img);
        // The stub serves two pictures, so two rows are expected.
        until(() -> rows.getChildCount() == 2);
        assertEquals("关于我们", ((TextView) a.findViewById(R.id.title_view)).getText().toString());
        Stub.tap(rows.getChildAt(0));
        // The viewer is the first child of the dialog's content view, and its first child is the
        // enlarged image.
        ViewGroup viewer = (ViewGroup) ((ViewGroup) ShadowDialog.getLatestDialog().findViewById(android.R.id.content)).getChildAt(0);
        ImageView large = (ImageView) viewer.getChildAt(0);
        // The image loads asynchronously, so the test waits until it has a drawable.
        until(() -> large.getDrawable() != null);
    }

    @Test
    public void testsScreenReportsAnUnloadPhotoAndTriesItsDelete() {
        Application app = RuntimeEnvironment.getApplication();
        // The report needs a logged-in location SDK, so it is logged in under an id card first.
        SignedIn.toSdk(app, "410102199001011234");
        TestsActivity a = Robolectric.buildActivity(TestsActivity.class).setup().get();
        // Message 33 to the screen's handler carries the photo path, the same code the bank card
        // screen uses for a chosen photo.
        a.hd.obtainMessage(33, new File(app.getCacheDir(), "unload.jpg").getPath()).sendToTarget();
        until(() -> "卸货照片上传成功".equals(ShadowToast.getTextOfLatestToast()));
        // MdpApi.REPORTS records what the stub received; a match needs both the unload-images
        // action and the file name.
        assertTrue(MdpApi.REPORTS.stream().anyMatch(r -> "unload-images".equals(r.get("action").getAsString())
                && "unload.jpg".equals(r.getAsJsonObject("image").get("fileName").getAsString())));
        // delete is called with a null view, and the stub answers with the failure toast.
        a.delete(null);
        until(() -> "删除失败".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void developerScreens() {
        TvActivity tv = Robolectric.buildActivity(TvActivity.class).setup().get();
        assertEquals("测试111", ((TextView) ((LinearLayout) tv.findViewById(R.id.ll)).getChildAt(0)).getText().toString());
        // The table layout starts with no rows.
        assertEquals(0, ((TableLayout) tv.findViewById(R.id.tv)).getChildCount());

        TestAcivity test = Robolectric.buildActivity(TestAcivity.class).setup().get();
        ImageView img = test.findViewById(R.id.img);
        until(() -> img.getDrawable() != null);
    }

    @Test
    public void updatePromptForcedOrNot() {
        Activity a = Robolectric.buildActivity(TvActivity.class).setup().get();
        // With "0" as the last argument the prompt is optional: the close box is visible and its
        // button can be tapped.
        new XPopup.Builder(a).asCustom(new UpAppAlert(a, s.url() + "/files/driver.apk", "修复已知问题", "1.0.1", "0")).show();
        View optional = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        assertEquals("1.0.1", ((TextView) optional.findViewById(R.id.vs)).getText().toString());
        assertEquals("修复已知问题", ((TextView) optional.findViewById(R.id.tv_content)).getText().toString());
        assertEquals(View.VISIBLE, optional.findViewById(R.id.force_box).getVisibility());
        Stub.tap(optional.findViewById(R.id.force_btn));

        new XPopup.Builder(a).asCustom(new UpAppAlert(a, s.url() + "/files/driver.apk", "修复已知问题", "1.0.1", "1")).show();
        View forced = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        // With "1" the close box is gone, so the prompt offers only the update button.
        assertEquals(View.GONE, forced.findViewById(R.id.force_box).getVisibility());
        assertTrue(forced.findViewById(R.id.tv_confirm) instanceof Button);
    }
}
