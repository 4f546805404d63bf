/*
 * Plain holder. YZXSDK.onLoginResult stores it and logs the user id, and onLogout drops it; the
 * test expects the user id to be the server's copenid for the channel token.
 */
package com.lanlevio.platfrom.verify;

/** The platform login: the channel account and the platform server's user id. */
public class NTToken {
    private String sdkUsername;
    private String sdkUserID;

    public String getSdkUsername() { return sdkUsername; }
    public void setSdkUsername(String sdkUsername) { this.sdkUsername = sdkUsername; }
    public String getSdkUserID() { return sdkUserID; }
    public void setSdkUserID(String sdkUserID) { this.sdkUserID = sdkUserID; }
}
