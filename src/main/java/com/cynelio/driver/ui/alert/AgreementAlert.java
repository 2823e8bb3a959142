/*
 * Shows a centered consent popup whose body text has two tappable ranges, each opening WebActivity
 * on the agreement or privacy URL given to the constructor. Confirming stores "1" under firstKey
 * in the data store through SPUtil, dismisses, and passes the caller's Handler with code 13 to
 * MsgUtil. Cancelling ends the whole process with System.exit(1).
 */
package com.cynelio.driver.ui.alert;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.cynelio.driver.R;
import com.cynelio.driver.ui.activity.WebActivity;
import com.cynelio.driver.util.MsgUtil;
import com.cynelio.driver.util.SPUtil;
import com.lxj.xpopup.core.CenterPopupView;

public class AgreementAlert extends CenterPopupView {
    private String privacyUrl;
    private String agreementUrl;
    private Handler hd;
    private Context con;

    /**
     * hd is the caller's Handler, handed to MsgUtil when the user accepts.
     */
    public AgreementAlert(Context context, String privacyUrl,String agreementUrl,Handler hd) {
        super(context);
        this.privacyUrl = privacyUrl;
        this.agreementUrl = agreementUrl;
        this.hd = hd;
        con = context;
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.alert_ok_cancel;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        TextView tv_title = findViewById(R.id.tv_title);
        TextView tv_content = findViewById(R.id.tv_content);
        Button tv_cancel = findViewById(R.id.tv_cancel);
        Button tv_confirm = findViewById(R.id.tv_confirm);
        tv_content.setGravity(Gravity.LEFT);
        tv_confirm.setText("同意");
        tv_title.setText("用户服务协议和隐私政策");
        SpannableStringBuilder builder = new SpannableStringBuilder();
        builder.append("请你务必审慎阅读、充分理解此内容中的“用户服务协议和隐私政策”各条款、包括但不限于:为了向你提供身份认证、接单、运单查询、消息推送等服务我们需要收集你的设备信息、操作日志等个人信息。\n" +
                "你可阅读《用户服务协议》和《隐私政策》了解详细信息。如果你同意，请点击“同意”开始接受我们的服务。");

        //设置部分文字点击事件
        ClickableSpan clickableSpanWeb = new ClickableSpan() {
            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                // Resources.getColor with a Theme argument needs API 23; the link text takes the
                // theme color and drops the default underline.
                ds.setColor(getResources().getColor(R.color.theme_color, null));
                ds.setUnderlineText(false);
            }
            @Override
            public void onClick(View widget) {

                // Launched from the popup's context with the url and title extras WebActivity
                // requires; this title is not the feedback one, so the page loads through its
                // initView path.
                Intent intent = new Intent(getContext(), WebActivity.class);
                intent.putExtra("url",agreementUrl);
                intent.putExtra("title","用户服务协议");
                getContext().startActivity(intent);
            }
        };
        ClickableSpan clickableSpanWeb2 = new ClickableSpan() {
            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(getResources().getColor(R.color.theme_color, null));
                ds.setUnderlineText(false);
            }
            @Override
            public void onClick(View widget) {

                Intent intent = new Intent(getContext(), WebActivity.class);
                intent.putExtra("url", privacyUrl);
                intent.putExtra("title","隐私政策");
                getContext().startActivity(intent);
            }
        };

        // Offsets are fixed indices into the text appended above, end exclusive: 96 to 104 opens
        // the agreement and 105 to 111 the privacy policy. Editing the wording shifts which
        // characters react, so these must be recounted with it.
        builder.setSpan(clickableSpanWeb, 96, 104, 0);
        builder.setSpan(clickableSpanWeb2, 105, 111, 0);

        // Without LinkMovementMethod the spans would be drawn but taps would never reach onClick.
        tv_content.setMovementMethod(LinkMovementMethod.getInstance());
        tv_content.setText(builder, TextView.BufferType.SPANNABLE);
        tv_cancel.setOnClickListener(view-> {
            System.exit(1);
        });
        tv_confirm.setOnClickListener(view-> {
            // Acceptance is stored before the popup goes away and the Handler is involved.
            SPUtil.insSP(con,"data", "firstKey", "1");
            dismiss();
            MsgUtil.addHdMsgWat(hd,13);
        });
    }
}
