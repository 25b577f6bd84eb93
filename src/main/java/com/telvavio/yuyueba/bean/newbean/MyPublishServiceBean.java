/*
 * Holds one publish with its list of appointment entries. Both the outer class and the nested
 * Appointments implement Serializable, so a whole object, list included, can be written by Java
 * serialization as long as the list itself is a serializable implementation. No serialVersionUID
 * is declared, so the JVM derives one from the class shape; adding or removing a field changes it,
 * and copies serialized before the change will no longer read back.
 */
package com.telvavio.yuyueba.bean.newbean;

import java.io.Serializable;
import java.util.List;

/**
 * One publish with the services set on it.
 */
public class MyPublishServiceBean implements Serializable {
    /**
     * Defaults to 0 when never set, which a caller cannot tell apart from a real id of 0.
     */
    private int publishId;
    private String publishName;
    /**
     * Null until set; it holds this class's own Appointments entries, not
     * NewPublishDetaillBean.Appointments, which has the same shape plus a userId.
     */
    private List<Appointments> appointments;

    public int getPublishId() {
        return publishId;
    }

    public void setPublishId(int publishId) {
        this.publishId = publishId;
    }

    public String getPublishName() {
        return publishName;
    }

    public void setPublishName(String publishName) {
        this.publishName = publishName;
    }

    public List<Appointments> getAppointments() {
        return appointments;
    }

    public void setAppointments(List<Appointments> appointments) {
        this.appointments = appointments;
    }

    /**
     * Figures for one appointment; each int field stays 0 and each String stays null when never
     * set.
     */
    public static class Appointments implements Serializable {
        private int appointmentId;
        private int appointmentType;
        private String appointmentImgUrl;
        private String appointmentTitle;
        private String appointmentDetail;
        private int appointmentStatus;
        /**
         * The four counts are kept exactly as given; nothing here ties totalCount to inuseCount or
         * to the available counts, so any check that they add up belongs to the caller.
         */
        private int totalCount;
        private int inuseCount;
        private int availableTimeCount;
        private int availableResourceCount;

        public int getAppointmentId() {
            return appointmentId;
        }

        public void setAppointmentId(int appointmentId) {
            this.appointmentId = appointmentId;
        }

        public int getAppointmentType() {
            return appointmentType;
        }

        public void setAppointmentType(int appointmentType) {
            this.appointmentType = appointmentType;
        }

        public String getAppointmentImgUrl() {
            return appointmentImgUrl;
        }

        public void setAppointmentImgUrl(String appointmentImgUrl) {
            this.appointmentImgUrl = appointmentImgUrl;
        }

        public String getAppointmentTitle() {
            return appointmentTitle;
        }

        public void setAppointmentTitle(String appointmentTitle) {
            this.appointmentTitle = appointmentTitle;
        }

        public String getAppointmentDetail() {
            return appointmentDetail;
        }

        public void setAppointmentDetail(String appointmentDetail) {
            this.appointmentDetail = appointmentDetail;
        }

        public int getAppointmentStatus() {
            return appointmentStatus;
        }

        public void setAppointmentStatus(int appointmentStatus) {
            this.appointmentStatus = appointmentStatus;
        }

        public int getTotalCount() {
            return totalCount;
        }

        public void setTotalCount(int totalCount) {
            this.totalCount = totalCount;
        }

        public int getInuseCount() {
            return inuseCount;
        }

        public void setInuseCount(int inuseCount) {
            this.inuseCount = inuseCount;
        }

        public int getAvailableTimeCount() {
            return availableTimeCount;
        }

        public void setAvailableTimeCount(int availableTimeCount) {
            this.availableTimeCount = availableTimeCount;
        }

        public int getAvailableResourceCount() {
            return availableResourceCount;
        }

        public void setAvailableResourceCount(int availableResourceCount) {
            this.availableResourceCount = availableResourceCount;
        }

    }

}
