/*
 * Stand-in for the WeltaNia aggregation SDK: a signed-in user and the token issued for it.
 */
package com.weltania.android.bean;

public class WeltaNiaUser {
    private final String uid;
    private final String token;

    public WeltaNiaUser(String uid, String token) {
        this.uid = uid;
        this.token = token;
    }

    public String getUid() {
        return uid;
    }

    public String getToken() {
        return token;
    }
}
