/*
 * Plain data holder for one counted service: its id and type, cover image, title and detail text,
 * owner, start and end times, duration, total and used counts, and two lists of images. Values
 * come in either through the full constructor or through the no-argument constructor followed by
 * setters, and they leave through the getters. No method validates or derives anything.
 */
package com.telvavio.yuyueba.release.countmodel;

import com.telvavio.yuyueba.bean.newbean.ImageDetail;

import java.util.List;

/**
 * Every field has a getter and setter named after it, and each setter overwrites its field
 * directly.
 */
public class CountDetailBean {
    //		appointmentId	Number	服务id
    private int appointmentId;
    //		appointmentType	Number	服务模式
    private int appointmentType;
    //		appointmentImgUrl	String	封面图片地址
    private String appointmentImgUrl;
    //		appointmentTitle	String	标题
    private String appointmentTitle;
    //		appointmentDetail	String	图文详情
    private String appointmentDetail;
    //		userId	Number	用户id
    private int userId;
    //		timeStart	String	开始时间
    private String timeStart;
    //		timeEnd	String	结束时间
    private String timeEnd;
    //		timeDuration	Number	服务时长
    private int timeDuration;
    //		totalCount	Number	总次数
    private int totalCount;
    //		inuseCount	Number	已用次数
    private int  inuseCount;
    /**
     * Both lists are kept by reference: the constructor and setters store the caller's list
     * itself, so later changes to that list show through the getters.
     */
    private List<ImageDetail> imageBannerList;
    private List<ImageDetail> imageDetailList;

    /**
     * Leaves the int fields at 0 and the String and List fields null until the setters run.
     */
    public CountDetailBean() {
    }

    /**
     * Arguments follow the field order. The times are Strings and the counts are ints, so
     * timeStart and timeEnd, or totalCount and inuseCount, can be swapped without a compile error.
     */
    public CountDetailBean(int appointmentId, int appointmentType, String appointmentImgUrl, String appointmentTitle, String appointmentDetail, int userId, String timeStart, String timeEnd, int timeDuration, int totalCount, int inuseCount, List<ImageDetail> imageBannerList, List<ImageDetail> imageDetailList) {
        this.appointmentId = appointmentId;
        this.appointmentType = appointmentType;
        this.appointmentImgUrl = appointmentImgUrl;
        this.appointmentTitle = appointmentTitle;
        this.appointmentDetail = appointmentDetail;
        this.userId = userId;
        this.timeStart = timeStart;
        this.timeEnd = timeEnd;
        this.timeDuration = timeDuration;
        this.totalCount = totalCount;
        this.inuseCount = inuseCount;
        this.imageBannerList = imageBannerList;
        this.imageDetailList = imageDetailList;
    }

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

    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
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

    /**
     * totalCount and inuseCount are set independently; nothing here keeps the used count at or
     * below the total or computes a remainder.
     */
    public void setTotalCount(int totalCount) {
        this.totalCount = totalCount;
    }

    public int getInuseCount() {
        return inuseCount;
    }

    public void setInuseCount(int inuseCount) {
        this.inuseCount = inuseCount;
    }

    public List<ImageDetail> getImageBannerList() {
        return imageBannerList;
    }

    public void setImageBannerList(List<ImageDetail> imageBannerList) {
        this.imageBannerList = imageBannerList;
    }

    public List<ImageDetail> getImageDetailList() {
        return imageDetailList;
    }

    /**
     * A null argument is stored as is, and getImageDetailList then returns null.
     */
    public void setImageDetailList(List<ImageDetail> imageDetailList) {
        this.imageDetailList = imageDetailList;
    }

    @Override
    public String toString() {
        // Strings are wrapped in single quotes while numbers and lists are not; each list prints
        // through its own toString, so a null list shows as the word null.
        return "CountDetailBean{" +
                "appointmentId=" + appointmentId +
                ", appointmentType=" + appointmentType +
                ", appointmentImgUrl='" + appointmentImgUrl + '\'' +
                ", appointmentTitle='" + appointmentTitle + '\'' +
                ", appointmentDetail='" + appointmentDetail + '\'' +
                ", userId=" + userId +
                ", timeStart='" + timeStart + '\'' +
                ", timeEnd='" + timeEnd + '\'' +
                ", timeDuration=" + timeDuration +
                ", totalCount=" + totalCount +
                ", inuseCount=" + inuseCount +
                ", imageBannerList=" + imageBannerList +
                ", imageDetailList=" + imageDetailList +
                '}';
    }
}
