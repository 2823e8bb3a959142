/*
 * Five-star rating bar: initView inflates R.layout.item_view_score, keeps its five star images and
 * routes each star's click to switchClick with that star's position. switchClick greys all stars,
 * lights every star up to and including the clicked one, and stores the matching score from 1 to
 * 5, but only while upKey is true. setUpKey(false) makes the bar read-only, and setScore draws a
 * given score even then.
 */
package com.cynelio.driver.util.view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.cynelio.driver.R;

public class ScoreView extends LinearLayout {
    /**
     * Filled by initView; switchClick and setScore need it to run first, or the entries are still
     * null.
     */
    private ImageView[] xings=new ImageView[5];
    /**
     * Stays 0 until a star is clicked or setScore sets a value.
     */
    private int score=0;//1-5
    private boolean upKey=true;


    public ScoreView(Context context) {
        super(context);
    }

    public ScoreView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ScoreView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public ScoreView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }
    //初始化星星，添加点击事件
    public void initView(){
        //设置总控件为水平方向
        setOrientation(HORIZONTAL);
        //加载布局
        View view= View.inflate(getContext(), R.layout.item_view_score, null);
        xings[0]=view.findViewById(R.id.xing1);
        xings[1]=view.findViewById(R.id.xing2);
        xings[2]=view.findViewById(R.id.xing3);
        xings[3]=view.findViewById(R.id.xing4);
        xings[4]=view.findViewById(R.id.xing5);
        xings[0].setOnClickListener((v)->{switchClick(0);});
        xings[1].setOnClickListener((v)->{switchClick(1);});
        xings[2].setOnClickListener((v)->{switchClick(2);});
        xings[3].setOnClickListener((v)->{switchClick(3);});
        xings[4].setOnClickListener((v)->{switchClick(4);});
        addView(view);
    }
    public void switchClick(int index){
        if(upKey){
            //先全部设置为灰星星
            for (int i=0;i<xings.length;i++){
                Log.e("-j-",i+"");
                xings[i].setImageResource(R.mipmap.xingxing0);
            }
            //然后点击哪里
            switch (index){
                case 0:
                    xings[0].setImageResource(R.mipmap.xingxing);
                    score=1;
                    break;
                case 1:
                    xings[1].setImageResource(R.mipmap.xingxing);
                    xings[0].setImageResource(R.mipmap.xingxing);
                    score=2;
                    break;
                case 2:
                    xings[2].setImageResource(R.mipmap.xingxing);
                    xings[1].setImageResource(R.mipmap.xingxing);
                    xings[0].setImageResource(R.mipmap.xingxing);
                    score=3;
                    break;
                case 3:
                    xings[3].setImageResource(R.mipmap.xingxing);
                    xings[2].setImageResource(R.mipmap.xingxing);
                    xings[1].setImageResource(R.mipmap.xingxing);
                    xings[0].setImageResource(R.mipmap.xingxing);
                    score=4;
                    break;
                case 4:
                    xings[4].setImageResource(R.mipmap.xingxing);
                    xings[3].setImageResource(R.mipmap.xingxing);
                    xings[2].setImageResource(R.mipmap.xingxing);
                    xings[1].setImageResource(R.mipmap.xingxing);
                    xings[0].setImageResource(R.mipmap.xingxing);
                    score=5;
                    break;
            }
        }

    }
    public int getScore() {
        return score;
    }

    public void setScore(int score) {
        //只读时也显示给定的分数
        boolean key=upKey;
        upKey=true;
        this.score=0;
        // Example: setScore(3) calls switchClick(2), which lights stars 0 to 2 and sets score to
        // 3; setScore(0) calls switchClick(-1), which leaves every star grey and score at the 0
        // set just above.
        switchClick(score-1);
        upKey=key;
    }

    public void setUpKey(boolean upKey) {
        this.upKey = upKey;
    }
}
