/*
 * Hosts a WebView screen that loads the url and title passed as intent extras, or, for one fixed
 * title, posts the signed-in user's name, avatar and id as a form to a feedback page. When a page
 * asks to upload a file, the chrome client starts the camera instead of a file picker. videoFlag,
 * set from the last intercepted URL, picks video recording or a photo. The result comes back
 * through onActivityResult to whichever upload callback is pending, which is then cleared. A
 * JavaScript bridge named webObj, added only on the generic path, gives out the user token only
 * while the page recorded by onPageStarted shares the start URL's scheme, host and port.
 */
package com.cynelio.driver.ui.activity;

import android.Manifest;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.ClipData;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.webkit.JavascriptInterface;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.core.content.FileProvider;

import com.cynelio.driver.R;
import com.cynelio.driver.bean.UserBean;
import com.cynelio.driver.ui.parts.UserParts;
import com.cynelio.driver.util.ImageUtil.ImageGetUtil;
import com.cynelio.driver.util.PaxWebChromeClient;
import com.cynelio.driver.util.PhotoUtils;
import com.cynelio.driver.util.string.StringUtil;
import com.cynelio.driver.util.titleutil.StateStyleUtil;
import com.cynelio.driver.util.view.BaseAppCompatActivity;
import com.luck.picture.lib.permissions.RxPermissions;

import java.io.File;

public class WebActivity  extends BaseAppCompatActivity {
    private PaxWebChromeClient chromeClient;//拍照回调
    private WebView wv;
    private TextView title_tv;
    private String url = "";
    private String title = "";
    /**
     * Written on the UI thread by onPageStarted and read by JavaScriptObject methods, which
     * WebView calls on its own background thread; volatile makes the latest page URL visible
     * there.
     */
    private volatile String pageUrl;
    /**
     * 文件上传回调
     */
    private ValueCallback<Uri[]> mUploadCallbackAboveL;
    /**
     * Pending upload callbacks: the array form comes from onShowFileChooser, the single-Uri form
     * from the openFileChooser overloads. onActivityResult prefers the array one when both are set
     * and nulls each after answering it, so one capture answers one request.
     */
    private ValueCallback<Uri> mUploadMessage;
    /**
     * 拍照回调标志
     */
    private static final int PHOTO_REQUEST = 100;
    /**
     * 录像回调标志
     */
    private static final int VIDEO_REQUEST = 120;

    /**
     * True when the last non-empty URL seen by shouldOverrideUrlLoading contained "video", so the
     * next file chooser records video instead of taking a photo; it keeps its value until another
     * intercepted navigation changes it.
     */
    private boolean videoFlag = false;

    /**
     * Target the camera writes the photo into; onActivityResultAboveL falls back to it when the
     * result intent carries no data, so it must be set before the camera starts.
     */
    private Uri imageUri;

    @Override
    protected void onCreate(@Nullable  Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
         StateStyleUtil.stateTextColor(this);
        setContentView(R.layout.activity_web);
        // con and act are base-class fields set before initView or initOpinion run, since those
        // and JavaScriptObject read con.
        con = this;
        act = this;
        initHardwareAccelerate();  //硬体加速处理
        wv = findViewById(R.id.wv);
        title_tv = findViewById(R.id.title_view);
        Intent intent = getIntent();
        // Both extras are read without a default, so the launching intent must carry an extras
        // bundle; a missing key simply yields null.
        url = intent.getExtras().getString("url");
        title = intent.getExtras().getString("title");
        chromeClient = new PaxWebChromeClient(this, null, null);
        initSettings();
        // This one title switches to the feedback form; every other title, including the two
        // AgreementAlert passes, goes through initView.
        if("咨询建议".equals(title)){
            initOpinion();
        }else{
            initView(null);
        }

    }

    private void initHardwareAccelerate() {
        try {
            // Parses the legacy SDK string as an int; any exception is swallowed, leaving the
            // window's default acceleration.
            if (Integer.parseInt(android.os.Build.VERSION.SDK) >= Build.VERSION_CODES.HONEYCOMB) {
                getWindow().setFlags(android.view.WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED,
                        android.view.WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);
            }
        } catch (Exception e) {
        }
    }

    /**
     * 设置webview参数
     */


    public void initSettings() {
        //获取webview设置
        WebSettings setting = wv.getSettings();
        //不使用缓存
        setting.setCacheMode(WebSettings.LOAD_NO_CACHE);
        //支持JavaScript
        setting.setJavaScriptEnabled(true);
        //js新窗口
        setting.setJavaScriptCanOpenWindowsAutomatically(true);
        // onCreate calls this before initView and initOpinion, so every page, the first included,
        // loads with these settings.
        setting.setAllowContentAccess(true);
        //是否支持缩放
        setting.setBuiltInZoomControls(false);
        //是否支持触屏缩放
        setting.setSupportZoom(true);
        setting.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        //图片自适应
        setting.setLoadWithOverviewMode(true);
        //适应屏幕
        setting.setUseWideViewPort(true);
        //启动定位
        setting.setGeolocationEnabled(true);
        //加入webview缓存,本地储存开关
        setting.setDomStorageEnabled(true);
        //允许访问文件
        setting.setAllowFileAccess(true);
        //支持多窗口开启
        setting.setSupportMultipleWindows(true);
        //stands for On Demand启动网络插件
        setting.setPluginState(WebSettings.PluginState.ON_DEMAND);
        //设置缓存
        setting.setAppCacheEnabled(true);
        //设置缓存大小
        setting.setAppCacheMaxSize(Long.MAX_VALUE);
        //设置缓存模式,LOAD_NO_CACHE不使用缓存
        setting.setCacheMode(WebSettings.LOAD_NO_CACHE);
    }
    /**
     * 初始化控件
     */
    @Override
    public void initView(Object obj) {
        // The bridge and both clients are installed before loadUrl, so the first page already sees
        // webObj and its link clicks pass through MyWebViewClient.
        super.initView(obj);
        //添加js父类交互
        wv.addJavascriptInterface(new JavaScriptObject(con),"webObj");
        //只允许webview处理
        wv.setWebViewClient(new MyWebViewClient());
        //支持选择图片与拍照
        wv.setWebChromeClient(new MyChromeWebClient());
        //加载URL
        wv.loadUrl(url);
        title_tv.setText(title);
    }

    public void initOpinion(){
        // The return button is optional in the layout, hence the lookup before wiring it to
        // finish().
        if(findViewById(R.id.return_btn) != null){
            findViewById(R.id.return_btn).setOnClickListener(view -> finish());
        }
        title_tv.setText("意见反馈");
        // Assumes a stored user whose data is present; uname becomes the openid field.
        UserBean user = UserParts.getUser(con);
        String openid =  user.getData().getUname();
        // Each value is percent-encoded with Uri.encode so characters such as & or = cannot split
        // the form; a real name A&B is sent as nickname=A%26B. The body is then pure ASCII, so
        // getBytes with the default charset keeps it intact.
        String postData = "nickname="+ Uri.encode(StringUtil.isNull(user.getData().getRname(),"游客"))+"&avatar="+ Uri.encode(StringUtil.isNull(user.getData().getHeadportraitUrl(),""))+"&openid="+Uri.encode(openid);
        // No webObj bridge is added on this path. The body is POSTed to the URL in the system
        // property driver.feedback_url, or to the built-in default when that property is unset.
        wv.setWebViewClient(new MyWebViewClient());
        //支持选择图片与拍照
        wv.setWebChromeClient(new MyChromeWebClient());
        //加载URL
        wv.postUrl(System.getProperty("driver.feedback_url", "https://support.qq.com/products/YOUR_PRODUCT_ID"),postData.getBytes());
    }
    /**
     * 拍照
     */
    private void takePhoto() {
        // Camera permission is requested first; capture starts only inside the callback once it is
        // granted.
        new RxPermissions(act)
                .request(Manifest.permission.CAMERA)
                .subscribe(aBoolean -> {
                    // On denial the result path runs as a cancelled photo, so the pending upload
                    // callback still receives a null answer and the page is not left waiting.
                    if (!aBoolean) {
                        //未授权相机：按取消拍照答复网页
                        onActivityResult(PHOTO_REQUEST, RESULT_CANCELED, null);
                        return;
                    }
                    //创建图片文件
                    File file = ImageGetUtil.createImageFile(act);
                    // A path-based Uri, kept only below Android N.
                    imageUri = Uri.parse(file.toString());
                    // From Android N on, handing a file Uri to another app throws, so a
                    // FileProvider content Uri replaces it; the authority is the package name plus
                    // .fileprovider and must match the provider declared for the app.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                        imageUri = FileProvider.getUriForFile(getApplicationContext(), getPackageName() + ".fileprovider", file);
                    }
                    //启动拍照
                    PhotoUtils.takePicture(this,imageUri,PHOTO_REQUEST);
                });
    }

    /**
     * 录视频
     */
    private void recordVideo() {
        //调用系统录像
        Intent intent = new Intent(MediaStore.ACTION_VIDEO_CAPTURE);
        //设置视频录制的质量,0或1,0较低质量
        intent.putExtra(MediaStore.EXTRA_VIDEO_QUALITY, 1);
        //设置视频最大允许录制的时长（秒）
        intent.putExtra(MediaStore.EXTRA_DURATION_LIMIT, 10);
        //启动录像
        startActivityForResult(intent, VIDEO_REQUEST);
    }

    /**
     * 自定义的WebViewClient
     * 重写shouldOverrideUrlLoading，返回true ，使webview可以处理超链接请求，也可以处理视频等其他格式请求，跳转拨号
     */
    private class MyWebViewClient extends WebViewClient {
        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            // Recorded when loading starts, so the origin check in getUserToken reflects the new
            // page before it finishes.
            pageUrl = url;
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            if (!TextUtils.isEmpty(url)) {
                //检测是否为视频获取方法
                videoFlag = url.contains("video");

            }

            // tel links go to the system handler via ACTION_VIEW instead of loading in the
            // WebView.
            if (url.trim().startsWith("tel")) {
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setData(Uri.parse(url));
                startActivity(intent);
            } else {

                //取最后一个冒号与最后一个斜杠之间的端口号
                int colon = url.lastIndexOf(":"), slash = url.lastIndexOf("/");
                String port = colon < slash ? url.substring(colon + 1, slash) : "";
                if (port.equals("808")) {
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    intent.setData(Uri.parse(url));
                    startActivity(intent);
                } else {
                    view.loadUrl(url);

                }

            }

            // Every URL is handled here, so true stops the WebView from also loading it itself.
            return true;
        }
    }


    /**
     * 自定义WebChromeClient
     * 支持网页上传文件时拍照或录像
     */
    public  class MyChromeWebClient extends WebChromeClient {

        //扩展浏览器上传文件
        //3.0--版本
        public void openFileChooser(ValueCallback<Uri> uploadMsg) {
            // Older WebView versions call these overloads by name; each stores the single-Uri
            // callback and starts photo or video capture according to videoFlag.
            Log.e("3.0-","经过了");
            mUploadMessage = uploadMsg;
            //拍照或录像
            if (videoFlag) {
                recordVideo();
            } else {
                takePhoto();
            }
        }

        //3.0++版本
        public void openFileChooser(ValueCallback uploadMsg, String acceptType) {
            mUploadMessage = uploadMsg;
            //拍照或录像
            if (videoFlag) {
                recordVideo();
            } else {
                takePhoto();
            }
        }

        //Android 4.1
        public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType, String capture) {
            mUploadMessage = uploadMsg;

            //拍照或录像
            if (videoFlag) {
                recordVideo();
            } else {
                takePhoto();
            }

        }

        //Android 5.0+
        @Override
        public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
            // Returning true takes ownership of filePathCallback, so onActivityResult must call
            // onReceiveValue on it once, even with null, or the page cannot open another chooser.
            // fileChooserParams is not read, so accept types do not affect the choice.
            mUploadCallbackAboveL = filePathCallback;

            //拍照或录像
            if (videoFlag) {
                recordVideo();
            } else {
                takePhoto();
            }
            return true;
        }

    }

    /**
     * 按键响应
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back first walks the WebView history; only when there is none does the default handling
        // run.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && wv.canGoBack()) {
            //返回上一页面
            wv.goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * 处理拍照与录像的返回结果
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == PHOTO_REQUEST) {
            // A result with no pending callback, such as one arriving after the request was
            // already answered, is ignored.
            if (mUploadMessage == null && mUploadCallbackAboveL == null) return;

            // null when cancelled or when the capture returned no intent.
            Uri result = data == null || resultCode != RESULT_OK ? null : data.getData();

            // The array callback is answered by onActivityResultAboveL, which also covers the case
            // where the photo exists only at imageUri.
            if (mUploadCallbackAboveL != null) {
                onActivityResultAboveL(requestCode, resultCode, data);
            } else if (mUploadMessage != null) {
                mUploadMessage.onReceiveValue(result);
                // Clearing the field keeps a later result from answering the same request twice.
                mUploadMessage = null;
            }

        } else if (requestCode == VIDEO_REQUEST) {
            if (mUploadMessage == null && mUploadCallbackAboveL == null) {
                return;
            }

            // On success the array callback gets a one-element array with this Uri, null inside if
            // no intent came back; on cancel it gets an empty array and the single callback gets
            // Uri.EMPTY.
            Uri result = data == null || resultCode != RESULT_OK ? null : data.getData();

            if (mUploadCallbackAboveL != null) {
                if (resultCode == RESULT_OK) {
                    mUploadCallbackAboveL.onReceiveValue(new Uri[]{result});
                    mUploadCallbackAboveL = null;
                } else {
                    mUploadCallbackAboveL.onReceiveValue(new Uri[]{});
                    mUploadCallbackAboveL = null;
                }
            } else if (mUploadMessage != null) {
                if (resultCode == RESULT_OK) {
                    mUploadMessage.onReceiveValue(result);
                    mUploadMessage = null;
                } else {
                    mUploadMessage.onReceiveValue(Uri.EMPTY);
                    mUploadMessage = null;
                }
            }
        }
    }

    /**
     * 调用图片方法
     */
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    private void onActivityResultAboveL(int requestCode, int resultCode, Intent intent) {
        // Only photo results are handled here; video results are answered directly in
        // onActivityResult.
        if (requestCode != PHOTO_REQUEST || mUploadCallbackAboveL == null) {
            return;
        }

        Uri[] results = null;
        if (resultCode == Activity.RESULT_OK) {
            // && binds tighter than ||, so the camera branch runs when there is no intent or it
            // has neither a data string nor clip data, which happens when the camera wrote
            // straight into imageUri.
            if (intent == null || intent.getDataString() == null && intent.getClipData() == null) {
                //调用系统相机拍照时，通过imageUri取得图片
                results = new Uri[]{imageUri};
            } else {
                String dataString = intent.getDataString();
                ClipData clipData = intent.getClipData();
                if (clipData != null) {
                    results = new Uri[clipData.getItemCount()];
                    for (int i = 0; i < clipData.getItemCount(); i++) {
                        ClipData.Item item = clipData.getItemAt(i);
                        results[i] = item.getUri();
                    }
                }

                // A data string, when present, replaces the clip-data array with a single Uri.
                if (dataString != null)
                    results = new Uri[]{Uri.parse(dataString)};
            }

        }

        // results stays null unless the capture succeeded, and the WebView treats null as a
        // cancelled upload.
        mUploadCallbackAboveL.onReceiveValue(results);
        mUploadCallbackAboveL = null;
    }

    private boolean isStartOrigin(String current) {
        if (TextUtils.isEmpty(url) || TextUtils.isEmpty(current)) {
            return false;
        }
        Uri base = Uri.parse(url);
        Uri page = Uri.parse(current);
        return base.getScheme() != null && base.getScheme().equalsIgnoreCase(page.getScheme())
                && base.getHost() != null && base.getHost().equalsIgnoreCase(page.getHost())
                && base.getPort() == page.getPort();
    }

    /**
     * 销毁
     */
    @Override
    public void onDestroy() {
        super.onDestroy();

        // The clients are detached first so no callbacks reach the finishing activity. The blank
        // page and cleared history come before destroy, and the field is nulled afterwards.
        if (wv != null) {
            wv.setWebViewClient(null);
            wv.setWebChromeClient(null);
            wv.loadDataWithBaseURL(null, "", "text/html", "utf-8", null);
            wv.clearHistory();
            wv.destroy();
            wv = null;
        }
    }
/**
     *JavaScript与Java 互调类
     */
    public class JavaScriptObject {


        Context mContxt;
        public JavaScriptObject(Context mContxt){
            this.mContxt = mContxt;

        }

        @JavascriptInterface
        public void getName(){
            Log.e("eeee-","name");
            Toast.makeText(con, "hello", Toast.LENGTH_SHORT).show();
        }

        @JavascriptInterface
        public String getUserToken(){
            Log.e("-token-","getUserToken");
            // Returns null, seen as null in JavaScript, whenever the current page's origin differs
            // from the start URL's, so only pages from the starting origin receive the token.
            if (!isStartOrigin(pageUrl)) {
                return null;
            }
            return UserParts.getUser(con).getData().getToken();
        }

        @JavascriptInterface
        public void isSuccess(){
            // Lets the page close this screen.
            finish();
        }




    }
}
