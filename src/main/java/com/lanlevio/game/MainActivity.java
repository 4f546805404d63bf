/*
 * Wires the Android activity lifecycle into the platform core. Each override calls super first and
 * then YZXSDK, so the proxies see every step after the framework has handled it. In onCreate,
 * SDKUtils.init runs before YZXSDK.onCreate because YZXSDK.onCreate only reaches proxies and an
 * init callback that already exist when it runs.
 */
package com.lanlevio.game;

import android.app.Activity;
import android.os.Bundle;

import com.lanlevio.platfrom.core.YZXSDK;

/** The launcher: starts SDKUtils and hands each lifecycle step to YZXSDK. */
public class MainActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        SDKUtils.getInstance().init();
        YZXSDK.getInstance().onCreate(this, savedInstanceState);
    }

    @Override protected void onStart() { super.onStart(); YZXSDK.getInstance().onStart(); }
    @Override protected void onResume() { super.onResume(); YZXSDK.getInstance().onResume(); }
    @Override protected void onPause() { super.onPause(); YZXSDK.getInstance().onPause(); }
    @Override protected void onStop() { super.onStop(); YZXSDK.getInstance().onStop(); }
    @Override protected void onDestroy() { super.onDestroy(); YZXSDK.getInstance().onDestroy(); }
}
