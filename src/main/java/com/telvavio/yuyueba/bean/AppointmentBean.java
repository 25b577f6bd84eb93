/*
 * Holds one appointment record and its nested schedule. An AppointmentBean has a list of
 * TimesBean, one per date; each TimesBean has a list of TimeBean start/end ranges; each TimeBean
 * has a list of ResourceBean entries. Every class has only getters, setters and toString, and all
 * are Serializable. The nested classes are inner classes, not static, so each instance holds a
 * hidden reference to the AppointmentBean that created it, and serializing one of them also writes
 * out that enclosing AppointmentBean.
 */
package com.telvavio.yuyueba.bean;

import java.io.Serializable;
import java.util.List;

public class AppointmentBean implements Serializable {
    /**
     * The people count is kept as a String, not a number, so callers must parse it themselves.
     */
    private String appointment_peopleNum;
    private String appointment_type;
    private String appointment_imgURL;
    private String appointment_title;
    private String appointment_id;
    /**
     * The list is null until setTimes is called; toString then prints "null".
     */
    private List<TimesBean> times;

    public String getAppointment_peopleNum() {
        return appointment_peopleNum;
    }

    public void setAppointment_peopleNum(String appointment_peopleNum) {
        this.appointment_peopleNum = appointment_peopleNum;
    }

    public String getAppointment_id() {
        return appointment_id;
    }

    public void setAppointment_id(String appointment_id) {
        this.appointment_id = appointment_id;
    }

    public String getAppointment_type() {
        return appointment_type;
    }

    public void setAppointment_type(String appointment_type) {
        this.appointment_type = appointment_type;
    }

    public String getAppointment_imgURL() {
        return appointment_imgURL;
    }

    public void setAppointment_imgURL(String appointment_imgURL) {
        this.appointment_imgURL = appointment_imgURL;
    }

    public String getAppointment_title() {
        return appointment_title;
    }

    public void setAppointment_title(String appointment_title) {
        this.appointment_title = appointment_title;
    }

    public List<TimesBean> getTimes() {
        return times;
    }

    public void setTimes(List<TimesBean> times) {
        this.times = times;
    }

    @Override
    public String toString() {
        // Lists are appended through their own toString, which calls toString on each TimesBean
        // and in turn on each TimeBean and ResourceBean. The output therefore covers the whole
        // nested schedule.
        return "AppointmentBean{" +
                "appointment_peopleNum='" + appointment_peopleNum + '\'' +
                ", appointment_type='" + appointment_type + '\'' +
                ", appointment_imgURL='" + appointment_imgURL + '\'' +
                ", appointment_title='" + appointment_title + '\'' +
                ", times=" + times +
                '}';
    }

    /**
     * Groups the time ranges for one date string. An instance can only be created through an
     * AppointmentBean instance, because this is an inner class.
     */
    public class TimesBean implements Serializable {
        private String time_date;
        /**
         * Ranges for this date, in the order the list holds them.
         */
        private List<TimeBean> time_time;

        public String getTime_date() {
            return time_date;
        }

        public void setTime_date(String time_date) {
            this.time_date = time_date;
        }

        public List<TimeBean> getTime_time() {
            return time_time;
        }

        public void setTime_time(List<TimeBean> time_time) {
            this.time_time = time_time;
        }

        @Override
        public String toString() {
            return "TimesBean{" +
                    "time_date='" + time_date + '\'' +
                    ", time_time=" + time_time +
                    '}';
        }
    }

    /**
     * One start/end range and the resources attached to it. Both times are Strings with no format
     * check in this class.
     */
    public class TimeBean implements Serializable {
        private String time_start;
        private String time_end;
        private List<ResourceBean> resources;

        public String getTime_start() {
            return time_start;
        }

        public void setTime_start(String time_start) {
            this.time_start = time_start;
        }

        public String getTime_end() {
            return time_end;
        }

        public void setTime_end(String time_end) {
            this.time_end = time_end;
        }

        public List<ResourceBean> getResources() {
            return resources;
        }

        public void setResources(List<ResourceBean> resources) {
            this.resources = resources;
        }

        @Override
        public String toString() {
            return "TimeBean{" +
                    "time_start='" + time_start + '\'' +
                    ", time_end='" + time_end + '\'' +
                    ", resources=" + resources +
                    '}';
        }
    }

    /**
     * Name, image URL and description of one resource, all as Strings.
     */
    public class ResourceBean implements Serializable {
        private String resource_name;
        private String resource_imgURL;
        private String resource_describe;

        public String getResource_name() {
            return resource_name;
        }

        public void setResource_name(String resource_name) {
            this.resource_name = resource_name;
        }

        public String getResource_imgURL() {
            return resource_imgURL;
        }

        public void setResource_imgURL(String resource_imgURL) {
            this.resource_imgURL = resource_imgURL;
        }

        public String getResource_describe() {
            return resource_describe;
        }

        public void setResource_describe(String resource_describe) {
            this.resource_describe = resource_describe;
        }

        @Override
        public String toString() {
            return "ResourceBean{" +
                    "resource_name='" + resource_name + '\'' +
                    ", resource_imgURL='" + resource_imgURL + '\'' +
                    ", resource_describe='" + resource_describe + '\'' +
                    '}';
        }
    }
}
