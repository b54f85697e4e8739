/*
 * Checks MyAsyncHttpClient.post over real sockets, once against a refused connection and once
 * against a local HttpServer. recorder builds an XBJsonResponse that stores the callback kind, its
 * code, its JSON and whether it ran on the main looper in the shared got reference. awaitCallback
 * alternates idling the main looper with short sleeps. The answer comes back from another thread,
 * and the callback runs only when the test idles the looper.
 */
package com.lorlerix.common.network;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import com.lorlerix.bst.Calls;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.atomic.AtomicReference;

/**
 * Requests go out on worker threads and their answers come back to XBJsonResponse on the main
 * thread.
 */
@RunWith(RobolectricTestRunner.class)
public class MyAsyncHttpClientTest {
    private final Context context = RuntimeEnvironment.getApplication();
    /** What the callback got: its code and json, and whether it ran on the main thread. */
    private final AtomicReference<Object[]> got = new AtomicReference<>();

    private XBJsonResponse recorder() {
        return new XBJsonResponse(context) {
            @Override
            public void onMySuccess(JSONObject json, int code) {
                // Comparing myLooper with the main looper records where the callback ran; tests
                // check it as the fourth element.
                got.set(new Object[]{"success", code, json, Looper.myLooper() == getMainLooper()});
            }

            @Override
            public void onMyFailure(JSONObject json, int code) {
                got.set(new Object[]{"failure", code, json, Looper.myLooper() == getMainLooper()});
            }
        };
    }

    private Object[] awaitCallback() throws InterruptedException {
        // At most 500 rounds of 10 ms, about five seconds, stopping as soon as got is set.
        for (int i = 0; i < 500 && got.get() == null; i++) {
            shadowOf(getMainLooper()).idle();
            Thread.sleep(10);
        }
        // Returns null when no callback arrived in time.
        return got.get();
    }

    @After
    public void tearDown() {
        Calls.closeAll();
    }

    @Test
    public void refusedConnectionReachesTheFailureCallbackOnTheMainThread() throws Exception {
        int port;
        // Binding port 0 picks a free port. Closing the socket leaves nothing listening on it, so
        // the post is refused.
        try (ServerSocket free = new ServerSocket(0)) {
            port = free.getLocalPort();
        }
        MyAsyncHttpClient.post(context, "http://127.0.0.1:" + port + "/user/isFollow", new JSONObject(), recorder());

        Object[] result = awaitCallback();
        assertEquals("failure", result[0]);
        // A connection failure reaches onMyFailure with code -10 and no JSON, and the
        // network-error toast is shown.
        assertEquals(-10, result[1]);
        assertNull(result[2]);
        assertEquals(true, result[3]);
        assertEquals("网络异常,请检查您的网络是否通畅", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void jsonAnswerReachesTheSuccessCallbackParsed() throws Exception {
        final AtomicReference<String> sent = new AtomicReference<>();
        // Port 0 lets the system choose the port, and a backlog of 0 takes the system default.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            // The request body is kept so the sent JSON can be checked once the callback has come.
            sent.set(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
            // The data field is itself a JSON string and reaches the callback as that string,
            // unparsed.
            byte[] answer = "{\"code\":0,\"data\":\"{\\\"isFollow\\\":1}\"}".getBytes(StandardCharsets.UTF_8);
            // Giving the length up front sends the body with a fixed Content-Length.
            exchange.sendResponseHeaders(200, answer.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(answer);
            }
        });
        server.start();
        try {
            String url = "http://127.0.0.1:" + server.getAddress().getPort() + "/user/isFollow";
            MyAsyncHttpClient.post(context, url, new JSONObject().put("followId", "42"), recorder());

            Object[] result = awaitCallback();
            assertEquals("success", result[0]);
            // The code the callback gets is the code field of the answer's body.
            assertEquals(0, result[1]);
            assertEquals("{\"isFollow\":1}", ((JSONObject) result[2]).getString("data"));
            assertEquals(true, result[3]);
            // The JSON given to post is what the server received as the request body.
            assertEquals("42", new JSONObject(sent.get()).getString("followId"));
        } finally {
            // stop(0) shuts the server down at once, also when an assertion failed.
            server.stop(0);
        }
    }
}
