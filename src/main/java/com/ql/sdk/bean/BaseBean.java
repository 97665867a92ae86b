/*
 * Base class for request beans: subclasses override toJson and toTreeMap, getAesJson passes the
 * bean itself to EncryptInterceptor, and createRequestBody wraps a JSON string as an OkHttp
 * request body.
 */
package com.ql.sdk.bean;

import android.content.Context;

import com.ql.sdk.utils.EncryptInterceptor;

import java.util.TreeMap;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class BaseBean {

    public String toJson(){
        return "";
    }

    public TreeMap<String, String> toTreeMap(){
        TreeMap<String, String> map = new TreeMap<>();
        return map;
    }

    /**
     * Returns null when encryption throws.
     */
    public String getAesJson(Context context) {
        try {
            byte[] bytes = new EncryptInterceptor().encrypt(context, this);
            // The encrypted bytes are decoded with the platform default charset, while GetDataImpl
            // names utf-8 for the same output.
            return new String(bytes);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    public RequestBody createRequestBody(String json){
        return RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json);
    }
}
