package com.tordeza.timeschool.enums;

/**
 * HTTP request methods. getMethod() gives the upper-case name that requests and signatures carry,
 * e.g. POST gives "POST".
 */
public enum HttpMethod {

    GET("GET"),
    POST("POST"),
    PUT("PUT"),
    DELETE("DELETE");

    HttpMethod(String method) {
        this.method = method;
    }

    private String method;

    public String getMethod() {
        return method;
    }
}
