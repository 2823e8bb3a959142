package com.cynelio.driver.util.http;

/** One call: its URL, its method (as the callers name it) and its body ("" when none). */
public class OkDate {
    private String url;
    private String method;
    private String body;

    public OkDate(String url, String method, String body) {
        this.url = url;
        this.method = method;
        this.body = body;
    }

    public String getUrl() {
        return url;
    }

    public String getMethod() {
        return method;
    }

    public String getBody() {
        return body;
    }
}
