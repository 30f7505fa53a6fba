/*
 * A serializable pair of a function name and a float parameter list, exposed through getters and
 * setters; setParameter stores the given list itself, not a copy.
 */
package com.drarerix.came.statistics;

import java.io.Serializable;
import java.util.ArrayList;

public class FunctionStatisticsBean implements Serializable {
    private String function;
    private ArrayList<Float> parameter;

    public String getFunction() {
        return function;
    }

    public ArrayList<Float> getParameter() {
        return parameter;
    }

    public void setFunction(String function) {
        this.function = function;
    }

    public void setParameter(ArrayList<Float> parameter) {
        this.parameter = parameter;
    }
}
