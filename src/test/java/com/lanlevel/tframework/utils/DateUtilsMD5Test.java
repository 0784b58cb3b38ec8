/*
 * Checks the DateUtils month-start and weekday helpers on yyyy-MM-dd strings, and that MD5.getMD5
 * gives lower-case hex digests.
 */
package com.lanlevel.tframework.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import org.junit.Test;

import java.text.ParseException;

public class DateUtilsMD5Test {

    @Test
    public void monthStartAndItsWeekdayCountedFromSunday() throws Exception {
        assertEquals("2024-05-01", DateUtils.getMinMonthDate("2024-05-17"));
        // The day is reset to 1 whatever the month's length, here from the last day of a leap
        // February.
        assertEquals("2024-02-01", DateUtils.getMinMonthDate("2024-02-29"));
        assertEquals(3, DateUtils.getWeekdayByDate("2024-05-01")); // Wednesday
        assertEquals(0, DateUtils.getWeekdayByDate("2024-09-01")); // Sunday
        assertEquals(6, DateUtils.getWeekdayByDate("2024-06-01")); // Saturday
        // Unparsable input raises ParseException instead of giving a default.
        assertThrows(ParseException.class, () -> DateUtils.getMinMonthDate("not a date"));
    }

    @Test
    public void md5GivesTheKnownLowerCaseDigest() {
        assertEquals("d41d8cd98f00b204e9800998ecf8427e", MD5.getMD5(""));
        assertEquals("e10adc3949ba59abbe56e057f20f883e", MD5.getMD5("123456"));
    }
}
