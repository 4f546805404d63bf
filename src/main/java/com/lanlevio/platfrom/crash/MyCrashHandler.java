/*
 * Chains itself in front of whatever default uncaught-exception handler was installed when init
 * first ran. On a crash it saves the stack trace, then hands the same thread and throwable to that
 * earlier handler, so the platform's normal crash handling still follows.
 */
package com.lanlevio.platfrom.crash;

import android.content.Context;

import java.io.File;
import java.io.PrintWriter;

/** Writes each uncaught exception to a crash log in the app's files folder, then passes it on. */
public class MyCrashHandler implements Thread.UncaughtExceptionHandler {
    private static final MyCrashHandler instance = new MyCrashHandler();
    private Context context;
    private Thread.UncaughtExceptionHandler previous;

    public static MyCrashHandler getInstance() { return instance; }

    public void init(Context context) {
        // The application context outlives any activity, so holding it keeps no activity alive,
        // and getFilesDir still works when the crash comes from a finished screen.
        this.context = context.getApplicationContext();
        // Skipping when already installed keeps a second init from saving this handler as
        // previous, which would make uncaughtException call itself without end.
        if (Thread.getDefaultUncaughtExceptionHandler() != this) {
            previous = Thread.getDefaultUncaughtExceptionHandler();
            Thread.setDefaultUncaughtExceptionHandler(this);
        }
    }

    @Override
    public void uncaughtException(Thread thread, Throwable e) {
        // One file per crash, named by the current millisecond; any exception from opening or
        // writing it, including a null context when init never ran, falls to the catch.
        try (PrintWriter log = new PrintWriter(new File(context.getFilesDir(), "crash-" + System.currentTimeMillis() + ".log"))) {
            e.printStackTrace(log);
        } catch (Exception ignored) {
            // Passed on all the same.
        }
        // When no handler was installed at the time of init, nothing else sees the throwable.
        if (previous != null) {
            previous.uncaughtException(thread, e);
        }
    }
}
