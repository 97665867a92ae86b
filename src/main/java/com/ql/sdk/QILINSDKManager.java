/*
 * Gives the game one lazily created object for driving the Qilin SDK: login, logout, pay, role
 * upload, exit, and the activity's lifecycle and result callbacks. Every method passes its
 * arguments unchanged to a single QILINSDKImpl adapter, a QILINSDK built together with the
 * manager. Results come back only through the callbacks passed in. Some adapter methods, such as
 * getExtJson and getVerifiedInfo, cannot be reached through this class.
 */
package com.ql.sdk;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;

import com.ql.sdk.bean.RoleInfo;
import com.ql.sdk.impl.QILINSDKImpl;
import com.ql.sdk.listener.OnExitCallback;
import com.ql.sdk.listener.OnLoginCallback;
import com.ql.sdk.listener.OnLogoutCallback;
import com.ql.sdk.listener.OnPayCallback;
import com.ql.sdk.listener.OnUploadCallback;
import com.ql.sdk.listener.PayParam;
import com.ql.sdk.mandi.QILINSDK;

/**
 * Entry point of the Qilin SDK for the game: a singleton that forwards every call to the one
 * adapter it creates.
 */
public class QILINSDKManager {

    /**
     * Static, so every getInstance call shares it. The tests clear it by reflection under this
     * exact name to get a fresh adapter, so renaming it breaks them.
     */
    private static QILINSDKManager instance;
    /**
     * Final and built with the manager, so a manager keeps one adapter for its whole life; a new
     * adapter comes only with a new manager.
     */
    private final QILINSDKImpl mImpl = new QILINSDK();

    private QILINSDKManager() {
    }

    /**
     * Synchronized so two threads racing on the first call cannot each build a manager, and with
     * it a second adapter.
     */
    public static synchronized QILINSDKManager getInstance() {
        if (instance == null) {
            instance = new QILINSDKManager();
        }
        return instance;
    }

    public void onCreate(Context context) {
        mImpl.onCreate(context);
    }

    public void setUserLogoutCallback(OnLogoutCallback callback) {
        mImpl.setUserLogoutCallback(callback);
    }

    /**
     * needRegister is passed through untouched, and the outcome arrives on the callback rather
     * than as a return value.
     */
    public void login(Context context, boolean needRegister, OnLoginCallback callback) {
        mImpl.login(context, needRegister, callback);
    }

    public void logout(Context context) {
        mImpl.logout(context);
    }

    public void pay(Context context, PayParam payParam, OnPayCallback callback) {
        mImpl.pay(context, payParam, callback);
    }

    public void updateGameRoleData(Context context, RoleInfo roleInfo, OnUploadCallback callback) {
        mImpl.updateGameRoleData(context, roleInfo, callback);
    }

    public void exit(Context context, OnExitCallback callback) {
        mImpl.exit(context, callback);
    }

    public void onBackPressed(Context context) {
        mImpl.onBackPressed(context);
    }

    public void onStart(Context context) {
        mImpl.onStart(context);
    }

    public void onRestart(Context context) {
        mImpl.onRestart(context);
    }

    public void onResume(Context context) {
        mImpl.onResume(context);
    }

    public void onPause(Context context) {
        mImpl.onPause(context);
    }

    public void onStop(Context context) {
        mImpl.onStop(context);
    }

    public void onDestroy(Context context) {
        mImpl.onDestroy(context);
    }

    public void onNewIntent(Context context, Intent intent) {
        mImpl.onNewIntent(context, intent);
    }

    public void onActivityResult(Context context, int requestCode, int resultCode, Intent data) {
        mImpl.onActivityResult(context, requestCode, resultCode, data);
    }

    public void onRequestPermissionsResult(Activity activity, int requestCode, String[] permissions, int[] grantResults) {
        mImpl.onRequestPermissionsResult(activity, requestCode, permissions, grantResults);
    }

    public void onConfigurationChanged(Context context, Configuration newConfig) {
        mImpl.onConfigurationChanged(context, newConfig);
    }
}
