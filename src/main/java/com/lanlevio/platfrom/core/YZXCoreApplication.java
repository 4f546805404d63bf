/*
 * Application entry point. After the base LayaApplication setup it starts the OAID plugin and
 * installs the crash handler, in that order.
 */
package com.lanlevio.platfrom.core;

import com.thee.operate.dll.EldeTia.LayaApplication;
import com.lanlevio.platfrom.core.plugin.oaid.YZXOaid;
import com.lanlevio.platfrom.crash.MyCrashHandler;

public class YZXCoreApplication extends LayaApplication {

    public YZXCoreApplication() {
        // The base class is built with the argument 0.
        super(0);
    }

    @Override
    public void onCreate() {
        super.onCreate();

        YZXOaid.getInstance().init(this);
        MyCrashHandler.getInstance().init(this);
    }

    @Override
    public void onTerminate() {
        super.onTerminate();
    }
}
