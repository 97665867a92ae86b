/*
 * Implements the game's platform-SDK hooks with no platform behind them. The constructor stores
 * the host activity through _Qdinit, and every other hook returns without acting, except
 * _QdisSdkQuit, which reports false. Login, payment, user-info, Lua-dispatch and lifecycle calls
 * routed here therefore have no effect.
 */
package com.obsalio.x3dgame.template;

import android.app.Activity;
import android.content.Intent;

import com.telvotec.x3dgame.X3DGameActivity;
import com.telvotec.x3dgame.lib.IQdSDKAbstract;

public class GamePlatformSdk extends IQdSDKAbstract {

	private static final String TAG = GamePlatformSdk.class.getName();
	/**
	 * Set only by _Qdinit and null until the constructor runs it.
	 */
	private X3DGameActivity mContext = null;
	public GamePlatformSdk(Activity context){
		super();
		// Calling the init hook here sets mContext before any other hook can be called on this
		// object.
		_Qdinit(context);
	}

	@Override
	public void _Qdinit(Activity context) {
		// The cast throws ClassCastException when the activity is not an X3DGameActivity, so
		// constructing with any other Activity type fails.
		this.mContext = (X3DGameActivity)context;
	}

	@Override
	public void _QdopenPay(String orderNo,
						   int pay_id,
						   int productGoodsId,
						   int productMustID,
						   int productFcoin,
						   int fcoinType,
						   String currencyName,
						   String payExplain,
						   String roleid,
						   String rolename,
						   float productPrice,
						   String applef,
						   String payurl,
						   String extparam,
						   String sigtype,
						   String signature){
	}

	@Override
	public void _QdopenYYBLogin(int platId){
	}
	@Override
	public void _QdopenLogin(){
	}

	@Override
	public void _QdopenUserPanel(){

	}

	@Override
	public void _QdshowDialog(String title, String msg){
	}

	@Override
	public void _Qdexit() {

	}

	@Override
	public void _Qdlogout(String strUserID) {
	}

	@Override
	public void _QdsetUserInfo (int nRoleLv, int nRoleState, int nRoleVIP,
								String strRoleID, String strRoleName, String strZoneID,
								String strZoneName , int nCommunity ,  String strYmq){

	}

	@Override
	public boolean _QdisSdkQuit(){
		// Returning false reports that no SDK quit handling exists, and _QddoSdkQuit never runs
		// the quitRunnable it is given.
		return false;
	}

	@Override
	public void _QddoSdkQuit(Runnable quitRunnable){
	}

	@Override
	public void _QdonActivityResult(int requestCode, int resultCode, Intent data) {

	}

	@Override
	public void _QdonPause() {

	}

	@Override
	public void _QdonStop() {

	}

	@Override
	public void _QdonNewIntent(Intent intent) {

	}

	@Override
	public void _QdonResume() {

	}

	@Override
	public void _QdonRestart() {

	}

	@Override
	public void _QdonStart() {

	}

	@Override
	public void _QdonDestory() {

	}

	@Override
	public void _QdCallSdkFuncFromLua(String funcName, String subFunName,String strParam){

	}

	@Override
	public void   _QdgetPostLoading(){
	}
}
