/*
 * Stand-in for the Kyzh SDK (sign-in and billing, not rebuilt here). Sign-in asks a phone number
 * in a dialog and gives each number an id of its own; role reports and orders are logged under
 * the tag "KyzhLib"; no order is ever paid; the floating view is one switch-account button.
 */
package com.tellerel.sdk2.init;

import android.app.Activity;
import android.app.AlertDialog;
import android.text.InputType;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;

import com.tellerel.sdk2.listener.AccountListener;
import com.tellerel.sdk2.listener.GuestLoginListener;
import com.tellerel.sdk2.listener.InitListener;
import com.tellerel.sdk2.listener.LogoutListener;
import com.tellerel.sdk2.listener.PayListener;

import java.util.HashMap;
import java.util.Map;

public class KyzhLib {

    static final String TAG = "KyzhLib";
    private static Activity sActivity;
    private static LogoutListener sChangeAmountListener;
    private static final Map<String, String> sUserIds = new HashMap<>();
    private static String sLoginUserId;
    private static View sFloatingView;
    /**
     * Billing is not rebuilt: orders stay unpaid. Only a test switches this on.
     */
    private static boolean sPaid = false;

    public static void init(Activity activity, String appId, String loginKey, String payKey,
                            Boolean realName, Boolean debug, InitListener listener) {
        Log.i(TAG, "init appId=" + appId);
        if (TextUtils.isEmpty(appId)) {
            listener.error();
            return;
        }
        sActivity = activity;
        listener.success();
    }

    public static void setChangeAmountListener(LogoutListener listener) {
        sChangeAmountListener = listener;
    }

    public static void startLogin(final AccountListener listener) {
        final EditText phone = new EditText(sActivity);
        phone.setInputType(InputType.TYPE_CLASS_PHONE);
        phone.setHint("手机号");
        new AlertDialog.Builder(sActivity)
                .setTitle("手机号登录")
                .setView(phone)
                .setCancelable(false)
                .setPositiveButton("登录", (dialog, which) -> {
                    String mobile = phone.getText().toString().trim();
                    if (mobile.isEmpty()) {
                        listener.error("请输入手机号");
                        return;
                    }
                    String userId = sUserIds.get(mobile);
                    if (userId == null) {
                        userId = String.valueOf(100000 + sUserIds.size() + 1);
                        sUserIds.put(mobile, userId);
                    }
                    sLoginUserId = userId;
                    listener.success(userId, mobile);
                })
                .setNegativeButton("取消", (dialog, which) -> listener.error("取消登录"))
                .show();
    }

    public static void pushRoleInfo(String roleName, String roleId, String roleLevel, String power,
                                    String serverId, String serverName, GuestLoginListener listener) {
        Log.i(TAG, "pushRoleInfo roleName=" + roleName + " roleId=" + roleId + " roleLevel=" + roleLevel
                + " power=" + power + " serverId=" + serverId + " serverName=" + serverName);
        listener.success();
    }

    public static void startPay(Activity activity, String orderNum, String serverId, String price,
                                String roleId, String notifyUrl, PayListener listener) {
        Log.i(TAG, "startPay orderNum=" + orderNum + " serverId=" + serverId + " price=" + price
                + " roleId=" + roleId + " notifyUrl=" + notifyUrl);
        if (sPaid) {
            listener.success("支付成功");
        } else {
            listener.error("未支付");
        }
    }

    public static void LogoffAmount(GuestLoginListener listener) {
        if (sLoginUserId == null) {
            listener.error("未登录");
            return;
        }
        sLoginUserId = null;
        listener.success();
    }

    public static void openFloatingView(Activity activity) {
        closeFloatingView(activity);
        Button button = new Button(activity);
        button.setText("切换账号");
        button.setOnClickListener(v -> {
            sLoginUserId = null;
            sChangeAmountListener.success();
        });
        activity.addContentView(button, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.START));
        sFloatingView = button;
    }

    public static void closeFloatingView(Activity activity) {
        if (sFloatingView != null && sFloatingView.getParent() != null) {
            ((ViewGroup) sFloatingView.getParent()).removeView(sFloatingView);
        }
        sFloatingView = null;
    }
}
