/*
 * Carries login parameters and renders them two ways: toJson builds the JSON body and toTreeMap
 * builds a key-sorted map. Both rename prefix to channel_mark and fix device to "2".
 */
package com.ql.sdk.bean;

import java.util.TreeMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 登陆参数bean
 */
public class LoginBean extends BaseBean {

    public int appid;            //渠道数据表的id
    public String sign;         //sign签名
    public String username;     //渠道账号，用户唯一标识
    public String imeil;        //设备唯一标志
    public int gameid;        //游戏的gameid
    public String prefix;       //渠道标识，作为channel_mark提交
    public String channelToken; //渠道原始token
    public String ext;          //透传参数

    @Override
    public String toJson() {
        JSONObject object = new JSONObject();
        // If any put throws JSONException, the empty string is returned rather than a partial
        // object.
        String result="";
        try {
            object.put("appid", appid);
            object.put("sign", sign);
            object.put("username", username);
            object.put("imeil", imeil);
            object.put("gameid", gameid);
            object.put("channel_mark", prefix);
            object.put("channelToken", channelToken);
            object.put("device", "2");
            object.put("ext",ext);

            result = object.toString();

        } catch (JSONException e) {
            e.printStackTrace();
        }
        return result;
    }
    @Override
    public TreeMap<String, String> toTreeMap() {
        // The map leaves out sign, which toJson includes. TreeMap orders keys by string
        // comparison, so iteration runs appid, channelToken, channel_mark, device, ext, gameid,
        // imeil, username.
        TreeMap<String, String> map = new TreeMap<>();
        // Numbers become strings by concatenating them with an empty string, so appid 7 becomes
        // "7" and an unset appid becomes "0".
        map.put("appid", appid + "");
        map.put("username", username);
        map.put("imeil", imeil);
        map.put("gameid", gameid + "");
        map.put("channel_mark", prefix);
        map.put("channelToken", channelToken);
        map.put("device", "2");
        map.put("ext", ext);
        return map;
    }
}
