/*
 * Holds one booked time slot as seven mutable String fields, each read and written through a plain
 * getter and setter with no checks, so any field stays null until set. Dates and times are kept as
 * text, so ordering or comparing slots requires parsing them first.
 */
package com.telvavio.yuyueba.bean;

public class TimeOrderTimeBean {
    private String time_id;//可用时间id
    private String time_date;
    private String appointment_id;//预约id
    /**
     * The type is a String, not a number, so it has to be checked with equals, for example
     * "0".equals(getAppointment_type()), and not with ==.
     */
    private String appointment_type;//预约类型 0登记 数字计时 /
    private String time_start;//开始使用时间
    private String time_end;//结束预约时间
    private String publish_id;//为空时表示预约没有绑定外设或登记没绑定账号
    public String getTime_id() {
        return time_id;
    }

    public void setTime_id(String time_id) {
        this.time_id = time_id;
    }

    public String getTime_date() {
        return time_date;
    }

    public void setTime_date(String time_date) {
        this.time_date = time_date;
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

    public String getPublish_id() {
        return publish_id;
    }

    public void setPublish_id(String publish_id) {
        this.publish_id = publish_id;
    }

    @Override
    public String toString() {
        // Prints every field in declaration order inside single quotes, so a field that was never
        // set shows as time_id='null'.
        return "TimeOrderTimeBean{" +
                "time_id='" + time_id + '\'' +
                ", time_date='" + time_date + '\'' +
                ", appointment_id='" + appointment_id + '\'' +
                ", appointment_type='" + appointment_type + '\'' +
                ", time_start='" + time_start + '\'' +
                ", time_end='" + time_end + '\'' +
                ", publish_id='" + publish_id + '\'' +
                '}';
    }
}
