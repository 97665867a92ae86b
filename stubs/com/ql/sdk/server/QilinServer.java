/*
 * Stand-in for the Qilin server (a remote service that can't be had here): a small HTTP server on
 * 127.0.0.1, on a free port, with "/login" and "/pay". It decrypts the request with AESUtil and
 * answers, encrypted, from what it got: a login time, token and sign for a login, an order id for
 * a pay; code 0 and a message when the username is empty; 400 when the request does not decrypt.
 */
package com.ql.sdk.server;

import com.ql.sdk.utils.AESUtil;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.math.BigInteger;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.UUID;

import org.json.JSONObject;

public class QilinServer {

    private final HttpServer mServer;
    private int mOrderCount = 0;

    public QilinServer() throws IOException {
        mServer = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        mServer.createContext("/login", exchange -> answer(exchange, true));
        mServer.createContext("/pay", exchange -> answer(exchange, false));
        mServer.start();
    }

    /**
     * The address of path ("/login" or "/pay") on this server.
     */
    public String getUrl(String path) {
        return "http://127.0.0.1:" + mServer.getAddress().getPort() + path;
    }

    public void stop() {
        mServer.stop(0);
    }

    private void answer(HttpExchange exchange, boolean login) throws IOException {
        int status = 200;
        byte[] body;
        try {
            byte[] request = exchange.getRequestBody().readAllBytes();
            JSONObject json = new JSONObject(new String(AESUtil.decrypt(request), StandardCharsets.UTF_8));
            body = AESUtil.encrypt(reply(json, login).toString().getBytes(StandardCharsets.UTF_8));
        } catch (Exception e) {
            status = 400;
            body = ("bad request: " + e).getBytes(StandardCharsets.UTF_8);
        }
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private synchronized JSONObject reply(JSONObject request, boolean login) throws Exception {
        String username = request.optString("username");
        JSONObject answer = new JSONObject();
        if (username.isEmpty()) {
            return answer.put("code", 0).put("message", "username is empty");
        }
        JSONObject data = new JSONObject().put("username", username);
        if (login) {
            long logintime = System.currentTimeMillis() / 1000;
            String token = UUID.randomUUID().toString();
            byte[] digest = MessageDigest.getInstance("MD5")
                    .digest((username + logintime + token).getBytes(StandardCharsets.UTF_8));
            data.put("logintime", logintime)
                    .put("token", token)
                    .put("sign", String.format("%032x", new BigInteger(1, digest)))
                    .put("extparam", request.optString("ext"));
        } else {
            data.put("orderid", "QL" + System.currentTimeMillis() + (++mOrderCount));
        }
        return answer.put("code", 1).put("data", data);
    }
}
