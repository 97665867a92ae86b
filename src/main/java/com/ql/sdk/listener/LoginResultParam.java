/*
 * Carries the fields of one login to the game's OnLoginCallback.onLoginSuccess. A new object holds
 * 0, null and 0L until the setters fill it.
 */
package com.ql.sdk.listener;

/**
 * A successful login: from the Qilin server (GetDataImpl.parseLoginResult) or from the channel.
 */
public class LoginResultParam {
    private int code;
    private String msg;
    private String username;
    private long logintime;
    private String sign;
    private String token;
    private String extparam;

    public void setCode(int code) {
        this.code = code;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    /**
     * Returned as a long exactly as set; nothing here converts or checks its unit.
     */
    public long getLogintime() {
        return logintime;
    }

    public void setLogintime(long logintime) {
        this.logintime = logintime;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setExtparam(String extparam) {
        this.extparam = extparam;
    }
}
