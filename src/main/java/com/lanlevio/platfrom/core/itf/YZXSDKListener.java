/*
 * Login and logout calls come after YZXSDK has already stored or cleared its token.
 */
package com.lanlevio.platfrom.core.itf;

import com.lanlevio.platfrom.verify.NTToken;

/** The game's listener for what YZXSDK reports: result codes, login and logout. */
public interface YZXSDKListener {
    void onResult(int code);

    void onLoginResult(NTToken token);

    void onLogout();
}
