/*
 * Stand-in for the app engine, which no registry serves: one JavaScript call's arguments; each
 * result goes to the callback of whoever made it, as (ret, null) or (ret, err).
 */
package com.uzmap.pkg.uzcore.uzmodule;

import java.util.function.BiConsumer;

import org.json.JSONObject;

public class UZModuleContext {

    private final JSONObject args;
    private final BiConsumer<JSONObject, JSONObject> callback;

    public UZModuleContext(JSONObject args, BiConsumer<JSONObject, JSONObject> callback) {
        this.args = args;
        this.callback = callback;
    }

    public String optString(String name) {
        return args.optString(name);
    }

    public void success(JSONObject ret, boolean delete) {
        callback.accept(ret, null);
    }

    public void error(JSONObject ret, JSONObject err, boolean delete) {
        callback.accept(ret, err);
    }
}
