/*
 * Drives WebActivity under Robolectric against a StubServer started before each test and stopped
 * after it, with a user stored through UserParts so the screen has a name, phone and token to hand
 * out. The PostingWebView shadow turns WebView's postUrl into a real HTTP form POST, so a form the
 * activity posts reaches the server and is recorded in Feedback.FORMS. Each test builds the
 * activity through open, which passes the url and title extras. It then reads the WebView's shadow
 * to check loaded urls, the installed WebViewClient and WebChromeClient, and the JavaScript
 * interface registered as webObj.
 */
package com.cynelio.driver.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.KeyEvent;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.cynelio.driver.R;
import com.cynelio.driver.bean.UserBean;
import com.cynelio.driver.ui.parts.UserParts;
import com.cynelio.driver.Stub;
import com.cynelio.stub.Feedback;
import com.cynelio.stub.StubServer;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowWebView;

/** WebActivity as the screens open it: the page of the url extra, tel: links, the JS bridge's token, back. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = WebActivityTest.PostingWebView.class)
public class WebActivityTest {
    /**
     * Its url() is the base of the pages the tests open; in the first test, pages under it receive
     * the token and a page on another host does not.
     */
    private StubServer s;
    private Application app;

    /** Robolectric's WebView loads nothing; this one sends postUrl's form as a browser would. */
    @Implements(WebView.class)
    public static class PostingWebView extends ShadowWebView {
        /**
         * Writes postData as a urlencoded body to url. getResponseCode makes the exchange finish
         * before postUrl returns, so FORMS already holds the form once the activity's setup is
         * over.
         */
        @Implementation
        protected void postUrl(String url, byte[] postData) throws Exception {
            HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
            c.setDoOutput(true);
            c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            try (OutputStream out = c.getOutputStream()) {
                out.write(postData);
            }
            c.getResponseCode();
        }
    }

    /**
     * The stored uname, rname and token later show up as the feedback form's openid and nickname,
     * and as the bridge's token.
     */
    @Before
    public void setUp() {
        s = Stub.start();
        app = RuntimeEnvironment.getApplication();
        UserBean user = new UserBean();
        user.setData(new UserBean.DataDTO());
        user.getData().setUname("13800000000");
        user.getData().setRname("张三");
        user.getData().setToken("tk-1");
        UserParts.setUser(app, user);
    }

    @After
    public void tearDown() {
        s.stop();
    }

    /**
     * setup runs the activity through create, start and resume, so its views and WebView clients
     * are in place when it is returned.
     */
    private WebActivity open(String url, String title) {
        Intent i = new Intent(app, WebActivity.class).putExtra("url", url).putExtra("title", title);
        return Robolectric.buildActivity(WebActivity.class, i).setup().get();
    }

    @Test
    public void showsThePageHandsTelOutGivesTheTokenToItsOwnSiteAndGoesBack() {
        String page = s.url() + "/agreement/private";
        WebActivity a = open(page, "隐私政策");
        WebView wv = a.findViewById(R.id.wv);
        ShadowWebView web = shadowOf(wv);
        assertEquals("隐私政策", ((TextView) a.findViewById(R.id.title_view)).getText().toString());
        // The title extra is shown unchanged, and the url extra is loaded exactly as given.
        assertEquals(page, web.getLastLoadedUrl());

        WebViewClient client = web.getWebViewClient();
        // A tel: link is consumed (true) and handed out as an ACTION_VIEW intent with the same
        // data, instead of being loaded in the WebView.
        assertTrue(client.shouldOverrideUrlLoading(wv, "tel:13000000000"));
        Intent dial = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, dial.getAction());
        assertEquals("tel:13000000000", dial.getDataString());
        // An http link also returns true, but it is loaded into the same WebView, which
        // getLastLoadedUrl then reports.
        assertTrue(client.shouldOverrideUrlLoading(wv, s.url() + "/agreement/home"));
        assertEquals(s.url() + "/agreement/home", web.getLastLoadedUrl());
        assertTrue(client.shouldOverrideUrlLoading(wv, s.url()));   // its last colon comes after its last slash
        assertEquals(s.url(), web.getLastLoadedUrl());

        // onPageStarted sets what the bridge's getUserToken returns: the stored tk-1 for a page of
        // the server, and null once a page on another host starts.
        WebActivity.JavaScriptObject bridge = (WebActivity.JavaScriptObject) web.getJavascriptInterface("webObj");
        client.onPageStarted(wv, s.url() + "/agreement/home", null);
        assertEquals("tk-1", bridge.getUserToken());
        client.onPageStarted(wv, "https://elsewhere.example/page", null);
        assertNull(bridge.getUserToken());

        // With history, back goes back once inside the WebView and keeps the activity open; once
        // canGoBack is false, the return button finishes it.
        web.setCanGoBack(true);
        assertTrue(a.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        assertEquals(1, web.getGoBackInvocations());
        assertFalse(a.isFinishing());
        web.setCanGoBack(false);
        Stub.tap(a.findViewById(R.id.return_btn));
        assertTrue(a.isFinishing());
    }

    @Test
    public void pageAsksForAPhotoDeniedThenTakenWithAnEmptyReply() {
        WebActivity a = open(s.url() + "/agreement/home", "上传");
        WebChromeClient chrome = shadowOf((WebView) a.findViewById(R.id.wv)).getWebChromeClient();
        List<Uri[]> answers = new ArrayList<>();
        // Without the camera permission, the callback gets a single null answer and no activity
        // starts, so the page is not left waiting.
        chrome.onShowFileChooser(a.findViewById(R.id.wv), answers::add, null);
        assertEquals(1, answers.size());
        assertNull(answers.get(0));
        assertNull(shadowOf(a).getNextStartedActivity());

        // With CAMERA granted, an image capture starts. A RESULT_OK with an empty Intent still
        // answers with the EXTRA_OUTPUT uri the activity put on that intent, because the photo is
        // written there rather than returned as data.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        chrome.onShowFileChooser(a.findViewById(R.id.wv), answers::add, null);
        Intent camera = shadowOf(a).getNextStartedActivity();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        shadowOf(a).receiveResult(camera, Activity.RESULT_OK, new Intent());
        assertEquals(2, answers.size());
        assertEquals(camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT), answers.get(1)[0]);
    }

    @Test
    public void feedbackPagePostsTheDriverToTheFeedbackSite() {
        // An empty url with this title makes the screen show a different title. During setup it
        // posts the signed-in user's uname and rname as openid and nickname, and the form lands in
        // Feedback.FORMS through PostingWebView.
        WebActivity a = open("", "咨询建议");
        assertEquals("意见反馈", ((TextView) a.findViewById(R.id.title_view)).getText().toString());
        assertEquals(1, Feedback.FORMS.size());
        assertEquals("13800000000", Feedback.FORMS.get(0).get("openid"));
        assertEquals("张三", Feedback.FORMS.get(0).get("nickname"));
    }
}
