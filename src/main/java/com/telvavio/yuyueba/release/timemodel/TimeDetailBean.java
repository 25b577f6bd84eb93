/*
 * Holds the fields of one time service, each with a getter and a setter and no other logic. The
 * lists are returned as held, without copying, and stay null until set.
 */
package com.telvavio.yuyueba.release.timemodel;

import com.telvavio.yuyueba.bean.newbean.ImageDetail;
import java.util.List;

/**
 * The detail of one time service as the edit screen loads it.
 */
public class TimeDetailBean {
    /**
     * A primitive int, so it reads 0 until set, never null.
     */
    private int appointmentId;
    private String appointmentTitle;
    private String appointmentDetail;
    private String appointmentImgUrl;
    /**
     * Also primitive, so an unset count is 0 and can't be told apart from a real zero.
     */
    private int totalCount;
    /**
     * The dates are kept as plain strings; nothing here parses or checks their format.
     */
    private List<String> businessDateList;
    /**
     * The getter returns this same list, so a caller's changes to it show up in the bean.
     */
    private List<ImageDetail> imageDetailList;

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

    public String getAppointmentDetail() {
        return appointmentDetail;
    }

    public void setAppointmentDetail(String appointmentDetail) {
        this.appointmentDetail = appointmentDetail;
    }

    public String getAppointmentImgUrl() {
        return appointmentImgUrl;
    }

    public void setAppointmentImgUrl(String appointmentImgUrl) {
        this.appointmentImgUrl = appointmentImgUrl;
    }

    public int getTotalCount() {
        return totalCount;
    }

    public void setTotalCount(int totalCount) {
        this.totalCount = totalCount;
    }

    public List<String> getBusinessDateList() {
        return businessDateList;
    }

    public void setBusinessDateList(List<String> businessDateList) {
        this.businessDateList = businessDateList;
    }

    public List<ImageDetail> getImageDetailList() {
        return imageDetailList;
    }

    public void setImageDetailList(List<ImageDetail> imageDetailList) {
        this.imageDetailList = imageDetailList;
    }

}
