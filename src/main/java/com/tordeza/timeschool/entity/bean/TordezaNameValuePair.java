package com.tordeza.timeschool.entity.bean;

/**
 * One request parameter. The request events sort their pairs by name to build the signature.
 */
public class TordezaNameValuePair {

    private final String name;
    private final String value;

    public TordezaNameValuePair(String name, String value) {
        this.name = name;
        this.value = value;
    }

    public String getName() {
        return name;
    }

    public String getValue() {
        return value;
    }
}
