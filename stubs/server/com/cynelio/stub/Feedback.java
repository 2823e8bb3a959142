package com.cynelio.stub;

import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

/** Stand-in for the feedback product WebActivity opens for "咨询建议": keeps each posted form, answers a page. */
public class Feedback {
    public static final String PATH = "/feedback";
    /** The forms posted (nickname, avatar, openid), oldest first. */
    public static final List<Map<String, String>> FORMS = new CopyOnWriteArrayList<>();

    static void register(StubServer s) {
        FORMS.clear();
        s.route(PATH, call -> {
            Map<String, String> form = new LinkedHashMap<>();
            for (String pair : call.text().split("&")) {
                int eq = pair.indexOf('=');
                if (eq > 0) {
                    form.put(pair.substring(0, eq), URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
                }
            }
            FORMS.add(form);
            call.contentType = "text/html;charset=utf-8";
            return "<html><body>意见反馈</body></html>";
        });
    }
}
