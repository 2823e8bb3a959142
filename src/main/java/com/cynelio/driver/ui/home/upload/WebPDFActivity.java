/*
 * Opens the URL from the url extra in a WebView with JavaScript enabled, under the title from the
 * title extra.
 */
package com.cynelio.driver.ui.home.upload;

import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.cynelio.driver.R;
import com.cynelio.driver.util.view.BaseAppCompatActivity;

/**
 * 运输合同：标题与返回，合同地址在 WebView 中打开
 */
public class WebPDFActivity extends BaseAppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web_pdf);
        con = this;
        act = this;
        ((TextView) findViewById(R.id.title_view)).setText(getIntent().getStringExtra("title"));
        WebView web = findViewById(R.id.web);
        web.getSettings().setJavaScriptEnabled(true);
        // With a WebViewClient set, link navigation stays inside this WebView instead of going to
        // another app.
        web.setWebViewClient(new WebViewClient());
        web.loadUrl(getIntent().getStringExtra("url"));
        initView(null);
    }
}
