package com.cynelio.stub;

import static com.cynelio.stub.StubServer.reply;
import static com.cynelio.stub.Store.rec;

import java.util.Map;

/** The backend's one-tap login: the number the carrier handed over logs its driver in (created on the first login). */
public class Login {

    public static void register(StubServer s) {
        s.route("/driver/login", c -> {
            String phone = c.json().has("phone") ? c.json().get("phone").getAsString() : "";
            if (!phone.matches("1\\d{10}")) {
                return reply(400, "手机号码无效，请使用本机号码登录", null);
            }
            String token = s.store.login(phone);
            Map<String, Object> d = s.store.drivers.get(phone);
            return reply(200, "登录成功", rec("token", token, "id", d.get("id"), "uname", d.get("uname"), "rname", d.get("rname")));
        });
    }
}
