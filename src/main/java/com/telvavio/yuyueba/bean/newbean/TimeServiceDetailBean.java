/*
 * Gathers time-slot fields, order fields, user fields and appointment fields of one record into a
 * single mutable object of plain getters and setters with no validation. Fields are declared in
 * several comma-separated groups scattered between the accessors, so the full field list can only
 * be read from the whole class. Unlike ServiceDetailBean and ServiceListBean, it does not
 * implement Serializable, so it cannot be written by Java serialization.
 */
package com.telvavio.yuyueba.bean.newbean;

public class TimeServiceDetailBean {

    /**
     * All four ids default to 0 until set; nothing ties orderId or appointmentId to the matching
     * fields of other beans.
     */
    private int timeId, userId,orderId,appointmentId;
    /**
     * score, timeNumber and orderType are Strings, so comparing or sorting them as numbers needs
     * parsing first. Ordered as text, "10" comes before "9".
     */
    private String score,timeNumber,timeStart,timeDate,orderType;

    public String getUserHeadimg() {
        return userHeadimg;
    }

    public void setUserHeadimg(String userHeadimg) {
        this.userHeadimg = userHeadimg;
    }

    public String getOrderCreateTime() {
        return orderCreateTime;
    }

    public void setOrderCreateTime(String orderCreateTime) {
        this.orderCreateTime = orderCreateTime;
    }

    /**
     * Both Strings stay null until set; orderCreateTime is kept as text with no parsing or format
     * check.
     */
    private String userHeadimg,orderCreateTime;

    public String getAppointmentTitle() {
        return appointmentTitle;
    }

    public void setAppointmentTitle(String appointmentTitle) {
        this.appointmentTitle = appointmentTitle;
    }

    private String appointmentTitle;

    public int getTimeId() {
        return timeId;
    }

    public void setTimeId(int timeId) {
        this.timeId = timeId;
    }

    public String getScore() {
        return score;
    }

    public void setScore(String score) {
        this.score = score;
    }

    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public String getTimeNumber() {
        return timeNumber;
    }

    public void setTimeNumber(String timeNumber) {
        this.timeNumber = timeNumber;
    }

    public String getTimeStart() {
        return timeStart;
    }

    public void setTimeStart(String timeStart) {
        this.timeStart = timeStart;
    }

    public String getTimeDate() {
        return timeDate;
    }

    public void setTimeDate(String timeDate) {
        this.timeDate = timeDate;
    }

    public int getTimeDuration() {
        return timeDuration;
    }

    public void setTimeDuration(int timeDuration) {
        this.timeDuration = timeDuration;
    }

    /**
     * timeDuration is an int while timeStart and timeDate are Strings; no end time is stored or
     * derived here.
     */
    private int  timeDuration;

    private String userName, userPhonenum;

    public String getOrderNote() {
        return orderNote;
    }

    public void setOrderNote(String orderNote) {
        this.orderNote = orderNote;
    }

    private String orderNote;
    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getUserPhonenum() {
        return userPhonenum;
    }

    public void setUserPhonenum(String userPhonenum) {
        this.userPhonenum = userPhonenum;
    }

    public int getOrderId() {
        return orderId;
    }

    public void setOrderId(int orderId) {
        this.orderId = orderId;
    }

    public String getOrderType() {
        return orderType;
    }

    public void setOrderType(String orderType) {
        this.orderType = orderType;
    }

    public int getAppointmentId() {
        return appointmentId;
    }

    public void setAppointmentId(int appointmentId) {
        this.appointmentId = appointmentId;
    }

    public String getOrderNumber() {
        return orderNumber;
    }

    public void setOrderNumber(String orderNumber) {
        this.orderNumber = orderNumber;
    }

    /**
     * orderNumber is a String held apart from the int orderId, and the two are set independently.
     */
    private String orderNumber;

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

    private String appointmentImgUrl,appointmentDetail;

    public int getAppointmentStatus() {
        return appointmentStatus;
    }

    public void setAppointmentStatus(int appointmentStatus) {
        this.appointmentStatus = appointmentStatus;
    }

    /**
     * appointmentStatus defaults to 0, which cannot be told apart from a status value of 0
     * actually received.
     */
    private int appointmentStatus;
}
