package com.drarerix.came.mypage.record;

import java.util.ArrayList;
import java.util.List;

/**
 * One effect used on a photo, kept in the photo's edit record: its name, strength, the chosen
 * index of a list effect, any extra data and the sub-effects it was made of.
 */
public class EffectItem implements java.io.Serializable {

    private String name;
    private float value;
    private int index;
    private Object extra;
    private List<EffectItem> children;

    public EffectItem() {
    }

    public EffectItem(String name) {
        this.name = name;
    }

    public EffectItem(String name, float value) {
        this.name = name;
        this.value = value;
    }

    /** A list effect: the chosen index and its strength. */
    public EffectItem(String name, int index, float value) {
        this.name = name;
        this.index = index;
        this.value = value;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public float getValue() {
        return value;
    }

    public void setValue(float value) {
        this.value = value;
    }

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public Object getExtra() {
        return extra;
    }

    public void setExtra(Object extra) {
        this.extra = extra;
    }

    public List<EffectItem> getChildren() {
        return children;
    }

    public void addChild(EffectItem child) {
        if (children == null) {
            children = new ArrayList<>();
        }
        children.add(child);
    }
}
