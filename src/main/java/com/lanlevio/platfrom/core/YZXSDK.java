/*
 * Singleton hub between the activity, the channel code and the platform server. onCreate records
 * the activity, and every later call relies on it for meta-data, toasts, the UI thread and
 * finishing. Lifecycle steps fan out to the registered ActivityProxyImlp objects in registration
 * order. Server calls go through post, which builds a form on the caller's thread, sends it from a
 * new thread and returns the JSON reply on the UI thread. Results reach the game only through the
 * single YZXSDKListener, while the login token stays here for getNTToken.
 */
package com.lanlevio.platfrom.core;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.widget.Toast;

import com.lanlevio.platfrom.core.itf.YZXSDKInitCallback;
import com.lanlevio.platfrom.core.itf.YZXSDKListener;
import com.lanlevio.platfrom.core.plugin.analytics.YZXAnalyticsParams;
import com.lanlevio.platfrom.core.plugin.oaid.YZXOaid;
import com.lanlevio.platfrom.core.plugin.pay.YZXPayOrderCallback;
import com.lanlevio.platfrom.core.plugin.pay.YZXPayParams;
import com.lanlevio.platfrom.model.AuModul;
import com.lanlevio.platfrom.net.http.callback.JosnCallback;
import com.lanlevio.platfrom.verify.NTToken;

import org.json.JSONObject;

import java.net.URL;
import java.net.URLConnection;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Consumer;

/** The platform core: lifecycle, platform server calls, results to the game. */
public class YZXSDK {
    private static final String TAG = "YZXSDK";
    /**
     * Created along with the class, so getInstance never returns null and all callers share one
     * proxy list, one activity and one token.
     */
    private static final YZXSDK instance = new YZXSDK();
    /**
     * Static and read on every onCreate, so it must be set before the activity's onCreate to take
     * effect; setting it later only affects a recreated activity.
     */
    private static YZXSDKInitCallback initCallback;
    /**
     * A plain list with no removal: a proxy registered twice is called twice per step, and one
     * registered after onCreate misses that onCreate.
     */
    private final List<ActivityProxyImlp> proxies = new ArrayList<>();
    private Activity activity;
    private NTToken ntToken;
    /**
     * Only one listener is kept; setListener replaces the previous one, and with none set, results
     * are only logged.
     */
    private YZXSDKListener listener;

    public static YZXSDK getInstance() { return instance; }
    public static void setInitCallback(YZXSDKInitCallback callback) { initCallback = callback; }
    public void setListener(YZXSDKListener listener) { this.listener = listener; }
    public void registerActivity(ActivityProxyImlp proxy) { proxies.add(proxy); }
    public Activity getActivity() { return activity; }

    /**
     * Runs again when the activity is recreated: the activity reference is replaced, the init
     * callback runs again and every proxy gets onCreate again.
     */
    public void onCreate(Activity activity, Bundle savedInstanceState) {
        this.activity = activity;
        // The channel is set up before the proxies report the game's start to it.
        if (initCallback != null) {
            initCallback.initSuc();
        }
        proxies.forEach(proxy -> proxy.onCreate(savedInstanceState));
    }

    /**
     * Each step goes to the proxies in registration order and does nothing when none are
     * registered.
     */
    public void onStart() { proxies.forEach(ActivityProxyImlp::onStart); }
    public void onResume() { proxies.forEach(ActivityProxyImlp::onResume); }
    public void onPause() { proxies.forEach(ActivityProxyImlp::onPause); }
    public void onStop() { proxies.forEach(ActivityProxyImlp::onStop); }
    public void onDestroy() { proxies.forEach(ActivityProxyImlp::onDestroy); }

    // The application's meta-data as text, numbers included; "" when it is missing.
    public String getMetaData(Context context, String key) {
        try {
            Object value = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA).metaData.get(key);
            return value == null ? "" : value.toString();
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    /**
     * Uses the activity stored by onCreate, so it works only after onCreate has run.
     */
    public String getMetaData(String key) { return getMetaData(activity, key); }

    public void showToast(String msg) {
        // runOnUiThread lets any thread call this; on the UI thread the toast is shown at once.
        activity.runOnUiThread(() -> Toast.makeText(activity, msg, Toast.LENGTH_SHORT).show());
    }

    public void getChannelUserInfo(Map<String, Object> params, JosnCallback<AuModul> callback) {
        // The reply's data object holds a string field that is also named data; that string
        // becomes the AuModul unparsed. Failures go straight to the callback.
        post("token", params, reply -> callback.onSuccess(new AuModul(reply.optJSONObject("data").optString("data"))),
                callback::onFailure);
    }

    public void onPayOrder(YZXPayParams payParams, Map<String, Object> params, YZXPayOrderCallback callback) {
        // Writes into the caller's map, so any price key the caller already put there is
        // overwritten.
        params.put("price", payParams.getPrice());
        // On any failure the order callback is not called, and the listener gets code 11 instead.
        post("order", params, reply -> {
            // optString yields "" when orderid is absent; payParams is the caller's own object, so
            // the id stays on it after the callback.
            payParams.setOrderID(reply.optString("orderid"));
            callback.order(payParams);
        }, e -> onResult(11));
    }

    public void submitInfo(YZXAnalyticsParams info) {
        Map<String, Object> params = new HashMap<>();
        params.put("type", info.getType());
        params.put("serverid", info.getServerid());
        params.put("roleid", info.getRoleid());
        // Any null value here, such as the oaid before YZXOaid.init has run, goes out as the text
        // null, because post applies String.valueOf.
        params.put("oaid", YZXOaid.getInstance().getOaid());
        // The outcome is only logged; the listener hears nothing either way.
        post("role", params, reply -> Log.i(TAG, "role info sent"), e -> Log.w(TAG, "role info not sent", e));
    }

    // A form post off the UI thread, answered on it; an HTTP error fails.
    private void post(String path, Map<String, Object> params, Consumer<JSONObject> onSuccess, Consumer<Exception> onFailure) {
        // The path is appended without a separator, so the YZX_SERVER_URL meta-data must end with
        // a slash; reading it needs the activity set by onCreate.
        String url = getMetaData("YZX_SERVER_URL") + path;
        Uri.Builder form = new Uri.Builder();
        // The form is encoded here on the calling thread, so changes made to params after this
        // call do not reach the request.
        params.forEach((key, value) -> form.appendQueryParameter(key, String.valueOf(value)));
        // Captured now, so the reply goes to the activity that was current when the call was made.
        Activity ui = activity;
        // One new thread per request, so the replies to several calls can arrive in any order.
        new Thread(() -> {
            try {
                URLConnection connection = new URL(url).openConnection();
                // setDoOutput makes an HTTP connection send a POST, with the form as its body.
                connection.setDoOutput(true);
                connection.getOutputStream().write(form.build().getEncodedQuery().getBytes(StandardCharsets.UTF_8));
                // For an HttpURLConnection, getInputStream throws on an error status; that, like a
                // body that is not a JSON object, lands in the catch below.
                JSONObject reply = new JSONObject(new String(connection.getInputStream().readAllBytes(), StandardCharsets.UTF_8));
                // An exception thrown by onSuccess happens later, on the UI thread, and is not
                // caught by this try.
                ui.runOnUiThread(() -> onSuccess.accept(reply));
            } catch (Exception e) {
                ui.runOnUiThread(() -> onFailure.accept(e));
            }
        }).start();
    }

    public void onLoginResult(NTToken token) {
        // Stored before the listener runs, so getNTToken already returns the new token inside the
        // listener.
        ntToken = token;
        Log.i(TAG, "login " + token.getSdkUserID());
        if (listener != null) listener.onLoginResult(token);
    }

    public NTToken getNTToken() { return ntToken; }

    public void onLogout() {
        // Cleared before the listener runs, so getNTToken returns null inside onLogout.
        ntToken = null;
        Log.i(TAG, "logout");
        if (listener != null) listener.onLogout();
    }

    public void onResult(int code) {
        Log.i(TAG, "result " + code);
        if (listener != null) listener.onResult(code);
    }

    /**
     * Finishes the activity stored by onCreate; MainActivity then forwards onDestroy to the
     * proxies.
     */
    public void toExit() { activity.finish(); }
}
