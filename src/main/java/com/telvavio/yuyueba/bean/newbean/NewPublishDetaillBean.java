/*
 * Carries the whole detail of one publish: top-level scalars plus six lists, five typed by nested
 * classes declared here and one by ChannelEntity. The nested classes are static, so each can be
 * built on its own without an outer instance. Every list field stays null until set, so a caller
 * reading contacts, images, appointments, webcams or webs has to handle null as well as an empty
 * list. No serialVersionUID is declared here or in the nested classes, so changing any field
 * changes the derived serial version.
 */
package com.telvavio.yuyueba.bean.newbean;

import com.telvavio.yuyueba.bean.ChannelEntity;
import java.io.Serializable;
import java.util.List;

/**
 * The detail of one publish as the new detail endpoint returns it.
 */
public class NewPublishDetaillBean implements Serializable {
    /**
     * publishId and userId are ints here, while NewCollectBean and WebUrlBean keep their publishId
     * as a String.
     */
    private int publishId;
    private int userId;
    private String publishName;
    /**
     * Free text of the publish, separate from the short publishName.
     */
    private String publishDetails;
    private String imageUrl;
    /**
     * address is the readable place, and latitude and longitude stay as the text that was set;
     * nothing here checks that they agree.
     */
    private String address;
    private String latitude;
    private String longitude;
    /**
     * A raw code copied as set; this class gives its values no meaning.
     */
    private int positionType;
    /**
     * score and concernCount are Strings here, while NewHomeItemBean keeps concernCount as an int,
     * so code moving a value between the two must convert it.
     */
    private String score;
    private String concernCount;
    /**
     * Both are int flags rather than booleans; each holds whatever int was set and defaults to 0.
     */
    private int haveCollection;
    private int haveConcern;
    /**
     * Uses the shared ChannelEntity type rather than a nested one, so serializing a detail with
     * classifies filled also needs ChannelEntity to be Serializable, or writing fails with
     * NotSerializableException.
     */
    private List<ChannelEntity> classifies;
    /**
     * Null until set; each entry pairs a contactType code with its text.
     */
    private List<ContactDetail> contacts;
    private List<ImageDetailList> imageDetailList;
    /**
     * Typed by the nested Appointments below, which adds userId to the shape of
     * MyPublishServiceBean.Appointments; the two are distinct types and cannot be used in place of
     * each other.
     */
    private List<Appointments> appointments;
    /**
     * Typed by the nested Webcams, so each element exposes the CameraUrlBean fields.
     */
    private List<Webcams> webcams;
    /**
     * Typed by the nested Webs, which has no publishId, unlike WebUrlBean.
     */
    private List<Webs> webs;

    public int getPublishId() {
        return publishId;
    }

    public void setPublishId(int publishId) {
        this.publishId = publishId;
    }

    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public String getPublishName() {
        return publishName;
    }

    public void setPublishName(String publishName) {
        this.publishName = publishName;
    }

    public String getPublishDetails() {
        return publishDetails;
    }

    public void setPublishDetails(String publishDetails) {
        this.publishDetails = publishDetails;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getLatitude() {
        return latitude;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public String getLongitude() {
        return longitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    public int getPositionType() {
        return positionType;
    }

    public void setPositionType(int positionType) {
        this.positionType = positionType;
    }

    public String getScore() {
        return score;
    }

    public void setScore(String score) {
        this.score = score;
    }

    public String getConcernCount() {
        return concernCount;
    }

    public void setConcernCount(String concernCount) {
        this.concernCount = concernCount;
    }

    public int getHaveCollection() {
        return haveCollection;
    }

    public void setHaveCollection(int haveCollection) {
        this.haveCollection = haveCollection;
    }

    public int getHaveConcern() {
        return haveConcern;
    }

    public void setHaveConcern(int haveConcern) {
        this.haveConcern = haveConcern;
    }

    public List<ChannelEntity> getClassifies() {
        return classifies;
    }

    public void setClassifies(List<ChannelEntity> classifies) {
        this.classifies = classifies;
    }

    public List<ContactDetail> getContacts() {
        return contacts;
    }

    public void setContacts(List<ContactDetail> contacts) {
        this.contacts = contacts;
    }

    public List<ImageDetailList> getImageDetailList() {
        return imageDetailList;
    }

    public void setImageDetailList(List<ImageDetailList> imageDetailList) {
        this.imageDetailList = imageDetailList;
    }

    public List<Appointments> getAppointments() {
        return appointments;
    }

    public void setAppointments(List<Appointments> appointments) {
        this.appointments = appointments;
    }

    public List<Webcams> getWebcams() {
        return webcams;
    }

    public void setWebcams(List<Webcams> webcams) {
        this.webcams = webcams;
    }

    public List<Webs> getWebs() {
        return webs;
    }

    public void setWebs(List<Webs> webs) {
        this.webs = webs;
    }

    /**
     * One contact entry: a type code and the contact string. Because contactNum is text, leading
     * zeros or signs survive.
     */
    public static class ContactDetail implements Serializable {
        private int contactType;
        private String contactNum;

        public int getContactType() {
            return contactType;
        }

        public void setContactType(int contactType) {
            this.contactType = contactType;
        }

        public String getContactNum() {
            return contactNum;
        }

        public void setContactNum(String contactNum) {
            this.contactNum = contactNum;
        }

    }

    /**
     * One extra image of the publish, separate from the top-level imageUrl.
     */
    public static class ImageDetailList implements Serializable {
        private int imageId;
        private String imageUrl;

        public int getImageId() {
            return imageId;
        }

        public void setImageId(int imageId) {
            this.imageId = imageId;
        }

        public String getImageUrl() {
            return imageUrl;
        }

        public void setImageUrl(String imageUrl) {
            this.imageUrl = imageUrl;
        }

    }

    /**
     * Data for one appointment in the detail. The count fields are stored as given, with no check
     * that they fit within totalCount.
     */
    public static class Appointments implements Serializable {
        private int appointmentId;
        private int appointmentType;
        /**
         * An int here, whereas Webs.userId is a String.
         */
        private int userId;
        private String appointmentImgUrl;
        private String appointmentTitle;
        private String appointmentDetail;
        private int appointmentStatus;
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

        public int getUserId() {
            return userId;
        }

        public void setUserId(int userId) {
            this.userId = userId;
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

    /**
     * Declares no members; every field and accessor comes from CameraUrlBean. If CameraUrlBean is
     * not itself Serializable, its fields are skipped by serialization and it needs a no-arg
     * constructor for reading back.
     */
    public static class Webcams extends CameraUrlBean implements Serializable {

    }

    /**
     * One web link of the detail; every field, the ids included, is a String.
     */
    public static class Webs implements Serializable {
        private String webId;
        private String userId;
        private String webTitle;
        private String webUrl;

        public String getWebId() {
            return webId;
        }

        public void setWebId(String webId) {
            this.webId = webId;
        }

        public String getUserId() {
            return userId;
        }

        public void setUserId(String userId) {
            this.userId = userId;
        }

        public String getWebTitle() {
            return webTitle;
        }

        public void setWebTitle(String webTitle) {
            this.webTitle = webTitle;
        }

        public String getWebUrl() {
            return webUrl;
        }

        public void setWebUrl(String webUrl) {
            this.webUrl = webUrl;
        }

    }

}
