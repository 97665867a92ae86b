package com.ql.sdk.listener;

/**
 * Order data passed to pay(). All fields default to "" except power ("0") and ext ("1"), so no
 * field starts as null.
 */
public class PayParam {
    //订单信息
    public String roleId = "";
    public String roleName = "";
    public String roleLevel = "";
    /**
     * Parsed with BigDecimal in yuan, so it must be a plain decimal string; "" throws.
     */
    public String money = "";
    public String serverid = "";
    public String productName = "";
    public String productDesc = "";
    public String attach = "";
    public String serverName = "";
    public String power = "0";
    public String ext = "1";
}
