/*
 * Static bridge between the game engine and a platform SDK object supplied through init, with all
 * state held in static fields. Most methods forward a call to that IQdSDKAbstract after checking
 * it for null, and do nothing or return a fixed default when init has not run. Results travel back
 * to the game as UnitySendMessage calls to the GameMain object. Login results are sent directly;
 * named script callbacks go through PlatformInterfaceManager. init must come before any call whose
 * effect matters, and a later init swaps the SDK for every caller.
 */
package com.telvotec.x3dgame.lib;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.unity3d.player.UnityPlayer;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class PlatformHelper {
    private static final String TAG = PlatformHelper.class.getName();
    /**
     * Set only by init. It stays null until then, which is the state the null checks below guard
     * against.
     */
    private static IQdSDKAbstract mSdk;
    private static Context mContext;
    /**
     * Maps a callback name to the script-side function name that showExitDialog passes back to the
     * game. A second SetLuaCallback with the same name replaces the earlier value.
     */
    private static HashMap<String, String> CallbackList = new HashMap<String, String>();
    /**
     * Goes straight to the native method, so the library that implements it must already be loaded
     * or the call throws UnsatisfiedLinkError.
     */
    public static void callScriptFunc(int callback,String param)
    {
        nativeCallScriptFunc(callback,param);
    }


    public static void showDialog(String title, String msg){
        if (mSdk != null) {
            mSdk._QdshowDialog(title, msg);
        }
    }

    public static void SetLuaCallback(String name,String luastr){
        CallbackList.put(name,luastr);
    }

    /**
     * Must run before the forwarders can reach the SDK. Calling it again replaces the SDK for
     * every later call.
     */
    public static void init(IQdSDKAbstract sdk, Context mainActivity) {
        Log.d(TAG, "init");
        mSdk = sdk;
        mContext = mainActivity;
    }

    public static void openLogin() {
        Log.d(TAG, "openLogin");
        if (mSdk != null) {
            mSdk._QdopenLogin();
        }
    }

    public static void openYYBLogin(int type) {
        Log.d(TAG, "openYYBLogin");
        if (mSdk != null) {
            mSdk._QdopenYYBLogin(type);
        }
    }


    public static void logoutCallback(){
        Log.d(TAG, "native logoutCallback");
        nativeLogoutCallback();
    }

    public static void relogin(){
        LogHelper.d(TAG,"platformHelper.relogin()");
        // Asks the script side to run its "logout" handler with empty data; the SDK is not
        // involved here.
        PlatformInterfaceManager.Instance().CallScriptFunc("logout","");
    }

    public static void login(String param1, String param2, String param3, Object param4) {
        Log.d(TAG, "login");
        if (mSdk != null) {
            mSdk._Qdlogin(param1, param2, param3,param4);
        }
    }

    public static void logout(String param) {
        Log.d(TAG, "logout");
        if (mSdk != null) {
            mSdk._Qdlogout(param);
        }
    }

    public static int getLoginState(String param) {
        Log.d(TAG, "getLoginState");
        if (mSdk != null) {
            return mSdk._QdgetLoginState(param);
        }
        // Fixed result returned whenever mSdk is null, that is, before init.
        return -3;
    }

    public static void setUserInfo(int param1, int param2, int param3, String param4, String param5, String param6, String param7, int param8, String param9){
        if (mSdk != null) {
            mSdk._QdsetUserInfo(param1,
                    param2,
                    param3,
                    param4,
                    param5,
                    param6,
                    param7,
                    param8,
                    param9);
        }
    }

    public static void DoResUpdate(String url) {
        Log.d(TAG, "DoResUpdate");
        mSdk._QddoResUpdate(url);
    }

    public static String getChannelId() {
        Log.d(TAG, "getChannelId");
        if (mSdk != null) {
            return mSdk._QdgetChannelId();
        }
        // Both the channel id and the app id fall back to the string "0" before init.
        return "0";
    }

    public static String getPlatformAppId() {
        Log.d(TAG, "getPlatformAppId");
        if (mSdk != null) {
            return mSdk._QdgetPlatformAppId();
        }
        return "0";
    }

    /**
     * All sixteen payment values go to the SDK unchanged and in the same order; nothing is
     * validated or logged here.
     */
    public static void openPay(String serviceName,int accountId,int price,int ratio,int billno, int feetype,String orderNo, String orderTime,String customCpInfo,String channelInfo,float rate,String productId,String roleId , String roleName, String serverId,String serverName) {
        if (mSdk != null) {
            mSdk._QdopenPay(serviceName,accountId,price,ratio,billno,feetype,orderNo,orderTime,customCpInfo,channelInfo,rate,productId,roleId,roleName,serverId,serverName);
        }
    }

    public static void playAnimation() {
        Log.d(TAG, "playAnimation");
        if (mSdk != null) {
            mSdk._QdplayAnimation();
        }
    }

    public static void exit() {
        Log.d(TAG, "exit");
        if (mSdk != null) {
            mSdk._Qdexit();
        }
    }

    public static void GameDialogToDoSdk() {
        if (mSdk != null) {
            mSdk._QdGameDialogToDoSdk();
        }
    }

    /**
     * The runnable is handed to the SDK. Without an SDK it is never run and nothing is logged.
     */
    public static void doSdkQuit(Runnable cb) {
        if (mSdk != null) {
            Log.d(TAG, "doSdkQuit");
            mSdk._QddoSdkQuit(cb);
        }
    }

    /**
     * Reports false before init.
     */
    public static boolean isSdkExit() {
        Log.d(TAG, "isSdkExit");
        if (mSdk != null) {
            return mSdk._QdisSdkQuit();
        }
        return false;
    }

    public static void setShowSplashListener() {
        if (mSdk != null) {
            mSdk._QdShowSplashListener();
        }
    }

    public static void setHideSplashListener() {
        if (mSdk != null) {
            mSdk._QdHideSplashListener();
        }
    }

    public static void pre_loading() {
        Log.d(TAG, "pre_loading");
        if (mSdk != null) {
            mSdk._QdgetPreLoading();
        }
    }

    public static void post_loading() {
        Log.d(TAG, "post_loading");
        if (mSdk != null) {
            mSdk._QdgetPostLoading();
        }
    }

    /**
     * This and the following lifecycle methods pass the Activity event of the same name on to the
     * SDK unchanged.
     */
    public static void onStart() {
        Log.d(TAG, "onStart");
        if (mSdk != null) {
            mSdk._QdonStart();
        }
    }

    public static void onRestart()
    {
        Log.d(TAG, "onRestart");
        if (mSdk != null) {
            mSdk._QdonRestart();
        }
    }

    public static void onResume() {
        if (mSdk != null) {
            mSdk._QdonResume();
        }
    }

    public static void onPause() {
        if (mSdk != null) {
            mSdk._QdonPause();
        }
    }

    public static void onStop() {
        Log.d(TAG, "onStop");
        if (mSdk != null) {
            mSdk._QdonStop();
        }
    }

    public static void onDestory() {
        Log.d(TAG, "onDestory");
        if (mSdk != null) {
            mSdk._QdonDestory();
        }
    }

    public static void onNewIntent(Intent intent) {
        Log.d(TAG, "onNewIntent");
        if (mSdk != null) {
            mSdk._QdonNewIntent(intent);
        }
    }

    public static void openUserPanel()
    {
        if (mSdk != null) {
            mSdk._QdopenUserPanel();
        }
    }

    public static void sendSDKStatistic(int id,String param){
        if (mSdk != null) {
            mSdk._QdSendStatistic(id,param);
        }
    }

    public static String getError(String param)
    {
        Log.d(TAG, "getError");
        if (mSdk != null) {
            return mSdk._QdgetError(param);
        }

        // Without an SDK the caller gets this fixed message instead of the SDK's error text,
        // whatever param is.
        return "[FATAL ERROR] Platform SDK is not inited yet.";
    }

    /**
     * Fallback target of PlatformInterfaceManager.CallPlatformFunc for names with no registered
     * handler; callback carries that name.
     */
    public static void callSdkFunc(String callback,String param1, String param2)
    {
        if (mSdk != null) {
            mSdk._QdCallSdkFuncFromLua(callback, param1, param2);
        }
    }

    public static void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        if (mSdk != null) {
            mSdk._QdonActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * This short form always reports result 1, with an empty stack trace, token and session id. A
     * "token" pair in kvPair takes the place of the empty token.
     */
    public static void loginResult(String[] kvPair)
    {
        Log.d(TAG, "native loginResult");
        nativeLoginCallback(1,"","","",kvPair);
    }

    /**
     * Full form: every argument is copied into the JSON sent to the game, as built in
     * nativeLoginCallback.
     */
    public static void loginResult(int result ,String stackTrace,String token,String sessionId,String[] kvPair)
    {
        Log.d(TAG, "native loginResult");
        nativeLoginCallback(result ,stackTrace,token,sessionId,kvPair);
    }


    public static void showExitDialog(String param){
        // The script function name comes from CallbackList. If SetLuaCallback was never called for
        // "showExitDialog", null is passed as the callback.
        PlatformInterfaceManager.Instance().CallScriptFunc(CallbackList.get("showExitDialog"),param);
    }

    /**
     * Implemented in native code and reached only through callScriptFunc.
     */
    private static native void nativeCallScriptFunc(int callback, String paramStr);

    //调用C#函数传递KeyValue数组
    private static void nativeLoginCallback(int result,String stackTrace,String token,String sessionId,String[] kvPair) {
        // Builds one JSON object and sends it to GameMain.LoginResult. kvPair is read as
        // alternating keys and values, so its length must be even; an odd length throws
        // ArrayIndexOutOfBoundsException, which the JSONException handler does not catch. Pairs
        // are put after the four fixed fields, so a pair that uses one of their keys overwrites
        // it. For example, result 1 with kvPair {"uid","42","sessionId","s9"} gives result 1,
        // empty stackTrace and token, sessionId "s9" and uid "42".
        JSONObject paramObj = new JSONObject();
        try {
            paramObj.put("result", result).put("stackTrace", stackTrace).put("token", token).put("sessionId", sessionId);
            for (int i = 0; i < kvPair.length; i += 2) {
                paramObj.put(kvPair[i], kvPair[i + 1]);
            }
            UnityPlayer.UnitySendMessage("GameMain", "LoginResult", paramObj.toString());
        } catch (JSONException e) {
            // A failed put skips the send, so the game gets no login message at all.
            e.printStackTrace();
        }
    }

    private static void nativeLogoutCallback() {
    }
}
