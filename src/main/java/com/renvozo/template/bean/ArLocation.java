package com.renvozo.template.bean;

/**
 * Where the AR effects take place: country and city names, and the coordinates when known.
 */
public class ArLocation extends BaseBean {

    private String country;
    private String city;
    private double longitude = Double.NaN;
    private double latitude = Double.NaN;

    public ArLocation(String country, String city) {
        this.country = country;
        this.city = city;
    }

    public ArLocation(String country, String city, double longitude, double latitude) {
        this(country, city);
        this.longitude = longitude;
        this.latitude = latitude;
    }

    public String getCountry() {
        return country;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public double getLongitude() {
        return longitude;
    }

    public double getLatitude() {
        return latitude;
    }

    /** True when both coordinates are set and in range. */
    public boolean isValidCoordinate() {
        return Math.abs(latitude) <= 90 && Math.abs(longitude) <= 180;
    }
}
