/*
 * Settings screen that opens policy pages in WebActivity, checks for an app update, offers a
 * choice of support numbers to dial, and handles log-out. onCreate reads the page URLs and the
 * service phone from ConfigParts into fields, binds the seven rows, creates a UserRequset bound to
 * hd, and then calls initView to attach the click handlers and show the version. Results come back
 * through msgMethod. Message 200 reads the cached update answer. Message 13, which the log-out
 * confirmation posts to hd, clears the login and restarts MainActivity in a fresh task.
 */
package com.cynelio.driver.ui.my;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Message;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.cynelio.driver.R;
import com.cynelio.driver.bean.ConfigBean;
import com.cynelio.driver.bean.UpAppBean;
import com.cynelio.driver.request.UserRequset;
import com.cynelio.driver.ui.UiUtil;
import com.cynelio.driver.ui.about.AboutActivity;
import com.cynelio.driver.ui.activity.WebActivity;
import com.cynelio.driver.ui.main.MainActivity;
import com.cynelio.driver.ui.parts.ConfigParts;
import com.cynelio.driver.util.MsgUtil;
import com.cynelio.driver.util.cache.CacheGroup;
import com.cynelio.driver.util.titleutil.StateStyleUtil;
import com.cynelio.driver.util.view.BaseActivity;
import com.lxj.xpopup.XPopup;

public class SetupActivity extends BaseActivity {
    private RelativeLayout privacyRow; // 隐私
    private RelativeLayout userAgreementRow; // 用户协议
    private RelativeLayout transportSafetyRow; // 运输安全责任书
    private RelativeLayout upAppRow; // 版本更新
    private RelativeLayout aboutRow; // 关于
    private RelativeLayout customerServiceRow; // 客服
    private RelativeLayout logoutRow; // 注销账户
    /**
     * Page URLs and the service phone are filled from the config in onCreate and stay empty
     * strings when no config is available; the click handlers read these fields when a row is
     * clicked, not when the handler is attached.
     */
    String url1 = "";
    String url2 = "";
    String url3 = "";
    String kefu = "";
    private UserRequset userRequest;

    @Override
    public void msgMethod(Message m) {
        super.msgMethod(m);
        switch (m.what) {
            // Parses the update answer cached under "up_app". A code of 200 with no data is the
            // only case that shows the "already latest" toast. The entry is removed afterwards so
            // a later 200 message does not report the same answer again.
            case 200:
                if (CacheGroup.cacheList.get("up_app") != null) {
                    UpAppBean bean = new Gson().fromJson(CacheGroup.cacheList.get("up_app"), UpAppBean.class);
                    if (bean.getCode() == 200) {
                        if (bean.getData() == null) {
                            Toast.makeText(con, "当前已经是最新版本", Toast.LENGTH_SHORT).show();
                        }
                    }
                    CacheGroup.cacheList.remove("up_app");
                }
                break;
            case 13:
                UiUtil.delLogin(con);
                Intent intent = new Intent(con, MainActivity.class);
                // NEW_TASK combined with CLEAR_TASK drops this screen and every other activity in
                // the task, so Back after log-out cannot return to logged-in screens.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                con.startActivity(intent);
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StateStyleUtil.stateTextColor(this);
        setContentView(R.layout.setup);
        // con and act are assigned here, before ConfigParts and UserRequset below receive con.
        con = this;
        act = this;
        ConfigBean configBean = ConfigParts.getConfigParts(con);
        if (configBean != null) {
            url1 = configBean.getData().getUserUrl();
            url2 = configBean.getData().getPrivateUrl();
            kefu = configBean.getData().getServiceMobile();
            url3 = configBean.getData().getSecurityUrl();
        }

        privacyRow = findViewById(R.id.r1);
        userAgreementRow = findViewById(R.id.r2);
        transportSafetyRow = findViewById(R.id.r3);
        upAppRow = findViewById(R.id.r4);
        aboutRow = findViewById(R.id.r5);
        customerServiceRow = findViewById(R.id.r6);
        logoutRow = findViewById(R.id.r7);
        // The request object must exist before initView runs, because the update row's handler
        // calls it.
        userRequest = new UserRequset(con, hd);
        initView(null);
    }

    @Override
    public void initView(Object obj) {
        super.initView(obj);
        // 设置点击事件处理程序
        privacyRow.setOnClickListener(view -> {
            Intent intent = new Intent(con, WebActivity.class);
            intent.putExtra("title", "隐私协议");
            intent.putExtra("url", url2);
            startActivity(intent);
        });

        userAgreementRow.setOnClickListener(view -> {
            Intent intent = new Intent(con, WebActivity.class);
            intent.putExtra("title", "用户协议");
            intent.putExtra("url", url1);
            startActivity(intent);
        });

        transportSafetyRow.setOnClickListener(view -> {
            Intent intent = new Intent(con, WebActivity.class);
            intent.putExtra("title", "运输安全责任书");
            intent.putExtra("url", url3);
            startActivity(intent);
        });

        upAppRow.setOnClickListener(view -> {
            userRequest.upApp();
            // 处理版本更新的点击事件
        });

        aboutRow.setOnClickListener(view -> {
            Intent intent = new Intent(con, AboutActivity.class);
            startActivity(intent);
        });
        customerServiceRow.setOnClickListener(view -> {
            // items and tels are parallel arrays. The popup reports the chosen row's index pos,
            // which picks the matching number from tels; for example, pos 0 dials the configured
            // service number kefu.
            String[] items = {"平台客服:" + kefu, "技术咨询:13000000000"};
            String[] tels = {kefu, "13000000000"};
            // 显示居中列表，选择后拨号
            new XPopup.Builder(con).isDarkTheme(false).
                    isDestroyOnDismiss(true)
                    .asCenterList("请选择", items, (pos, text) -> {
                        Intent intent = new Intent(Intent.ACTION_DIAL);
                        // ACTION_DIAL only opens the dialer with the number filled in; the user
                        // still places the call.
                        intent.setData(Uri.parse("tel:" + tels[pos]));
                        startActivity(intent);
                    }).show();

        });
        logoutRow.setOnClickListener(v -> {
            new XPopup.Builder(con)
                    .isDestroyOnDismiss(true)
                    .asConfirm("注销账户",
                            "  注销提交后，资料将在7个工作日后永久删除，如需使用需再次提交资料，请谨慎操作~",
                            "取消操作", "确认注销", () -> {
                                Toast.makeText(con, "注销申请提交成功", Toast.LENGTH_LONG).show();
                        // 处理确认注销逻辑
                    }, null, false, R.layout.alert_ok_cancel)
                    .show();
        });
        String versions = "";
        try {
            // The versionName of this package is shown prefixed with "V". If the package lookup
            // throws, the label falls back to "V1.0.0".
            versions = con.getPackageManager().getPackageInfo(con.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            versions = "1.0.0";
        }
        TextView versions2 = findViewById(R.id.edition);
        versions2.setText("V" + versions);
        // 设置按钮点击事件
        Button btn_login_out = findViewById(R.id.btn_login_out);
        btn_login_out.setOnClickListener(view -> {
            new XPopup.Builder(con)
                    .isDestroyOnDismiss(true)
                    .asConfirm("提示",
                            "确定退出登录？",
                            "取消", "退出", () -> {
                                // Confirming only posts message 13 to hd; clearing the login and
                                // restarting MainActivity happen later in msgMethod.
                                MsgUtil.addHdMsgWat(hd, 13);
                                // 处理确认退出登录逻辑
                            }, null, false, R.layout.alert_ok_cancel)
                    .show();
        });
    }

    class model {
    }
}
