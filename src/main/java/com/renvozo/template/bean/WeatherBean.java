/*
 * Gson model of a weather answer: a list of places, each with a "now" block that holds a condition
 * code and a temperature, both kept as strings.
 */
package com.renvozo.template.bean;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * Weather answer for the AR weather effects; the current weather of each place is in "now".
 */
public class WeatherBean extends BaseBean {

    /**
     * Starts as an empty list, so a WeatherBean made with new returns an empty list rather than
     * null.
     */
    private List<Weather> weathers = new ArrayList<>();

    public List<Weather> getWeathers() {
        return weathers;
    }

    public static class Weather extends BaseBean {

        private Now now;

        public Now getNow() {
            return now;
        }

        public static class Now extends BaseBean {

            /**
             * Maps the JSON key cond_code onto this field.
             */
            @SerializedName("cond_code")
            private String condCode;

            private String tmp;

            public String getCondCode() {
                return condCode;
            }

            public String getTmp() {
                return tmp;
            }
        }
    }
}
