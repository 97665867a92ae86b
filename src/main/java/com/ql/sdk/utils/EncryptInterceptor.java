package com.ql.sdk.utils;

import android.content.Context;

import com.ql.sdk.bean.BaseBean;

import java.nio.charset.StandardCharsets;

/**
 * Turns a request bean into the encrypted body sent to the Qilin server.
 */
public class EncryptInterceptor {

    public byte[] encrypt(Context context, BaseBean bean) throws Exception {
        return AESUtil.encrypt(bean.toJson().getBytes(StandardCharsets.UTF_8));
    }
}
