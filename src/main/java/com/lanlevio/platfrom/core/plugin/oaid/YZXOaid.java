/*
 * Eager singleton holding one id string. getOaid returns null until init has run with a context.
 * Each init reads the secure setting again and replaces the previous value.
 */
package com.lanlevio.platfrom.core.plugin.oaid;

import android.content.Context;
import android.provider.Settings;

/** The device id sent with role info: ANDROID_ID, as no OAID provider exists here. */
public class YZXOaid {
    private static final YZXOaid instance = new YZXOaid();
    private String oaid;

    public static YZXOaid getInstance() { return instance; }

    public void init(Context context) {
        oaid = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    public String getOaid() { return oaid; }
}
