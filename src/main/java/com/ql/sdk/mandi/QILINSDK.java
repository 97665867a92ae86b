/*
 * Startup is a chain of events: onCreate stores the activity and shows the protocol, a protocol
 * success starts onInit, and an init success sets isInit. A login call made before that point is
 * parked in onceLogin and runs once init succeeds. isLogin is set by a successful login and
 * cleared by a successful logout, and it gates both logout and role reporting. Callbacks passed to
 * login, pay and setUserLogoutCallback are kept in fields and invoked later from the listener.
 */
package com.ql.sdk.mandi;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.text.TextUtils;
import android.widget.Toast;

import com.weltania.android.bean.WeltaNiaPay;
import com.weltania.android.bean.WeltaNiaRole;
import com.weltania.android.bean.WeltaNiaState;
import com.weltania.android.bean.WeltaNiaUser;
import com.weltania.android.core.WeltaNiaApi;
import com.weltania.android.event.BREventListener;
import com.qilin.sdk.util.MgLog;
import com.ql.sdk.bean.RoleInfo;
import com.ql.sdk.impl.QILINSDKImpl;
import com.ql.sdk.listener.LoginResultParam;
import com.ql.sdk.listener.OnExitCallback;
import com.ql.sdk.listener.OnLoginCallback;
import com.ql.sdk.listener.OnLogoutCallback;
import com.ql.sdk.listener.OnPayCallback;
import com.ql.sdk.listener.OnUploadCallback;
import com.ql.sdk.listener.OnVerifiedInfoCallback;
import com.ql.sdk.listener.PayParam;

import java.math.BigDecimal;

import org.json.JSONObject;

/**
 * Adapter that forwards the SDK interface to WeltaNiaApi. Results arrive through the listener set in
 * onConfigWeltania.
 */
public class QILINSDK implements QILINSDKImpl {
    private Activity mActivity;
    private boolean isInit = false;
    private boolean isLogin = false;
    /**
     * Pending login stored when login arrives before init has succeeded. It clears itself after
     * running.
     */
    private Runnable onceLogin;
    private OnLoginCallback mOnLoginCallback;
    private OnPayCallback mOnPayCallback;
    private String tt_appid = "";
    private String userToken;
    private OnLogoutCallback onLogoutCallback;

    @Override
    public void onCreate(Context mContext) {
        // The cast throws ClassCastException unless the context is an Activity. The stored
        // activity backs the init-failure toast and the null checks in the result forwarders.
        mActivity = (Activity) mContext;
        initSDK();
    }

    @Override
    public void initApplication(Context mContext) {

    }

    private boolean isShowFloatView = false;

    private void initSDK() {
        onConfigWeltania();
    }

    private void onConfigWeltania() {
        WeltaNiaApi.getInstance().setEventListener(new BREventListener() {
            @Override
            public void onProtocolEnd(WeltaNiaState state) {
                // A rejected protocol ends the process with status 1; success moves on to SDK
                // init.
                if (state.getCode() == WeltaNiaState.Code.success) {
                    WeltaNiaApi.getInstance().onInit();
                } else {
                    System.exit(1);
                }
            }

            @Override
            public void onInitFinished(WeltaNiaState state) {
                if (state.getCode() == WeltaNiaState.Code.success) {
                    isInit = true;
                    // Runs a login that was requested before init finished. The runnable clears
                    // onceLogin itself, so it runs once.
                    if (onceLogin != null) {
                        onceLogin.run();
                    }
                } else {
                    Toast.makeText(mActivity, "渠道初始化失败", Toast.LENGTH_SHORT).show();
                    // After a failed init, isInit stays false, so later login calls only replace
                    // onceLogin, and no further init is started here.
                    isInit = false;
                }
            }

            @Override
            public void onLoginFinished(WeltaNiaState state, WeltaNiaUser user) {
                if (state.getCode() == WeltaNiaState.Code.success) {
                    isLogin = true;
                    LoginResultParam resultParam = new LoginResultParam();
                    // The channel uid becomes the username and the channel token becomes the
                    // token, with code 1 marking success.
                    resultParam.setUsername(user.getUid());
                    resultParam.setToken(user.getToken());
                    resultParam.setMsg("登录成功");
                    resultParam.setCode(1);
                    MgLog.msg("登陆成功回调");
                    MgLog.msg("username:" + resultParam.getUsername());
                    // This is the callback from the latest login call. It must be set before the
                    // API reports a login, or this line throws NullPointerException.
                    mOnLoginCallback.onLoginSuccess(resultParam);
                } else {
                    mOnLoginCallback.onLoginFailure(-1, "登录失败");
                }
            }

            @Override
            public void onPayFinished(WeltaNiaState state, WeltaNiaPay pay) {
                // Success maps to paySuccess(1). Cancel and any other state both map to
                // payError(-1) with different messages.
                if (state.getCode() == WeltaNiaState.Code.success) {
                    mOnPayCallback.paySuccess(1, "支付成功");
                } else if (state.getCode() == WeltaNiaState.Code.cancel) {
                    mOnPayCallback.payError(-1, "支付取消");
                } else {
                    mOnPayCallback.payError(-1, "支付失败");
                }
            }

            @Override
            public void onUpRoleFinished(WeltaNiaState state, WeltaNiaRole role) {
                if (state.getCode() == WeltaNiaState.Code.success) {

                } else {

                }
            }

            @Override
            public void onLogoutFinished(WeltaNiaState state) {
                if (state.getCode() == WeltaNiaState.Code.success) {
                    isLogin = false;
                    // onLogoutCallback must be set through setUserLogoutCallback before a logout
                    // finishes. A failed logout leaves isLogin true.
                    onLogoutCallback.onSuccess();
                }
            }

            @Override
            public void onExitFinished(WeltaNiaState state) {
                if (state.getCode() == WeltaNiaState.Code.success) {
                    // A successful channel exit ends the process; cancel and failure leave the
                    // game running.
                    System.exit(1);
                } else {
                    if (state.getCode() == WeltaNiaState.Code.cancel) {
                        //取消退出
                    } else {
                        //退出失败
                    }
                }
            }
        });
        // The listener is registered first so that the protocol result reaches onProtocolEnd.
        WeltaNiaApi.getInstance().showProtocol();
    }

    public void doSDKLogout(Context mContext) {
        WeltaNiaApi.getInstance().onLogout();
    }

    @Override
    public JSONObject getExtJson() {
        return null;
    }

    @Override
    public void attachBaseContext(Activity mActivity, Context context) {

    }

    private void doLogin() {
        WeltaNiaApi.getInstance().onLogin();
    }


    @Override
    public void login(Context mContext, boolean needRegister, OnLoginCallback loginCallback) {
        mOnLoginCallback = loginCallback;
        // While init is pending, a second call replaces the parked Runnable, so only the latest
        // request runs. mOnLoginCallback likewise holds the latest callback.
        if (!isInit) {
            MgLog.msg("初始化还未成功");
            // 初始化完成后再执行登录
            onceLogin = new Runnable() {
                @Override
                public void run() {
                    doLogin();
                    onceLogin = null;
                }
            };
            return;
        }
        doLogin();
    }

    @Override
    public void login(Context mContext, boolean needRegister) {

    }

    @Override
    public void getVerifiedInfo(Context mContext, OnVerifiedInfoCallback verifiedInfoCallback) {

    }

    @Override
    public void logout(Context mContext) {
        // Does nothing unless a BR login has succeeded and no logout has finished since.
        if (!isLogin) {
            return;
        }
        doSDKLogout(mContext);
    }

    @Override
    public void setUserLogoutCallback(OnLogoutCallback logoutCallback) {
        onLogoutCallback = logoutCallback;
    }

    @Override
    public void exit(Context context, OnExitCallback callback) {
        // Shows its own confirm dialog instead of calling WeltaNiaApi. onBackPressed goes through
        // onExit and onExitFinished.
        AlertDialog.Builder builder = new AlertDialog.Builder((Activity) context);
        builder.setMessage("是否退出游戏？")
        .setNegativeButton("取消", (dialogInterface, i) -> { dialogInterface.dismiss(); })
        .setPositiveButton("确定", (dialogInterface, i) -> {
                    // On confirm, the callback runs first, then the activity finishes and the
                    // process is killed.
                    callback.success();
                    ((Activity)context).finish();
                    android.os.Process.killProcess(android.os.Process.myPid());
                })
        .create().show();
    }

    @Override
    public void onBackPressed(Context mContext) {
        WeltaNiaApi.getInstance().onExit();
    }

    @Override
    public void pay(Context context, PayParam payParam, OnPayCallback onPayCallback) {
        mOnPayCallback = onPayCallback;
        // Converts the decimal text to hundredths: "6" gives 600, and "0.015" gives 1.500, which
        // intValue truncates to 1.
        int money = new BigDecimal(payParam.money)
                .multiply(new BigDecimal(100)).intValue();

        // productName fills both the product id and the product name. The count and the exchange
        // rate are fixed at 1.
        WeltaNiaPay weltaNiaPay = new WeltaNiaPay()
                .setExtInfo(payParam.attach)
                .setProductId(payParam.productName)
                .setProductName(payParam.productName)
                .setProductDesc(payParam.productDesc)
                .setProductCount("1")
                .setProductPrice(money+"")
                .setCurrencyName("金币")
                .setExchangeRate("1")//渠道金币与人民币的比
                .setRoleId(payParam.roleId)
                .setRoleName(payParam.roleName)
                .setServerId(payParam.serverid)
                .setServerName(payParam.serverName);
        WeltaNiaApi.getInstance().onPay(weltaNiaPay);
    }

    @Override
    public void updateGameRoleData(Context mContext, RoleInfo roleInfo, OnUploadCallback uploadCallback) {
        // Nothing is reported until a login has succeeded.
        if (!isLogin) {
            return;
        }
        MgLog.msg("roleInfo.roleName=" + roleInfo.roleName);
        MgLog.msg("roleInfo.roleId=" + roleInfo.roleId);
        MgLog.msg("roleInfo.serverName=" + roleInfo.serverName);
        MgLog.msg("roleInfo.serverId=" + roleInfo.serverId);
        MgLog.msg("roleInfo.roleLevel=" + roleInfo.roleLevel);
        MgLog.msg("roleInfo.roleBalance=" + roleInfo.roleBalance);
        MgLog.msg("roleInfo.partyName=" + roleInfo.partyName);
        MgLog.msg("roleInfo.vipLevel=" + roleInfo.vipLevel);
        MgLog.msg("roleInfo.roleEvent=" + roleInfo.roleEvent);

        // If any of these five fields is null or empty, no report is sent. Balance, party, VIP
        // level and create time may be empty.
        if (TextUtils.isEmpty(roleInfo.roleId) || TextUtils.isEmpty(roleInfo.roleName) || TextUtils.isEmpty(roleInfo.serverId) || TextUtils.isEmpty(roleInfo.serverName) || TextUtils.isEmpty(roleInfo.roleLevel)) {
            MgLog.msg("关键角色信息不全");
            return;
        }

        // A value of exactly "0" also blocks the report, for example roleLevel "0"; "00" would
        // pass this check.
        if ("0".equals(roleInfo.roleId) || "0".equals(roleInfo.serverId) || "0".equals(roleInfo.roleLevel)) {
            MgLog.msg("角色id和区服id、角色等级为0时，不上传角色信息");
            return;
        }

        // Party id, power, reincarnation, profession and gender are fixed values, so
        // roleInfo.power is not sent.
        WeltaNiaRole weltaNiaRole = new WeltaNiaRole()
                .setRoleId(roleInfo.roleId)
                .setRoleName(roleInfo.roleName)
                .setRoleLevel(roleInfo.roleLevel)
                .setServerId(roleInfo.serverId)
                .setServerName(roleInfo.serverName)
                .setBalance(roleInfo.roleBalance)//玩家拥有的货币（如游戏币）
                .setCreateTime(roleInfo.roleCreateTime)//角色创建时间
                .setPartyId("0")
                .setPartyName(roleInfo.partyName)
                .setVipLevel(roleInfo.vipLevel)
                .setRolePower("0")
                .setRoleEvent(getRoleEvent(roleInfo.roleEvent))
                .setReincarnation("1")//转生数
                .setProfession("无")
                .setGender(WeltaNiaRole.Gender.unknown);
        WeltaNiaApi.getInstance().onUpRole(weltaNiaRole);
    }

    /**
     * Maps RoleInfo event constants to channel events. 4 (pay), 0 and any out-of-range value map
     * to unknown.
     */
    private WeltaNiaRole.Event getRoleEvent(int roleEvent) {
        switch (roleEvent) {
            case 1://创建角色
                return WeltaNiaRole.Event.create;
            case 2://等级提升
                return WeltaNiaRole.Event.levelUp;
            case 3://进入游戏
                return WeltaNiaRole.Event.online;
            case 5://退出游戏
                return WeltaNiaRole.Event.offline;
            case 6://其他
                return WeltaNiaRole.Event.other;
            case 4://充值
            case 0://未知
            default:
                return WeltaNiaRole.Event.unknown;
        }

    }

    @Override
    public void onStart(Context mContext) {

    }

    @Override
    public void onStop(Context mContext) {

    }

    @Override
    public void onPause(Context mContext) {

    }

    @Override
    public void onResume(Context mContext) {

    }

    @Override
    public void onRestart(Context mContext) {

    }

    @Override
    public void onDestroy(Context mContext) {

    }

    @Override
    public void onActivityResult(Context mContext, int requestCode, int resultCode, Intent data) {
        // Results are forwarded only after onCreate has stored an activity.
        if (mActivity != null) {
            WeltaNiaApi.getInstance().onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onRequestPermissionsResult(Activity activity, int requestCode, String[] permissions, int[] grantResults) {
        if (mActivity != null) {
            WeltaNiaApi.getInstance().onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    @Override
    public void onNewIntent(Context mContext, Intent intent) {

    }

    @Override
    public void onConfigurationChanged(Context mContext, Configuration newConfig) {

    }

    private String mThirdUid = "";
}
