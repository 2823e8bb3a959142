/*
 * Opens the main screen on the tab holding MyFragment and checks its header, an avatar change and
 * its rows. The avatar test registers a camera activity with Robolectric's package manager, grants
 * the camera permission and taps through to the photo option. It then writes a JPEG into the file
 * the fragment holds and returns RESULT_OK, expecting headportraitUrl on the server to change to a
 * url the store lists among its uploads. The row test taps each row and checks the started
 * activity, reading the private carListBean through reflection to wait for the car list. Native
 * graphics mode lets Bitmap creation and compress run on real graphics code.
 */
package com.cynelio.driver.ui.fragment.my;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.provider.MediaStore;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.cynelio.driver.R;
import com.cynelio.driver.SignedIn;
import com.cynelio.driver.Stub;
import com.cynelio.driver.bean.CarListBean;
import com.cynelio.driver.ui.activity.WebActivity;
import com.cynelio.driver.ui.auth.CheDataActivity;
import com.cynelio.driver.ui.auth.WoDeDataActivity;
import com.cynelio.driver.ui.main.MainActivity;
import com.cynelio.driver.ui.my.SetupActivity;
import com.cynelio.stub.StubServer;

import java.io.FileOutputStream;
import java.lang.reflect.Field;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/** My tab: the header from the user, a new avatar from the camera on the server, the rows. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MyFragmentTest {
    private final StubServer s = Stub.start();
    private final Application app = RuntimeEnvironment.getApplication();

    @After
    public void stop() {
        s.stop();
    }

    private MainActivity my() {
        MainActivity m = SignedIn.main(s, 2);
        // Runs the main looper until idle so the fragment's views exist and are filled in before
        // the test reads them.
        ShadowLooper.idleMainLooper();
        return m;
    }

    private static MyFragment mine(MainActivity m) {
        // Finds the first attached fragment of type MyFragment. get() throws if none is attached.
        return (MyFragment) m.getSupportFragmentManager().getFragments().stream().filter(x -> x instanceof MyFragment).findFirst().get();
    }

    private static String started(Activity a) {
        // Each call consumes the next started activity, so calls must follow the taps one for one.
        return shadowOf(a).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void headerShowsTheDriverAndACameraPhotoBecomesTheAvatarOnTheServer() throws Exception {
        MainActivity m = my();
        // Two spaces separate the name and the phone, and two more trail the phone.
        assertEquals("张师傅  13800000001  ", ((TextView) m.findViewById(R.id.tv_name)).getText().toString());
        assertEquals(View.VISIBLE, m.findViewById(R.id.iv_auth).getVisibility());
        // The url before the change, compared with the one after the upload.
        String before = (String) s.store.drivers.get("13800000001").get("headportraitUrl");

        ResolveInfo camera = new ResolveInfo();
        camera.activityInfo = new ActivityInfo();
        camera.activityInfo.packageName = "camera";
        camera.activityInfo.name = "camera.Take";
        // Registers a resolver for ACTION_IMAGE_CAPTURE so that the capture intent resolves to an
        // activity inside the test.
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), camera);
        shadowOf(app).grantPermissions(android.Manifest.permission.CAMERA);
        SignedIn.until(() -> ((ImageView) m.findViewById(R.id.iv_header)).getDrawable() != null); // the avatar, loaded from the server
        Stub.tap(m.findViewById(R.id.iv_header));
        Stub.tap(shadowOf(app).getLatestPopupWindow().getContentView().findViewById(R.id.btn_paizhao));
        Intent take = shadowOf(m).getNextStartedActivityForResult().intent;
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, take.getAction());
        Bitmap photo = Bitmap.createBitmap(200, 100, Bitmap.Config.ARGB_8888);
        MyFragment f = mine(m);
        // Writes a 200 by 100 JPEG at quality 90 into the file imageAlert holds, before the
        // capture result is delivered.
        try (FileOutputStream out = new FileOutputStream(f.imageAlert.getFile())) {
            photo.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        // RESULT_OK is returned with null data, so the photo can only come from the file written
        // above.
        shadowOf(m).receiveResult(take, Activity.RESULT_OK, null);
        SignedIn.until(() -> "头像上传成功".equals(ShadowToast.getTextOfLatestToast()));
        String now = (String) s.store.drivers.get("13800000001").get("headportraitUrl");
        assertNotEquals(before, now);
        // The new avatar url must be one that the store recorded for an upload.
        assertTrue(s.store.uploads.values().stream().anyMatch(u -> now.equals(u.get("url"))));
    }

    @Test
    public void rowsOpenTheirScreens() throws Exception {
        MainActivity m = my();
        MyFragment f = mine(m);
        Stub.tap(m.findViewById(R.id.ll_auth));
        assertEquals(WoDeDataActivity.class.getName(), started(m));
        Field cars = MyFragment.class.getDeclaredField("carListBean");
        cars.setAccessible(true);
        // The car row needs the loaded list first. The checked IllegalAccessException is rethrown
        // as AssertionError so the lambda fits the condition.
        SignedIn.until(() -> {
            try {
                return !((CarListBean) cars.get(f)).getData().isEmpty();
            } catch (IllegalAccessException e) {
                throw new AssertionError(e);
            }
        });
        Stub.tap(m.findViewById(R.id.ll_car));
        Intent car = shadowOf(m).getNextStartedActivity();
        assertEquals(CheDataActivity.class.getName(), car.getComponent().getClassName());
        // The extra is read without a type and compared as a string, so an int, a long or a string
        // 501 all pass.
        assertEquals("501", String.valueOf(car.getExtras().get("carId")));
        Stub.tap(m.findViewById(R.id.ll_feedback));
        assertEquals(WebActivity.class.getName(), started(m));
        Stub.tap(m.findViewById(R.id.ll_set));
        assertEquals(SetupActivity.class.getName(), started(m));
        // The about row is tapped without checking what it starts.
        Stub.tap(m.findViewById(R.id.ll_gy));
        Stub.tap(m.findViewById(R.id.ll_version));
        // The store's version is left as it is here, unlike the home test that sets code 2, and
        // the check answers with the no-new-version toast.
        SignedIn.until(() -> "没有检查到新版本".equals(ShadowToast.getTextOfLatestToast()));
        Stub.tap(m.findViewById(R.id.ll_user));
        ShadowLooper.idleMainLooper();
        // After the user row and an idle looper, this fragment is hidden.
        assertTrue(f.isHidden());
    }
}
