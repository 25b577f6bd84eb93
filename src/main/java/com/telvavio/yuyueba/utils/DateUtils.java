package com.telvavio.yuyueba.utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Date text, and the default time (type 3) and resource (type 4) appointments of a new publish,
 * as JSON objects of the appointment list, dated today.
 */
public class DateUtils {

    public static String date2string(Date date, String pattern) {
        return new SimpleDateFormat(pattern, Locale.CHINA).format(date);
    }

    public static String appointmentTime() {
        return "{\"appointment_type\": \"3\",\"appointment_title\": \"时间预约\",\"appointment_peopleNum\": \"1\","
                + "\"times\": [{\"time_date\": \"" + date2string(new Date(), "yyyy-MM-dd") + "\","
                + "\"time_time\": [{\"time_start\": \"09:00\",\"time_end\": \"18:00\"}]}]},";
    }

    public static String appointmentResTime() {
        return "{\"appointment_type\": \"4\",\"appointment_title\": \"资源预约\",\"appointment_peopleNum\": \"1\","
                + "\"times\": [{\"time_date\": \"" + date2string(new Date(), "yyyy-MM-dd") + "\","
                + "\"time_time\": [{\"time_start\": \"09:00\",\"time_end\": \"18:00\","
                + "\"resources\": [{\"resource_name\": \"资源\",\"resource_imgURL\": \"\",\"resource_describe\": \"\"}]}]}]}";
    }
}
