/*
 * Exercises the login and pay requests of the GetDataImpl instance against a local QilinServer
 * that is created before each test and stopped after it. Each request call gives a raw answer, and
 * the matching parse method turns it into a result, or into null when the server refuses. The
 * tests also cover calls that fail before any answer arrives and answers that cannot be decrypted.
 * They also check that a bean's encrypted JSON decrypts back to its plain JSON.
 */
package com.ql.sdk.impl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.ql.sdk.bean.LoginBean;
import com.ql.sdk.bean.PayBean;
import com.ql.sdk.listener.LoginResultParam;
import com.ql.sdk.server.QilinServer;
import com.ql.sdk.utils.AESUtil;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.net.InetAddress;
import java.net.InetSocketAddress;

@RunWith(RobolectricTestRunner.class)
public class GetDataImplTest {

    private final Context context = RuntimeEnvironment.getApplication();
    private final GetDataImpl impl = GetDataImpl.getInstance();
    private QilinServer server;

    @Before
    public void startServer() throws Exception {
        // A new server for each test, because the failure test stops its server partway through.
        server = new QilinServer();
    }

    @After
    public void stopServer() {
        // This also runs after the failure test has already stopped the server, so a second stop
        // on a stopped server must not throw for that test to pass.
        server.stop();
    }

    /**
     * Only the username varies between tests; ext is fixed.
     */
    private static LoginBean loginBean(String username) {
        LoginBean bean = new LoginBean();
        bean.username = username;
        bean.ext = "ext1";
        return bean;
    }

    @Test
    public void login_andPay_againstTheServer_giveParsedResults() throws Exception {
        // The raw answer from login goes straight into parseLoginResult. The parsed username must
        // echo the one sent, with a positive login time and a non-empty token.
        LoginResultParam login = impl.parseLoginResult(
                impl.login(context, server.getUrl("/login"), loginBean("13800000000")));
        assertEquals("13800000000", login.getUsername());
        assertTrue(login.getLogintime() > 0);
        assertFalse(login.getToken().isEmpty());

        PayBean pay = new PayBean();
        pay.username = "13800000000";
        pay.money = "6";
        // A pay of 6 for the same username must parse to an order id that begins with QL.
        assertTrue(impl.parsePayResult(impl.pay(context, server.getUrl("/pay"), pay)).getOrderId().startsWith("QL"));
    }

    @Test
    public void login_withAnEmptyUsername_isRefused() throws Exception {
        // The server refuses an empty username, and parsing that answer gives null rather than a
        // result.
        assertNull(impl.parseLoginResult(impl.login(context, server.getUrl("/login"), loginBean(""))));
    }

    @Test
    public void failedRequestsAndUndecryptableAnswers_giveNull() throws Exception {
        // Clears urlConn before the calls below. A string that is not a URL then makes login
        // answer null.
        impl.urlConn = null;
        assertNull(impl.login(context, "not a url", loginBean("u")));

        // Takes the URL while the server is still running, then stops it, so the same URL now
        // reaches a closed port and login again answers null.
        String closed = server.getUrl("/login");
        server.stop();
        assertNull(impl.login(context, closed, loginBean("u")));

        // A plain HTTP server on a free loopback port (port 0 picks one) answers every path with
        // unencrypted JSON, which login cannot decrypt, so it answers null.
        HttpServer plain = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        plain.createContext("/", exchange -> {
            byte[] body = "{\"code\":1}".getBytes();
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        plain.start();
        try {
            assertNull(impl.login(context, "http://127.0.0.1:" + plain.getAddress().getPort() + "/", loginBean("u")));
        } finally {
            // Stops with no delay even when the assert fails, so the port is not left bound.
            plain.stop(0);
        }
    }

    @Test
    public void getAesJson_isWhatTheServerDecryptsBackToTheJson() throws Exception {
        LoginBean bean = loginBean("13800000000");
        // AESUtil.decrypt must turn this text back into exactly toJson, read as UTF-8. The request
        // body built from it must be as long as the encrypted string's character count.
        String aes = bean.getAesJson(context);
        assertEquals(bean.toJson(), new String(AESUtil.decrypt(aes.getBytes()), "UTF-8"));
        assertEquals(aes.length(), bean.createRequestBody(aes).contentLength());
    }
}
