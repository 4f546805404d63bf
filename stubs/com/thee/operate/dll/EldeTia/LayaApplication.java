// Stand-in for the game engine's application base: a plain Application.
package com.thee.operate.dll.EldeTia;

import android.app.Application;

public class LayaApplication extends Application {
    public LayaApplication(int mode) {
    }
}
