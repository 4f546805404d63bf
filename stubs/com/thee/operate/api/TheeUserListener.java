// Stand-in for the Thee channel SDK (outside sign-in and billing).
package com.thee.operate.api;

public interface TheeUserListener {
    void onLogout();
}
