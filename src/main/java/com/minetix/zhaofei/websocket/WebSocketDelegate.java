/*
 * Opens one shared WebSocket connection and relays its events as JSON to the module context held
 * in moduleListenerContext. open() builds a client whose four callbacks each fill a result object
 * with status and, except on error, an evenType, then pass it to sendListenerContext. Both fields
 * are static, so every caller shares one client and one listener, and events that arrive while the
 * listener is null are dropped. The application lifecycle hooks do nothing.
 */
package com.minetix.zhaofei.websocket;

import android.app.Activity;
import android.content.Context;

import com.uzmap.pkg.uzcore.uzmodule.AppInfo;
import com.uzmap.pkg.uzcore.uzmodule.ApplicationDelegate;
import com.uzmap.pkg.uzcore.uzmodule.UZModuleContext;

import java.net.URI;
import java.net.URISyntaxException;

import org.java_websocket.client.WebSocketClient;
import org.java_websocket.drafts.Draft_6455;
import org.java_websocket.handshake.ServerHandshake;
import org.json.JSONException;
import org.json.JSONObject;

public class WebSocketDelegate extends ApplicationDelegate {

    @Override
    public void onApplicationCreate(Context context, AppInfo appInfo) {}

    @Override
    public void onActivityResume(Activity activity, AppInfo appInfo) {}

    @Override
    public void onActivityPause(Activity activity, AppInfo appInfo) {}

    @Override
    public void onActivityFinish(Activity activity, AppInfo appInfo) {}

    @Override
    public boolean supportMulti() {
        return true;
    }

    /**
     * Holds the most recently built client; onClose clears it only while the closing client is
     * still the one stored here.
     */
    public static WebSocketClient webSocketClient;
    /**
     * open() does not assign this; while it is null, sendListenerContext discards every event.
     */
    public static UZModuleContext moduleListenerContext;
    public static void open(String url){
        try {
            // The URI is built first, so a malformed url throws before the assignment, the
            // previous client reference is kept and no event is sent.
            webSocketClient = new WebSocketClient(new URI(url), new Draft_6455()) {
                @Override
                public void onOpen(ServerHandshake serverHandshake) {
                    JSONObject ret = new JSONObject();
                    try {
                        ret.put("status", true);
                        ret.put("evenType", "Connected");
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                    sendListenerContext(ret, null);
                }

                @Override
                public void onMessage(String message) {
                    JSONObject ret = new JSONObject();
                    try {
                        ret.put("status", true);
                        ret.put("evenType", "ReturnData");
                        ret.put("data", message);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    sendListenerContext(ret, null);
                }

                @Override
                public void onClose(int code, String reason, boolean remote) {
                    try {
                        // Clearing only this client lets a later open() start fresh.
                        if (webSocketClient == this) {
                            webSocketClient = null;
                        }
                    } catch (Exception e){}

                    JSONObject ret = new JSONObject();
                    try {
                        ret.put("status", true);
                        ret.put("evenType", "Closed");
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                    sendListenerContext(ret, null);
                }

                @Override
                public void onError(Exception e) {
                    e.printStackTrace();
                    JSONObject ret = new JSONObject();
                    JSONObject err = new JSONObject();
                    try {
                        // Error events carry status false and no evenType, while err holds code 1
                        // and the exception message, which may be null.
                        ret.put("status", false);
                        err.put("code", 1);
                        err.put("msg", e.getMessage());
                    } catch (JSONException e1) {
                        e.printStackTrace();
                    }

                    sendListenerContext(ret, err);

                }
            };
            // connect() returns at once; the handshake runs on the library's own thread, which
            // later calls onOpen or onError.
            webSocketClient.connect();
        } catch (URISyntaxException e) {
            e.printStackTrace();
        }
    }





    //往前端返回监听数据
    public static void sendListenerContext(JSONObject ret, JSONObject err) {
        if (moduleListenerContext != null) {
            // A null err goes to success and anything else goes to error, which is how onError is
            // told apart from the other three events.
            if (err == null) {
                moduleListenerContext.success(ret, false);
            } else {
                moduleListenerContext.error(ret, err, false);
            }
        }
    }

}
