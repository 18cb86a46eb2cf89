/*
 * Stand-in for the AMap location SDK (not served by any registry): reports the last fix Android's
 * LocationManager holds (network or GPS provider, GPS first if the option says so), once per
 * startLocation, on the main looper. Without a fix the report carries a non-zero error code.
 */
package com.amap.api.location;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;

public class AMapLocationClient {

    private final Context context;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private AMapLocationClientOption option = new AMapLocationClientOption();
    private AMapLocationListener listener;
    private boolean started;

    private final Runnable report = new Runnable() {
        @Override
        public void run() {
            AMapLocation location = locate();
            if (listener != null) {
                listener.onLocationChanged(location);
            }
        }
    };

    public AMapLocationClient(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public void setLocationListener(AMapLocationListener listener) {
        this.listener = listener;
    }

    public void setLocationOption(AMapLocationClientOption option) {
        this.option = option;
    }

    public boolean isStarted() {
        return started;
    }

    /**
     * Posts a single report and stops there. The AMap SDK instead keeps reporting at the option's
     * interval until stopLocation, unless it is set to locate once.
     */
    public void startLocation() {
        started = true;
        handler.removeCallbacks(report);
        handler.post(report);
    }

    public void stopLocation() {
        started = false;
        handler.removeCallbacks(report);
    }

    private AMapLocation locate() {
        String[] providers = option.isGpsFirst()
                ? new String[]{LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER}
                : new String[]{LocationManager.NETWORK_PROVIDER, LocationManager.GPS_PROVIDER};
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        boolean denied = false;
        if (manager != null) {
            for (String provider : providers) {
                try {
                    Location fix = manager.getLastKnownLocation(provider);
                    if (fix != null) {
                        return new AMapLocation(fix, option.isNeedAddress());
                    }
                } catch (SecurityException e) {
                    denied = true;
                } catch (IllegalArgumentException e) {
                    // the device has no such provider
                }
            }
        }
        return denied
                ? new AMapLocation(AMapLocation.ERROR_NO_PERMISSION, "location permission not granted")
                : new AMapLocation(AMapLocation.ERROR_NO_FIX, "no location fix held");
    }
}
