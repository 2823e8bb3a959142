/*
 * Splash screen that gates entry to MainActivity. On first launch it shows an agreement popup.
 * Otherwise, and on message 13, it asks for location permission once and then posts an empty JSON
 * body to the config endpoint. Each outcome of that request posts message 11 to hd, and msgMethod
 * turns it into cdWelcome, which loads the optional splash image and starts a three-second
 * countdown. The key flag makes sure the skip tap and the timed jump start MainActivity only once
 * between them.
 */
package com.cynelio.driver.ui.login;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.cynelio.driver.R;
import com.cynelio.driver.base.InitUtil;
import com.cynelio.driver.bean.ConfigBean;
import com.cynelio.driver.report.JTTProcess;
import com.cynelio.driver.request.RequestConstant;
import com.cynelio.driver.ui.alert.AgreementAlert;
import com.cynelio.driver.ui.main.MainActivity;
import com.cynelio.driver.ui.parts.ConfigParts;
import com.cynelio.driver.util.MsgUtil;
import com.cynelio.driver.util.SPUtil;
import com.cynelio.driver.util.titleutil.StateStyleUtil;
import com.cynelio.driver.util.view.BaseAppCompatActivity;
import com.lxj.xpopup.XPopup;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Headers;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public class WelcomeActivity extends BaseAppCompatActivity {

    /**
     * Length of the splash countdown in seconds; cdWelcome multiplies it by 1000 for both the
     * timer and the delayed jump, so 3 gives 3000 ms.
     */
    private int countdown = 3;//倒计时时间:s
    private TextView countdownView;
    private ImageView startImageUrl;
    /**
     * Stays true until the first navigation to MainActivity; both the skip tap and the delayed
     * runnable check and clear it, so only one of them starts the activity and calls finish.
     */
    private Boolean key = true;

    @Override
    public void msgMethod(Message msg) {
        super.msgMethod(msg);
        switch (msg.what) {
            // Message 11 carries the splash image URL as a String, empty when the config request
            // failed or returned no usable code.
            case 11:
                cdWelcome((String) msg.obj);
                break;
            // Message 13 records authorization_state as "1" in the state_data store, runs app-wide
            // initialisation, then continues to the permission step just as a returning user does.
            case 13:
                SPUtil.insSP(con, "state_data", "authorization_state", "1");
                InitUtil.init(getApplication());
                initPower();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StateStyleUtil.stateTextColor(this);
        con = this;
        act = this;
        setContentView(R.layout.activity_weclome);
        countdownView = findViewById(R.id.cd);
        startImageUrl = findViewById(R.id.startImageUrl);
        countdownView.setOnClickListener(v -> {
            if (key) {
                key = false;
                startActivity(new Intent(con, MainActivity.class));
                finish();
            }

        });

        // firstKey "1" means the agreement was already handled, so go straight to the permission
        // step; otherwise show the agreement popup, which back and outside taps cannot dismiss and
        // which is given hd.
        if ("1".equals(SPUtil.getSP(con, "data", "firstKey"))) {
            initPower();

        } else {
            XPopup.Builder window = new XPopup.Builder(con)
                    .dismissOnBackPressed(false)
                    .dismissOnTouchOutside(false);
            window.asCustom(new AgreementAlert(con, "https://agreement.example/private", "https://agreement.example/home", hd)).show();
        }
    }

    /**
     * 动态获取定位权限
     */
    public void initPower() {
        String psKey = SPUtil.getSP(con, "data", "psKey");
        // psKey "1" means the permission prompt was shown before, so the config request runs after
        // a one-second delay without asking again.
        if ("1".equals(psKey)) {
            new Handler().postDelayed(new Runnable() {
                public void run() {

                    initRequest();
                }
            }, 1000);
        } else {
            // Request code 101 ties this prompt to onRequestPermissionsResult; psKey is set right
            // away so later launches skip the prompt whatever the user chose.
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION}, 101);
            SPUtil.insSP(con, "data", "psKey", "1");
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // initRequest runs for request 101 whether or not the permissions were granted.
        if (requestCode == 101) {
            new Handler().postDelayed(new Runnable() {
                public void run() {
                    initRequest();
                }
            }, 1000);
        }
    }

    public void initRequest() {
        final MediaType JSON = MediaType.parse("application/json");
        RequestBody body = RequestBody.create(JSON, "{}");
        Headers.Builder headerBuilder = new Headers.Builder();
        headerBuilder.add("Content-Type", "application/json");
        headerBuilder.add("Cache-Control", "no-cache");
        Headers headers = headerBuilder.build();
        // The body is an empty JSON object; the response arrives on OkHttp's callback, so results
        // reach the views only through messages on hd.
        Request request = new Request.Builder().url(RequestConstant.getCONFIG()).post(body).headers(headers).build();
        OkHttpClient client = new OkHttpClient().newBuilder().build();
        client.newCall(request).enqueue(new Callback() {

            @Override
            public void onFailure(Call call, IOException e) {
                Log.e("error", "配置项信息加载失败" + e.toString());
                MsgUtil.addHdMsgWatBody(hd, 11, "");
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // HTTP 200 with inner code 200 stores the config, sends its start image URL and
                // calls auth; HTTP 200 with any other inner code stores null parts, sends an empty
                // URL and still calls auth; a non-200 status closes the response and sends an
                // empty URL without auth.
                if (response.code() == 200) {
                    String body = response.body().string();
                    Log.e("-body-", body);
                    ConfigBean data = new Gson().fromJson(body, ConfigBean.class);
                    if (data.getCode() == 200) {
                        ConfigParts.setParts(con, data);
                        MsgUtil.addHdMsgWatBody(hd, 11, data.getData().getStartImageUrl());
                        // 调用鉴权接口
                        JTTProcess.auth(con);
                    } else {
                        ConfigParts.setParts(con, null);
                        MsgUtil.addHdMsgWatBody(hd, 11, "");
                        // 调用鉴权接口
                        JTTProcess.auth(con);
                    }
                } else {
                    response.close();
                    MsgUtil.addHdMsgWatBody(hd, 11, "");
                }
            }
        });
    }

    public void cdWelcome(String url) {
        // An empty URL skips image loading, but the countdown still runs.
        if (!"".equals(url)) {
            Glide.with(con).load(url).into(startImageUrl);
        }
        countdownView.setVisibility(View.VISIBLE);
        // Ticks every 1000 ms; integer division shows whole seconds, so 2500 ms left shows 跳过 2.
        CountDownTimer timer = new CountDownTimer(countdown * 1000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                countdownView.setText("跳过 " + (millisUntilFinished / 1000));
            }

            @Override
            public void onFinish() {
                countdownView.setText("正在进入");
            }
        };
        timer.start();
        // The jump is scheduled separately from the timer for the same 3000 ms; onFinish only
        // changes the label.
        new Handler().postDelayed(() -> {
            if (key) {
                key = false;
                startActivity(new Intent(con, MainActivity.class));
                finish();
            }

        }, countdown * 1000);
    }

}
