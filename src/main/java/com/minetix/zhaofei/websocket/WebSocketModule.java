/*
 * Bridges JavaScript calls to WebSocketDelegate's static state: one call stores the listener
 * context, the other opens a connection to the given url.
 */
package com.minetix.zhaofei.websocket;

import com.uzmap.pkg.uzcore.UZWebView;
import com.uzmap.pkg.uzcore.uzmodule.UZModule;
import com.uzmap.pkg.uzcore.uzmodule.UZModuleContext;

public class WebSocketModule extends UZModule {
    public WebSocketModule(UZWebView webView) {
        super(webView);
    }

    public void jsmethod_addEventListener(UZModuleContext moduleContext) {
        // The field is static, so the latest registration replaces any earlier one across all
        // instances.
        WebSocketDelegate.moduleListenerContext = moduleContext;
    }

    public void jsmethod_open(UZModuleContext moduleContext) {
        WebSocketDelegate.open(moduleContext.optString("url"));
    }
}
