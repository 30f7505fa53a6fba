/*
 * Plain holder for one in-app AR material: its AR number, group number, number, and small and big
 * image paths. It declares no constructor, so ints start at 0 and paths at null until their
 * setters run.
 */
package com.renvozo.template.bean;

public class ArMaterialInAppEntity extends BaseBean{
    private int arNumber;
    private String smallImgPath;
    private String bigImgPath;
    private int groupNumber;
    private int number;
    private boolean isPaid;

    public int getArNumber() {
        return arNumber;
    }

    public String getBigImgPath() {
        return bigImgPath;
    }

    public int getGroupNumber() {
        return groupNumber;
    }

    public int getNumber() {
        return number;
    }

    public String getSmallImgPath() {
        return smallImgPath;
    }

    // Always reported as not paid, whatever was stored
    public boolean isPaid() {
        return false;
    }

    public void setArNumber(int arNumber) {
        this.arNumber = arNumber;
    }

    public void setBigImgPath(String bigImgPath) {
        this.bigImgPath = bigImgPath;
    }

    public void setGroupNumber(int groupNumber) {
        this.groupNumber = groupNumber;
    }

    public void setNumber(int number) {
        this.number = number;
    }

    public void setPaid(boolean paid) {
        isPaid = false;
    }

    public void setSmallImgPath(String smallImgPath) {
        this.smallImgPath = smallImgPath;
    }
}
