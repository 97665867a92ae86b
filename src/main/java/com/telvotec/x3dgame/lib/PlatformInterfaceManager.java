/*
 * Routes named platform calls from the game to registered Java handlers and falls back to the SDK
 * through PlatformHelper. It also wraps script callbacks as JSON for the game's GameMain object.
 */
package com.telvotec.x3dgame.lib;

import com.unity3d.player.UnityPlayer;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class PlatformInterfaceManager {

	private HashMap<String, PlatformInterface> m_platformfuncMap = null;

	private static PlatformInterfaceManager m_instance = null;

	private PlatformInterfaceManager() {
		m_platformfuncMap = new HashMap<String, PlatformInterface>();
	}

	/**
	 * Lazy singleton; synchronized so two first calls cannot create two instances.
	 */
	public synchronized static PlatformInterfaceManager Instance() {
		if (m_instance == null) {
			m_instance = new PlatformInterfaceManager();
		}
		return m_instance;
	}

	public void RegistPlatformFunc(String name, PlatformInterface inter) {
		m_platformfuncMap.put(name, inter);
	}

	public void UnregistPlatformFunc(String name) {
		m_platformfuncMap.remove(name);
	}

	/**
	 * Unregistered names go to PlatformHelper.callSdkFunc and yield an empty string, so an empty
	 * result may come from either path.
	 */
	public String CallPlatformFunc(String protoName, String params, String args) {
		PlatformInterface inter = m_platformfuncMap.get(protoName);
		if (inter != null) {
			return inter.PlatformFunc(params, args);

		}

		PlatformHelper.callSdkFunc(protoName,params,args);
		return "";
	}

	/**
	 * The game receives {"callback": name, "data": paramStr} as one string.
	 */
	public void CallScriptFunc(String callback, String paramStr) {
		JSONObject paramObj = new JSONObject();
		try {
			paramObj.put("callback", callback);
			paramObj.put("data", paramStr);
			UnityPlayer.UnitySendMessage("GameMain", "CallScriptFunc",
					paramObj.toString());
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
}
