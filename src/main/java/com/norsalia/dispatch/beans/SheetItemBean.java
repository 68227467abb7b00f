package com.norsalia.dispatch.beans;

import android.support.annotation.ColorRes;

/**
 * One item of an action sheet: its text and the colour resource it is shown in.
 */
public class SheetItemBean {

    private String name;
    @ColorRes
    private int color;

    public SheetItemBean(String name, @ColorRes int color) {
        this.name = name;
        this.color = color;
    }

    public String getName() {
        return name;
    }

    @ColorRes
    public int getColor() {
        return color;
    }
}
