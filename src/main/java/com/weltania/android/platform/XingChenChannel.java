/*
 * Binds the channel SDK to the WeltaNia channel base. Init first shows the SDK's agreement, and
 * only when that succeeds initializes the SDK with keys read from channel parameters. Login, role
 * upload, payment, logout and the floating view each call the SDK and report the outcome through
 * the base class's success and failure hooks. The instance registers itself as its own lifecycle
 * listener, but each lifecycle method only logs.
 */
package com.weltania.android.platform;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;

import com.weltania.android.bean.WeltaNiaPay;
import com.weltania.android.bean.WeltaNiaRole;
import com.weltania.android.bean.WeltaNiaState;
import com.weltania.android.event.BRLifecycleListener;
import com.weltania.android.utils.BRJson;
import com.weltania.android.utils.BRLogger;
import com.weltania.android.utils.BRUtils;
import com.tellerel.sdk2.init.KyzhLib;
import com.tellerel.sdk2.init.KyzhManager;
import com.tellerel.sdk2.listener.AccountListener;
import com.tellerel.sdk2.listener.GuestLoginListener;
import com.tellerel.sdk2.listener.InitListener;
import com.tellerel.sdk2.listener.LogoutListener;
import com.tellerel.sdk2.listener.PayListener;

import java.util.Arrays;

public class XingChenChannel extends WeltaNiaChannel implements BRLifecycleListener {
    static final String FLAG = "brxc";
    static final String TAG = "星宸竞技";

    public XingChenChannel() {
        addOnLifecycleListener(this);
        BRLogger.d("WELTANIA.CHANNEL: %s", TAG);
    }

    @Override
    protected void setSdkCode(String flag, String sdkName) {
        // Ignores both arguments and always hands this channel's fixed flag and SDK name to the
        // base.
        super.setSdkCode(FLAG, "brxc_sdk");
    }

    @Override
    public void onInit(WeltaNiaState state) {
        BRLogger.d("onInit...start...");
        // Init takes two steps: the agreement prompt must succeed before the private onInit sets
        // up the SDK. If the prompt errors, the base's onExitSuccess runs and onInitFailure is not
        // called.
        KyzhManager.getInstance().onKyzhShowPact(new InitListener() {
            @Override
            public void success() {
                // Calls the private no-argument overload below, not this method.
                XingChenChannel.this.onInit();
            }

            @Override
            public void error() {
                BRLogger.d("");
                XingChenChannel.super.onExitSuccess();
            }
        });
        BRLogger.d("onInit....end....");
    }

    private void onInit() {
        Activity activity = getActivity();
        // Keys come from channel parameters and default to empty strings, so a missing key reaches
        // the SDK as "".
        String str_JSAppId = getParams("JSAppId", "");
        String str_JSLoginKey = getParams("JSLoginKey", "");
        String str_JSPayKey = getParams("JSPayKey", "");
        Boolean JSRealName = true;
        Boolean JSDebug = true;
        KyzhLib.init(activity, str_JSAppId, str_JSLoginKey, str_JSPayKey, JSRealName, JSDebug, new InitListener() {
            @Override
            public void success() {
                BRLogger.d("");
                XingChenChannel.this.onInitSuccess();
            }

            @Override
            public void error() {
                BRLogger.d("");
                XingChenChannel.this.onInitFailure("");
                XingChenChannel.this.showMessage(XingChenChannel.TAG, "初始化失败");
            }
        });
        // Registered right after init, so a logout started inside the SDK reaches the base's
        // logout hooks the same way onLogout does.
        KyzhLib.setChangeAmountListener(new LogoutListener() {
            @Override
            public void success() {
                BRLogger.d("");
                XingChenChannel.this.onLogoutSuccess();
            }

            @Override
            public void error(String msg) {
                BRLogger.d("%s", msg);
                XingChenChannel.this.onLogoutFailure();
            }
        });
    }

    @Override
    public void onLogin(boolean isSwich) {
        BRLogger.d("onLogin...start...%s", String.valueOf(isSwich));
        // isSwich is only logged, so switching accounts and a first login follow the same path.
        KyzhLib.startLogin(new AccountListener() {
            @Override
            public void success(String gameUserId, String gameUserMobile) {
                BRLogger.d("%s %s", gameUserId, gameUserMobile);
                // The mobile value, not gameUserId, is what the base receives as the login result.
                XingChenChannel.super.onLoginSuccess(gameUserMobile);
            }

            @Override
            public void error(String errorMsg) {
                BRLogger.d("%s", errorMsg);
                XingChenChannel.this.onLoginFailure(errorMsg);
                XingChenChannel.this.showMessage(XingChenChannel.TAG, errorMsg);
            }
        });
        BRLogger.d("onLogin....end....");
    }

    @Override
    public void onUpRole(WeltaNiaState state, WeltaNiaRole info) {
        BRLogger.d("onUpRole...start...%s", BRJson.toJson(info));
        // Each role field goes through fmtNull before the call. On error the SDK's message is only
        // logged, and the base gets an empty failure message.
        KyzhLib.pushRoleInfo(fmtNull(info.getRoleName()), fmtNull(info.getRoleId()), fmtNull(info.getRoleLevel()), fmtNull(info.getRolePower()), fmtNull(info.getServerId()), fmtNull(info.getServerName()), new GuestLoginListener() {
            @Override
            public void success() {
                BRLogger.d("");
                XingChenChannel.this.onUpRoleSuccess();
            }

            @Override
            public void error(String msg) {
                BRLogger.d("%s", msg);
                XingChenChannel.this.onUpRoleFailure("");
            }
        });
        BRLogger.d("onUpRole....end....");
    }

    @Override
    public void onPayment(WeltaNiaState state, WeltaNiaPay info) {
        BRLogger.d("onPayment...start...%s", BRJson.toJson(info));
        String str_orderNum = info.getOrderNum();
        String str_serverId = fmtNull(info.getServerId());
        // The price is read as cents and turned into a unit string with float division. For
        // example, 600 becomes 6.0f, which concatenates to "6.0".
        String str_productPrice = "" + (BRUtils.fmtInt(info.getProductPrice()) / 100.0f);
        String str_roleId = fmtNull(info.getRoleId());
        // The order number fills both the order and the notify-url positions. Unlike the other
        // fields, it is not passed through fmtNull.
        String notifyUrl = str_orderNum;
        KyzhLib.startPay(getActivity(), str_orderNum, str_serverId, str_productPrice, str_roleId, notifyUrl, new PayListener() {
            @Override
            public void success(String msg) {
                BRLogger.d("%s", msg);
                XingChenChannel.this.onPaymentSuccess();
            }

            @Override
            public void error(String msg) {
                BRLogger.d("%s", msg);
                XingChenChannel.this.onPaymentFailure(msg);
            }
        });
        BRLogger.d("onPayment....end....");
    }

    @Override
    public void onLogout(WeltaNiaState state) {
        BRLogger.d("onLogout...start...");
        KyzhLib.LogoffAmount(new GuestLoginListener() {
            @Override
            public void success() {
                BRLogger.d("");
                XingChenChannel.this.onLogoutSuccess();
            }

            @Override
            public void error(String msg) {
                BRLogger.d("%s", msg);
                XingChenChannel.this.onLogoutFailure();
            }
        });
        BRLogger.d("onLogout....end....");
    }

    @Override
    public void onExit() {
        BRLogger.d("onExit...start...");
        // Only logs around the base class's exit handling; no SDK call is made here.
        super.onExit();
        BRLogger.d("onExit....end....");
    }

    @Override
    public void onFloating(boolean isSwich) {
        BRLogger.d("onFloating...start...%s", String.valueOf(isSwich));
        // true opens the SDK's floating view on the current activity, and false closes it.
        if (isSwich) {
            KyzhLib.openFloatingView(getActivity());
        } else {
            KyzhLib.closeFloatingView(getActivity());
        }
    }

    /**
     * From here on, each lifecycle callback only logs; nothing is forwarded to the SDK.
     */
    @Override
    public void onActivityCreated(Activity activity, Bundle bundle) {
        BRLogger.d("onActivityCreated...start...%s...%s", activity, bundle);
    }

    @Override
    public void onActivityStarted(Activity activity) {
        BRLogger.d("onActivityStarted...start...%s", activity);
    }

    @Override
    public void onActivityResumed(Activity activity) {
        BRLogger.d("onActivityResumed...start...%s", activity);
    }

    @Override
    public void onActivityPaused(Activity activity) {
        BRLogger.d("onActivityPaused...start...%s", activity);
    }

    @Override
    public void onActivityStopped(Activity activity) {
        BRLogger.d("onActivityStopped...start...%s", activity);
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {
        BRLogger.d("onActivitySaveInstanceState...start...%s...%s", activity, bundle);
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        BRLogger.d("onActivityDestroyed...start...%s", activity);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        BRLogger.d("onRequestPermissionsResult...start...%d...%s...%s", requestCode, Arrays.toString(permissions), Arrays.toString(grantResults));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        BRLogger.d("onActivityResult...start...%d...%d...%s", requestCode, resultCode, data);
    }

    @Override
    public void onConfiguration(Configuration newConfig) {
        BRLogger.d("onConfiguration...start...%s", newConfig);
    }
}
