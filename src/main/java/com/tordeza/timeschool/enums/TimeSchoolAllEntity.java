/*
 * Mutable static numbers: an alpha of 255 (the top of the byte range), two fractional alpha
 * bounds, and timeline type codes 1 to 3.
 */
package com.tordeza.timeschool.enums;

public class TimeSchoolAllEntity {
    public static int isAlphaAll = 255;
    public static double isAlphaMIN = 0.15;
    public static double isAlphaMAX = 0.3;

    public static int TIMELINE_TYPE_LINE = 1;
    public static int TIMELINE_TYPE_SCHOOL = 2;
    public static int TIMELINE_TYPE_MAN = 3;

}
