/*
 * Each constant pairs a MIME top-level type with a file extension. MimeType() joins them with a
 * slash, so IMAGE_JPG gives image/jpg, while lastName() returns only the extension.
 */
package com.tordeza.timeschool.enums;

/**
 * File mime type
 */
public enum FileMimeType {

    // image
    IMAGE_PNG("image", "png"),
    IMAGE_GIF("image", "gif"),
    IMAGE_JPG("image", "jpg"),

    // audio
    AUDIO_AMR("audio", "amr");

    FileMimeType(String type, String lastName) {
        this.type = type;
        this.lastName = lastName;
    }

    private String type;
    private String lastName;

    public String MimeType() {
        return type + "/" + lastName;
    }
    public String lastName() {
        return lastName;
    }
}
