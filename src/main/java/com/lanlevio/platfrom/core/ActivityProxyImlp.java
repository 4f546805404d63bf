/*
 * Instances get calls only after YZXSDK.registerActivity, in the order they were registered;
 * onCreate receives the activity's saved-state bundle.
 */
package com.lanlevio.platfrom.core;

import android.os.Bundle;

/** Takes the activity's lifecycle from YZXSDK; each step does nothing unless overridden. */
public class ActivityProxyImlp {
    public void onCreate(Bundle savedInstanceState) {}
    public void onStart() {}
    public void onResume() {}
    public void onPause() {}
    public void onStop() {}
    public void onDestroy() {}
}
