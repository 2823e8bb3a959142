/*
 * Shows whether each credential has been uploaded and opens the screen that uploads it. Every
 * onResume asks the server for the auth data through UserRequset, and the reply comes back as
 * message 200 with its JSON left in CacheGroup under "auth_data". msgMethod parses that JSON,
 * fills three status labels from it and then removes the key. The party-member label is read from
 * the locally cached user instead, so it changes only when that cache changes.
 */
package com.cynelio.driver.ui.auth;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.cynelio.driver.R;
import com.cynelio.driver.bean.DriverAuthDataBean;
import com.cynelio.driver.bean.UserBean;
import com.cynelio.driver.request.UserRequset;
import com.cynelio.driver.ui.parts.AuthParts;
import com.cynelio.driver.ui.parts.UserParts;
import com.cynelio.driver.util.cache.CacheGroup;
import com.cynelio.driver.util.titleutil.StateStyleUtil;
import com.cynelio.driver.util.view.BaseAppCompatActivity;

/**
 * 个人资料：身份证、驾驶证、从业资格证、党员证的认证状态
 */
public class WoDeDataActivity extends BaseAppCompatActivity {
    private Gson gson = new Gson();
    private TextView state1, state2, state3, state4;
    private UserRequset userRequest;

    @Override
    public void msgMethod(Message m) {
        super.msgMethod(m);
        // Both a 200 message and a cached reply are needed; removing the key afterwards keeps a
        // later 200 from another request from being handled as fresh auth data.
        if (m.what == 200 && CacheGroup.cacheList.get("auth_data") != null) {
            DriverAuthDataBean bean = gson.fromJson(CacheGroup.cacheList.get("auth_data"), DriverAuthDataBean.class);
            if (bean.getCode() == 200 && bean.getData() != null) {
                AuthParts.setAuth(con, bean);
                state1.setText(getState(bean.getData().getIdCardStatus()));
                state2.setText(getState(bean.getData().getDriverLicenseStatus()));
                state3.setText(getState(bean.getData().getQualificationCertificateStatus()));
            } else {
                Toast.makeText(con, bean.getMsg(), Toast.LENGTH_SHORT).show();
            }
            CacheGroup.cacheList.remove("auth_data");
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StateStyleUtil.stateTextColor(this);
        setContentView(R.layout.activity_wode_data);
        con = this;
        act = this;
        state1 = findViewById(R.id.state1);
        state2 = findViewById(R.id.state2);
        state3 = findViewById(R.id.state3);
        state4 = findViewById(R.id.state4);
        // Built with this screen's handler, which is how replies reach msgMethod.
        userRequest = new UserRequset(con, hd);
        initView(null);
    }

    @Override
    public void initView(Object o) {
        super.initView(o);
        // Rows 1 and 2 open ZhengJianActivity with index 0 or 1, while rows 3 and 4 open
        // AuthQualificationActivity with the type as the string "0" or "1".
        findViewById(R.id.r1).setOnClickListener(v -> zheng(0));
        findViewById(R.id.r2).setOnClickListener(v -> zheng(1));
        findViewById(R.id.r3).setOnClickListener(v -> qualification("0"));
        findViewById(R.id.r4).setOnClickListener(v -> qualification("1"));
    }

    @Override
    protected void onResume() {
        super.onResume();
        UserBean user = UserParts.getUser(con);
        // Only status 2 counts as uploaded; any other value, or no cached user, shows 未上传.
        state4.setText(user != null && user.getData().getPartyMemberStatus() == 2 ? "已上传" : "未上传");
        // Fetching here refreshes the labels when the driver returns from an upload screen.
        userRequest.driverAuthData();
    }

    private void zheng(int index) {
        Intent intent = new Intent(con, ZhengJianActivity.class);
        intent.putExtra("index", index);
        startActivity(intent);
    }

    private void qualification(String type) {
        Intent intent = new Intent(con, AuthQualificationActivity.class);
        intent.putExtra("type", type);
        startActivity(intent);
    }

    /**
     * Only 0 reads 未上传; every other status, such as 1 or 2, reads 已上传.
     */
    public String getState(int state) {
        return state == 0 ? "未上传" : "已上传";
    }
}
