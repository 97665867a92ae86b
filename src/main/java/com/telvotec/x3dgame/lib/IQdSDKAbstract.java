/*
 * Subclasses adapt one platform SDK to the game. The abstract hooks cover start-up, login, pay,
 * role data, quit and the host activity's lifecycle, and the other methods have empty bodies or
 * fixed answers. No state is held here, so the order of calls is left to the caller and the
 * subclass.
 */
package com.telvotec.x3dgame.lib;

import android.app.Activity;
import android.content.Intent;

/**
 * The platform SDK bridge that PlatformHelper drives. Each flavour implements the abstract hooks;
 * the others default to doing nothing, or to the values given.
 */
public abstract class IQdSDKAbstract {

    public abstract void _Qdinit(Activity context);

    /**
     * One call carries the whole order: the price is a float and the other amounts are ints, and
     * nothing here converts them.
     */
    public abstract void _QdopenPay(String orderNo, int pay_id, int productGoodsId, int productMustID,
                                    int productFcoin, int fcoinType, String currencyName, String payExplain,
                                    String roleid, String rolename, float productPrice, String applef,
                                    String payurl, String extparam, String sigtype, String signature);

    public abstract void _QdopenYYBLogin(int platId);

    public abstract void _QdopenLogin();

    public abstract void _QdopenUserPanel();

    public abstract void _QdshowDialog(String title, String msg);

    public abstract void _Qdexit();

    public abstract void _Qdlogout(String strUserID);

    public abstract void _QdsetUserInfo(int nRoleLv, int nRoleState, int nRoleVIP,
                                        String strRoleID, String strRoleName, String strZoneID,
                                        String strZoneName, int nCommunity, String strYmq);

    public abstract boolean _QdisSdkQuit();

    /**
     * Receives the game's quit action as a Runnable, so the subclass decides whether and when it
     * runs.
     */
    public abstract void _QddoSdkQuit(Runnable quitRunnable);

    public abstract void _QdonActivityResult(int requestCode, int resultCode, Intent data);

    public abstract void _QdonPause();

    public abstract void _QdonStop();

    public abstract void _QdonNewIntent(Intent intent);

    public abstract void _QdonResume();

    public abstract void _QdonRestart();

    public abstract void _QdonStart();

    public abstract void _QdonDestory();

    /**
     * Takes a function name, a sub-name and a parameter string; routing on them is left to the
     * subclass.
     */
    public abstract void _QdCallSdkFuncFromLua(String funcName, String subFunName, String strParam);

    public void _Qdlogin(String param1, String param2, String param3, Object param4) {
    }

    public int _QdgetLoginState(String param) {
        return 0;
    }

    public void _QddoResUpdate(String url) {
    }

    /**
     * Unless overridden, the id comes back as the String "0", not as a number.
     */
    public String _QdgetChannelId() {
        return "0";
    }

    public String _QdgetPlatformAppId() {
        return "0";
    }

    public void _QdplayAnimation() {
    }

    public void _QdGameDialogToDoSdk() {
    }

    public void _QdShowSplashListener() {
    }

    public void _QdHideSplashListener() {
    }

    public void _QdgetPreLoading() {
    }

    public void _QdgetPostLoading() {
    }

    public void _QdSendStatistic(int id, String param) {
    }

    /**
     * Returns the empty string unless overridden, whatever param is.
     */
    public String _QdgetError(String param) {
        return "";
    }
}
