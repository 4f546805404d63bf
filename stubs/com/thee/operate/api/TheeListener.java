// Stand-in for the Thee channel SDK (outside sign-in and billing).
package com.thee.operate.api;

public interface TheeListener {
    void onResult(boolean success, int code, String msg);
}
