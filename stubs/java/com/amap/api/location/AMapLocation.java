/*
 * Stand-in for the AMap location SDK (not served by any registry): a fix as AMapLocationClient
 * reports it. It is the Android Location it came from; the address fields are read from that
 * Location's extras (keys "country", "province", "city", "district", "road", "street",
 * "streetNum", "address", "cityCode", "adCode", "aoiName", "locationDetail") when an address was
 * asked for, else they are empty. Error code 0 means a fix.
 */
package com.amap.api.location;

import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;

public class AMapLocation extends Location {

    static final int ERROR_NO_FIX = 1;
    static final int ERROR_NO_PERMISSION = 2;

    /** Where the fix came from: 1 GPS, 2 network, 0 none. */
    private static final int TYPE_NONE = 0;
    private static final int TYPE_GPS = 1;
    private static final int TYPE_NETWORK = 2;

    private int errorCode;
    private String errorInfo = "";
    private int locationType = TYPE_NONE;
    private int satellites;
    private String country = "";
    private String province = "";
    private String city = "";
    private String district = "";
    private String road = "";
    private String street = "";
    private String streetNum = "";
    private String address = "";
    private String cityCode = "";
    private String adCode = "";
    private String aoiName = "";
    private String locationDetail = "";

    AMapLocation(Location fix, boolean withAddress) {
        super(fix);
        locationType = LocationManager.GPS_PROVIDER.equals(fix.getProvider()) ? TYPE_GPS : TYPE_NETWORK;
        Bundle extras = fix.getExtras();
        if (extras != null) {
            satellites = extras.getInt("satellites", 0);
            locationDetail = extras.getString("locationDetail", "");
            if (withAddress) {
                country = extras.getString("country", "");
                province = extras.getString("province", "");
                city = extras.getString("city", "");
                district = extras.getString("district", "");
                road = extras.getString("road", "");
                street = extras.getString("street", "");
                streetNum = extras.getString("streetNum", "");
                address = extras.getString("address", "");
                cityCode = extras.getString("cityCode", "");
                adCode = extras.getString("adCode", "");
                aoiName = extras.getString("aoiName", "");
            }
        }
    }

    AMapLocation(int errorCode, String errorInfo) {
        super("");
        this.errorCode = errorCode;
        this.errorInfo = errorInfo;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getErrorInfo() {
        return errorInfo;
    }

    public int getLocationType() {
        return locationType;
    }

    public int getSatellites() {
        return satellites;
    }

    public String getLocationDetail() {
        return locationDetail;
    }

    public String getCountry() {
        return country;
    }

    public String getProvince() {
        return province;
    }

    public String getCity() {
        return city;
    }

    public String getDistrict() {
        return district;
    }

    public String getRoad() {
        return road;
    }

    public String getStreet() {
        return street;
    }

    public String getStreetNum() {
        return streetNum;
    }

    public String getAddress() {
        return address;
    }

    public String getCityCode() {
        return cityCode;
    }

    public String getAdCode() {
        return adCode;
    }

    public String getAoiName() {
        return aoiName;
    }
}
