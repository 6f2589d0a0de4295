// Backend replacement (stubs/server): a stand-in for the app's backend, written from the app's
// code. Thrown by a handler to answer with an envelope code other than 200, e.g.
// throw new ApiError(Codes.USER_NOT_FOUND).
package com.tordeza.backend;

public class ApiError extends RuntimeException {

    private static final long serialVersionUID = 1L;

    private final int code;
    private final Object data;

    public ApiError(int code) {
        this(code, null);
    }

    public ApiError(int code, Object data) {
        super("code " + code);
        this.code = code;
        this.data = data;
    }

    public int code() {
        return code;
    }

    public Object data() {
        return data;
    }
}
