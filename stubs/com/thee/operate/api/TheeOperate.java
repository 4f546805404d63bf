// Stand-in for the Thee channel SDK (outside sign-in and billing): billing answers unpaid.
package com.thee.operate.api;

import android.app.Activity;
import android.app.AlertDialog;
import android.text.TextUtils;
import android.util.Log;
import android.widget.EditText;

import java.util.UUID;

public class TheeOperate {
    private static TheeUser user;
    private static TheeUserListener userListener;
    private static boolean paid; // only code among the tests sets it

    public interface OnQuitGameListener {
        void onQuitGame(boolean shouldQuit);
    }

    private static void answer(TheeListener listener, boolean ok, String failure) {
        listener.onResult(ok, ok ? 0 : -1, ok ? "ok" : failure);
    }

    public static void init(Activity activity, TheeOptions options, TheeListener listener) {
        Log.i("Thee", "init game " + options.gameId + " orientation " + options.orientation);
        answer(listener, !TextUtils.isEmpty(options.gameId), "no game id");
    }

    public static void setUserListener(TheeUserListener listener) { userListener = listener; }

    public static void onGameStart(Activity activity) { Log.i("Thee", "game start"); }

    public static boolean isLogin() { return user != null; }

    public static TheeUser getUser() { return user; }

    public static void login(Activity activity, TheeDataListener<TheeUser> listener) {
        EditText account = new EditText(activity);
        account.setId(android.R.id.edit);
        new AlertDialog.Builder(activity).setTitle("Thee login").setView(account).setCancelable(false)
                .setPositiveButton("Login", (dialog, which) -> {
                    String name = account.getText().toString().trim();
                    user = name.isEmpty() ? null : new TheeUser(name, UUID.randomUUID().toString());
                    listener.onResult(user != null, user != null ? 0 : -1, user != null ? "ok" : "empty account", user);
                })
                .setNegativeButton("Cancel", (dialog, which) -> listener.onResult(false, -2, "cancelled", null))
                .show();
    }

    public static void logout() {
        user = null;
        if (userListener != null) userListener.onLogout();
    }

    public static void shouldQuitGame(Activity activity, OnQuitGameListener listener) {
        new AlertDialog.Builder(activity).setMessage("Quit the game?").setCancelable(false)
                .setPositiveButton("Yes", (dialog, which) -> listener.onQuitGame(true))
                .setNegativeButton("No", (dialog, which) -> listener.onQuitGame(false))
                .show();
    }

    public static void destroy(Activity activity) { user = null; }

    public static void sendRoleInfo(TheeRoleInfo info, TheeListener listener) {
        answer(listener, !TextUtils.isEmpty(info.roleId) && !TextUtils.isEmpty(info.serverId), "role id and server id needed");
    }

    public static void recharge(Activity activity, TheeOrder order, TheeListener listener) {
        Log.i("Thee", "recharge " + order.amount + " order " + order.orderId + (paid ? " paid" : " unpaid"));
        answer(listener, paid, "unpaid");
    }
}
