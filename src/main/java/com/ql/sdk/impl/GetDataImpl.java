/*
 * Sends login and pay beans as encrypted POST bodies over HttpURLConnection and turns the replies
 * into strings and result objects. login and pay both run doRequest, which encrypts the bean and
 * returns the response stream, and then parseIs2Str, which reads and AES-decrypts that stream and
 * closes the connection. The connection sits in the shared field urlConn between those two calls,
 * so one request must finish before the next starts on the singleton. parseLoginResult and
 * parsePayResult read the decrypted JSON and return an object only when code is 1.
 */
package com.ql.sdk.impl;

import android.content.Context;

import com.ql.sdk.bean.BaseBean;
import com.ql.sdk.bean.LoginBean;
import com.ql.sdk.bean.PayBean;
import com.ql.sdk.listener.LoginResultParam;
import com.ql.sdk.listener.PayResultParam;
import com.ql.sdk.utils.AESUtil;
import com.ql.sdk.utils.EncryptInterceptor;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import org.json.JSONException;
import org.json.JSONObject;

public class GetDataImpl {

    private static GetDataImpl instance;
    /**
     * Set by doRequest and disconnected by parseIs2Str. Every request through the single instance
     * shares it.
     */
    HttpURLConnection urlConn = null;

    private GetDataImpl() {
    }

    /**
     * Creates the instance on the first call and returns that same instance afterwards.
     */
    public static GetDataImpl getInstance() {
        if (instance == null) {
            instance = new GetDataImpl();
        }
        return instance;
    }

    public String login(Context context, String url, LoginBean bean) {
        InputStream is = doRequest(context, url, bean);
        // If doRequest failed, is is null. parseIs2Str then gets a NullPointerException on read,
        // logs it and returns null.
        return parseIs2Str(is);
    }

    public String pay(Context context, String url, PayBean bean) {
        InputStream is = doRequest(context, url, bean);
        return parseIs2Str(is);
    }

    private InputStream doRequest(Context context, String url, BaseBean bean) {
        try {
            URL u = new URL(url);
            urlConn = (HttpURLConnection) u.openConnection();
            urlConn.setDoOutput(true);
            urlConn.setDoInput(true);
            urlConn.setRequestMethod("POST");
            urlConn.setUseCaches(false);
            urlConn.setRequestProperty("Content-Type", "application/json; charset=UTF-8");

            urlConn.connect();

            DataOutputStream out = new DataOutputStream(urlConn.getOutputStream());

            // The body is the bean as encrypted by EncryptInterceptor, not its toJson output.
            byte[] bys = new EncryptInterceptor().encrypt(context, bean);

            String param = new String(bys, "utf-8");

            // writeBytes sends the low eight bits of each char of param, one byte per character.
            out.writeBytes(param);
            out.flush();
            out.close();
            System.out.println(bean);
            // Any exception, including the IOException getInputStream throws for an error status,
            // is logged and null is returned.
            return urlConn.getInputStream();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 把is流转化为str，并解密
     */
    private String parseIs2Str(InputStream is) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        // Reads up to 1024 bytes at a time until read returns -1 at end of stream.
        byte[] buffer = new byte[1024];
        int len = -1;
        try {
            while ((len = is.read(buffer)) != -1) {
                baos.write(buffer, 0, len);
            }
            String str = new String(baos.toByteArray());
            // The reply is taken as text, its bytes in the default charset are passed to
            // AESUtil.decrypt, and the decrypted bytes are decoded back to a string.
            byte[] bs = AESUtil.decrypt(str.getBytes());
            return new String(bs);
        } catch (IOException e) {
            e.printStackTrace();
        } catch (NullPointerException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // Runs on success and on failure, so the stream and connection are released after
            // every read attempt.
            try {
                if (is != null) {
                    is.close();
                }
                baos.close();
                // urlConn is null when no request was ever opened.
                if (urlConn != null) {
                    urlConn.disconnect();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    public LoginResultParam parseLoginResult(String loginResultJson) throws JSONException {

        JSONObject json = new JSONObject(loginResultJson);
        // code stays -1 when the key is missing or JSON null, so such a reply counts as a failure.
        int code = -1;
        if (!json.isNull("code")) {
            code = json.optInt("code");
        }
        String message = json.optString("message");
        JSONObject dataBean = json.optJSONObject("data");

        LoginResultParam loginParam = null;
        // Success needs code 1, a data object and a non-null username. Otherwise the code and
        // message are printed and null is returned.
        if (code == 1 && dataBean != null && !dataBean.isNull("username")) {
            //登陆成功
            loginParam = new LoginResultParam();
            loginParam.setUsername(dataBean.optString("username"));
            // logintime goes through getString and parseLong. A missing key throws JSONException
            // and a non-numeric value throws NumberFormatException, while the optString fields
            // default to empty.
            loginParam.setLogintime(Long.parseLong(dataBean.getString("logintime")));
            loginParam.setSign(dataBean.optString("sign"));
            loginParam.setToken(dataBean.optString("token"));
            loginParam.setExtparam(dataBean.optString("extparam"));
        } else {
            System.out.println("prefix error: " + code + "  " + message);
        }

        return loginParam;
    }

    public PayResultParam parsePayResult(String payResultJson) throws JSONException {

        JSONObject json = new JSONObject(payResultJson);
        int code = -1;
        if (!json.isNull("code")) {
            code = json.optInt("code");
        }
        String message = json.optString("message");
        JSONObject dataBean = json.optJSONObject("data");

        PayResultParam payParam = null;
        // Pay success needs only code 1 and a data object. username and orderid default to empty
        // strings when absent.
        if (code == 1 && dataBean != null) {
            //支付成功
            payParam = new PayResultParam();
            payParam.setUsername(dataBean.optString("username"));
            payParam.setOrderId(dataBean.optString("orderid"));
        } else {
            System.out.println("prefix error: " + code + "  " + message);
        }

        return payParam;
    }
}
