/*
 * Holds the four fields of one service added to a publish being written. It carries only id,
 * title, image and detail, with none of the type, status or count fields of the Appointments
 * classes in this package.
 */
package com.telvavio.yuyueba.bean.newbean;

import java.io.Serializable;

/**
 * One service set on a publish being written.
 */
public class ServiceBean implements Serializable {
    /**
     * An int, matching appointmentId in the Appointments classes, so an id can be copied across
     * without parsing.
     */
    private int appointmentId;
    private String appointmentTitle;
    private String appointmentImgUrl;
    private String appointmentDetail;

    public int getAppointmentId() {
        return appointmentId;
    }

    public void setAppointmentId(int appointmentId) {
        this.appointmentId = appointmentId;
    }

    public String getAppointmentTitle() {
        return appointmentTitle;
    }

    public void setAppointmentTitle(String appointmentTitle) {
        this.appointmentTitle = appointmentTitle;
    }

    public String getAppointmentImgUrl() {
        return appointmentImgUrl;
    }

    public void setAppointmentImgUrl(String appointmentImgUrl) {
        this.appointmentImgUrl = appointmentImgUrl;
    }

    public String getAppointmentDetail() {
        return appointmentDetail;
    }

    public void setAppointmentDetail(String appointmentDetail) {
        this.appointmentDetail = appointmentDetail;
    }

}
