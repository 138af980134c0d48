/*
 * Checks the GPS module's JavaScript methods inside a Robolectric activity, taking each method's
 * status from the last result its callback recorded. Provider states are set through the shadow
 * LocationManager, and started intents are read back from the shadow activity.
 */
package com.oblafen.gps;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.location.LocationManager;
import android.provider.Settings;

import com.uzmap.pkg.uzcore.UZWebView;
import com.uzmap.pkg.uzcore.uzmodule.UZModuleContext;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowLocationManager;

@RunWith(RobolectricTestRunner.class)
public class MengGpsTest {

    /**
     * Grows with every call in a test, and JUnit builds a fresh instance for each test.
     */
    private final List<JSONObject> results = new ArrayList<>();
    private Activity activity;
    private MengGps gps;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        gps = new MengGps(new UZWebView(activity));
    }

    private UZModuleContext context() {
        return new UZModuleContext(new JSONObject(), (ret, err) -> results.add(ret));
    }

    private int lastStatus() throws Exception {
        // Only the newest result counts, and an empty list throws IndexOutOfBoundsException.
        return results.get(results.size() - 1).getInt("status");
    }

    @Test
    public void getGpsStateCodesEachProviderState() throws Exception {
        ShadowLocationManager lm =
                shadowOf((LocationManager) activity.getSystemService(Context.LOCATION_SERVICE));
        // Round 0, GPS and network on, gives 1; round 1, GPS only, gives 2; round 2, network only,
        // gives 3; round 3, neither, gives 0.
        int[] expected = {1, 2, 3, 0};
        for (int i = 0; i < 4; i++) {
            lm.setProviderEnabled(LocationManager.GPS_PROVIDER, i < 2);
            lm.setProviderEnabled(LocationManager.NETWORK_PROVIDER, i % 2 == 0);
            gps.jsmethod_getGpsState(context());
            assertEquals(expected[i], lastStatus());
        }
    }

    private void assertSettingsStarted() throws Exception {
        // Both open methods are expected to start location settings for a result with request code
        // 0 and to report status 1.
        IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(Settings.ACTION_LOCATION_SOURCE_SETTINGS, started.intent.getAction());
        assertEquals(0, started.requestCode);
        assertEquals(1, lastStatus());
    }

    @Test
    public void openGpsSettingViewStartsLocationSettings() throws Exception {
        gps.jsmethod_openGpsSettingView(context());
        assertSettingsStarted();
    }

    @Test
    public void openGpsStartsLocationSettings() throws Exception {
        gps.jsmethod_openGps(context());
        assertSettingsStarted();
    }

    @Test
    public void openGpsSettingViewReportsZeroWhenNothingHandlesIt() throws Exception {
        // With activity checking on, an intent that no activity resolves cannot be started, and
        // the method is expected to report 0.
        shadowOf(activity.getApplication()).checkActivities(true);
        gps.jsmethod_openGpsSettingView(context());
        assertEquals(0, lastStatus());
    }
}
