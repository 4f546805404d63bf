/*
 * Wraps one string in a nested Data object. YZXSDK.getChannelUserInfo fills it from the reply's
 * inner data field, which is "" when that field is missing.
 */
package com.lanlevio.platfrom.model;

/** The token check's reply: getData().getData() is the server's URL-encoded JSON text. */
public class AuModul {
    private final Data data = new Data();

    public AuModul(String text) {
        data.text = text;
    }

    public Data getData() { return data; }

    public static class Data {
        private String text;

        public String getData() { return text; }
    }
}
