/*
 * Stand-in for the AMap location SDK (not served by any registry): the options the app sets on
 * AMapLocationClient. Only gpsFirst and needAddress change what the client reports; the mode and
 * the interval are accepted and not used (the client reports once per start).
 */
package com.amap.api.location;

public class AMapLocationClientOption {

    public enum AMapLocationMode {
        /** GPS and network fixes both count. */
        Hight_Accuracy
    }

    private boolean gpsFirst;
    private boolean needAddress = true;

    public AMapLocationClientOption setLocationMode(AMapLocationMode locationMode) {
        return this;
    }

    public AMapLocationClientOption setGpsFirst(boolean gpsFirst) {
        this.gpsFirst = gpsFirst;
        return this;
    }

    public AMapLocationClientOption setNeedAddress(boolean needAddress) {
        this.needAddress = needAddress;
        return this;
    }

    /**
     * Ignored here; AMap uses it as milliseconds between continuous reports.
     */
    public AMapLocationClientOption setInterval(long interval) {
        return this;
    }

    boolean isGpsFirst() {
        return gpsFirst;
    }

    boolean isNeedAddress() {
        return needAddress;
    }
}
