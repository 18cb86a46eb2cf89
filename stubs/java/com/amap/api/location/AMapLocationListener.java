/*
 * Stand-in for the AMap location SDK (not served by any registry): receives what
 * AMapLocationClient finds, one report per startLocation.
 */
package com.amap.api.location;

public interface AMapLocationListener {
    void onLocationChanged(AMapLocation location);
}
