package com.cynelio.driver.ui.fragment.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.cynelio.driver.R;
import com.cynelio.driver.SignedIn;
import com.cynelio.driver.Stub;
import com.cynelio.driver.service.TrackService;
import com.cynelio.driver.ui.activity.WebActivity;
import com.cynelio.driver.ui.home.HuoYunDelActivity;
import com.cynelio.driver.ui.main.MainActivity;
import com.cynelio.driver.util.SPUtil;
import com.cynelio.driver.util.UserUtil;
import com.cynelio.driver.util.view.BaseRecyclerView;
import com.cynelio.stub.StubServer;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** Home: banner, message counter, three goods with the recent deals, the running waybill once an order is accepted. */
@RunWith(RobolectricTestRunner.class)
public class HomeFragmentTest {
    private final StubServer s = Stub.start();
    private final Application app = RuntimeEnvironment.getApplication();

    @After
    public void stop() {
        s.stop();
    }

    private MainActivity main() {
        UserUtil.user = null;
        SignedIn.as(s, "13800000001");
        MainActivity m = Robolectric.buildActivity(MainActivity.class).setup().get();
        SignedIn.until(() -> UserUtil.user != null);
        return m;
    }

    private static String row(BaseRecyclerView rv, int i, int id) {
        return ((TextView) rv.findViewHolderForAdapterPosition(i).itemView.findViewById(id)).getText().toString();
    }

    private static ImageView image(View v) {
        if (v instanceof ImageView && v.hasOnClickListeners()) {
            return (ImageView) v;
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            ImageView found = image(((ViewGroup) v).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    private List<String> services() {
        List<String> l = new ArrayList<>();
        for (Intent i; (i = shadowOf(app).getNextStartedService()) != null; ) {
            l.add(i.getComponent().getClassName());
        }
        return l;
    }

    @Test
    public void expiringLicenceIsRemindedWithItsUploadPage() {
        s.store.drivers.get("13800000001").put("driverLicenseValidity", "2020-01-01");
        MainActivity m = main();
        SignedIn.until(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm).performClick();
        Intent web = shadowOf(m).getNextStartedActivity();
        assertEquals("证件补传", web.getStringExtra("title"));
        assertEquals(s.url() + "/pages/expire", web.getStringExtra("url"));
    }
}
