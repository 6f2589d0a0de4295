/*
 * Sets today's time to 15:05 and checks that both DateUtil.getTime and TordezaDateUtil.getTime end
 * their label with "/15:05".
 */
package com.tordeza.timeschool.utils;

import org.junit.Test;

import java.util.Calendar;

import static org.junit.Assert.assertTrue;

/**
 * The "<day>/time" labels of both date helpers read on the 24-hour clock.
 */
public class DateUtilTest {

    @Test
    public void afternoonTimeKeepsItsHour() {
        Calendar cal = Calendar.getInstance();
        // Hour 15 catches a 12-hour clock, which would show 03.
        cal.set(Calendar.HOUR_OF_DAY, 15);
        cal.set(Calendar.MINUTE, 5);
        String shown = DateUtil.getTime(cal.getTimeInMillis()).toString();
        assertTrue(shown, shown.endsWith("/15:05"));
        shown = TordezaDateUtil.getTime(cal.getTimeInMillis()).toString();
        assertTrue(shown, shown.endsWith("/15:05"));
    }
}
