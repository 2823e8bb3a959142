package com.cynelio.driver.util;

import android.app.Activity;
import android.webkit.WebChromeClient;

/** WebChromeClient kept by WebActivity (which installs its own MyChromeWebClient on the WebView). */
public class PaxWebChromeClient extends WebChromeClient {
    public PaxWebChromeClient(Activity activity, Object a, Object b) {
    }
}
