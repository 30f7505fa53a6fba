/*
 * Serializable pair of a weather code and a degree, both strings, set only by the constructor and
 * then read through getters.
 */
package com.renvozo.template.bean;

import java.io.Serializable;

/**
 * 此类描述的是天气相关的ar
 */
public class ArWeather implements Serializable{
    private String weatherCode;
    private String degree;

    public ArWeather(String weatherCode, String degree) {
        this.weatherCode = weatherCode;
        this.degree = degree;
    }

    public String getDegree() {
        return degree;
    }

    public String getWeatherCode() {
        return weatherCode;
    }
}
