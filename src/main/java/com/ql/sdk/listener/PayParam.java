/*
 * Holds order details that the game fills in before calling pay. Every field starts as an empty
 * string except power, which starts as "0", and ext, which starts as "1".
 */
package com.ql.sdk.listener;

public class PayParam {
    //订单信息
    public String roleId = "";
    public String roleName = "";
    public String roleLevel = "";
    /**
     * money is decimal text. QILINSDK.pay multiplies it by 100, so "6.5" becomes 650. An empty or
     * non-numeric value makes new BigDecimal throw NumberFormatException.
     */
    public String money = "";
    public String serverid = "";
    public String productName = "";
    public String productDesc = "";
    public String attach = "";
    public String serverName = "";
    public String power = "0";
    public String ext = "1";

    public void setRoleId(String roleId) {
        this.roleId = roleId;
    }

    public void setRoleName(String roleName) {
        this.roleName = roleName;
    }

    public void setRoleLevel(String roleLevel) {
        this.roleLevel = roleLevel;
    }

    public void setMoney(String money) {
        this.money = money;
    }

    public void setServerid(String serverid) {
        this.serverid = serverid;
    }

    public void setServerName(String serverName) {
        this.serverName = serverName;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public void setProductDesc(String productDesc) {
        this.productDesc = productDesc;
    }

    public void setAttach(String attach) {
        this.attach = attach;
    }

    public void setPower(String power) {
        this.power = power;
    }

    public void setExt(String ext) {
        this.ext = ext;
    }
}
