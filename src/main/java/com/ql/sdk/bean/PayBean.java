/*
 * Collects one pay order and turns it into the request fields the Qilin server takes. toTreeMap
 * renames the fields to the server's keys in sorted key order, and toJson adds the signature to
 * that map as one JSON object.
 */
package com.ql.sdk.bean;

import java.util.Map;
import java.util.TreeMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 支付参数bean
 */
public class PayBean extends BaseBean {

    public int appid;            //渠道数据表的id
    public String sign;         //sign签名
    public String username;     //渠道账号，用户唯一标识
    public String imeil;        //设备唯一标志
    public int gameid;        //游戏的gameid
    public String prefix;       //渠道标识，作为channel_mark提交
    public String ext;          //透传参数
    public String roleId;       //角色id
    public String roleName;     //角色名
    public String roleLevel;    //角色等级
    public String money;        //金额（元）
    public String serverid;     //区服id
    public String serverName;   //区服名称
    public String productName;  //商品名
    public String productDesc;  //商品描述
    public String attach;       //订单附加信息
    public String power;        //角色战力

    /**
     * Like LoginBean: "sign" is in the JSON but not in toTreeMap.
     */
    @Override
    public String toJson() {
        JSONObject object = new JSONObject();
        // If a put throws, the caller gets this empty string instead of JSON.
        String result = "";
        try {
            // No key in toTreeMap is "sign", so the loop below never overwrites it.
            object.put("sign", sign);
            for (Map.Entry<String, String> entry : toTreeMap().entrySet()) {
                // JSONObject.put with a null value removes the key, so a field left null, such as
                // an unset attach, is absent from the JSON rather than sent as null.
                object.put(entry.getKey(), entry.getValue());
            }
            result = object.toString();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return result;
    }

    @Override
    public TreeMap<String, String> toTreeMap() {
        // TreeMap keeps its keys in alphabetical order whatever order they are put in, e.g.
        // "appid", then "attach", then "channel_mark".
        TreeMap<String, String> map = new TreeMap<>();
        // An int field that was never set is sent as "0".
        map.put("appid", appid + "");
        map.put("username", username);
        map.put("imeil", imeil);
        map.put("gameid", gameid + "");
        // prefix goes out under the key channel_mark.
        map.put("channel_mark", prefix);
        map.put("device", "2");
        map.put("ext", ext);
        map.put("roleid", roleId);
        map.put("rolename", roleName);
        map.put("rolelevel", roleLevel);
        map.put("money", money);
        map.put("serverid", serverid);
        map.put("servername", serverName);
        map.put("productname", productName);
        map.put("productdesc", productDesc);
        map.put("attach", attach);
        map.put("power", power);
        return map;
    }
}
