package com.beltara.mdp.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.util.Date;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The location watchdog compares the last fix's time with now: parse and difference must agree. */
@RunWith(RobolectricTestRunner.class)
public class DateUtilTest {

    @Test
    public void fixTimeParsesAndDiffsInMillis() {
        Date fix = DateUtil.string2Date("2026-12-10 08:00:00");
        Date now = DateUtil.string2Date("2026-12-10 08:05:01");
        // 08:00:00 to 08:05:01 is 301 s, which is 301000 ms, in either overload.
        assertEquals(301000L, DateUtil.diffMillis(now, fix));
        assertEquals(301000L, DateUtil.diffMillis("2026-12-10 08:05:01", "2026-12-10 08:00:00"));
        // Style 1 separates date and time with a space. Style 0 uses "T".
        assertEquals("2026-12-10 08:05:01", DateUtil.date2String(now, 1));
        assertEquals("2026-12-10T08:05:01", DateUtil.date2String(now, 0));
    }

    @Test
    public void unreadableTimeGivesNoDateAndNoDifference() {
        // Only "yyyy-MM-dd HH:mm:ss" parses. Other formats and null give null.
        assertNull(DateUtil.string2Date("10/12/2026"));
        assertNull(DateUtil.string2Date(null));
        // A difference with a null date is 0, not an exception.
        assertEquals(0L, DateUtil.diffMillis(DateUtil.now(), DateUtil.string2Date("bad")));
    }
}
