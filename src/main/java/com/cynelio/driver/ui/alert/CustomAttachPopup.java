/*
 * Shows a popup attached to an anchor view whose entries each pass the caller's Handler, code 13
 * and a string to MsgUtil. With a car list it fills up to three che entries with car numbers and
 * sends "0", "1" or "2" as the position. Without one it shows two fixed type entries that send "1"
 * and "2". These taps do not dismiss the popup.
 */
package com.cynelio.driver.ui.alert;

import android.content.Context;
import android.os.Handler;
import android.view.View;
import android.widget.TextView;

import com.cynelio.driver.R;
import com.cynelio.driver.bean.CarListBean;
import com.cynelio.driver.util.MsgUtil;
import com.lxj.xpopup.core.AttachPopupView;

public class CustomAttachPopup extends AttachPopupView {
    private Handler hd;
    private CarListBean clb;
    public CustomAttachPopup(Context context, CarListBean clb,Handler hd) {
        super(context);
        this.clb = clb;
        this.hd = hd;
    }

    /**
     * Leaves clb null, which makes onCreate show the two type entries instead of car numbers.
     */
    public CustomAttachPopup(Context context, Handler hd) {
        super(context);
        this.hd = hd;
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.activity_vc;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        if(clb != null){
            TextView type1 = findViewById(R.id.che_1);
            TextView type2 = findViewById(R.id.che_2);
            TextView type3 = findViewById(R.id.che_3);
            int size = clb.getData().size();
            // Works like ChoiceVehicleAlert: size 2 fills che_2 and then che_1, and sizes outside
            // 1 to 3 leave visibility to the layout.
            switch (size){
                case 3:
                    type3.setVisibility(View.VISIBLE);
                    type3.setText(clb.getData().get(2).getCarNumber());
                case 2:
                    type2.setVisibility(View.VISIBLE);
                    type2.setText(clb.getData().get(1).getCarNumber());
                case 1:
                    type1.setVisibility(View.VISIBLE);
                    type1.setText(clb.getData().get(0).getCarNumber());
                    break;
            }
            // Listeners are set on all three entries; entries the switch did not reveal keep the
            // layout's visibility.
            type1.setOnClickListener(view-> MsgUtil.addHdMsgWatBody(hd,13,"0"));
            type2.setOnClickListener(view-> MsgUtil.addHdMsgWatBody(hd,13,"1"));
            type3.setOnClickListener(view-> MsgUtil.addHdMsgWatBody(hd,13,"2"));
        }else{
            TextView type1 = findViewById(R.id.type1);
            TextView type2 = findViewById(R.id.type2);
            type1.setVisibility(View.VISIBLE);
            type2.setVisibility(View.VISIBLE);
            type1.setOnClickListener(view-> MsgUtil.addHdMsgWatBody(hd,13,"1"));
            type2.setOnClickListener(view-> MsgUtil.addHdMsgWatBody(hd,13,"2"));
        }

    }




}
