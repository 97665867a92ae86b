package com.ql.sdk.listener;

/**
 * A pay order accepted by the Qilin server (GetDataImpl.parsePayResult).
 */
public class PayResultParam {
    private String username;
    private String orderId;

    public void setUsername(String username) {
        this.username = username;
    }

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }
}
