/*
 * Plain Serializable holder of a publish's own text fields, its contacts and a list of nested
 * OrderDetailList records, each with its own getters and setters and no logic. Nothing is computed
 * or checked; the lists read null until set and keep the list passed in. The nested class is
 * static and Serializable, so the order list can be written along with the enclosing bean.
 */
package com.telvavio.yuyueba.bean.newbean;

import java.io.Serializable;
import java.util.List;

/**
 * One publish with the orders booked on it.
 */
public class MyPublishOrderBean implements Serializable {
    private String publishId;
    private String publishName;
    private String address;
    /**
     * The publish status is text; its values are not checked here.
     */
    private String status;
    /**
     * Reuses the ContactDetail type nested in NewPublishDetaillBean rather than a contact type of
     * its own.
     */
    private List<NewPublishDetaillBean.ContactDetail> contacts;
    /**
     * Each order booked on this publish; null until set.
     */
    private List<OrderDetailList> orderDetailList;

    public String getPublishId() {
        return publishId;
    }

    public void setPublishId(String publishId) {
        this.publishId = publishId;
    }

    public String getPublishName() {
        return publishName;
    }

    public void setPublishName(String publishName) {
        this.publishName = publishName;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public List<NewPublishDetaillBean.ContactDetail> getContacts() {
        return contacts;
    }

    public void setContacts(List<NewPublishDetaillBean.ContactDetail> contacts) {
        this.contacts = contacts;
    }

    public List<OrderDetailList> getOrderDetailList() {
        return orderDetailList;
    }

    public void setOrderDetailList(List<OrderDetailList> orderDetailList) {
        this.orderDetailList = orderDetailList;
    }

    /**
     * Static, so an order holds no reference to an enclosing bean, and Serializable, so a list of
     * orders can be written along with it.
     */
    public static class OrderDetailList implements Serializable {
        /**
         * Ids, status and kind are primitive ints: absent values read 0, and the codes are not
         * interpreted here.
         */
        private int orderId;
        private int timeId;
        private int appointmentId;
        private int userId;
        private int appointmentStatus;
        private int orderKind;
        /**
         * The resource count is text, not a number, so it must be parsed before any arithmetic.
         */
        private String resourceCount;
        /**
         * The order type is text while orderKind above is an int; they are separate fields.
         */
        private String orderType;
        /**
         * All the time fields are plain strings with no parsing or format check, so date and time
         * arithmetic is left to callers.
         */
        private String timeNumber;
        private String timeStart;
        private String timeDate;
        private String timeDuration;
        private String orderNote;
        private String orderNumber;
        /**
         * The booking user's name, head image address and phone number are held as text on each
         * order, alongside the numeric userId.
         */
        private String userName;
        private String userHeadimg;
        private String userPhonenum;
        /**
         * The appointment's title, image address and detail text are held alongside the numeric
         * appointmentId.
         */
        private String appointmentTitle;
        private String appointmentImgUrl;
        private String appointmentDetail;
        /**
         * A double that reads 0.0 when absent, so an unscored order cannot be told from a score of
         * zero.
         */
        private double score;

        public int getOrderId() {
            return orderId;
        }

        public void setOrderId(int orderId) {
            this.orderId = orderId;
        }

        public int getTimeId() {
            return timeId;
        }

        public void setTimeId(int timeId) {
            this.timeId = timeId;
        }

        public int getAppointmentId() {
            return appointmentId;
        }

        public void setAppointmentId(int appointmentId) {
            this.appointmentId = appointmentId;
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

        public int getOrderKind() {
            return orderKind;
        }

        public void setOrderKind(int orderKind) {
            this.orderKind = orderKind;
        }

        public String getResourceCount() {
            return resourceCount;
        }

        public void setResourceCount(String resourceCount) {
            this.resourceCount = resourceCount;
        }

        public String getOrderType() {
            return orderType;
        }

        public void setOrderType(String orderType) {
            this.orderType = orderType;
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

        public String getTimeDuration() {
            return timeDuration;
        }

        public void setTimeDuration(String timeDuration) {
            this.timeDuration = timeDuration;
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

        public String getUserName() {
            return userName;
        }

        public void setUserName(String userName) {
            this.userName = userName;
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

        public double getScore() {
            return score;
        }

        public void setScore(double score) {
            this.score = score;
        }

    }

}
