package com.cynelio.driver.ui.login;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.util.Log;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import com.cmic.sso.sdk.auth.AuthnHelper;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.cynelio.driver.R;
import com.cynelio.driver.constant.LoginConstant;
import com.cynelio.driver.request.UserRequset;
import com.cynelio.driver.ui.UiUtil;
import com.cynelio.driver.ui.activity.WebActivity;
import com.cynelio.driver.util.SPUtil;
import com.cynelio.driver.util.cache.CacheGroup;
import com.cynelio.driver.util.titleutil.StateStyleUtil;
import com.cynelio.driver.util.view.BaseActivity;

import cn.jpush.android.api.JPushInterface;

/**
 * 本机号码一键登录页面 (界面由 LoginConstant 描述)
 */
public class LoginActivity extends BaseActivity {
    /**
     * Key under which the login reply is found in CacheGroup; msgMethod reads it and then removes
     * it.
     */
    public final static String LOGIN = "login";                     //登录结果的通道
    private Gson gson = new Gson();
    private UserRequset ur;

    @Override
    public void msgMethod(Message m) {
        super.msgMethod(m);
        // Acts only on message 200, and only while a reply is waiting under LOGIN.
        if (m.what == 200 && CacheGroup.cacheList.get(LOGIN) != null) {
            JsonObject o = gson.fromJson(CacheGroup.cacheList.get(LOGIN), JsonObject.class);
            Log.e("登录", o.get("code") + " " + o.get("msg"));
            // The entry is removed before it is handled, so a later message 200 cannot process the
            // same reply twice.
            CacheGroup.cacheList.remove(LOGIN);
            // On code 200, data must carry token, uname, rname and id, because each is read with
            // getAsString.
            if (o.get("code").getAsInt() == 200) {
                JsonObject d = o.getAsJsonObject("data");
                SPUtil.insSP(con, "user", "token", d.get("token").getAsString());
                SPUtil.insSP(con, "user", "uname", d.get("uname").getAsString());
                SPUtil.insSP(con, "user", "rname", d.get("rname").getAsString());
                SPUtil.insSP(con, "user", "id", d.get("id").getAsString());
                // The push alias is set to the user id.
                JPushInterface.setAlias(con, 0, d.get("id").getAsString());
                UiUtil.homeRequest("登录成功");
                Toast.makeText(con, "登录成功", Toast.LENGTH_SHORT).show();
                // The page closes only on success. On any other code it stays open so the user can
                // try again.
                finish();
            } else {
                Toast.makeText(con, o.get("msg").getAsString(), Toast.LENGTH_SHORT).show();
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StateStyleUtil.stateTextColor(this);
        setContentView(R.layout.activity_login);
        // con must be set before UserRequset is built, because the request is given con and hd.
        con = this;
        ur = new UserRequset(con, hd);
        setTitle(LoginConstant.NAV_TEXT.getValue());
        initView(null);
    }

    @Override
    public void initView(Object obj) {
        super.initView(obj);
        findViewById(R.id.login_box).setBackgroundResource(drawable(LoginConstant.LOG_BG_IMG));
        ((ImageButton) findViewById(R.id.return_btn)).setImageResource(drawable(LoginConstant.NAV_RETURN_IMG_PATH));
        Button login = findViewById(R.id.login_btn);
        login.setText(LoginConstant.LOG_BTN_TEXT.getValue());
        login.setBackgroundResource(drawable(LoginConstant.BTN_IMG_PATH));
        login.setOnClickListener(v -> AuthnHelper.getInstance(con).loginAuth(r -> {
            // Only result code 103000 goes on to the server login with the phone. Any other code
            // shows the SDK's desc.
            if ("103000".equals(r.optString("resultCode"))) {
                ur.login(r.optString("phone"));
            } else {
                Toast.makeText(con, r.optString("desc"), Toast.LENGTH_SHORT).show();
            }
        }));
        terms(findViewById(R.id.tiaokuan_one), LoginConstant.TIAOKUAN_ONE, LoginConstant.TIAOKUAN_ONE_URL);
        terms(findViewById(R.id.tiaokuan_two), LoginConstant.TIAOKUAN_TWO, LoginConstant.TIAOKUAN_TWO_URL);
    }

    private int drawable(LoginConstant c) {
        // getIdentifier returns 0 when no drawable has this name, and setting resource 0 leaves no
        // background or image.
        return getResources().getIdentifier(c.getValue(), "drawable", getPackageName());
    }

    //服务条款
    private void terms(TextView tv, LoginConstant name, LoginConstant url) {
        tv.setText(name.getValue());
        // Opens WebActivity with the term's URL as "url" and its name as "title".
        tv.setOnClickListener(v -> {
            Intent intent = new Intent(con, WebActivity.class);
            intent.putExtra("url", url.getValue());
            intent.putExtra("title", name.getValue());
            startActivity(intent);
        });
    }
}
