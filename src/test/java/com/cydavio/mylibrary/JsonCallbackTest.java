/*
 * Before each test, starts a local HTTP server that records the path and form body of each request
 * and replies with the JSON held in answer, and points the backend.url property at that server.
 * getToken posts a form with OkGo to the app's getToken url through a JsonCallback, then waits,
 * driving the main looper, until onFinish has run. One test checks that a success answer arrives
 * in onSuccess as the typed body; the other checks that an error answer reaches onError as a
 * MyException carrying the server's code and that the server's message appears as a toast.
 */
package com.cydavio.mylibrary;

import com.cydavio.mylibrary.baseapp.BaseApplication;
import com.cydavio.mylibrary.basebean.BaseResponse;
import com.cydavio.mylibrary.basebean.MyException;
import com.cydavio.mylibrary.basebean.TokenBean;
import com.cydavio.mylibrary.callback.JsonCallback;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/**
 * A request as the app sends it (host of the app's url, form params) reaches the backend set by
 * backend.url, and JsonCallback turns the answer into the bean the caller names, or into onError.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = BaseApplication.class)
public class JsonCallbackTest {
    private HttpServer server;
    private String answer;
    /**
     * JUnit creates a new instance for each test, so this starts empty and holds only that test's
     * request.
     */
    private final StringBuilder received = new StringBuilder();

    @Before
    public void startBackend() throws Exception {
        // Port 0 lets the system pick a free port, which is read back below to build backend.url.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            InputStream in = exchange.getRequestBody();
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            byte[] buf = new byte[1024];
            // Copies the whole request body, stopping when read returns -1 at the end.
            for (int n; (n = in.read(buf)) > 0; ) body.write(buf, 0, n);
            received.append(exchange.getRequestURI().getPath()).append('?')
                    .append(URLDecoder.decode(body.toString("UTF-8"), "UTF-8"));
            byte[] out = answer.getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, out.length);
            try (OutputStream os = exchange.getResponseBody()) {
                os.write(out);
            }
        });
        server.start();
        // Set before any request is sent, so the request to the app's https host is expected to
        // arrive at this server instead.
        System.setProperty("backend.url", "http://127.0.0.1:" + server.getAddress().getPort());
    }

    @After
    public void stopBackend() {
        server.stop(0);
        // Cleared so the property does not carry over into other tests.
        System.clearProperty("backend.url");
    }

    /** Sends getToken as LoginActivity does and returns what the callback heard. */
    private Map<String, Object> getToken() {
        final Map<String, Object> heard = new HashMap<>();
        Map<String, String> params = new HashMap<>();
        params.put("loginName", "13800000000");
        OkGo.<BaseResponse<TokenBean>>post("https://api.clinic.example/dermatologyInterface/app/getToken.action")
                .params(params).tag(this)
                .execute(new JsonCallback<BaseResponse<TokenBean>>() {
                    @Override
                    public void onSuccess(Response<BaseResponse<TokenBean>> response) {
                        heard.put("success", response.body());
                    }

                    @Override
                    public void onError(Response<BaseResponse<TokenBean>> response) {
                        // Keeps the base callback's own error handling before recording the
                        // exception.
                        super.onError(response);
                        heard.put("error", response.getException());
                    }

                    @Override
                    public void onFinish() {
                        heard.put("finish", true);
                    }
                });
        // Polls at most 100 times with a 50 ms sleep each time, so it waits about five seconds in
        // all. Idling the main looper on each pass lets callbacks posted to the main thread run.
        for (int i = 0; i < 100 && !heard.containsKey("finish"); i++) {
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
            ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
        }
        return heard;
    }

    @Test
    public void successAnswerBecomesTheCallersBean() {
        answer = "{\"respCode\":1001,\"respMsg\":\"成功\",\"data\":{\"_token\":\"tk\",\"_encry_token\":\"etk\"}}";
        Map<String, Object> heard = getToken();
        // Exactly one request arrived, carrying the path of the app's url and the single form
        // parameter.
        assertEquals("/dermatologyInterface/app/getToken.action?loginName=13800000000", received.toString());
        BaseResponse<TokenBean> body = (BaseResponse<TokenBean>) heard.get("success");
        // The answer's respCode and both token fields come through into the BaseResponse and its
        // TokenBean.
        assertEquals(1001, body.respCode);
        assertEquals("tk", body.data.get_token());
        assertEquals("etk", body.data.get_encry_token());
        assertNull(heard.get("error"));
    }

    @Test
    public void errorAnswerGoesToOnErrorWithTheServersMessage() {
        answer = "{\"respCode\":2005,\"respMsg\":\"验证码错误\",\"data\":null}";
        Map<String, Object> heard = getToken();
        assertNull(heard.get("success"));
        assertTrue(heard.get("error") instanceof MyException);
        // The answer's respCode 2005 is carried as the exception's code, and its respMsg is the
        // latest toast.
        assertEquals(2005, ((MyException) heard.get("error")).code);
        assertEquals("验证码错误", ShadowToast.getTextOfLatestToast());
        // onFinish runs after an error too, which is what ends the wait loop in getToken.
        assertEquals(true, heard.get("finish"));
    }
}
