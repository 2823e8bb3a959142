/*
 * Drives the certificate screen for each index from 0 to 4 against a stub server. Photos are
 * chosen through Cert.pick, fields are typed and submit is tapped, then the test reads back what
 * the server's store holds for the driver or the vehicle. The seen list is shared with every
 * screen opened here and passed to await with a number: 200 after a submit and 33 after a photo
 * sent by hand. Uploads are named by their position among the keys of s.store.uploads, and these
 * tests treat position 0 as the first photo picked. A last test checks two refusals that stop a
 * save before anything is stored.
 */
package com.cynelio.driver.ui.auth;

import static com.cynelio.driver.ui.auth.Cert.await;
import static com.cynelio.driver.ui.auth.Cert.open;
import static com.cynelio.driver.ui.auth.Cert.pick;
import static com.cynelio.driver.ui.auth.Cert.text;
import static com.cynelio.driver.ui.auth.Cert.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.cynelio.driver.R;
import com.cynelio.driver.Stub;
import com.cynelio.stub.StubServer;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** The certificate screen in its five forms: photos through the OCR stand-in, typed fields, what the server then holds. */
@RunWith(RobolectricTestRunner.class)
public class ZhengJianActivityTest {
    /**
     * Account used by most tests. The tests that pass carId 501 sign in with another number
     * instead.
     */
    private static final String PHONE = "13900000009";
    private final StubServer s = Stub.start();
    /**
     * Handed to every screen opened through open and pick, and read by await, so it must be one
     * list per test instance.
     */
    private final List<Integer> seen = new ArrayList<>();

    @After
    public void stop() {
        Cert.close();
        s.stop();
    }

    /**
     * The title label differs for each form, so waiting on it confirms that the screen opened with
     * the intended index before anything is typed or tapped.
     */
    private ZhengJianActivity screen(Intent it, String title) {
        ZhengJianActivity a = open(ZhengJianActivity.class, it, seen);
        Stub.until(() -> title.equals(text(a, R.id.zj_name)));
        return a;
    }

    private void typeAll(ZhengJianActivity a, String... v) {
        // Ids in form order. Passing fewer than five values fills only the first ones, as the
        // four-value calls below do.
        int[] ids = {R.id.value1, R.id.value2, R.id.value3, R.id.value4, R.id.value5};
        for (int i = 0; i < v.length; i++) {
            type(a, ids[i], v[i]);
        }
    }

    /**
     * On every form, a successful save means three things: code 200 reaches seen, the given toast
     * is the latest one, and the activity is finishing.
     */
    private void submit(ZhengJianActivity a, String toast) {
        Stub.tap(a.findViewById(R.id.submit));
        await(seen, 200);
        assertEquals(toast, ShadowToast.getTextOfLatestToast());
        assertTrue(a.isFinishing());
    }

    private long id(int n) {
        // The nth key of the uploads map. For example, after picking front, back and hold, id(0)
        // is the front photo's key.
        return new ArrayList<>(s.store.uploads.keySet()).get(n);
    }

    private String url(int n) {
        return s.store.url(id(n));
    }

    @Test
    public void idCardSubmittedWithTypedFieldsAndThreePhotosThenReadOnly() {
        Cert.signIn(s, PHONE);
        ZhengJianActivity a = screen(new Intent().putExtra("index", 0), "身份证信息");
        // Front, back and hold become uploads 0, 1 and 2, and the asserts below match them against
        // idcardPhoto, idcardBackPhoto and idcardPhotoHold.
        pick(a, R.id.upload_img, seen, "front");
        pick(a, R.id.upload_img2, seen, "back");
        pick(a, R.id.upload_img3, seen, "hold");
        typeAll(a, "李四", "110101199001011234", "北京市东城区", "2020-01-01", "2040-01-01");
        submit(a, "保存成功");

        // The id-card form stores upload ids, while the driving licence below stores upload urls.
        Map<String, Object> d = s.store.drivers.get(PHONE);
        assertEquals("李四", d.get("idcardName"));
        assertEquals("110101199001011234", d.get("idcard"));
        assertEquals("2040-01-01", d.get("idcardValidity"));
        assertEquals(id(0), d.get("idcardPhoto"));
        assertEquals(id(1), d.get("idcardBackPhoto"));
        assertEquals(id(2), d.get("idcardPhotoHold"));

        // The same form is reopened after the save. The third slot shows the uploaded text, and
        // typed fields come back from the server disabled.
        ZhengJianActivity again = screen(new Intent().putExtra("index", 0), "身份证信息");
        Stub.until(() -> "已上传".equals(text(again, R.id.upload_img3)));
        assertEquals("李四", text(again, R.id.value1));
        assertFalse(again.findViewById(R.id.value1).isEnabled());
    }

    @Test
    public void drivingLicenceKeepsTheTypedValidity() {
        Cert.signIn(s, PHONE);
        ZhengJianActivity a = screen(new Intent().putExtra("index", 1), "驾驶证信息");
        pick(a, R.id.upload_img, seen, "front");
        pick(a, R.id.upload_img2, seen, "back");
        // Only four values are typed, so value5 is left for the date picker. The fourth value
        // becomes driverLicenseValidity.
        typeAll(a, "110100999", "110101199001011234", "A2", "2032-01-01");
        Stub.tap(a.findViewById(R.id.value5));
        // Picking 2026, 3, 5 shows as 2026-03-05, with the month and day zero-padded, and that
        // text is saved as driverLicenseExamineTime.
        Cert.pickDate(2026, 3, 5);
        assertEquals("2026-03-05", text(a, R.id.value5));
        submit(a, "保存成功");

        Map<String, Object> d = s.store.drivers.get(PHONE);
        assertEquals("110101199001011234", d.get("driverLicense"));
        assertEquals("A2", d.get("allowType"));
        assertEquals("2032-01-01", d.get("driverLicenseValidity"));
        assertEquals("2026-03-05", d.get("driverLicenseExamineTime"));
        assertEquals(url(0), d.get("driverLicensePhotoUrl"));
        assertEquals(url(1), d.get("driverLicenseBackPhotoUrl"));
    }

    @Test
    public void vehicleLicenceCreatesTheVehicle() {
        Cert.signIn(s, PHONE);
        ZhengJianActivity a = screen(new Intent().putExtra("index", 2), "行驶证信息");
        pick(a, R.id.upload_img, seen, "main");
        type(a, R.id.value1, "苏E88888");
        pick(a, R.id.upload_img2, seen, "sub");
        pick(a, R.id.upload_img3, seen, "sub2");
        typeAll(a, "苏E88888", "重型半挂牵引车", "王五", "LZZ000111", "货运");
        submit(a, "车辆行驶证保存成功");

        // The new vehicle is looked up under the first upload's id plus one. For example, if that
        // upload's key is 7, the vehicle is expected under 8.
        Map<String, Object> v = s.store.vehicles.get(id(0) + 1);
        assertEquals("苏E88888", v.get("carNumber"));
        assertEquals("王五", v.get("owner"));
        assertEquals(url(0), v.get("frontImage"));
        assertEquals(url(1), v.get("backImage"));
        assertEquals(url(2), v.get("threeImage"));
    }

    @Test
    public void trailerLicenceJoinsTheVehicle() {
        Cert.signIn(s, "13800000001");
        // With carId "501" the trailer joins an existing vehicle, so the store's entry for 501 is
        // checked rather than a new one.
        ZhengJianActivity a = screen(new Intent().putExtra("index", 3).putExtra("carId", "501"), "挂车行驶证信息");
        pick(a, R.id.upload_img, seen, "main");
        type(a, R.id.value1, "沪B1234挂");
        pick(a, R.id.upload_img2, seen, "sub");
        typeAll(a, "沪B1234挂", "重型平板半挂车", "张师傅", "LZZ999", "货运");
        submit(a, "挂车信息保存成功");

        Map<String, Object> v = s.store.vehicles.get(501L);
        assertEquals(1, v.get("isTrailer"));
        // Trailer fields sit in a nested map under trailerResVo, while isTrailer is set on the
        // vehicle record itself.
        Map<?, ?> tr = (Map<?, ?>) v.get("trailerResVo");
        assertEquals("沪B1234挂", tr.get("carNumber"));
        assertEquals("重型平板半挂车", tr.get("type"));
        assertEquals(url(0), tr.get("frontImage"));
    }

    @Test
    public void roadTransportCertificateOfTheMainVehicle() {
        Cert.signIn(s, "13800000001");
        // cheData is passed as a JSON reply string with code 200 and the vehicle's carId and
        // plate, and dl_type 0 selects the main vehicle.
        ZhengJianActivity a = screen(new Intent().putExtra("index", 4).putExtra("carId", "501").putExtra("dl_type", 0)
                .putExtra("cheData", "{\"code\":200,\"data\":{\"carId\":501,\"carNumber\":\"沪A12345\"}}"), "道路运输证信息");
        pick(a, R.id.upload_img, seen, "road");
        typeAll(a, "沪交运310000", "上海市交通委", "2024-05-01", "2027-05-01");
        submit(a, "保存成功");

        Map<String, Object> v = s.store.vehicles.get(501L);
        assertEquals("沪交运310000", v.get("roadLicense"));
        assertEquals("上海市交通委", v.get("roadLicenseSend"));
        assertEquals("2027-05-01", v.get("roadLicenseAuditDate"));
        assertEquals(url(0), v.get("roadLicensePhoto"));
    }

    @Test
    public void trailerScreensOpenForAVehicleWithoutTrailerData() {
        Cert.signIn(s, "13800000001");
        // A cheData reply with code 500 and no data must still let the trailer screen open. The
        // title wait in screen() is what shows that it did.
        ZhengJianActivity t = screen(new Intent().putExtra("index", 3).putExtra("carId", "501")
                .putExtra("cheData", "{\"code\":500,\"msg\":\"车辆不存在\"}"), "挂车行驶证信息");
        ZhengJianActivity r = screen(new Intent().putExtra("index", 4).putExtra("carId", "501").putExtra("dl_type", 1)
                .putExtra("cheData", "{\"code\":200,\"data\":{\"carId\":501,\"carNumber\":\"沪A12345\"}}"), "道路运输证信息");
        // Neither screen's first image slot may show the uploaded text, because vehicle 501 has no
        // trailer or transport data yet.
        assertFalse("已上传".equals(text(t, R.id.upload_img)) || "已上传".equals(text(r, R.id.upload_img)));
    }

    @Test
    public void refusedBeforeSubmitting() {
        Cert.signIn(s, PHONE);
        ZhengJianActivity a = screen(new Intent().putExtra("index", 0), "身份证信息");
        // Every field is typed but no photo is picked, so the submit tap is refused with a toast
        // and no save reaches the store.
        typeAll(a, "李四", "110101199001011234", "北京市东城区", "2020-01-01", "2040-01-01");
        Stub.tap(a.findViewById(R.id.submit));
        assertEquals("请补充完整的信息", ShadowToast.getTextOfLatestToast());

        ZhengJianActivity v = screen(new Intent().putExtra("index", 2), "行驶证信息");
        pick(v, R.id.upload_img, seen, "main");
        // The second photo is delivered by hand: the test taps the slot, then posts message 33
        // carrying a photo to the screen's handler hd. With no plate typed first, the vehicle
        // licence refuses it.
        Stub.tap(v.findViewById(R.id.upload_img2));
        com.cynelio.driver.util.MsgUtil.addHdMsgWatBody(v.hd, 33, Cert.photo("sub"));
        await(seen, 33);
        assertEquals("车牌号不能为空", ShadowToast.getTextOfLatestToast());
        // Neither refusal reached the server: there is no licence record and no id-card name for
        // the driver.
        assertTrue(s.store.licenses.isEmpty());
        assertNull(s.store.drivers.get(PHONE).get("idcardName"));
    }
}
