/*
 * Bridges the YZXSDK platform layer and the TheeOperate channel SDK, so each game action (login,
 * pay, role report, exit) is forwarded to the channel and its outcome is reported back through
 * YZXSDK. Call init() first: it registers this object as the init callback, and when YZXSDK calls
 * initSuc() the channel SDK is configured from manifest meta-data and its logout listener is
 * installed. Login verifies the channel token with the server through getChannelUserInfo before
 * YZXSDK is given a token. Payment first places a server order through onPayOrder, then opens
 * channel recharge with the returned order parameters.
 */
package com.lanlevio.game;

import android.app.Activity;
import android.os.Bundle;

import com.thee.operate.api.TheeDataListener;
import com.thee.operate.api.TheeListener;
import com.thee.operate.api.TheeOperate;
import com.thee.operate.api.TheeOptions;
import com.thee.operate.api.TheeOrder;
import com.thee.operate.api.TheeRoleInfo;
import com.thee.operate.api.TheeUser;
import com.thee.operate.api.TheeUserListener;
import com.lanlevio.platfrom.core.ActivityProxyImlp;
import com.lanlevio.platfrom.core.YZXSDK;
import com.lanlevio.platfrom.core.itf.YZXSDKInitCallback;
import com.lanlevio.platfrom.core.plugin.analytics.YZXAnalyticsParams;
import com.lanlevio.platfrom.core.plugin.pay.YZXPayOrderCallback;
import com.lanlevio.platfrom.core.plugin.pay.YZXPayParams;
import com.lanlevio.platfrom.model.AuModul;
import com.lanlevio.platfrom.net.http.callback.JosnCallback;
import com.lanlevio.platfrom.verify.NTToken;

import java.net.URLDecoder;
import java.util.HashMap;
import java.util.Map;
import java.util.WeakHashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class SDKUtils implements YZXSDKInitCallback {

    public static SDKUtils instance;

    /**
     * Lazily creates the shared instance; the null check is repeated inside the class lock so two
     * threads racing on first use still create only one object.
     */
    public static SDKUtils getInstance() {
        if (instance == null) {
            synchronized (SDKUtils.class) {
                if (instance == null) {
                    instance = new SDKUtils();
                }
            }
        }
        return instance;
    }

    /**
     * Every channel call in this class uses the activity held by YZXSDK, so it must already be
     * registered there when these methods run.
     */
    public Activity getActivity() {
        return YZXSDK.getInstance().getActivity();
    }

    public void init() {
        // The callback is set before the activity proxy is registered, so initSuc() can reach this
        // object once YZXSDK finishes its own setup.
        YZXSDK.setInitCallback(this);
        YZXSDK.getInstance().registerActivity(new ActivityProxyImlp() {
            @Override
            public void onCreate(Bundle savedInstanceState) {
                super.onCreate(savedInstanceState);
                //生命周期传递
                TheeOperate.onGameStart(SDKUtils.this.getActivity());
            }

            @Override
            public void onStart() {
                super.onStart();

            }

            @Override
            public void onResume() {
                super.onResume();
            }

            @Override
            public void onStop() {
                super.onStop();
            }

            @Override
            public void onPause() {
                super.onPause();
            }

            @Override
            public void onDestroy() {
                super.onDestroy();

            }
        });
    }

    /**
     * When the channel already has a signed-in user, the login dialog is skipped and that user
     * goes straight to server verification.
     */
    public void login() {
        if (!TheeOperate.isLogin()) {
            TheeOperate.login(getActivity(), new TheeDataListener<TheeUser>() {
                @Override
                public void onResult(boolean success, int code, String msg, TheeUser data) {
                    //"success":"是否成功" true 成功 false 失败
                    if (success) {
                        loginResult(data);
                    } else {
                        // Channel login failure is reported with the same code 5 used by every
                        // failure path in loginResult.
                        YZXSDK.getInstance().onResult(5);
                    }
                }
            });
        } else {
            TheeUser theeUser = TheeOperate.getUser();
            loginResult(theeUser);
        }
    }

    /**
     * Sends the channel token to the server wrapped as JSON, for example {"token":"abc"}, under
     * the "ctoken" key, then hands YZXSDK a token only if the server reply marks the user as
     * legal.
     */
    public void loginResult(TheeUser theeUser){
        Map<String, Object> params = new HashMap<>();
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("token",theeUser.getToken());
            params.put("ctoken",jsonObject.toString());
        } catch (JSONException e) {
            e.printStackTrace();
            // After a JSON error, code 5 is reported but execution continues, so the server
            // request below is still sent without a "ctoken" entry.
            YZXSDK.getInstance().onResult(5);
        }
        YZXSDK.getInstance().getChannelUserInfo(params, new JosnCallback<AuModul>() {

            @Override
            public void onSuccess(AuModul model) {
                // The server payload arrives URL-encoded and must be decoded before it can be
                // parsed as JSON.
                String data = URLDecoder.decode(model.getData().getData());
                System.out.println("onLogin:" + data);

                try {
                    JSONObject mainJson = new JSONObject(data);
                    boolean islegal = mainJson.optBoolean("islegal", false);
                    // If the reply has no "copenid", the channel account name is used as the user
                    // ID, so the account then fills both username and ID on the token.
                    String copenid = mainJson.optString("copenid", theeUser.getAccount());
                    if (islegal) {
                        NTToken ntToken = new NTToken();
                        ntToken.setSdkUsername(theeUser.getAccount());
                        ntToken.setSdkUserID(copenid);
                        YZXSDK.getInstance().onLoginResult(ntToken);

                    } else {
                        // A reply without "islegal" counts as not legal, because optBoolean
                        // defaults to false.
                        YZXSDK.getInstance().onResult(5);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    YZXSDK.getInstance().onResult(5);
                }

            }

            @Override
            public void onFailure(Exception e) {
                YZXSDK.getInstance().onResult(5);
            }
        });
    }

    /**
     * Only the channel is told to log out; any logout callback reaches YZXSDK through the
     * TheeUserListener installed in initSuc.
     */
    public void logout() {
        TheeOperate.logout();
    }

    /**
     * Switching account is done the same way as logout and relies on that same listener.
     */
    public void switchAccount() {
        TheeOperate.logout();
    }

    public void exit() {


        // The channel decides whether the game may quit; if shouldQuit is false, nothing else
        // happens and the game keeps running.
        TheeOperate.shouldQuitGame(getActivity(), new TheeOperate.OnQuitGameListener() {
            @Override
            public void onQuitGame(boolean shouldQuit) {
                if (shouldQuit) {
                    // 执行你自己的退出逻辑
                    TheeOperate.destroy(getActivity());//SDK内部会进行资源回收相关处理
                    YZXSDK.getInstance().toExit();
                }
            }


        });
    }

    public void submit(YZXAnalyticsParams yzxAnalyticsParams) {
        // Every report reaches YZXSDK first; the type check below only controls whether the
        // channel also receives it.
        YZXSDK.getInstance().submitInfo(yzxAnalyticsParams);


        // 类型为 "1" 时不向渠道上报角色信息
        if (yzxAnalyticsParams.getType().equalsIgnoreCase("1")) {
            return;
        }

        TheeRoleInfo roleInfo = new TheeRoleInfo();
        //分区服的游戏，serverId属性请填写数值类型，非分区服的游戏serverId属性请填-1
        roleInfo.setServerId(yzxAnalyticsParams.getServerid());
        //分区服的游戏，serverName属性请填写区服名称，非分区服的游戏serverName属性请填-1
        roleInfo.setServerName(yzxAnalyticsParams.getServername());
        roleInfo.setRoleId(yzxAnalyticsParams.getRoleid());
        roleInfo.setRoleName(yzxAnalyticsParams.getRolename());
        roleInfo.setRoleLevel(yzxAnalyticsParams.getRolelevel());
        roleInfo.setRoleCE(yzxAnalyticsParams.getRoleCombatVal());
        // -1表示该值未维护
        roleInfo.setRoleStage("-1");
        roleInfo.setRoleRechargeAmount("-1");
        roleInfo.setRoleGuild("-1");

        TheeOperate.sendRoleInfo(roleInfo, new TheeListener() {
            @Override
            public void onResult(boolean success, int code, String msg) {

                // 给出相应的信息
                if (success) {
                    // 角色数据上送成功埋点
                    YZXSDK.getInstance().onResult(37);
                } else {
                    // 角色数据上送失败埋点
                    YZXSDK.getInstance().onResult(38);
                }

            }
        });
    }

    /**
     * The user ID comes from the token set by a successful login, so pay must not be called before
     * login has completed.
     */
    public void pay(final YZXPayParams yzxPayParams) {
        // 下订单

        Map<String, Object> params = new WeakHashMap<>();
        params.put("cuserid", YZXSDK.getInstance().getNTToken().getSdkUserID());
        YZXSDK.getInstance().onPayOrder(yzxPayParams, params, new YZXPayOrderCallback() {
            @Override
            public void order(YZXPayParams yzxPayParams) {

                // Divides the price by 100 with floating point before passing it to the channel;
                // for example, a price of 600 becomes 6.0.
                double payMoney = yzxPayParams.getPrice() / 100.0;
                // 设置订单相关的透传信息参数
                TheeOrder order = new TheeOrder(payMoney,
                        yzxPayParams.getOrderID(), // 订单号
                        yzxPayParams.getProductName()) // 商品名称
                        .serverId(yzxPayParams.getServerId())
                        .serverName(yzxPayParams.getServerName())
                        .roleId(yzxPayParams.getRoleId())
                        .roleName(yzxPayParams.getRoleName())
                        .roleLevel(yzxPayParams.getRoleLevel() + "")

                ;


                TheeOperate.recharge(getActivity(), order, new TheeListener() {
                    @Override
                    public void onResult(boolean success, int code, String message) {
                        if (success) {
                            //充值成功
                            YZXSDK.getInstance().onResult(10);

                        } else {

                            //充值失败
                            YZXSDK.getInstance().onResult(11);
                        }
                    }
                });
            }
        });
    }

    /**
     * Called by YZXSDK once its own initialization is done; configures and starts the channel SDK
     * from manifest meta-data.
     */
    @Override
    public void initSuc() {
        // Only the exact value "landscape" selects orientation 0; any other value gives 1.
        boolean isLandscape = YZXSDK.getInstance().getMetaData(getActivity(), "LAUNCH_ORIENTATION").equals("landscape");
        TheeOptions options = new TheeOptions.Builder(getActivity())
                .setGameId(YZXSDK.getInstance().getMetaData("G3387_GAME_ID"))
                .setOrientation(isLandscape ? 0 : 1)
                .compatNotch(true)
                .build();


        TheeOperate.init(getActivity(), options, new TheeListener() {
            @Override
            public void onResult(boolean success, int code, String msg) {
                if (success) {
                    //初始化成功回调埋点
                    YZXSDK.getInstance().onResult(1);

                } else {
                    // Init failure only shows the channel message; no result code is reported, so
                    // the code 1 success event is never sent.
                    YZXSDK.getInstance().showToast(msg);
                }
            }
        });
        TheeOperate.setUserListener(new TheeUserListener() {
            @Override
            public void onLogout() {
                //用户退出登录回调埋点
                YZXSDK.getInstance().onLogout();
            }
        });
    }
}
