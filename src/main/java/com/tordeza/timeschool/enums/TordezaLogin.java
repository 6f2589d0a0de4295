/*
 * Five login and news entry modes, plus a static string constant named key.
 */
package com.tordeza.timeschool.enums;

public enum TordezaLogin {

    AUTO_LOGIN,
    PWD_AND_CODE_LOGIN,
    REGISTERED_LOGIN,
    NEWS_CONTACTS_MESSAGE,
    NEWS_TIME_LINE_MESSAGE;
    public static String key = "TORDEZA_LOGIN";
}
