/*
 * Shows a waybill's complaint and how it was handled, or takes a new complaint. onCreate fetches
 * the complaint for the waybill id given in the intent. Every reply arrives as message 200 with
 * its JSON left in CacheGroup, and msgMethod removes each key it handles. An existing complaint
 * makes the text read-only, hides submit and shows the handling box. A successful new complaint or
 * handling score triggers a fresh fetch, which redraws the screen in that state.
 */
package com.cynelio.driver.ui.home.upload;

import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.cynelio.driver.R;
import com.cynelio.driver.bean.BaseBean;
import com.cynelio.driver.request.HuoYuanRequset;
import com.cynelio.driver.ui.home.StartOrderActivity;
import com.cynelio.driver.util.cache.CacheGroup;
import com.cynelio.driver.util.view.BaseAppCompatActivity;
import com.cynelio.driver.util.view.ScoreView;

/**
 * 运单投诉：已有投诉及处理结果显示并可评价处理，否则提交新投诉
 */
public class OrderComplaintActivity extends BaseAppCompatActivity {
    private Gson gson = new Gson();
    private HuoYuanRequset hyr;
    private int id;
    private EditText content;
    private Button submit, score_submit;
    private View handle_box;
    private TextView handle;
    private ScoreView score;

    static class ComplaintBean {
        int code;
        String msg;
        Data data;

        static class Data {
            String content;
            String handleContent;
            int handleScore;
        }
    }

    @Override
    public void msgMethod(Message m) {
        super.msgMethod(m);
        if (m.what != 200) {
            return;
        }
        if (CacheGroup.cacheList.get(StartOrderActivity.GET_COMPLAINT) != null) {
            ComplaintBean cb = gson.fromJson(CacheGroup.cacheList.remove(StartOrderActivity.GET_COMPLAINT), ComplaintBean.class);
            if (cb.code == 200 && cb.data != null) {
                content.setText(cb.data.content);
                content.setEnabled(false);
                submit.setVisibility(View.GONE);
                handle_box.setVisibility(View.VISIBLE);
                // Missing or empty handling text shows 待处理; otherwise the text is shown after the
                // 处理结果: prefix.
                handle.setText(cb.data.handleContent == null || cb.data.handleContent.equals("") ? "待处理" : "处理结果:" + cb.data.handleContent);
                // A score above 0 means the handling was already rated, so the stars lock and
                // their button hides; at 0 the driver can still rate it.
                if (cb.data.handleScore > 0) {
                    score.setScore(cb.data.handleScore);
                    score.setUpKey(false);
                    score_submit.setVisibility(View.GONE);
                }
            } else if (cb.code != 200) {
                Toast.makeText(con, cb.msg, Toast.LENGTH_SHORT).show();
            }
        }
        // Both submissions are handled the same way: a toast, and on success a re-fetch so the
        // screen shows the saved state.
        for (String key : new String[]{"complaint", "complaintHandleScore"}) {
            if (CacheGroup.cacheList.get(key) != null) {
                BaseBean bean = gson.fromJson(CacheGroup.cacheList.remove(key), BaseBean.class);
                Toast.makeText(con, bean.getCode() == 200 ? "提交成功" : bean.getMsg(), Toast.LENGTH_SHORT).show();
                if (bean.getCode() == 200) {
                    hyr.getComplaint(id);
                }
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_complaint);
        con = this;
        act = this;
        id = getIntent().getIntExtra("id", 0);
        ((TextView) findViewById(R.id.title_view)).setText("运单投诉");
        content = findViewById(R.id.content);
        submit = findViewById(R.id.submit);
        handle_box = findViewById(R.id.handle_box);
        handle = findViewById(R.id.handle);
        score = findViewById(R.id.score);
        score.initView();
        score_submit = findViewById(R.id.score_submit);
        // hyr is read when a button is tapped, after onCreate has created it below.
        submit.setOnClickListener(v -> hyr.Complaint(content.getText().toString(), id));
        // Sends the current star count as the handling score for this waybill.
        score_submit.setOnClickListener(v -> hyr.complaintHandleScore(id, score.getScore()));
        initView(null);
        hyr = new HuoYuanRequset(con, hd);
        hyr.getComplaint(id);
    }
}
