/*
 * Covers the settings screen for a signed-in driver. Logout is checked end to end: the stored user
 * data is cleared, TrackService is stopped and MainActivity opens in a fresh task. A second
 * driver's login then moves the location SDK account to that driver's id card. Another test opens
 * the agreement rows from the server config, runs the version check and submits account
 * cancellation.
 */
package com.cynelio.driver.ui.my;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.widget.TextView;

import com.beltara.mdp.dao.TokenUtil;
import com.cynelio.driver.R;
import com.cynelio.driver.SignedIn;
import com.cynelio.driver.Stub;
import com.cynelio.driver.service.TrackService;
import com.cynelio.driver.ui.UiUtil;
import com.cynelio.driver.ui.activity.WebActivity;
import com.cynelio.driver.ui.main.MainActivity;
import com.cynelio.driver.util.SPUtil;
import com.cynelio.stub.StubServer;

import java.util.HashMap;
import java.util.Map;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/** Settings: the agreement pages of the config, the version, logout clearing the session, account cancellation. */
@RunWith(RobolectricTestRunner.class)
public class SetupActivityTest {
    /**
     * Each test method gets a fresh server, and through it a fresh store.
     */
    private final StubServer s = Stub.start();
    private final Application app = RuntimeEnvironment.getApplication();

    @After
    public void stop() {
        s.stop();
    }

    /**
     * Signs the driver in on the stub before building the screen, so the screen starts with a
     * session.
     */
    private SetupActivity setup() {
        SignedIn.as(s, "13800000001");
        return Robolectric.buildActivity(SetupActivity.class).setup().get();
    }

    @Test
    public void logoutClearsTokenAndUserStopsTrackingAndGoesBackToMain() {
        // Logs the location SDK in under driver A's id card before logout, which the second half
        // of the test compares against.
        SignedIn.toSdk(app, "310101199001011234");
        SetupActivity a = setup();
        // Starts TrackService first, so logout has a running service to stop.
        app.startService(new Intent(app, TrackService.class));
        // Confirms the precondition: stored user data exists before logout and is the empty string
        // after it.
        assertNotEquals("", SPUtil.getSP(app, "data", "userdata"));
        Stub.tap(a.findViewById(R.id.btn_login_out));
        // Logout runs only after the confirm button in the dialog is pressed.
        Stub.tap(ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm));
        ShadowLooper.idleMainLooper();
        assertFalse(UiUtil.isLogin(app));
        assertEquals("", SPUtil.getSP(app, "data", "userdata"));
        assertTrue(shadowOf(app).getNextStoppedService().getComponent().getClassName().equals(TrackService.class.getName()));
        Intent main = shadowOf(a).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        // The flags make MainActivity the root of a new task with the old back stack cleared.
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK, main.getFlags());

        // certified driver B signs in on the same phone: home logs him in to the location SDK under his own account
        Map<String, Object> b = new HashMap<>(s.store.drivers.get("13800000001"));
        // B is a copy of A's record, so B keeps A's other fields while the new phone and id card
        // below tell them apart. The copy leaves A's own map untouched.
        b.put("phone", "13900000002");
        b.put("idcard", "410102199001011234");
        s.store.drivers.put("13900000002", b);
        SignedIn.as(s, "13900000002");
        Robolectric.buildActivity(MainActivity.class).setup();
        // The SDK account id ends in a dash and B's id card once home has re-logged the SDK, so
        // the login is confirmed without reading B's full id.
        SignedIn.until(() -> TokenUtil.getAccountId(app).endsWith("-410102199001011234"));
    }

    @Test
    public void rowsOpenTheConfigPagesCheckTheVersionAndTakeTheCancellation() {
        SetupActivity a = setup();
        // The version row shows the app version prefixed with V.
        assertEquals("V1.0.1", ((TextView) a.findViewById(R.id.edition)).getText().toString());
        Stub.tap(a.findViewById(R.id.r1));
        Intent web = shadowOf(a).getNextStartedActivity();
        assertEquals(WebActivity.class.getName(), web.getComponent().getClassName());
        // Row r1 opens the web screen on the config's privateUrl, and row r3 opens it on
        // securityUrl.
        assertEquals(s.store.config.get("privateUrl"), web.getStringExtra("url"));
        Stub.tap(a.findViewById(R.id.r3));
        assertEquals(s.store.config.get("securityUrl"), shadowOf(a).getNextStartedActivity().getStringExtra("url"));
        Stub.tap(a.findViewById(R.id.r4));
        // The version check replies asynchronously, so the test waits for the up-to-date toast.
        SignedIn.until(() -> "当前已经是最新版本".equals(ShadowToast.getTextOfLatestToast()));
        Stub.tap(a.findViewById(R.id.r7));
        // Cancellation goes through a confirm dialog; once submitted, the driver is still logged
        // in.
        Stub.tap(ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm));
        assertEquals("注销申请提交成功", ShadowToast.getTextOfLatestToast());
        assertTrue(UiUtil.isLogin(app));
    }
}
