/*
 * Plain stand-in for the Umeng push SDK (com.umeng.message), which no registry serves: push is a
 * service that is not rebuilt here. A push message as the app's handlers read it.
 */
package com.umeng.message.entity;

public class UMessage {

    /** The message's own payload (the app sends JSON in it). */
    public String custom;
    public String title;
    public String text;
    public String ticker;
}
