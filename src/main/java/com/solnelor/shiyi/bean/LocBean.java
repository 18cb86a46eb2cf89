/*
 * Flat copy of a location fix, every field a plain value, so Gson can write it to the preferences
 * and read it back. It does not extend BaseBean and so is not Serializable, which keeps it out of
 * intent extras. Gson reaches private fields directly, so fields that only have setters still land
 * in the stored JSON and come back when it is read.
 */
package com.solnelor.shiyi.bean;

/**
 * The last location fix, as PrefrerUtil stores it (Gson) and App posts it on the EventBus.
 * number is the street number.
 */
public class LocBean {
    /**
     * Field names become the JSON keys of the stored text, so renaming one makes fixes stored
     * earlier lose that value.
     */
    private String city;
    private float accuracy;
    private String adCode;
    private String address;
    private double altitude;
    private String aoiName;
    private float bearing;
    private String cityCode;
    private String country;
    private String district;
    /**
     * The fix's error code and text are stored with it, so a stored fix carries its own outcome.
     */
    private int errorCode;
    private String errorInfo;
    private double latitude;
    private double longitude;
    private String locationDetail;
    private int locationType;
    /**
     * Kept as a String, so a street number such as "12A" keeps its letters.
     */
    private String number;
    private String province;
    private String road;
    private float speed;
    private int satellites;
    private String street;
    private long time;

    /**
     * Only city, address, district, latitude, longitude and street can be read back through
     * getters; the other fields are reached only by Gson.
     */
    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public void setAccuracy(float accuracy) {
        this.accuracy = accuracy;
    }

    public void setAdCode(String adCode) {
        this.adCode = adCode;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setAltitude(double altitude) {
        this.altitude = altitude;
    }

    public void setAoiName(String aoiName) {
        this.aoiName = aoiName;
    }

    public void setBearing(float bearing) {
        this.bearing = bearing;
    }

    public void setCityCode(String cityCode) {
        this.cityCode = cityCode;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public String getDistrict() {
        return district;
    }

    public void setDistrict(String district) {
        this.district = district;
    }

    public void setErrorCode(int errorCode) {
        this.errorCode = errorCode;
    }

    public void setErrorInfo(String errorInfo) {
        this.errorInfo = errorInfo;
    }

    public double getLatitude() {
        return latitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public void setLocationDetail(String locationDetail) {
        this.locationDetail = locationDetail;
    }

    public void setLocationType(int locationType) {
        this.locationType = locationType;
    }

    public void setNumber(String number) {
        this.number = number;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public void setRoad(String road) {
        this.road = road;
    }

    public void setSpeed(float speed) {
        this.speed = speed;
    }

    public void setSatellites(int satellites) {
        this.satellites = satellites;
    }

    public String getStreet() {
        return street;
    }

    public void setStreet(String street) {
        this.street = street;
    }

    public void setTime(long time) {
        this.time = time;
    }
}
