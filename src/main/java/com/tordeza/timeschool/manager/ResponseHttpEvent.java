package com.tordeza.timeschool.manager;

/**
 * Response of a RequestHttpEvent: the code, success flag and exception of the base, plus the
 * parsed data of the reply.
 */
public class ResponseHttpEvent<D> extends ResponseServerErrorEvent {

    private D data;

    public D getData() {
        return data;
    }

    public void setData(D data) {
        this.data = data;
    }
}
