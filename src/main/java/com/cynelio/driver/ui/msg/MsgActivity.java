/*
 * Chat screen that opens a WebSocket when the view is set up, sends typed text as JSON to a fixed
 * recipient, and shows a running transcript. Socket callbacks and send both report through
 * MsgUtil.addHdMsgWatBody with the activity's handler `hd`, using codes that match the cases in
 * msgMethod: 1 appends a line to the transcript, 2 only refreshes the binding. The client is
 * created in initView, is used by send, and is closed in onDestroy.
 */
package com.cynelio.driver.ui.msg;

import android.os.Bundle;
import android.os.Message;
import android.view.View;

import com.cynelio.driver.R;
import com.cynelio.driver.databinding.ActivityMsgBinding;
import com.cynelio.driver.mvvm.BaseActivity;
import com.cynelio.driver.util.MsgUtil;

import java.net.URI;

import org.java_websocket.client.WebSocketClient;
import org.java_websocket.handshake.ServerHandshake;
import org.json.JSONException;
import org.json.JSONObject;

public class MsgActivity extends BaseActivity<MsgModel, ActivityMsgBinding> {

    /**
     * Text of the outgoing message as read by send, which resets it to "" after sending.
     */
    public String msgStr = "";

    /**
     * Transcript shown on screen; it starts with the connect notice and gains one line per code-1
     * message.
     */
    public String msgShowStr = "开始连接";

    @Override
    public void msgMethod(Message m) {
        switch (m.what) {
            case 1:
                msgShowStr = msgShowStr + "\n";
                msgShowStr = msgShowStr + (String) m.obj;
                // The fields are plain Strings, so setting the variable again is what makes the
                // layout re-read them.
                binding.setMsg(this);
                break;
            case 2:
                // Code 2 ignores m.obj and only rebinds, so the cleared msgStr reaches the view.
                binding.setMsg(this);
                break;
        }
    }

    /**
     * Null until initWebSocket runs, so send and onDestroy depend on initView having been called
     * first.
     */
    private WebSocketClient webSocketClient;

    @Override
    protected void initView() {
        initWebSocket();
    }

    @Override
    public void initBinding() {
        binding.setMsg(this);
    }

    public void send(View view)
    {
        // While the socket is not open, the click is ignored and msgStr is kept.
        if (!webSocketClient.isOpen()) {
            return;
        }
        JSONObject obj = new JSONObject();
        try {
            // Recipient id 11 is fixed, the same value appended to the connection URI.
            obj.put("toUserId", 11);
            obj.put("contentText", msgStr);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        webSocketClient.send(obj.toString());
        // Copy the text before clearing the field; the sent text itself is not added to the
        // transcript.
        String str = msgStr;
        msgStr = "";
        MsgUtil.addHdMsgWatBody(hd, 2, str);
    }


    @Override
    protected void initData(Bundle savedInstanceState) {

    }

    public void initWebSocket() {
        // Base URL comes from the system property driver.ws_url, or the default, with "11"
        // appended as the last path segment.
        URI uri = URI.create(System.getProperty("driver.ws_url", "ws://192.168.1.109:8848/api/pushMessage/") + "11");
        webSocketClient = new WebSocketClient(uri) {
            @Override
            public void onOpen(ServerHandshake handshakedata) {
                MsgUtil.addHdMsgWatBody(hd, 1, "连接成功");
            }

            @Override
            public void onMessage(String message) {
                //message就是接收到的消息

                String msg = "";

                try {
                    JSONObject obj = new JSONObject(message);
                    msg = obj.getString("contentText");
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                // The client runs its callbacks on its own thread, so the view is updated through
                // the handler.
                MsgUtil.addHdMsgWatBody(hd, 1, msg);

            }

            @Override
            public void onClose(int code, String reason, boolean remote) {

            }

            @Override
            public void onError(Exception ex) {

            }
        };
        // connect returns at once; onOpen reports success later.
        webSocketClient.connect();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        webSocketClient.close();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_msg;
    }
}
