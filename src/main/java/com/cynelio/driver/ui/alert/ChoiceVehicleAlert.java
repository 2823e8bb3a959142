/*
 * Shows a centered popup listing up to three car numbers from clb and lets the user highlight one.
 * On confirm it passes the chosen 0-based index as text, with code 13 and the caller's Handler, to
 * MsgUtil, then destroys itself. Confirm without a choice only shows a toast, and cancel destroys
 * the popup without sending anything.
 */
package com.cynelio.driver.ui.alert;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import androidx.cardview.widget.CardView;

import com.cynelio.driver.R;
import com.cynelio.driver.bean.CarListBean;
import com.cynelio.driver.util.MsgUtil;
import com.lxj.xpopup.core.CenterPopupView;

public class ChoiceVehicleAlert extends CenterPopupView {
    private CardView box;
    private CardView box2;
    private CardView box3;
    private CardView choice;
    private CardView choice2;
    private CardView choice3;
    private Button tv_cancel;
    private Button tv_confirm;
    private TextView name;
    private TextView name2;
    private TextView name3;
    private Handler hd;
    private Context con;
    private CarListBean clb;
    /**
     * Stays -1 until a box is tapped; confirm checks it to tell "nothing chosen" apart from a real
     * index.
     */
    private int index = -1;
    public ChoiceVehicleAlert(Context context,CarListBean clb,Handler hd) {
        super(context);
        con = context;
        this.clb = clb;
        this.hd = hd;
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.alert_choice_vehicle;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        box = findViewById(R.id.box);
        box2 = findViewById(R.id.box2);
        box3 = findViewById(R.id.box3);
        choice = findViewById(R.id.choice);
        choice2 = findViewById(R.id.choice2);
        choice3 = findViewById(R.id.choice3);

        name = findViewById(R.id.name);
        name2 = findViewById(R.id.name2);
        name3 = findViewById(R.id.name3);
        tv_cancel = findViewById(R.id.tv_cancel);
        tv_confirm = findViewById(R.id.tv_confirm);
        int size = clb.getData().size();

        // Cases fall through: size 3 fills box3, then box2, then box, while size 2 starts at box2.
        // A size of 0 or above 3 matches no case, so visibility stays as the layout defines it.
        switch (size){
            case 3:
                box3.setVisibility(View.VISIBLE);
                name3.setText(clb.getData().get(2).getCarNumber());
            case 2:
                box2.setVisibility(View.VISIBLE);
                name2.setText(clb.getData().get(1).getCarNumber());
            case 1:
                box.setVisibility(View.VISIBLE);
                name.setText(clb.getData().get(0).getCarNumber());
                break;
        }
        // Each tap resets all three entries first and then highlights the tapped one, so only one
        // looks selected, and records its index.
        box.setOnClickListener(view->{initItem();selectItem(name,choice);index = 0;});
        box2.setOnClickListener(view->{initItem();selectItem(name2,choice2);index = 1;});
        box3.setOnClickListener(view->{initItem();selectItem(name3,choice3);index = 2;});
        tv_confirm.setOnClickListener(view->{
            if(index != -1){
                // An index of 1, for example, is sent as the string "1".
                MsgUtil.addHdMsgWatBody(hd,13,index+"");
                destroy();
            }else{
                Toast.makeText(con,"请先选择车辆",Toast.LENGTH_LONG).show();
            }
        });
        tv_cancel.setOnClickListener(view->{
            destroy();
        });
    }
    /**
     * Grey rgb(51,51,51) is the unselected look that selectItem replaces with the theme color.
     */
    public void initItem(){
        name.setTextColor(Color.rgb(51,51,51));
        name2.setTextColor(Color.rgb(51,51,51));
        name3.setTextColor(Color.rgb(51,51,51));
        choice.setCardBackgroundColor(Color.rgb(51,51,51));
        choice2.setCardBackgroundColor(Color.rgb(51,51,51));
        choice3.setCardBackgroundColor(Color.rgb(51,51,51));
    }
    public void selectItem(TextView text,CardView view){
        text.setTextColor(getResources().getColor(R.color.theme_color));
        view.setCardBackgroundColor(getResources().getColor(R.color.theme_color));
    }
}
