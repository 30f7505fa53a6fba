package com.renvozo.countrylocation;

/**
 * A country as listed in location/location_iso.json: its name, its English name, its ISO code and
 * its coordinates.
 */
public class LocationBean {

    private String country;
    private String country_en;
    private String country_code;
    private double latitude;
    private double longitude;

    public String getCountry() {
        return country;
    }

    public String getCountry_en() {
        return country_en;
    }

    public String getCountry_code() {
        return country_code;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }
}
