/*
 * Holds string lists per language as Gson reads them from JSON. Only zhHansList and twHantList
 * carry a serialized name, mapping the "zh-Hans" and "tw-Hant" keys; every other list binds to the
 * key spelled like its field name. Each getter returns null when its key is absent.
 */
package com.renvozo.template.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class LocalizedStrings {
    /**
     * Read from a JSON key named exactly defaultList, since no serialized name is given; renaming
     * this field changes the key Gson looks for.
     */
    private List<String> defaultList;
	
    /**
     * listD to listL follow the same rule: each binds to the JSON key of its own field name.
     */
    private List<String> listD;
	
    private List<String> listE;
	
    private List<String> listF;
	
    private List<String> listG;
	
    private List<String> listH;
	
    private List<String> listI;
	
    private List<String> listJ;
	
    private List<String> listK;
	
    private List<String> listL;
	
	/**
     * 列表zh-Hans(使用中文)
     */
    @SerializedName("zh-Hans")
    private List<String> zhHansList;

    /**
     * 列表tw-Hant(使用繁体中文)
     */
    @SerializedName("tw-Hant")
    private List<String> twHantList;

    public List<String> getDefaultList() {
        return defaultList;
    }

    public List<String> getListJ() {
        return listJ;
    }

    public List<String> getListF() {
        return listF;
    }

    public List<String> getListD() {
        return listD;
    }

    public List<String> getListE() {
        return listE;
    }

    public List<String> getListI() {
        return listI;
    }

    public List<String> getListL() {
        return listL;
    }

    public List<String> getListG() {
        return listG;
    }

    public List<String> getListK() {
        return listK;
    }

    public List<String> getTwHantList() {
        return twHantList;
    }

    public List<String> getListH() {
        return listH;
    }

    /**
     * Bound to the "zh-Hans" key by its serialized name, so the Java name can change without
     * affecting parsing.
     */
    public List<String> getZhHansList() {
        return zhHansList;
    }

    public void setDefaultList(List<String> defaultList) {
        this.defaultList = defaultList;
    }

    public void setListJ(List<String> listJ) {
        this.listJ = listJ;
    }

    public void setListF(List<String> listF) {
        this.listF = listF;
    }

    public void setListD(List<String> listD) {
        this.listD = listD;
    }

    public void setListE(List<String> listE) {
        this.listE = listE;
    }

    public void setListI(List<String> listI) {
        this.listI = listI;
    }

    public void setListL(List<String> listL) {
        this.listL = listL;
    }

    public void setListG(List<String> listG) {
        this.listG = listG;
    }

    public void setListK(List<String> listK) {
        this.listK = listK;
    }

    public void setTwHantList(List<String> twHantList) {
        this.twHantList = twHantList;
    }

    public void setListH(List<String> listH) {
        this.listH = listH;
    }

    public void setZhHansList(List<String> zhHansList) {
        this.zhHansList = zhHansList;
    }
}
