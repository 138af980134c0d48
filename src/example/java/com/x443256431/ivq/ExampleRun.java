/*
 * Drives both modules inside a Robolectric activity and prints every callback instead of
 * asserting. The GPS calls run first, and any activities they start are drained and printed by
 * action. Then a socket listener is registered before the connection is opened, and the run waits
 * for that listener to report Closed.
 */
package com.x443256431.ivq;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import com.minetix.zhaofei.websocket.WebSocketDelegate;
import com.minetix.zhaofei.websocket.WebSocketModule;
import com.oblafen.gps.MengGps;
import com.uzmap.pkg.uzcore.UZWebView;
import com.uzmap.pkg.uzcore.uzmodule.AppInfo;
import com.uzmap.pkg.uzcore.uzmodule.UZModuleContext;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Does the engine's part and prints each result. */
@RunWith(RobolectricTestRunner.class)
public class ExampleRun {

    /**
     * Counted down by any printing callback whose result has evenType Closed; the run waits on it
     * last.
     */
    private final CountDownLatch closed = new CountDownLatch(1);

    /**
     * Prints the name and result, plus the error object when the callback carries one.
     */
    private UZModuleContext printing(String name, JSONObject args) {
        return new UZModuleContext(args, (ret, err) -> {
            System.out.println(name + ": " + ret + (err == null ? "" : " " + err));
            if ("Closed".equals(ret.optString("evenType"))) {
                closed.countDown();
            }
        });
    }

    @Test
    public void run() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        UZWebView webView = new UZWebView(activity);
        new WebSocketDelegate().onApplicationCreate(activity.getApplication(), new AppInfo());

        MengGps gps = new MengGps(webView);
        gps.jsmethod_getGpsState(printing("getGpsState", null));
        gps.jsmethod_openGpsSettingView(printing("openGpsSettingView", null));
        gps.jsmethod_openGps(printing("openGps", null));
        // Peek checks for a pending start without consuming it, and get removes it, so the loop
        // ends once none remain.
        while (shadowOf(activity).peekNextStartedActivity() != null) {
            System.out.println("started: " + shadowOf(activity).getNextStartedActivity().getAction());
        }

        WebSocketModule socket = new WebSocketModule(webView);
        socket.jsmethod_addEventListener(printing("listener", null));
        // Set -Dws.url to override; otherwise a local server on port 8887 is expected.
        String url = System.getProperty("ws.url", "ws://127.0.0.1:8887");
        socket.jsmethod_open(printing("open", new JSONObject().put("url", url)));
        // Ends the run on Closed or after ten seconds at most.
        closed.await(10, TimeUnit.SECONDS);
    }
}
