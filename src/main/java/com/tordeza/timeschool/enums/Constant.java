/*
 * Process-wide mutable statics, shared by any code that reads or assigns them; phoneNumber starts
 * empty.
 */
package com.tordeza.timeschool.enums;

public class Constant {
    /**
     * 表示是否超时，true:已超时，false:没超时
     */
    public static boolean isTimeOver = false;
    public static String phoneNumber = "";
}
