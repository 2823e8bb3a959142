package com.beltara.mdp.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class DateUtil {

    private final static String FORMAT_ISO = "yyyy-MM-dd'T'HH:mm:ss";
    public final static SimpleDateFormat ISO_FORMAT = new SimpleDateFormat(FORMAT_ISO);

    private final static String FORMAT_WITH_SPACE = "yyyy-MM-dd HH:mm:ss";
    private final static SimpleDateFormat SPACE_FORMAT = new SimpleDateFormat(FORMAT_WITH_SPACE);

    /**
     * Convert the string to date, the pattern is "yyyy-MM-dd HH:mm:ss".
     *
     * @param dateString
     * @return Date format data.
     */
    public static Date string2Date(String dateString) {
        // Uses type 1, so input must look like "yyyy-MM-dd HH:mm:ss"; a string with 'T' between
        // date and time fails to parse and yields null.
        return string2Date(dateString, 1);
    }

    /**
     * Convert the string to date with the specified format.
     *
     * @param dateString
     * @param type 1 for FORMAT_WITH_SPACE, anything else for FORMAT_ISO
     */
    public static Date string2Date(String dateString, int type) {
        // Null input returns null without logging. A parse failure also returns null, but only
        // after logging the error.
        if (dateString == null) {
            return null;
        }
        Date date = null;
        try {
            // Any type other than 1 selects the ISO pattern, so an unknown code still parses as
            // ISO.
            switch (type) {
                case 1: // FORMAT_WITH_SPACE
                    date = SPACE_FORMAT.parse(dateString);
                    break;
                default:
                    date = ISO_FORMAT.parse(dateString);
                    break;
            }
        } catch (ParseException e) {
            LogUtil.e("ALCT", "DateUtil------string2Date failed. The error message is " + e.getMessage());
        }
        return date;
    }

    /**
     * Get now date
     * @return now
     */
    public static Date now() {
        return new Date();
    }

    /**
     *
     * @param date
     * @param type  1 for FORMAT_WITH_SPACE, anything else for FORMAT_ISO.
     * @return  dateString  the string of the Date.
     */
    public static String date2String(Date date, int type) {
        if (date == null) {
            return null;
        }
        String result = null;
        switch (type) {
            case 1: // FORMAT_WITH_SPACE
                result = SPACE_FORMAT.format(date);
                break;
            default:
                result = ISO_FORMAT.format(date);
                break;
        }
        return result;
    }

    /**
     * Convert the string to date with the specified format, ISO when none is given.
     *
     * @param dateString
     * @param sdf
     */
    public static Date string2Date(String dateString, SimpleDateFormat sdf) {
        // A null format falls back to ISO, not to the space pattern that string2Date(String) uses.
        if ( sdf == null ) {
            sdf = ISO_FORMAT;
        }
        Date date = null;
        try {
            date = sdf.parse(dateString);
        } catch (ParseException e) {
            LogUtil.e("ALCT", "DateUtil------string2Date failed. The error message is " + e.getMessage());
        }
        return date;
    }

    /**
     * Returns date1 minus date2 in milliseconds, negative when date1 is earlier; 10:00:05 minus
     * 10:00:00 gives 5000. A null argument gives 0, which looks the same as equal times.
     */
    public static long diffMillis(Date date1, Date date2) {
        if ((date1 == null) || (date2 == null)) {
            return 0;
        }
        long time1 = date1.getTime();
        long time2 = date2.getTime();
        return time1 - time2;
    }

    public static long diffMillis(String date1, String date2) {
        // Both strings must use the space pattern; if either fails to parse, the result is 0.
        Date beginDate = DateUtil.string2Date(date1, SPACE_FORMAT);
        Date endDate = DateUtil.string2Date(date2, SPACE_FORMAT);
        if ((beginDate == null) || (endDate == null)) {
            return 0;
        }
        long diff = beginDate.getTime() - endDate.getTime();
        return diff;
    }
}
