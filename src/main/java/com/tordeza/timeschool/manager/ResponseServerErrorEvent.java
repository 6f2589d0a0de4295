package com.tordeza.timeschool.manager;

/**
 * Base of the response events. success is set by whoever builds the event, not derived from the
 * code. MainApplication receives every failed one: 459 logs out, no exception toasts the code, a
 * throwable or a RetrofitError toasts a network error.
 */
public class ResponseServerErrorEvent {

    private boolean success;

    private int code;

    private Exception e;

    private Throwable throwable;

    public ResponseServerErrorEvent() {
    }

    public ResponseServerErrorEvent(boolean success) {
        this.success = success;
    }

    public ResponseServerErrorEvent(boolean success, int code) {
        this.success = success;
        this.code = code;
    }

    public ResponseServerErrorEvent(int code, boolean success) {
        this.success = success;
        this.code = code;
    }

    public ResponseServerErrorEvent(boolean success, Exception e) {
        this.success = success;
        this.e = e;
    }

    /**
     * A failure carrying the server's code.
     */
    public ResponseServerErrorEvent(int code) {
        this.success = false;
        this.code = code;
    }

    /**
     * A failure carrying the exception that stopped the request.
     */
    public ResponseServerErrorEvent(Exception e) {
        this.success = false;
        this.e = e;
    }

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public Exception getE() {
        return e;
    }

    public void setE(Exception e) {
        this.e = e;
    }

    public Throwable getThrowable() {
        return throwable;
    }

    public void setThrowable(Throwable throwable) {
        this.throwable = throwable;
    }
}
