/*
 * Holds a game role's details for reporting. toJson and toTreeMap render the same lowercase keys,
 * with prefix sent as channel_mark. Neither method renders roleEvent or roleCreateTime; QILINSDK
 * reads those fields directly. Setters exist for the role fields, while appid, sign, prefix, imeil
 * and token are assigned on the public fields.
 */
package com.ql.sdk.bean;

import java.util.TreeMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 *
 * 角色信息类
 */
public class RoleInfo extends BaseBean {

	//角色事件 1:创建角色、2:角色升级、3:进入游戏(登入游戏区)、4:充值、5:退出游戏、6:其他
	public static final int CREATE_ROLE = 1;//创建角色
	public static final int ROLE_LEVEL = 2;//角色升级
	public static final int ENTER_SERVER = 3;//进入游戏
	public static final int PAY = 4;//充值
	public static final int QUIT_GAME = 5;//退出游戏
	public static final int OTHER = 6;//其他


	public int appid;            //渠道数据表的id
	public String sign;			//sign签名
	public String prefix;    	//渠道标识，作为channel_mark提交
	public String imeil;        //设备唯一标志
	public int roleEvent;		//角色事件，取值见上方常量
	public String token;		//sdk返回的token
	public String roleId;		//角色id
	public String roleName;		//角色名
	public String roleLevel;	//角色等级
	public String roleBalance;	//角色金额
	public String vipLevel;		//当前VIP的等级
	public String serverId;		//角色所属服务器id
	public String serverName;	//角色所属服务器名称
	public String partyName;	//角色所属帮派
	public String roleCreateTime;	//角色创建时间
	/**
	 * These defaults hold when the caller never sets them: power is "0" and ext is "1". Both go
	 * into the JSON and the map.
	 */
	public String power = "0";            //角色战力
	public String ext = "1";		//透传参数


	@Override
	public String toJson() {
		JSONObject object = new JSONObject();
		// Stays empty if any put throws JSONException, so callers get "" instead of a partial
		// object.
		String result="";
		try {
			object.put("appid", appid);
			// sign is sent in the JSON only; toTreeMap leaves it out.
			object.put("sign", sign);
			object.put("token", token);
			object.put("imeil", imeil);
			object.put("channel_mark", prefix);

			object.put("servername",serverName);
			object.put("serverid",serverId);
			object.put("roleid",roleId);
			object.put("rolename",roleName);
			object.put("viplevel",vipLevel);
			object.put("rolelevel",roleLevel );
			object.put("rolebalance",roleBalance);
			object.put("partyname",partyName);
			object.put("power",power);
			object.put("ext",ext);
			result = object.toString();

		} catch (JSONException e) {
			e.printStackTrace();
		}
		return result;
	}


	@Override
	public TreeMap<String, String> toTreeMap() {
		// The map omits sign. Unset string fields are stored as null values, which TreeMap accepts
		// because only keys are compared.
		TreeMap<String, String> map = new TreeMap<>();
		// An unset appid is rendered as "0".
		map.put("appid", appid + "");
		map.put("token", token);
		map.put("imeil", imeil);
		map.put("channel_mark", prefix);
		map.put("servername",serverName);
		map.put("serverid",serverId);
		map.put("roleid",roleId);
		map.put("rolename",roleName);
		map.put("viplevel",vipLevel);
		map.put("rolelevel",roleLevel );
		map.put("rolebalance",roleBalance);
		map.put("partyname",partyName);
		map.put("power",power);
		map.put("ext",ext);
		return map;
	}

	public void setPower(String power) {
		this.power = power;
	}

	public String getPower() {
		return power;
	}

	public void setExt(String ext) {
		this.ext = ext;
	}

	public String getExt() {
		return ext;
	}

	public void setRoleEvent(int roleEvent) {
		this.roleEvent = roleEvent;
	}

	public void setRoleId(String roleId) {
		this.roleId = roleId;
	}

	public void setRoleName(String roleName) {
		this.roleName = roleName;
	}

	public void setRoleLevel(String roleLevel) {
		this.roleLevel = roleLevel;
	}

	public void setRoleBalance(String roleBalance) {
		this.roleBalance = roleBalance;
	}

	public void setVipLevel(String vipLevel) {
		this.vipLevel = vipLevel;
	}

	public void setServerId(String serverId) {
		this.serverId = serverId;
	}

	public void setServerName(String serverName) {
		this.serverName = serverName;
	}

	public void setPartyName(String partyName) {
		this.partyName = partyName;
	}

	public void setRoleCreateTime(String roleCreateTime) {
		this.roleCreateTime = roleCreateTime;
	}
}
