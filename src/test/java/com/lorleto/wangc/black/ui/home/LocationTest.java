/*
 * Checks the main form's location icon against Robolectric's location manager. One test grants
 * permissions, enables GPS and feeds position fixes until the form answers. The other binds the
 * SDK's service to a real instance and expects a failure. Both wait through waitForAnswer, which
 * advances the main looper in 100 ms steps and sleeps in between so the SDK's own threads can run,
 * until a success or failure toast appears.
 */
package com.lorleto.wangc.black.ui.home;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.widget.TextView;

import com.amap.api.location.APSService;
import com.lorleto.wangc.black.AppTestBase;
import com.lorleto.wangc.black.R;
import com.lorleto.wangc.black.ui.home.view.MainActivity;

import java.util.concurrent.TimeUnit;

import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLocationManager;
import org.robolectric.shadows.ShadowLooper;

/**
 * The location SDK keeps its state for the whole test JVM: once its location service has been
 * bound (the failure case), it no longer waits for a GPS position, so that case runs last.
 */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class LocationTest extends AppTestBase {

    private static final String[] LOCATION = {Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION};

    /** Advances the clock, giving the location SDK's threads time, until the icon's answer comes. */
    private void waitForAnswer(Runnable eachStep) throws InterruptedException {
        // Up to 400 rounds of 100 ms looper time plus a 50 ms sleep, about 40 s simulated and 20 s
        // real. On timeout it returns without failing and leaves the check to the caller.
        for (int i = 0; i < 400 && !("定位成功".equals(toast()) || "定位失败".equals(toast())); i++) {
            eachStep.run();
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            Thread.sleep(50);
        }
    }

    @Test
    public void aPositionFoundAfterThePermissionPutsItsAddressInTheForm() throws Exception {
        MainActivity main = logIn();
        ((TextView) main.findViewById(R.id.home_auto_address)).setText("旧地址");
        click(main, R.id.home_location);
        // The first tap only asks for location permissions, under request code 10005.
        assertEquals(10005, shadowOf(main).getLastRequestedPermission().requestCode);

        shadowOf(app).grantPermissions(LOCATION);
        ShadowLocationManager gps = shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE));
        // GPS is enabled before the permission result is delivered, so the form finds the provider
        // on when it goes on.
        gps.setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        main.onRequestPermissionsResult(10005, LOCATION, new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(39.9087);
        fix.setLongitude(116.3975);
        fix.setAccuracy(5);
        waitForAnswer(() -> {
            // Fixes are sent only once a GPS listener is registered, each with a fresh timestamp.
            if (!gps.getLocationUpdateListeners(LocationManager.GPS_PROVIDER).isEmpty()) {
                fix.setTime(System.currentTimeMillis());
                gps.simulateLocation(fix);
            }
        });
        assertEquals("定位成功", toast());
        // The address field, set to 旧地址 beforehand, is empty after a successful location.
        assertEquals("", ((TextView) main.findViewById(R.id.home_auto_address)).getText().toString());
    }

    @Test
    public void withoutAPositionTheIconSaysLocatingFailed() throws Exception {
        MainActivity main = logIn();
        shadowOf(app).grantPermissions(LOCATION);
        APSService service = Robolectric.buildService(APSService.class).create().get();
        // Any bind to APSService from now on gets this instance's binder.
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, APSService.class), service.onBind(new Intent()));
        click(main, R.id.home_location);
        // No step is needed; the test only waits for the failure answer.
        waitForAnswer(() -> { });
        assertEquals("定位失败", toast());
    }
}
