/*
 * A centered XPopup dialog that offers an app update, showing the release notes (body) and the
 * version text. Confirm downloads the package at url through AppUpdater. Its callbacks hide the
 * confirm button and show a progress bar that follows the download percentage. Cancel ends the
 * whole process with System.exit(1). When force is "1", the box holding the close button is
 * hidden, so the user can only update or quit. Otherwise the close button just dismisses the
 * dialog. The five-argument constructor stores the values that onCreate reads.
 */
package com.cynelio.driver.ui.alert;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.cynelio.driver.R;
import com.king.app.updater.AppUpdater;
import com.king.app.updater.callback.AppUpdateCallback;
import com.lxj.xpopup.core.CenterPopupView;

import java.io.File;

/**
 * Popup content comes from getImplLayoutId; onCreate runs after that layout is inflated, so
 * findViewById works there.
 */
public class UpAppAlert extends CenterPopupView {
    private String url="";
    private String body="";
    private String version;
    private LinearLayout force_box;
    private String force;
    private TextView content;
    private TextView vs;
    private Button tv_cancel;
    Button tv_confirm;
    private ImageButton force_btn;
    private Context con;
    LinearLayout up_div;
    ProgressBar progress_view;
    public UpAppAlert(@NonNull Context context) {
        super(context);
    }
    public UpAppAlert(@NonNull Context context,String url,String body,String version,String force) {
        super(context);
        this.con=context;
        this.url=url;
        this.body=body;
        this.version=version;
        this.force=force;
    }

    @Override
    protected void onCreate() {
        super.onCreate();

        content=findViewById(R.id.tv_content);
        tv_cancel=findViewById(R.id.tv_cancel);
        tv_confirm=findViewById(R.id.tv_confirm);
        up_div=findViewById(R.id.up_div);
        progress_view=findViewById(R.id.progress);
        content=findViewById(R.id.tv_content);
        force_box=findViewById(R.id.force_box);

        force_btn=findViewById(R.id.force_btn);

        // force "1" hides force_box, which holds force_btn, removing the only control that closes
        // the dialog without updating or exiting.
        if (force.equals("1")){
            force_box.setVisibility(View.GONE);
        }

        // Hides this view and then dismisses the popup, leaving the app running on its current
        // version.
        force_btn.setOnClickListener(v->{
            setVisibility(GONE);
            this.dismiss();
        });

        vs=findViewById(R.id.vs);

        content.setText(body);

        vs.setText(version);

        // Exit code 1 terminates the whole process, not just this dialog.
        tv_cancel.setOnClickListener(v->{
            System.exit(1);
        });

        // Each tap builds a new AppUpdater for the stored url. In onStart, hiding tv_confirm
        // removes the button once a download begins.
        tv_confirm.setOnClickListener(v->{
            AppUpdater au=new AppUpdater.Builder()
                    .setUrl(url)
                    .build(con);
            au.setUpdateCallback(new AppUpdateCallback() {
                @Override
                public void onStart(String url) {
                    super.onStart(url);
                    tv_confirm.setVisibility(View.GONE);
                    // up_div holds the progress bar and becomes visible only after the download
                    // reports that it has started.
                    up_div.setVisibility(View.VISIBLE);
                }

                @Override
                public void onProgress(long progress, long total, boolean isChange) {

                    // Percent is computed in floats so the division does not truncate to zero:
                    // 3000 of 12000 bytes gives 0.25*100 = 25, and setProgress receives 25.
                    if (progress>0){
                        float l=progress;
                        float t=total;
                        float percent=(l/t)*100;
                        Log.e("百分比",l/t*100+"");
                        progress_view.setProgress((int)percent);
                    }

                }

                @Override
                public void onFinish(File file) {

                }
            });
            au.start();
        });

    }

    @Override
    protected int getImplLayoutId() {
        // Supplies the layout that CenterPopupView inflates, which holds every view looked up in
        // onCreate.
        return R.layout.alert_up_app;
    }
}
