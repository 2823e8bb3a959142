/*
 * Shows a popup anchored at the bottom of the screen with two choice buttons and a cancel button.
 * Either choice starts AuthBankIdActvity with the caller's carId and an int "type" extra (0 for
 * btn_my, 1 for btn_dai), then closes the popup. While the popup is open, the host activity's
 * window is dimmed to alpha 0.5. The dismiss listener sets it back to 1 whichever way the popup
 * closes. dis() closes the popup from outside, so it must be called only after show(), which is
 * where popupWindow is created.
 */
package com.cynelio.driver.ui.alert;

import android.content.Intent;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.PopupWindow;

import androidx.appcompat.app.AppCompatActivity;

import com.cynelio.driver.R;
import com.cynelio.driver.ui.auth.bankId.AuthBankIdActvity;

import java.io.File;

public class GetBankTypeAlert {
    File file;
    PopupWindow popupWindow;
    ImageView img;
    public GetBankTypeAlert(){

    }
    public void show(AppCompatActivity act,String carId){
        View view = View.inflate(act, R.layout.choice_cz_type, null);
        Button btn_my =view.findViewById(R.id.btn_my);
        Button btn_dai =view.findViewById(R.id.btn_dai);
        Button btn_quxiao=view.findViewById(R.id.btn_quxiao);

        int width = act.getResources().getDisplayMetrics().widthPixels ;
        // The popup is full screen width and two thirds of the screen height, using integer math:
        // a 1920 px tall screen gives 1920*2/3 = 1280 px.
        int height = act.getResources().getDisplayMetrics().heightPixels *2/3;

        popupWindow = new PopupWindow(view, width, height);
        // Makes the popup focusable and lets it receive touches outside its bounds.
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);

        btn_my.setOnClickListener(v->{
            Intent intent=new Intent(act, AuthBankIdActvity.class);
            intent.putExtra("carId",carId);
            intent.putExtra("type",0);
            act.startActivity(intent);
            popupWindow.dismiss();
        });

        btn_dai.setOnClickListener(v->{
            Intent intent=new Intent(act, AuthBankIdActvity.class);
            intent.putExtra("carId",carId);
            intent.putExtra("type",1);
            act.startActivity(intent);
            popupWindow.dismiss();
        });


        btn_quxiao.setOnClickListener(v->{
            popupWindow.dismiss();
        });

        // Restoring alpha here, not in each button handler, covers every dismissal path: the three
        // buttons, dis(), and any dismissal by the popup itself.
        popupWindow.setOnDismissListener(() -> {
            WindowManager.LayoutParams lp = act.getWindow().getAttributes();
            lp.alpha = 1f;
            act.getWindow().setAttributes(lp);
        });

        // Dimming is applied before showAtLocation, so the window is already darkened when the
        // popup appears.
        WindowManager.LayoutParams lp = act.getWindow().getAttributes();
        lp.alpha = 0.5f;
        act.getWindow().setAttributes(lp);

        // Anchored at the bottom and raised 50 px above it.
        popupWindow.showAtLocation(view, Gravity.BOTTOM, 0, 50);
    }

    public File getFile() {
        return file;
    }
    /**
     * Throws if show() was never called, because popupWindow is only assigned there.
     */
    public void dis(){
        popupWindow.dismiss();
    }
}
