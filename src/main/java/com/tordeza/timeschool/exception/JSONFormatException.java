/*
 * Unchecked exception with no added fields; callers can build it empty, with a message, or around
 * a cause.
 */
package com.tordeza.timeschool.exception;

public class JSONFormatException extends RuntimeException {
    private static final long serialVersionUID = 1L;

    public JSONFormatException() {
        super();
    }

    /**
     * @param str the prompt information
     */
    public JSONFormatException(String str) {
        super(str);
    }

    public JSONFormatException(Throwable throwable) {
        super(throwable);
    }
}
