/*
 * Represents one appointment entry as a flat serializable record. It is built either empty and
 * filled through setters, or in one step by the fourteen-argument constructor. It holds no lists
 * or nested types, so serializing it writes only its own primitive and string fields. toString is
 * the only method that does more than store or return a value.
 */
package com.telvavio.yuyueba.bean.newbean;

import java.io.Serializable;

public class ServiceListBean implements Serializable {

    /**
     * Leaves every int at 0, is_check false and every String null until setters run.
     */
    public ServiceListBean() {
    }


    /**
     * Arguments are copied straight into the fields in the order they are declared. Several int
     * parameters sit side by side (appointmentPeoplenum, userId, appointmentStatus), so passing
     * them in the wrong order still compiles and silently stores values in the wrong fields.
     */
    public ServiceListBean(int appointmentId, int appointmentType, String appointmentImgUrl, String appointmentTitle, int appointmentPeoplenum, int userId, int appointmentStatus, boolean is_check, String appointmentDetail, String timeStart, String timeEnd, int timeDuration, int totalCount, int inuseCount) {
        this.appointmentId = appointmentId;
        this.appointmentType = appointmentType;
        this.appointmentImgUrl = appointmentImgUrl;
        this.appointmentTitle = appointmentTitle;
        this.appointmentPeoplenum = appointmentPeoplenum;
        this.userId = userId;
        this.appointmentStatus = appointmentStatus;
        this.is_check = is_check;
        this.appointmentDetail = appointmentDetail;
        this.timeStart = timeStart;
        this.timeEnd = timeEnd;
        this.timeDuration = timeDuration;
        this.totalCount = totalCount;
        this.inuseCount = inuseCount;
    }

    /**
     * No serialVersionUID is declared, so changing the field list changes the computed serial
     * version and breaks reading older serialized instances.
     */
    private int appointmentId;
    private int appointmentType;
    private String appointmentImgUrl;
    private String appointmentTitle;
    private int appointmentPeoplenum;
    private int userId;
    private int appointmentStatus;
    private boolean is_check;
    private String appointmentDetail;
    private String timeStart;
    private String timeEnd;
    private int timeDuration;
    /**
     * totalCount and inuseCount are stored independently; nothing keeps inuseCount at or below
     * totalCount, or either one non-negative.
     */
    private int totalCount;
    private int inuseCount;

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

    public int getAppointmentPeoplenum() {
        return appointmentPeoplenum;
    }

    public void setAppointmentPeoplenum(int appointmentPeoplenum) {
        this.appointmentPeoplenum = appointmentPeoplenum;
    }

    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public int getAppointmentStatus() {
        return appointmentStatus;
    }

    public void setAppointmentStatus(int appointmentStatus) {
        this.appointmentStatus = appointmentStatus;
    }

    /**
     * The getter name isIs_check comes from putting 'is' in front of the field name. Renaming
     * either the field or the getter breaks callers and any name-based property mapping.
     */
    public boolean isIs_check() {
        return is_check;
    }

    public void setIs_check(boolean is_check) {
        this.is_check = is_check;
    }

    public String getAppointmentDetail() {
        return appointmentDetail;
    }

    public void setAppointmentDetail(String appointmentDetail) {
        this.appointmentDetail = appointmentDetail;
    }

    public String getTimeStart() {
        return timeStart;
    }

    public void setTimeStart(String timeStart) {
        this.timeStart = timeStart;
    }

    public String getTimeEnd() {
        return timeEnd;
    }

    public void setTimeEnd(String timeEnd) {
        this.timeEnd = timeEnd;
    }

    public int getTimeDuration() {
        return timeDuration;
    }

    public void setTimeDuration(int timeDuration) {
        this.timeDuration = timeDuration;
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

    @Override
    public String toString() {
        // Concatenates all fourteen fields in declaration order and quotes the String ones. With
        // appointmentId 3 and appointmentTitle Yoga, the output begins
        // ServiceListBean{appointmentId=3, and contains appointmentTitle='Yoga'. A null String
        // prints as 'null', the same text as the word null stored as a value.
        return "ServiceListBean{" +
                "appointmentId=" + appointmentId +
                ", appointmentType=" + appointmentType +
                ", appointmentImgUrl='" + appointmentImgUrl + '\'' +
                ", appointmentTitle='" + appointmentTitle + '\'' +
                ", appointmentPeoplenum=" + appointmentPeoplenum +
                ", userId=" + userId +
                ", appointmentStatus=" + appointmentStatus +
                ", is_check=" + is_check +
                ", appointmentDetail='" + appointmentDetail + '\'' +
                ", timeStart='" + timeStart + '\'' +
                ", timeEnd='" + timeEnd + '\'' +
                ", timeDuration=" + timeDuration +
                ", totalCount=" + totalCount +
                ", inuseCount=" + inuseCount +
                '}';
    }
}
