/*
 * Serializable group of time slots for one date. It holds three date-related strings, an
 * appointment id, a click flag and a list of nested Times entries. ServiceDetailBean holds a list
 * of these, so serializing that bean writes each group and each Times entry in turn. All members
 * are plain getters and setters with no checks.
 */
package com.telvavio.yuyueba.bean.newbean;

import java.io.Serializable;
import java.util.List;

public class YuYueTimeBean implements Serializable {

    private String timeDate,timeDateAll,weekName;
    private int appointmentId;
    /**
     * Defaults to false. It is serialized with the rest of the object, so a flag set before
     * writing is still set after reading back.
     */
    private boolean isClicked;

    /**
     * The getter is named getIsClicked rather than isClicked, so code expecting the boolean 'is'
     * accessor form will not find it under that name.
     */
    public boolean getIsClicked() {
        return isClicked;
    }

    public void setIsClicked(boolean isClicked) {
        this.isClicked = isClicked;
    }

    public String getWeekName() {
        return weekName;
    }

    public void setWeekName(String weekName) {
        this.weekName = weekName;
    }

    public String getTimeDateAll() {
        return timeDateAll;
    }

    public void setTimeDateAll(String timeDateAll) {
        this.timeDateAll = timeDateAll;
    }

    /**
     * Null until setTimes is called; the list is kept by reference and must be serializable for
     * this bean to serialize.
     */
    private List<Times> times;



    public String getTimeDate() {
        return timeDate;
    }

    public void setTimeDate(String timeDate) {
        this.timeDate = timeDate;
    }

    public int getAppointmentId() {
        return appointmentId;
    }

    public void setAppointmentId(int appointmentId) {
        this.appointmentId = appointmentId;
    }

    public List<Times> getTimes() {
        return times;
    }

    public void setTimes(List<Times> times) {
        this.times = times;
    }



    public static class Times implements Serializable{

        private int timeId;
        private String timeStart;
        /**
         * timeNumber and timeOrderNumber are Strings while timeId, timeType and timeDuration are
         * ints; nothing parses or checks them.
         */
        private String timeNumber;
        private int timeType;
        private int timeDuration;
        private String timeOrderNumber;

        public int getTimeId() {
            return timeId;
        }

        public void setTimeId(int timeId) {
            this.timeId = timeId;
        }

        public String getTimeStart() {
            return timeStart;
        }

        public void setTimeStart(String timeStart) {
            this.timeStart = timeStart;
        }

        public String getTimeNumber() {
            return timeNumber;
        }

        public int getTimeType() {
            return timeType;
        }

        public void setTimeType(int timeType) {
            this.timeType = timeType;
        }

        public void setTimeNumber(String timeNumber) {
            this.timeNumber = timeNumber;
        }

        public int getTimeDuration() {
            return timeDuration;
        }

        public void setTimeDuration(int timeDuration) {
            this.timeDuration = timeDuration;
        }

        public String getTimeOrderNumber() {
            return timeOrderNumber;
        }

        public void setTimeOrderNumber(String timeOrderNumber) {
            this.timeOrderNumber = timeOrderNumber;
        }
    }
}
