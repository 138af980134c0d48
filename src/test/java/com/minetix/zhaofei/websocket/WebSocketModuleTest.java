/*
 * Tests the socket module end to end against a real WebSocket server on loopback. Each test opens
 * a url, then reads the (result, error) pairs queued by a listener, in order and with a timeout.
 * The delegate keeps its listener and client in static fields, so setUp registers a fresh listener
 * before every test.
 */
package com.minetix.zhaofei.websocket;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.uzmap.pkg.uzcore.UZWebView;
import com.uzmap.pkg.uzcore.uzmodule.UZModuleContext;

import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.java_websocket.WebSocket;
import org.java_websocket.handshake.ClientHandshake;
import org.java_websocket.server.WebSocketServer;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class WebSocketModuleTest {

    private final BlockingQueue<JSONObject[]> events = new LinkedBlockingQueue<>();
    private WebSocketModule module;

    @Before
    public void setUp() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        module = new WebSocketModule(new UZWebView(activity));
        module.jsmethod_addEventListener(new UZModuleContext(new JSONObject(),
                (ret, err) -> events.add(new JSONObject[] {ret, err})));
    }

    private void open(String url) throws Exception {
        // This call's own context has a null callback, so every event checked arrives through the
        // listener from setUp.
        module.jsmethod_open(new UZModuleContext(new JSONObject().put("url", url), null));
    }

    private JSONObject[] next() throws Exception {
        // Waits up to ten seconds, so a missing event fails the test instead of hanging it.
        JSONObject[] event = events.poll(10, TimeUnit.SECONDS);
        assertNotNull("no event", event);
        return event;
    }

    @Test
    public void listenerReceivesConnectedDataAndClosed() throws Exception {
        CountDownLatch started = new CountDownLatch(1);
        // Port 0 leaves the choice to the OS, and the latch makes sure the server is listening
        // before the url is built from getPort.
        WebSocketServer server = new WebSocketServer(new InetSocketAddress("127.0.0.1", 0)) {
            @Override
            public void onOpen(WebSocket conn, ClientHandshake handshake) {
                // Sending and then closing at once yields the three events asserted below:
                // Connected, ReturnData carrying hello, then Closed.
                conn.send("hello");
                conn.close();
            }

            @Override
            public void onClose(WebSocket conn, int code, String reason, boolean remote) {}

            @Override
            public void onMessage(WebSocket conn, String message) {}

            @Override
            public void onError(WebSocket conn, Exception ex) {}

            @Override
            public void onStart() {
                started.countDown();
            }
        };
        server.start();
        assertTrue(started.await(10, TimeUnit.SECONDS));
        open("ws://127.0.0.1:" + server.getPort());

        // Compared as text, so both the exact keys and their order matter.
        assertEquals("{\"status\":true,\"evenType\":\"Connected\"}", next()[0].toString());
        assertEquals("{\"status\":true,\"evenType\":\"ReturnData\",\"data\":\"hello\"}",
                next()[0].toString());
        assertEquals("{\"status\":true,\"evenType\":\"Closed\"}", next()[0].toString());
        server.stop();
    }

    @Test
    public void refusedConnectionReportsError() throws Exception {
        int port;
        // Binding and then closing a socket on port 0 leaves a port that nothing listens on, so
        // the connect is refused.
        try (ServerSocket free = new ServerSocket(0)) {
            port = free.getLocalPort();
        }
        open("ws://127.0.0.1:" + port);

        JSONObject[] error = next();
        // A refused connect is expected as an error callback with status false and code 1, then
        // Closed.
        assertEquals("{\"status\":false}", error[0].toString());
        assertEquals(1, error[1].getInt("code"));
        assertEquals("Closed", next()[0].getString("evenType"));
    }

    @Test
    public void unparsableUrlSendsNothing() throws Exception {
        // Cleared first because the field is static and an earlier test may have set it.
        WebSocketDelegate.webSocketClient = null;
        // The space makes the URI unparsable, so no client should be built and no event queued.
        open("ws://bad url");
        assertNull(WebSocketDelegate.webSocketClient);
        assertTrue(events.isEmpty());
    }
}
