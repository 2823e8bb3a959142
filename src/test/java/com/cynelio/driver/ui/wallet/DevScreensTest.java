package com.cynelio.driver.ui.wallet;

import static com.cynelio.driver.ui.wallet.ConfirmActivityTest.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TableLayout;
import android.widget.TextView;

import com.cynelio.driver.R;
import com.cynelio.driver.Stub;
import com.cynelio.driver.ui.TvActivity;
import com.cynelio.driver.ui.activity.TestAcivity;
import com.cynelio.driver.ui.alert.UpAppAlert;
import com.cynelio.stub.StubServer;
import com.lxj.xpopup.XPopup;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** The developer screens do what their code says; the update prompt shows version and content, forced or not. */
@RunWith(RobolectricTestRunner.class)
public class DevScreensTest {
    private final StubServer s = Stub.start();

    @After
    public void tearDown() {
        s.stop();
    }

    @Test
    public void developerScreens() {
        TvActivity tv = Robolectric.buildActivity(TvActivity.class).setup().get();
        assertEquals("测试111", ((TextView) ((LinearLayout) tv.findViewById(R.id.ll)).getChildAt(0)).getText().toString());
        assertEquals(0, ((TableLayout) tv.findViewById(R.id.tv)).getChildCount());

        TestAcivity test = Robolectric.buildActivity(TestAcivity.class).setup().get();
        ImageView img = test.findViewById(R.id.img);
        until(() -> img.getDrawable() != null);
    }

    @Test
    public void updatePromptForcedOrNot() {
        Activity a = Robolectric.buildActivity(TvActivity.class).setup().get();
        new XPopup.Builder(a).asCustom(new UpAppAlert(a, s.url() + "/files/driver.apk", "修复已知问题", "1.0.1", "0")).show();
        View optional = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        assertEquals("1.0.1", ((TextView) optional.findViewById(R.id.vs)).getText().toString());
        assertEquals("修复已知问题", ((TextView) optional.findViewById(R.id.tv_content)).getText().toString());
        assertEquals(View.VISIBLE, optional.findViewById(R.id.force_box).getVisibility());
        optional.findViewById(R.id.force_btn).performClick();

        new XPopup.Builder(a).asCustom(new UpAppAlert(a, s.url() + "/files/driver.apk", "修复已知问题", "1.0.1", "1")).show();
        View forced = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        assertEquals(View.GONE, forced.findViewById(R.id.force_box).getVisibility());
        assertTrue(forced.findViewById(R.id.tv_confirm) instanceof Button);
    }
}
