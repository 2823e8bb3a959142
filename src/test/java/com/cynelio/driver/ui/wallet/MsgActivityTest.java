/*
 * Checks the chat screen against the stub's WebSocket. The test waits for the connect message,
 * then types text, which reaches msgStr. Sending puts a frame to user 11 on the server and echoes
 * the text into the log, then clears msgStr. Destroying the activity closes the connection. When
 * no server listens, a send keeps the text and nothing arrives.
 */
package com.cynelio.driver.ui.wallet;

import static com.cynelio.driver.SignedIn.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.ViewGroup;
import android.widget.TextView;

import com.cynelio.driver.Stub;
import com.cynelio.driver.ui.msg.MsgActivity;
import com.cynelio.stub.ChatSocket;
import com.cynelio.stub.StubServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** Chat: connects to the message WebSocket, sends the typed text to user 11 (itself) and shows what comes back. */
@RunWith(RobolectricTestRunner.class)
public class MsgActivityTest {
    private final StubServer s = Stub.start();

    @After
    public void tearDown() {
        s.stop();
    }

    @Test
    public void sendsAndReceivesThroughTheSocket() {
        ActivityController<MsgActivity> c = Robolectric.buildActivity(MsgActivity.class).setup();
        MsgActivity a = c.get();
        // The test reaches the views by position: child 0 is the log text, child 1 the input and
        // child 2 the send button.
        ViewGroup root = (ViewGroup) a.binding.getRoot();
        until(() -> ((TextView) root.getChildAt(0)).getText().toString().endsWith("连接成功"));
        ((TextView) root.getChildAt(1)).setText("你好");
        // Setting the input's text alone updates msgStr.
        assertEquals("你好", a.msgStr);
        Stub.tap(root.getChildAt(2));
        until(() -> ((TextView) root.getChildAt(0)).getText().toString().endsWith("连接成功\n你好"));
        // s.chat.received holds the raw frames, so the JSON fields are matched as text.
        assertTrue(s.chat.received.get(0).contains("\"toUserId\":11"));
        assertTrue(s.chat.received.get(0).contains("\"contentText\":\"你好\""));
        assertEquals("", a.msgStr);

        // Runs the remaining lifecycle steps, after which the server's connection list must empty.
        c.pause().stop().destroy();   // leaving the screen closes its connection
        until(() -> s.chat.getConnections().isEmpty());
    }

    @Test
    public void sendWithoutAConnectionKeepsTheText() {
        // Set before the activity is built, so the screen dials port 1 on localhost, where nothing
        // accepts.
        System.setProperty(StubServer.WS_URL, "ws://127.0.0.1:1" + ChatSocket.PATH);   // nobody listens there
        MsgActivity a = Robolectric.buildActivity(MsgActivity.class).setup().get();
        ViewGroup root = (ViewGroup) a.binding.getRoot();
        ((TextView) root.getChildAt(1)).setText("你好");
        Stub.tap(root.getChildAt(2));
        // With no connection the text stays in msgStr and the server records no frame.
        assertEquals("你好", a.msgStr);
        assertTrue(s.chat.received.isEmpty());
    }
}
