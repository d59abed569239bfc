/*
 * Serializable location pick: city code, city name, site text, and latitude and longitude as
 * doubles, each with a getter and setter.
 */
package com.lanvalor.ntocc_qingpishipper.home.common_sit;

import java.io.Serializable;

public class MapInfoBean implements Serializable {

    private String cityCode;
    private String cityName;
    /**
     * Primitive doubles default to 0.0, so an unset point reads as (0, 0) rather than null.
     */
    private double latitude;
    private double longitude;
    private String site;

    /**
     * Empty constructor; all the strings start as null.
     */
    public MapInfoBean() {
    }

    public String getCityCode() {
        return cityCode;
    }

    public void setCityCode(String cityCode) {
        this.cityCode = cityCode;
    }

    public String getCityName() {
        return cityName;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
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

    public String getSite() {
        return site;
    }

    public void setSite(String site) {
        this.site = site;
    }
}
