/*
 * Drives MainActivity under Robolectric against a stub server that each test instance starts on
 * construction and stops in tearDown. Launching starts WhiteService and schedules an alarm, and a
 * permission request without background location shows a toast. While signed out, tapping the
 * wallet tab opens LoginActivity. After a login through that screen, the "我的" and "钱包" tabs switch
 * over and show the driver.
 */
package com.cynelio.driver.ui.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.cmic.sso.sdk.auth.AuthnHelper;
import com.cynelio.driver.R;
import com.cynelio.driver.SignedIn;
import com.cynelio.driver.Stub;
import com.cynelio.driver.service.WhiteService;
import com.cynelio.driver.ui.login.LoginActivity;
import com.cynelio.driver.util.UserUtil;
import com.cynelio.stub.StubServer;

import java.util.ArrayList;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/** The main tabs: home for anybody, wallet and my once the driver logged in; the keep-alive service and alarm. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    /**
     * JUnit builds a new instance for each test method, so every test gets its own server.
     */
    private final StubServer s = Stub.start();
    private final Context con = RuntimeEnvironment.getApplication();

    @Before
    public void noUser() {
        // UserUtil.user is static and lives on between tests in the same JVM; clearing it makes
        // each launch start signed out.
        UserUtil.user = null;
    }

    @After
    public void stop() {
        s.stop();
        // Removes the phone number set during the test, so a later test never logs in with it by
        // accident.
        System.clearProperty(AuthnHelper.PHONE);
    }

    /**
     * Returns the last view whose text contains the name, which the test treats as the tab. More
     * than one view can carry the same text, and an empty result throws.
     */
    static View tab(MainActivity m, String name) {
        ArrayList<View> found = new ArrayList<>();
        m.getWindow().getDecorView().findViewsWithText(found, name, View.FIND_VIEWS_WITH_TEXT);
        return found.get(found.size() - 1);
    }

    @Test
    public void walletAndMyAskForLoginUntilTheDriverLoggedIn() {
        MainActivity m = Robolectric.buildActivity(MainActivity.class).setup().get();
        // These checks rely on launch alone: no tap is needed to start the keep-alive service or
        // schedule the alarm.
        assertEquals(WhiteService.class.getName(), shadowOf(m.getApplication()).getNextStartedService().getComponent().getClassName());
        assertNotNull(shadowOf((AlarmManager) con.getSystemService(Context.ALARM_SERVICE)).getNextScheduledAlarm());
        m.getPression();   // background location not granted
        assertEquals("开启权限失败,请在应用设置-权限-定位-始终允许", ShadowToast.getTextOfLatestToast());

        // A signed-out tap on the wallet tab opens the login screen instead of switching tabs.
        Stub.tap(tab(m, "钱包"));
        Intent login = shadowOf(m).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        // Index 0 of the model's keys is still true, so the refused tap left the selection where
        // it was.
        assertTrue(m.model.getKeys()[0]);

        // The login reads the number from this system property; the button is pressed on a
        // LoginActivity built from the recorded intent.
        System.setProperty(AuthnHelper.PHONE, "13800000001");
        Stub.tap(Robolectric.buildActivity(LoginActivity.class, login).setup().get().findViewById(R.id.login_btn));
        // The login completes asynchronously, so the test waits until the static user is set
        // before using the signed-in tabs.
        SignedIn.until(() -> UserUtil.user != null);
        Stub.tap(tab(m, "我的"));
        // Runs the tasks posted by the tab switch, so the keys and the name view are updated
        // before they are checked.
        ShadowLooper.idleMainLooper();
        assertTrue(m.model.getKeys()[2]);
        // The name line is the name, two spaces, the phone number and two trailing spaces.
        assertEquals("张师傅  13800000001  ", ((TextView) m.findViewById(R.id.tv_name)).getText().toString());
        Stub.tap(tab(m, "钱包"));
        ShadowLooper.idleMainLooper();
        assertTrue(m.model.getKeys()[1]);
        assertTrue(m.fragments[1].isVisible());
    }
}
