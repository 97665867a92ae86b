/*
 * Stand-in for the WeltaNia aggregation SDK (sign-in and billing, not rebuilt here): the base of
 * a channel. A channel does the steps WeltaNiaApi hands it and reports each outcome through the
 * onXSuccess / onXFailure methods here to the event listener. A login issues a token and opens
 * the channel's floating view; a logout closes it.
 */
package com.weltania.android.platform;

import android.app.Activity;
import android.app.AlertDialog;
import android.widget.Toast;

import com.weltania.android.BRApplication;
import com.weltania.android.bean.WeltaNiaPay;
import com.weltania.android.bean.WeltaNiaRole;
import com.weltania.android.bean.WeltaNiaState;
import com.weltania.android.bean.WeltaNiaUser;
import com.weltania.android.core.WeltaNiaApi;
import com.weltania.android.event.BREventListener;
import com.weltania.android.event.BRLifecycleListener;
import com.weltania.android.utils.BRLogger;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

public abstract class WeltaNiaChannel {

    private final List<BRLifecycleListener> mLifecycleListeners = new ArrayList<>();

    /**
     * Makes the channel of the given class and hands it its SDK code.
     */
    public static WeltaNiaChannel create(String className) {
        try {
            WeltaNiaChannel channel = (WeltaNiaChannel) Class.forName(className).getDeclaredConstructor().newInstance();
            channel.setSdkCode(channel.getClass().getSimpleName(), className);
            return channel;
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("no WeltaNia channel " + className, e);
        }
    }

    protected void setSdkCode(String flag, String sdkName) {
        BRLogger.d("WELTANIA.SDK: %s %s", flag, sdkName);
    }

    public abstract void onInit(WeltaNiaState state);

    public abstract void onLogin(boolean isSwich);

    public abstract void onUpRole(WeltaNiaState state, WeltaNiaRole info);

    public abstract void onPayment(WeltaNiaState state, WeltaNiaPay info);

    public abstract void onLogout(WeltaNiaState state);

    public abstract void onFloating(boolean isSwich);

    /**
     * Asks the player to confirm; confirming reports success, anything else a cancel.
     */
    public void onExit() {
        new AlertDialog.Builder(getActivity())
                .setMessage("确定退出游戏吗？")
                .setPositiveButton("退出", (dialog, which) -> onExitSuccess())
                .setNegativeButton("取消", (dialog, which) -> listener().onExitFinished(state(WeltaNiaState.Code.cancel)))
                .show();
    }

    public void addOnLifecycleListener(BRLifecycleListener listener) {
        mLifecycleListeners.add(listener);
    }

    public List<BRLifecycleListener> getLifecycleListeners() {
        return mLifecycleListeners;
    }

    public Activity getActivity() {
        return BRApplication.getCurrentActivity();
    }

    /**
     * The application meta-data value under key, as text, or defValue when it is missing.
     */
    public String getParams(String key, String defValue) {
        Object value = BRApplication.getMetaData().get(key);
        return value == null ? defValue : String.valueOf(value);
    }

    public void showMessage(String title, String msg) {
        Toast.makeText(getActivity(), title + ": " + msg, Toast.LENGTH_SHORT).show();
    }

    public String fmtNull(String value) {
        return value == null ? "" : value;
    }

    protected void onInitSuccess() {
        listener().onInitFinished(state(WeltaNiaState.Code.success));
    }

    protected void onInitFailure(String msg) {
        BRLogger.d("init failed: %s", msg);
        listener().onInitFinished(state(WeltaNiaState.Code.fail));
    }

    protected void onLoginSuccess(String uid) {
        listener().onLoginFinished(state(WeltaNiaState.Code.success), new WeltaNiaUser(uid, UUID.randomUUID().toString()));
        onFloating(true);
    }

    protected void onLoginFailure(String msg) {
        BRLogger.d("login failed: %s", msg);
        listener().onLoginFinished(state(WeltaNiaState.Code.fail), null);
    }

    protected void onUpRoleSuccess() {
        listener().onUpRoleFinished(state(WeltaNiaState.Code.success), WeltaNiaApi.getInstance().getRole());
    }

    protected void onUpRoleFailure(String msg) {
        BRLogger.d("role report failed: %s", msg);
        listener().onUpRoleFinished(state(WeltaNiaState.Code.fail), WeltaNiaApi.getInstance().getRole());
    }

    protected void onPaymentSuccess() {
        listener().onPayFinished(state(WeltaNiaState.Code.success), WeltaNiaApi.getInstance().getPay());
    }

    protected void onPaymentFailure(String msg) {
        BRLogger.d("payment failed: %s", msg);
        listener().onPayFinished(state(WeltaNiaState.Code.fail), WeltaNiaApi.getInstance().getPay());
    }

    protected void onLogoutSuccess() {
        onFloating(false);
        listener().onLogoutFinished(state(WeltaNiaState.Code.success));
    }

    protected void onLogoutFailure() {
        listener().onLogoutFinished(state(WeltaNiaState.Code.fail));
    }

    protected void onExitSuccess() {
        listener().onExitFinished(state(WeltaNiaState.Code.success));
    }

    private static BREventListener listener() {
        return WeltaNiaApi.getInstance().getEventListener();
    }

    private static WeltaNiaState state(WeltaNiaState.Code code) {
        return new WeltaNiaState(code);
    }
}
