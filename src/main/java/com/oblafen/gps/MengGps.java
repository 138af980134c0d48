/*
 * Lets a web page check which location providers are on and open the system location settings
 * screen. getGpsState reads the GPS and network provider states from LocationManager and folds
 * them into one status code, and openGps just forwards to openGpsSettingView. Each method answers
 * once through the module context it receives, always via success, so a JavaScript caller must
 * read status rather than wait for an error callback.
 */
package com.oblafen.gps;

import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.provider.Settings;

import com.uzmap.pkg.uzcore.UZWebView;
import com.uzmap.pkg.uzcore.uzmodule.UZModule;
import com.uzmap.pkg.uzcore.uzmodule.UZModuleContext;

import org.json.JSONException;
import org.json.JSONObject;

public class MengGps extends UZModule {
    public MengGps(UZWebView webView) {
        super(webView);
    }

    public void jsmethod_openGps(UZModuleContext moduleContext) {
        jsmethod_openGpsSettingView(moduleContext);
    }

    public void jsmethod_getGpsState(UZModuleContext moduleContext) {
        LocationManager lm = (LocationManager)getContext().getSystemService(Context.LOCATION_SERVICE);
        // Both flags are read once per call, so the result is a snapshot that does not change when
        // the user later toggles a provider.
        boolean gpsEnabled = lm.isProviderEnabled(LocationManager.GPS_PROVIDER);
        boolean networkEnabled = lm.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
        lm.isProviderEnabled(LocationManager.PASSIVE_PROVIDER);

        // Codes are 1 for both on, 2 for GPS only, 3 for network only and 0 for neither; for
        // example, GPS on and network off fails this test and the next one yields 2.
        if (gpsEnabled && networkEnabled) {
            //GPS : 1,GPS定位打开，Network打开
            JSONObject resObj = new JSONObject();
            try {
                resObj.put("status", 1);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            moduleContext.success(resObj, true);
        } else if (gpsEnabled && !networkEnabled) {
            //GPS : 2,GPS定位打开，Network关闭
            JSONObject resObj = new JSONObject();
            try {
                resObj.put("status", 2);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            moduleContext.success(resObj, true);
        } else if (!gpsEnabled && networkEnabled) {
            //GPS : 3,GPS定位关闭，Network打开
            JSONObject resObj = new JSONObject();
            try {
                resObj.put("status", 3);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            moduleContext.success(resObj, true);
        } else {
            //GPS : 0,GPS定位关闭，Network关闭
            JSONObject resObj = new JSONObject();
            try {
                resObj.put("status", 0);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            moduleContext.success(resObj, true);
        }
    }

    public void jsmethod_openGpsSettingView(UZModuleContext moduleContext) {
        try {
            Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
            // Success is sent right after the launch, before the user leaves the settings screen,
            // so status 1 means the screen opened, not that GPS is now on.
            startActivityForResult(intent, 0);
            JSONObject resObj = new JSONObject();
            try {
                resObj.put("status", 1);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            moduleContext.success(resObj, true);
        } catch (Exception ex) {
            //没有该模块
            JSONObject resObj = new JSONObject();
            try {
                resObj.put("status", 0);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            moduleContext.success(resObj, true);
        }
    }


}
