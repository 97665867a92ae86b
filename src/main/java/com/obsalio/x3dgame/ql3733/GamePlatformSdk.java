/*
 * Adapts the game's platform interface to the channel SDK. Lifecycle callbacks go straight to the
 * SDK singleton, while login, logout, pay and exit requests are posted to the UI thread before the
 * SDK is called. Login results and SDK-started logouts travel back to the game through
 * PlatformHelper. Role data from the game is kept in fields (level, power, create time) that a
 * later pay request reuses. has_login and report_level decide whether a role report is sent as
 * role creation, entering the game, or a level-up.
 */
package com.obsalio.x3dgame.ql3733;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;

import com.ql.sdk.QILINSDKManager;
import com.ql.sdk.bean.RoleInfo;
import com.ql.sdk.listener.LoginResultParam;
import com.ql.sdk.listener.OnExitCallback;
import com.ql.sdk.listener.OnLoginCallback;
import com.ql.sdk.listener.OnLogoutCallback;
import com.ql.sdk.listener.OnPayCallback;
import com.ql.sdk.listener.OnUploadCallback;
import com.ql.sdk.listener.PayParam;
import com.telvotec.x3dgame.X3DGameActivity;
import com.telvotec.x3dgame.lib.IQdSDKAbstract;
import com.telvotec.x3dgame.lib.PlatformHelper;
import com.telvotec.x3dgame.lib.X3dPreferenceManager;

import java.util.Map;

public class GamePlatformSdk extends IQdSDKAbstract {
    private static final String TAG = GamePlatformSdk.class.getName();
    /**
     * Set only by _Qdinit, which the constructor calls, and every SDK call passes it, so it is in
     * place before any other method runs. The Activity handed in must be an X3DGameActivity, or
     * the cast in _Qdinit throws ClassCastException.
     */
    private X3DGameActivity mContext = null;
    String game_id = "", login_key = "", channel_id = "", app_id = "", game_name = "";
    private int role_level = 0;
    /**
     * Cleared by a logout from either side and set again by the first _QdsetUserInfo after that.
     * That first report is the one sent as an enter-game event.
     */
    boolean has_login = false;
    /**
     * report_level holds the highest level already reported. A level-up event is sent only when an
     * incoming level exceeds it.
     */
    private int level_flag, report_level = 0;
    private String pre_key = "";
    private boolean is_report = false;
    public boolean has_init = false;
    /**
     * Filled by _QdsetUserInfo and reused by _QdopenPay, so both stay empty until a role has been
     * reported.
     */
    private String role_create_time = "", role_power = "";
    private String partyName, vipLevel, bindGold;
    private Bundle bundle;
    private SharedPreferences level_pref;
    private SharedPreferences.Editor editor;
    private Map<String,String> level_map;
    public GamePlatformSdk(Activity context) {
        _Qdinit(context);
    }

    @Override
    public void _QdCallSdkFuncFromLua(String funcName, String subFunName, String strParam) {

    }

    @Override
    public void _QddoSdkQuit(Runnable runnable) {
        // The runnable the game hands in runs once the player confirms the exit.
        mContext.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                QILINSDKManager.getInstance().exit(mContext, new OnExitCallback() {
                    @Override
                    public void fail() {

                    }

                    @Override
                    public void success() {
                        runnable.run();
                    }
                });
            }});
    }

    @Override
    public void _Qdexit() {

    }

    @Override
    public void _Qdinit(Activity activity) {
        mContext = (X3DGameActivity) activity;
        QILINSDKManager.getInstance().onCreate(mContext);
        // Registered during init, before any login, so a logout started inside the SDK's own UI
        // resets has_login and asks the game to log in again.
        QILINSDKManager.getInstance().setUserLogoutCallback(new OnLogoutCallback() {
            @Override
            public void onSuccess() {
                has_login = false;
                PlatformHelper.relogin();
            }
        });
    }

    @Override
    public boolean _QdisSdkQuit() {
        // Always returns true, whatever the current state.
        return true;
    }

    @Override
    public void _Qdlogout(String strUserID) {
        // Cleared before the SDK logout is posted, so the next role report after a new login
        // counts as entering the game again.
        has_login = false;
        mContext.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                QILINSDKManager.getInstance().logout(mContext);
            }});
    }

    @Override
    public void _QdonActivityResult(int requestCode, int resultCode, Intent data) {
        QILINSDKManager.getInstance().onActivityResult(mContext, requestCode, resultCode, data);
    }

    @Override
    public void _QdonDestory() {
        QILINSDKManager.getInstance().onDestroy(mContext);
    }

    @Override
    public void _QdonNewIntent(Intent intent) {
        QILINSDKManager.getInstance().onNewIntent(mContext, intent);
    }

    @Override
    public void _QdonPause() {
        QILINSDKManager.getInstance().onPause(mContext);
    }

    @Override
    public void _QdonRestart() {
        QILINSDKManager.getInstance().onRestart(mContext);
    }

    @Override
    public void _QdonResume() {
        QILINSDKManager.getInstance().onResume(mContext);
    }

    @Override
    public void _QdonStart() {
        QILINSDKManager.getInstance().onStart(mContext);
    }

    @Override
    public void _QdonStop() {
        QILINSDKManager.getInstance().onStop(mContext);
    }

    @Override
    public void _QdopenLogin() {
        // The login is posted to the UI thread, so this method returns at once and the outcome
        // arrives later through the callback.
        mContext.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                QILINSDKManager.getInstance().login(mContext, true, new OnLoginCallback() {
                    @Override
                    public void onLoginFailure(int code, String msg) {
                        PlatformHelper.loginResult(code, msg, "", "", new String[0]);
                    }

                    @Override
                    public void onLoginSuccess(LoginResultParam param) {
                        String userName = param.getUsername();
                        String token = param.getToken();
                        Log.e(TAG, "onLoginSuccess: username:" + userName);
                        // The result goes to the game as alternating key/value pairs. On failure
                        // the game receives the SDK's code and message instead.
                        PlatformHelper.loginResult(new String[]{"username", userName, "token", token});
                    }
                });
            }
        });
    }

    @Override
    public void _QdopenPay(String s, int i, int money, int i2, int serverId, int roleId, String s1, String s2, String serverName, String productName, float v, String roleName, String attach, String ext, String s3, String s4) {
        // Money, ids and level reach the SDK as decimal strings, and productName doubles as the
        // description. Level and power come from the last _QdsetUserInfo, so paying before any
        // role report sends level 0 and an empty power. Arguments s, i, i2, s1, s2, v, s3 and s4
        // are not read.
        PayParam payParam = new PayParam();
        payParam.setRoleId(roleId + "");
        payParam.setRoleName(roleName);
        payParam.setRoleLevel(role_level + "");
        payParam.setMoney(money + "");
        payParam.setServerid(serverId + "");
        payParam.setServerName(serverName);
        payParam.setProductName(productName);
        payParam.setProductDesc(productName);
        payParam.setAttach(attach);
        payParam.setPower(role_power);
        payParam.setExt(ext);
        mContext.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Only payError logs. Neither outcome is passed back to the game from this method.
                QILINSDKManager.getInstance().pay(mContext, payParam, new OnPayCallback() {
                    @Override
                    public void payError(int code, String msg) {
                        Log.e(TAG, "pay: code:msg:" + msg);
                    }

                    @Override
                    public void paySuccess(int code, String msg) {

                    }
                });
            }});
        }

    @Override
    public void _QdopenUserPanel() {

    }

    @Override
    public void _QdopenYYBLogin(int platId) {

    }

    @Override
    public void _QdsetUserInfo(int i, int serverId, int roleId, String s, String s1, String serverName, String roleName, int roleLevel, String extraInfo) {

        // Key for the per-role preference store. For example, server 5 and role 1001 give
        // "5_1001", so the creation flag is kept apart for each role on each server.
        pre_key = serverId+"_"+roleId;
        role_level=roleLevel;
        // extraInfo fields joined by '_': create time, ?, power, ?, vip level, bind gold, party name
        String[] otherParams = extraInfo.split("_", -1);
        // The limit of -1 keeps trailing empty fields, so "t_a_p_b_v_g_" yields seven elements
        // with an empty party name. The split runs outside the try block, so an extraInfo with
        // fewer than seven fields throws to the caller.
        role_create_time= otherParams[0];
        role_power=otherParams[2];
        vipLevel=otherParams[4];
        bindGold=otherParams[5];
        // A party name of "0" is replaced by the word for "none" before it is sent.
        partyName=otherParams[6].equals("0")?"无":otherParams[6];
        RoleInfo roleInfo = new RoleInfo();
        roleInfo.setServerName(serverName);
        roleInfo.setRoleId(roleId + "");
        roleInfo.setServerId(serverId + "");
        roleInfo.setRoleBalance(bindGold);
        roleInfo.setRoleLevel(role_level + "");
        roleInfo.setVipLevel(vipLevel);
        roleInfo.setRoleName(roleName);
        roleInfo.setPartyName(partyName);
        roleInfo.setPower(role_power);
        roleInfo.setExt("1");
        roleInfo.setRoleCreateTime(otherParams[0]);
        try {
            // Opens preferences scoped by pre_key. The create_tag written there is never reset
            // here and outlasts restarts, so each role is reported as created at most once per
            // store.
            X3dPreferenceManager pre_manager = new X3dPreferenceManager(pre_key, mContext);
            // On the first report after a login or logout, an enter-game event (3) is always sent.
            // A creation event (1) goes first when the role is level 1 and has no create_tag yet.
            // For example, a new level-1 role sends events 1 then 3, and the same role after a
            // restart sends only 3.
            if (!has_login)  {
                has_login  = true;
                // Seeds report_level with the current level, so levels reached before this session
                // produce no level-up event.
                report_level = role_level;
                int create_tag = pre_manager.getInt("create_tag", 0);
                if ((role_level == 1)&&create_tag == 0) {
                    pre_manager.putInt("create_tag", 1);
                    Log.e("report","游戏上报：创角");
                    roleInfo.setRoleEvent(1);
                    QILINSDKManager.getInstance().updateGameRoleData(mContext, roleInfo, new OnUploadCallback() {
                        @Override
                        public void upLoadFail(int code, String msg) {
                            Log.e(TAG,"upoloadfail{" +
                                    "code=" + code +
                                    ",msg" + msg +
                                    '}');
                        }

                        @Override
                        public void upLoadSucced() {

                        }
                    });
                }
                // The same roleInfo object is reused, so the event is switched to 3 after the
                // creation upload has been issued with 1.
                roleInfo.setRoleEvent(3);
                QILINSDKManager.getInstance().updateGameRoleData(mContext, roleInfo, new OnUploadCallback() {
                    @Override
                    public void upLoadFail(int code, String msg) {
                        Log.e(TAG,"upoloadfail{" +
                                "code=" + code +
                                ",msg" + msg +
                                '}');
                    }

                    @Override
                    public void upLoadSucced() {

                    }
                });
                Log.e("report","游戏上报：进入游戏");

            }else if (role_level>report_level) {
                Log.e("report","游戏上报：升级"+role_level);
                report_level = role_level;
                roleInfo.setRoleEvent(2);
                QILINSDKManager.getInstance().updateGameRoleData(mContext, roleInfo, new OnUploadCallback() {
                    @Override
                    public void upLoadFail(int code, String msg) {
                        Log.e(TAG,"upoloadfail{" +
                                "code=" + code +
                                ",msg" + msg +
                                '}');
                    }

                    @Override
                    public void upLoadSucced() {

                    }
                });
            }

        } catch (Exception e) {
            // Exceptions from the preference store or the SDK calls are printed and swallowed, so
            // the game never sees a reporting failure.
            e.printStackTrace();
        }
    }

    @Override
    public void _QdshowDialog(String title, String msg) {

    }
}
