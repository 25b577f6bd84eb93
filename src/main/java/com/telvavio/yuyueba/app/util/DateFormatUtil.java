/*
 * Reformats a timestamp of the form yyyy-MM-dd HH:mm:ss into either its month and day or its hour
 * and minute, through one shared instance.
 */
package com.telvavio.yuyueba.app.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Locale;

/**
 * Splits a logistics trace time ("yyyy-MM-dd HH:mm:ss") into its date and its time of day.
 */
public class DateFormatUtil {

    private static final DateFormatUtil INSTANCE = new DateFormatUtil();

    public static DateFormatUtil getInstance() {
        return INSTANCE;
    }

    public String formatDate(String time) {
        return format(time, "MM-dd");
    }

    public String formatTime(String time) {
        return format(time, "HH:mm");
    }

    /**
     * New formatters are built on each call, so the shared instance never shares
     * SimpleDateFormat's unsynchronized state between threads. Null input gives an empty string
     * and unparsable input comes back unchanged. For valid input, MM-dd keeps only month and day,
     * and HH:mm drops the seconds.
     */
    private String format(String time, String pattern) {
        if (time == null) {
            return "";
        }
        try {
            SimpleDateFormat in = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA);
            return new SimpleDateFormat(pattern, Locale.CHINA).format(in.parse(time));
        } catch (ParseException e) {
            return time;
        }
    }
}
