/*
 * Produces a flag of 2 or 1 from one of two sources, chosen by constructor. Mode 0 reads the
 * system power-save setting. Mode 1 uses the last known location and computed sunrise and sunset
 * times, falling back to the hour of day when no location is available. createIntentFilter names
 * the broadcast actions for each mode, getFlags computes the flag, and onStop calls
 * updateState(true, true) on the controller in both modes. In mode 1 the computed value is cached
 * in a TimedState until a time just after the next sunrise or sunset.
 */
package com.motorola.mobiledesktop;

import android.content.Context;
import android.content.IntentFilter;
import android.location.Location;
import android.location.LocationManager;
import android.os.PowerManager;
import android.util.Log;

import java.util.Calendar;

public final class SunStateTrigger extends DeviceStateBase {
    /**
     * 0 selects the power-save source and 1 the sun-time source; it also decides how payload is
     * cast.
     */
    public final int mode;
    public final StateController callback;
    /**
     * Holds a PowerManager in mode 0 and a DilithiumPolyCodec in mode 1.
     */
    public final Object payload;

    public SunStateTrigger(StateController stateController, DilithiumPolyCodec dilithiumPolyCodec) {
        super(stateController);
        this.mode = 1;
        this.callback = stateController;
        this.payload = dilithiumPolyCodec;
    }

    public SunStateTrigger(StateController devicestateprovider, Context context) {
        super(devicestateprovider);
        this.mode = 0;
        this.callback = devicestateprovider;
        this.payload = (PowerManager) context.getApplicationContext().getSystemService("power");
    }

    @Override
    public final IntentFilter createIntentFilter() {
        switch (this.mode) {
            case 0:
                IntentFilter intentFilter = new IntentFilter();
                intentFilter.addAction("android.os.action.POWER_SAVE_MODE_CHANGED");
                return intentFilter;
            default:
                IntentFilter intentfilter = new IntentFilter();
                intentfilter.addAction("android.intent.action.TIME_SET");
                intentfilter.addAction("android.intent.action.TIMEZONE_CHANGED");
                intentfilter.addAction("android.intent.action.TIME_TICK");
                return intentfilter;
        }
    }

    @Override
    public final int getFlags() {
        boolean z = false;
        switch (this.mode) {
            case 0:
                // Power-save mode on gives 2, and off gives 1.
                return ((PowerManager) this.payload).isPowerSaveMode() ? 2 : 1;
            default:
                DilithiumPolyCodec dilithiumpolycodec = (DilithiumPolyCodec) this.payload;
                TimedState runnable = (TimedState) dilithiumpolycodec.hashFactory;
                // While the cached timestamp lies in the future, the stored enabled value is
                // returned without any location lookup.
                if (runnable.timestamp > System.currentTimeMillis()) {
                    z = runnable.enabled;
                } else {
                    Location location;
                    Context context = (Context) dilithiumpolycodec.coefficients;
                    int i = -1;
                    // Result 0 is PackageManager.PERMISSION_GRANTED. Without coarse permission the
                    // network fix is skipped, and a lookup exception is logged and treated as no
                    // fix.
                    int e = androidx.core.content.ContextCompat.checkSelfPermission(context, "android.permission.ACCESS_COARSE_LOCATION");
                    LocationManager locationmanager = (LocationManager) dilithiumpolycodec.source;
                    if (e == 0) {
                        try {
                            location = locationmanager.isProviderEnabled("network") ? locationmanager.getLastKnownLocation("network") : null;
                        } catch (Exception exception) {
                            Log.d("TwilightManager", "Failed to get last known location", exception);
                            location = null;
                        }
                    } else {
                        location = null;
                    }
                    Location location1 = null;
                    // The GPS fix needs fine location permission and an enabled gps provider; an
                    // exception leaves it null.
                    if (androidx.core.content.ContextCompat.checkSelfPermission(context, "android.permission.ACCESS_FINE_LOCATION") == 0) {
                        try {
                            if (locationmanager.isProviderEnabled("gps")) {
                                location1 = locationmanager.getLastKnownLocation("gps");
                            }
                        } catch (Exception exception1) {
                            Log.d("TwilightManager", "Failed to get last known location", exception1);
                        }
                    }
                    // Prefer the GPS fix when it is the only one or the newer one
                    if (location1 == null || location == null) {
                        if (location1 != null) {
                            i = 1;
                        }
                    } else if (location1.getTime() > location.getTime()) {
                        i = 1;
                    }
                    // i stays -1 when GPS has no fix or an older one, which keeps the network fix,
                    // possibly null.
                    if (i > 0) {
                        location = location1;
                    }
                    if (location != null) {
                        long currenttimemillis = System.currentTimeMillis();
                        // The calculator is a lazily created shared instance whose fields hold the
                        // result of its latest computeSunTimes call, so they are read straight
                        // after each call.
                        if (SolarCalculator.INSTANCE == null) {
                            SolarCalculator.INSTANCE = new SolarCalculator();
                        }
                        SolarCalculator solarcalculator = SolarCalculator.INSTANCE;
                        solarcalculator.computeSunTimes(location.getLatitude(), location.getLongitude(), currenttimemillis - 86400000);
                        solarcalculator.computeSunTimes(location.getLatitude(), location.getLongitude(), currenttimemillis);
                        // Only today's computation sets polarState here, and a value of 1 sets the
                        // flag.
                        if (solarcalculator.polarState == 1) {
                            z = true;
                        }
                        // Today's sunrise and sunset are saved before tomorrow's call overwrites
                        // the fields. Tomorrow's sunrise is used only when now is already past
                        // today's sunset.
                        long modifiedCounter = solarcalculator.sunriseMillis;
                        long modifiedCounta = solarcalculator.sunsetMillis;
                        solarcalculator.computeSunTimes(location.getLatitude(), location.getLongitude(), currenttimemillis + 86400000);
                        // Example with today's sunrise at 06:00 and sunset at 18:00: at 05:00 the
                        // next check is 06:01, at 12:00 it is 18:01, and at 20:00 it is tomorrow's
                        // sunrise plus one minute. If either of today's times is -1, the next
                        // check is 12 hours from now.
                        long modifiedCount = (modifiedCounter == -1 || modifiedCounta == -1) ? currenttimemillis + 12 * 3600000 : currenttimemillis > modifiedCounta ? solarcalculator.sunriseMillis + 60000 : currenttimemillis > modifiedCounter ? modifiedCounta + 60000 : modifiedCounter + 60000;
                        runnable.enabled = z;
                        runnable.timestamp = modifiedCount;
                    } else {
                        Log.i("TwilightManager", "Could not get last known location. This is probably because the app does not have any location permissions. Falling back to hardcoded sunrise/sunset values.");
                        // Field 11 is Calendar.HOUR_OF_DAY, so hours 22 through 5 set the flag.
                        // This branch leaves the cache untouched, so every call without a location
                        // repeats the lookup.
                        int k = Calendar.getInstance().get(11);
                        if (k >= 22 || k < 6) {
                            z = true;
                        }
                    }
                }
                // true maps to 2 and false to 1, the same codes as the power-save branch.
                return z ? 2 : 1;
        }
    }

    @Override
    public final void onStop() {
        switch (this.mode) {
            case 0:
                this.callback.updateState(true, true);
                return;
            default:
                this.callback.updateState(true, true);
                return;
        }
    }
}
