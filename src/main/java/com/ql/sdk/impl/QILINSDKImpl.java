/*
 * Declares what a channel adapter does for the Qilin SDK: start-up, login and real-name lookup,
 * logout, pay, role upload, exit, and forwarding of the host activity's lifecycle, result and
 * configuration callbacks. Except for getExtJson, results flow back through the listener objects
 * passed in, not through return values.
 */
package com.ql.sdk.impl;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;

import com.ql.sdk.bean.RoleInfo;
import com.ql.sdk.listener.OnExitCallback;
import com.ql.sdk.listener.OnLoginCallback;
import com.ql.sdk.listener.OnLogoutCallback;
import com.ql.sdk.listener.OnPayCallback;
import com.ql.sdk.listener.OnUploadCallback;
import com.ql.sdk.listener.OnVerifiedInfoCallback;
import com.ql.sdk.listener.PayParam;

import org.json.JSONObject;

/**
 * What a Qilin SDK adapter offers the game; QILINSDKManager forwards to one.
 */
public interface QILINSDKImpl {

    void onCreate(Context mContext);

    /**
     * QILINSDKManager never calls this, so an adapter that needs it must be called some other way.
     */
    void initApplication(Context mContext);

    JSONObject getExtJson();

    void attachBaseContext(Activity mActivity, Context context);

    void login(Context mContext, boolean needRegister, OnLoginCallback loginCallback);

    /**
     * The callback-less form; QILINSDKManager only calls the three-argument login.
     */
    void login(Context mContext, boolean needRegister);

    void getVerifiedInfo(Context mContext, OnVerifiedInfoCallback verifiedInfoCallback);

    void logout(Context mContext);

    void setUserLogoutCallback(OnLogoutCallback logoutCallback);

    void exit(Context context, OnExitCallback callback);

    void onBackPressed(Context mContext);

    void pay(Context context, PayParam payParam, OnPayCallback onPayCallback);

    void updateGameRoleData(Context mContext, RoleInfo roleInfo, OnUploadCallback uploadCallback);

    void onStart(Context mContext);

    void onStop(Context mContext);

    void onPause(Context mContext);

    void onResume(Context mContext);

    void onRestart(Context mContext);

    void onDestroy(Context mContext);

    void onActivityResult(Context mContext, int requestCode, int resultCode, Intent data);

    /**
     * Takes an Activity where the other hooks take a Context; QILINSDKManager passes it through
     * unchanged.
     */
    void onRequestPermissionsResult(Activity activity, int requestCode, String[] permissions, int[] grantResults);

    void onNewIntent(Context mContext, Intent intent);

    void onConfigurationChanged(Context mContext, Configuration newConfig);
}
