/*
 * Describes one order on a resource. It combines the order's own data (id, number, type, note,
 * creation time, score and kind), the booked slot (time id, number, start, date and duration), the
 * linked resource, appointment and publish ids and the publish address, the appointment image, and
 * the ordering user's name, phone and avatar. It is built either with the no-argument constructor
 * followed by setters or with the 22-argument constructor, and no field is checked. Some ids are
 * ints and others Strings, so callers have to match types when linking it to the other beans.
 */
package com.telvavio.yuyueba.bean.newbean;

public class CarResourceOrder {
    private int orderId;
    private int resourceId;
    /**
     * timeId is a String while orderId and resourceId are ints, so it can be compared directly
     * with the String time_id in TimeOrderTimeBean.
     */
    private String timeId;
    private int score;
    /**
     * userId is an int here but a String in UserDetailBean and CameraUrlBean; converting with
     * Integer.parseInt throws NumberFormatException on null or non-numeric text.
     */
    private int userId;
    /**
     * appointmentId is an int here, while CarResource keeps appointmentId as a String, so linking
     * the two needs a conversion; for example, String.valueOf(7) gives "7".
     */
    private int appointmentId;
    private String publishId;
    private String orderType;
    private String orderCreateTime;
    private String orderNote;
    private String orderNumber;
    private String timeNumber;
    private String timeStart;
    private String timeDate;
    private String appointmentImgUrl;
    private String userHeadimg;
    private String userPhonenum;
    private String userName;
    private String publishAddress;
    /**
     * No end time is stored, only timeStart and this duration, and nothing checks that the
     * duration is positive.
     */
    private int timeDuration;
    /**
     * Any int is accepted, and an order from the no-argument constructor has 0 here, which by
     * these codes reads as a history order until setOrderKind is called.
     */
    private int orderKind; //1： 当前订单，0：历史订单
    private int resourceCount;

    /**
     * Leaves every int field at 0 and every String at null, so orderId, score and resourceCount
     * all read 0 until their setters run.
     */
    public CarResourceOrder() {
    }

    /**
     * Takes all 22 values by position. Several neighbours share a type; orderType,
     * orderCreateTime, orderNote, orderNumber, timeNumber, timeStart and timeDate are seven
     * Strings in a row, so a misplaced argument compiles and only shows up as wrong data.
     */
    public CarResourceOrder(int orderId, int resourceId, String timeId, int score, int userId, int appointmentId, String publishId, String orderType, String orderCreateTime, String orderNote, String orderNumber, String timeNumber, String timeStart, String timeDate, String appointmentImgUrl, String userHeadimg, String userPhonenum, String userName, String publishAddress, int timeDuration, int orderKind, int resourceCount) {
        this.orderId = orderId;
        this.resourceId = resourceId;
        this.timeId = timeId;
        this.score = score;
        this.userId = userId;
        this.appointmentId = appointmentId;
        this.publishId = publishId;
        this.orderType = orderType;
        this.orderCreateTime = orderCreateTime;
        this.orderNote = orderNote;
        this.orderNumber = orderNumber;
        this.timeNumber = timeNumber;
        this.timeStart = timeStart;
        this.timeDate = timeDate;
        this.appointmentImgUrl = appointmentImgUrl;
        this.userHeadimg = userHeadimg;
        this.userPhonenum = userPhonenum;
        this.userName = userName;
        this.publishAddress = publishAddress;
        this.timeDuration = timeDuration;
        this.orderKind = orderKind;
        this.resourceCount = resourceCount;
    }

    public int getOrderId() {
        return orderId;
    }

    public void setOrderId(int orderId) {
        this.orderId = orderId;
    }

    public int getResourceId() {
        return resourceId;
    }

    public void setResourceId(int resourceId) {
        this.resourceId = resourceId;
    }

    public String getTimeId() {
        return timeId;
    }

    public void setTimeId(String timeId) {
        this.timeId = timeId;
    }

    public int getScore() {
        return score;
    }

    public void setScore(int score) {
        this.score = score;
    }

    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public int getAppointmentId() {
        return appointmentId;
    }

    public void setAppointmentId(int appointmentId) {
        this.appointmentId = appointmentId;
    }

    public String getPublishId() {
        return publishId;
    }

    public void setPublishId(String publishId) {
        this.publishId = publishId;
    }

    public String getOrderType() {
        return orderType;
    }

    public void setOrderType(String orderType) {
        this.orderType = orderType;
    }

    public String getOrderCreateTime() {
        return orderCreateTime;
    }

    public void setOrderCreateTime(String orderCreateTime) {
        this.orderCreateTime = orderCreateTime;
    }

    public String getOrderNote() {
        return orderNote;
    }

    public void setOrderNote(String orderNote) {
        this.orderNote = orderNote;
    }

    public String getOrderNumber() {
        return orderNumber;
    }

    public void setOrderNumber(String orderNumber) {
        this.orderNumber = orderNumber;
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

    public String getAppointmentImgUrl() {
        return appointmentImgUrl;
    }

    public void setAppointmentImgUrl(String appointmentImgUrl) {
        this.appointmentImgUrl = appointmentImgUrl;
    }

    public String getUserHeadimg() {
        return userHeadimg;
    }

    public void setUserHeadimg(String userHeadimg) {
        this.userHeadimg = userHeadimg;
    }

    public String getUserPhonenum() {
        return userPhonenum;
    }

    public void setUserPhonenum(String userPhonenum) {
        this.userPhonenum = userPhonenum;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getPublishAddress() {
        return publishAddress;
    }

    public void setPublishAddress(String publishAddress) {
        this.publishAddress = publishAddress;
    }

    public int getTimeDuration() {
        return timeDuration;
    }

    public void setTimeDuration(int timeDuration) {
        this.timeDuration = timeDuration;
    }

    public int getOrderKind() {
        return orderKind;
    }

    public void setOrderKind(int orderKind) {
        this.orderKind = orderKind;
    }

    public int getResourceCount() {
        return resourceCount;
    }

    public void setResourceCount(int resourceCount) {
        this.resourceCount = resourceCount;
    }

    @Override
    public String toString() {
        // Lists all 22 fields in declaration order. Int fields print bare and String fields print
        // in single quotes, so an unset String shows as orderNote='null'.
        return "CarResourceOrder{" +
                "orderId=" + orderId +
                ", resourceId=" + resourceId +
                ", timeId='" + timeId + '\'' +
                ", score=" + score +
                ", userId=" + userId +
                ", appointmentId=" + appointmentId +
                ", publishId='" + publishId + '\'' +
                ", orderType='" + orderType + '\'' +
                ", orderCreateTime='" + orderCreateTime + '\'' +
                ", orderNote='" + orderNote + '\'' +
                ", orderNumber='" + orderNumber + '\'' +
                ", timeNumber='" + timeNumber + '\'' +
                ", timeStart='" + timeStart + '\'' +
                ", timeDate='" + timeDate + '\'' +
                ", appointmentImgUrl='" + appointmentImgUrl + '\'' +
                ", userHeadimg='" + userHeadimg + '\'' +
                ", userPhonenum='" + userPhonenum + '\'' +
                ", userName='" + userName + '\'' +
                ", publishAddress='" + publishAddress + '\'' +
                ", timeDuration=" + timeDuration +
                ", orderKind=" + orderKind +
                ", resourceCount=" + resourceCount +
                '}';
    }
}
