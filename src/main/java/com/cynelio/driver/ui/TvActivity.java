/*
 * Builds a simple table screen in code: addRow makes a horizontal row of three equal-width text
 * cells through addTd, and rows go into the TableLayout. The three rows added in onCreate are
 * removed right away, so rows appear only when the base class delivers message 1 to msgMethod.
 */
package com.cynelio.driver.ui;

import android.os.Bundle;
import android.os.Message;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TableLayout;
import android.widget.TextView;

import com.cynelio.driver.R;
import com.cynelio.driver.util.view.BaseActivity;

public class TvActivity extends BaseActivity {
    private TableLayout tableLayout;
    private LinearLayout linearLayout;
    @Override
    public void msgMethod(Message msg){
        switch (msg.what){
            case 1:
                tableLayout.addView(addRow("111","222","米"));
                break;
        }
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tv);
        tableLayout=findViewById(R.id.tv);
        linearLayout=findViewById(R.id.ll);

        linearLayout.addView(addTd("测试111"));


        for (int q=0; q<3; q++){
            tableLayout.addView(addRow("11111111","222","米"));
        }
        tableLayout.removeAllViews();

    }

    /**
     * The local linearLayout shadows the field, so each call returns a new row view and the
     * screen's linearLayout is untouched.
     */
    public LinearLayout addRow(String t1,String t2,String t3){
        LinearLayout linearLayout= new LinearLayout(this);
        linearLayout.setLayoutParams(new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
        ));
        linearLayout.setOrientation(LinearLayout.HORIZONTAL);//设置排列方向
        linearLayout.addView(addTd(t1));
        linearLayout.addView(addTd(t2));
        linearLayout.addView(addTd(t3));
        return linearLayout;
    }

    public TextView addTd(String t){
        TextView textView1 = new TextView(this);
        // Zero width with weight 1 gives every cell an equal share of the row; with three cells,
        // each takes a third.
        LinearLayout.LayoutParams lp1 = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT,1);
        textView1.setLayoutParams(lp1);
        textView1.setText(t);
        return textView1;
    }

}
