/*
 * Holds a country, province and city selection as a serializable three-level place, built either
 * from loaded objects or from raw ids whose names CityCodeLoader.fillPlaceNames fills in later.
 * Each level carries an id and a name, and Country and Province also hold the child lists that
 * CityCodeLoader builds from a JSON asset. All three level classes test equality and order by id
 * alone. equals walks the levels top-down, and getText and getTextTwoSpace join the names
 * top-down, stopping at the first level that is missing.
 */
package com.renvozo.library.account.city.util;

import android.text.TextUtils;

import java.io.Serializable;
import java.util.ArrayList;

public class AccountSdkPlace implements Serializable {
    /**
     * Null when the id constructor got a missing or non-positive country id, and every lower level
     * is then null as well.
     */
    public Country country;
    public Province province;
    public City city;

    public AccountSdkPlace(Country country, Province province, City city) {
        this.country = country;
        this.province = province;
        this.city = city;
    }

    /**
     * Creates levels top-down and stops at the first id that is null or not positive, so any id
     * after a gap is ignored: (5, 0, 7) leaves both province and city null. The created levels
     * carry only ids, and their names stay null until filled.
     */
    public AccountSdkPlace(Integer countryId, Integer provinceId, Integer cityId) {
        if (countryId == null || countryId <= 0) {
            return;
        } else {
            country = new Country(countryId);
        }

        if (provinceId == null || provinceId <= 0) {
            return;
        } else {
            province = new Province(provinceId);
        }

        if (cityId == null || cityId <= 0) {
            return;
        } else {
            city = new City(cityId);
        }
    }

    @Override
    public boolean equals(Object obj) {
        // Null or another type falls back to Object.equals, which gives false here.
        if (obj == null || !(obj instanceof AccountSdkPlace)) {
            return super.equals(obj);
        }
        AccountSdkPlace place = (AccountSdkPlace) obj;
        // Two places with no country are equal whatever their lower levels hold; if only one of
        // them lacks a country the result is false.
        if (place.country == null) {
            return place.country == country;
        } else if (country == null) {
            return place.country == country;
        } else if (country.equals(place.country)) {
            // Provinces are compared for presence and then by id; once both have the same
            // province, the result rests on the city ids.
            if (place.province == null || province == null) {
                return place.province == province;
            }
            if (place.province.id != province.id) {
                return false;
            }
            if (place.city == null || city == null) {
                return place.city == city;
            }
            return place.city.id == city.id;
        }
        // Countries with different ids reach Object identity, which is false for two distinct
        // instances.
        return super.equals(obj);
    }

    /**
     * Joins the names with one space. A province with a null or empty name also hides the city.
     * The country name is appended without a check, so a place built from ids and not yet filled
     * yields "null".
     */
    public String getText() {
        StringBuilder builder = new StringBuilder();
        if (country != null) {
            builder.append(country.name);
            if (province != null && !TextUtils.isEmpty(province.name)) {
                builder.append(" " + province.name);
                if (city != null && !TextUtils.isEmpty(city.name)) {
                    builder.append(" " + city.name);
                }
            }
        }
        return builder.toString();
    }

    /**
     * 用于展示地址
     * @return 带有两个空格的地址字符串
     */
    public String getTextTwoSpace() {
        // Same rules as getText; only the separator differs.
        StringBuilder builder = new StringBuilder();
        if (country != null) {
            builder.append(country.name);
            if (province != null && !TextUtils.isEmpty(province.name)) {
                builder.append("  " + province.name);
                if (city != null && !TextUtils.isEmpty(city.name)) {
                    builder.append("  " + city.name);
                }
            }
        }
        return builder.toString();
    }

    @Override
    public String toString() {
        return "Place{" +
                "country=" + country +
                ", province=" + province +
                ", city=" + city +
                '}';
    }

    /**
     * Equality and ordering use the id only, so two countries with different names or children can
     * still be equal.
     */
    public static class Country implements Comparable, Serializable {
        public int id;
        public String name;
        /**
         * Filled by CityCodeLoader.parseProvinces; stays empty for countries made with the id
         * constructor.
         */
        public ArrayList<Province> provinceArrayList = new ArrayList<>();

        @Override
        public int compareTo(Object o) {
            if (o instanceof Country) {
                // Ascending by id; an object of any other type compares as 0.
                return this.id - ((Country) o).id;
            }
            return 0;
        }

        @Override
        public boolean equals(Object obj) {
            // Null or any other type ends up false through Object identity.
            if (obj != null && obj instanceof Country) {
                return ((Country) obj).id == id;
            }
            return super.equals(obj);
        }

        @Override
        public String toString() {
            return "Country{" +
                    "id=" + id +
                    ", name='" + name + '\'' +
                    '}';
        }

        public Country() {

        }

        public Country(int id) {
            this.id = id;
        }
    }

    public static class Province implements Comparable, Serializable {
        public int id;
        public String name;
        /**
         * Filled by CityCodeLoader.parseCities; stays empty for provinces made with the id
         * constructor.
         */
        public ArrayList<City> cityArrayList = new ArrayList<>();

        public Province(int id) {
            this.id = id;
        }

        public Province() {
        }

        @Override
        public int compareTo(Object o) {
            if (o instanceof Province) {
                // Same id-only ordering as Country.
                return this.id - ((Province) o).id;
            }
            return 0;
        }

        @Override
        public boolean equals(Object obj) {
            if (obj != null && obj instanceof Province) {
                return ((Province) obj).id == id;
            }
            return super.equals(obj);
        }

        @Override
        public String toString() {
            return "Province{" +
                    "name='" + name + '\'' +
                    ", id=" + id +
                    '}';
        }
    }

    public static class City implements Comparable, Serializable {
        public int id;
        public String name;

        public City() {

        }

        public City(int id) {
            this.id = id;
        }

        @Override
        public int compareTo(Object o) {
            if (o instanceof City) {
                // Same id-only ordering as Country and Province.
                return this.id - ((City) o).id;
            }
            return 0;
        }

        @Override
        public boolean equals(Object obj) {
            if (obj != null && obj instanceof City) {
                return ((City) obj).id == id;
            }
            return super.equals(obj);
        }

        @Override
        public String toString() {
            return "City{" +
                    "id=" + id +
                    ", name='" + name + '\'' +
                    '}';
        }
    }
}
