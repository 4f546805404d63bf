// Stand-in for the Thee channel SDK (outside sign-in and billing).
package com.thee.operate.api;

public interface TheeDataListener<T> {
    void onResult(boolean success, int code, String msg, T data);
}
