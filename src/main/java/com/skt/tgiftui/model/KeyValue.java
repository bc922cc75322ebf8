/*
 * Serializable pair of an int code and a text label, fixed at construction and read through
 * getters.
 */
package com.skt.tgiftui.model;

import java.io.Serializable;

public class KeyValue implements Serializable {
    private int code = 0;
    private String text = "";

    public KeyValue(int code, String text) {
        this.code = code;
        this.text = text;
    }

    public int getCode() {
        return code;
    }

    public String getText() {
        return text;
    }
}
