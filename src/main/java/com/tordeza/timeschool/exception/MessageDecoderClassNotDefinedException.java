/*
 * Unchecked exception with no added state, built either empty or with a message.
 */
package com.tordeza.timeschool.exception;

public class MessageDecoderClassNotDefinedException extends RuntimeException {
    private static final long serialVersionUID = 1L;

    public MessageDecoderClassNotDefinedException() {
        super();
    }

    public MessageDecoderClassNotDefinedException(String str) {
        super(str);
    }
}
