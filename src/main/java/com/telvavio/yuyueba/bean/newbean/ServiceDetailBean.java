/*
 * Holds the full detail of one appointment as a Java-serializable object. It carries scalar
 * appointment fields, a list of date strings, a list of YuYueTimeBean time groups and two lists of
 * nested image records. Every method is a plain getter or setter without validation, so null
 * strings, null lists and any int value pass straight through. Lists are stored and returned by
 * reference, so changing a returned list changes this bean. Default serialization walks the whole
 * object graph, which is why the nested image classes and YuYueTimeBean also implement
 * Serializable.
 */
package com.telvavio.yuyueba.bean.newbean;

import java.io.Serializable;
import java.util.List;

/**
 * No serialVersionUID is declared, so the runtime derives one from the class shape. Adding,
 * removing or retyping a field makes earlier serialized copies fail to read back with
 * InvalidClassException.
 */
public class ServiceDetailBean implements Serializable {

    /**
     * Int fields default to 0 when never set, so an unset value cannot be told apart from a real
     * id or type of 0.
     */
    private int appointmentId;
    private int appointmentType;
    private String appointmentImgUrl;
    private String appointmentTitle;
    private String appointmentDetail;
    private int userId;
    private String timeStart;
    /**
     * Two fields share one declaration; both start at 0 and are reached only through their own
     * getter and setter pairs.
     */
    private int timeDuration,appointmentStatus;

    public List<String> getBusinessDateList() {
        return businessDateList;
    }

    public void setBusinessDateList(List<String> businessDateList) {
        this.businessDateList = businessDateList;
    }

    /**
     * This list is null until setBusinessDateList is called. The list object assigned must itself
     * be serializable, or writing this bean throws NotSerializableException.
     */
    private List<String> businessDateList;

    public List<YuYueTimeBean> getAvailableTimeGroupList() {
        return availableTimeGroupList;
    }

    public void setAvailableTimeGroupList(List<YuYueTimeBean> availableTimeGroupList) {
        this.availableTimeGroupList = availableTimeGroupList;
    }

    /**
     * Each YuYueTimeBean carries its own nested Times list, so serializing this bean also writes
     * every time slot in every group.
     */
    private List<YuYueTimeBean> availableTimeGroupList;

    public String getTimeEnd() {
        return timeEnd;
    }

    public void setTimeEnd(String timeEnd) {
        this.timeEnd = timeEnd;
    }

    /**
     * This field is independent of timeStart and timeDuration: nothing checks that timeEnd follows
     * timeStart or equals timeStart plus timeDuration.
     */
    private String timeEnd;


    public int getAppointmentStatus() {
        return appointmentStatus;
    }

    public void setAppointmentStatus(int appointmentStatus) {
        this.appointmentStatus = appointmentStatus;
    }

    public List<ImageBannerList> getImageBannerList() {
        return imageBannerList;
    }

    public void setImageBannerList(List<ImageBannerList> imageBannerList) {
        this.imageBannerList = imageBannerList;
    }

    public List<ImageDetailList> getImageDetailList() {
        return imageDetailList;
    }

    public void setImageDetailList(List<ImageDetailList> imageDetailList) {
        this.imageDetailList = imageDetailList;
    }

    private List<ImageBannerList> imageBannerList;

    private List<ImageDetailList> imageDetailList;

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

    public int getTimeDuration() {
        return timeDuration;
    }

    public void setTimeDuration(int timeDuration) {
        this.timeDuration = timeDuration;
    }

    /**
     * ImageBannerList and ImageDetailList declare the same five fields yet are distinct types. A
     * List of one therefore cannot be passed to the other's setter without copying each element.
     */
    public static class ImageBannerList implements Serializable{
        private int imageId;
        private String imageUrl;
        private int imageType;
        private String imageCompressUrl;
        private int typeId;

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

        public int getImageType() {
            return imageType;
        }

        public void setImageType(int imageType) {
            this.imageType = imageType;
        }

        public String getImageCompressUrl() {
            return imageCompressUrl;
        }

        public void setImageCompressUrl(String imageCompressUrl) {
            this.imageCompressUrl = imageCompressUrl;
        }

        public int getTypeId() {
            return typeId;
        }

        public void setTypeId(int typeId) {
            this.typeId = typeId;
        }
    }
    /**
     * Mirrors ImageBannerList field for field; a field added to one has to be added to the other
     * by hand to keep them alike.
     */
    public static class ImageDetailList implements Serializable{
        private int imageId;
        private String imageUrl;
        private int imageType;
        private String imageCompressUrl;
        private int typeId;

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

        public int getImageType() {
            return imageType;
        }

        public void setImageType(int imageType) {
            this.imageType = imageType;
        }

        public String getImageCompressUrl() {
            return imageCompressUrl;
        }

        public void setImageCompressUrl(String imageCompressUrl) {
            this.imageCompressUrl = imageCompressUrl;
        }

        public int getTypeId() {
            return typeId;
        }

        public void setTypeId(int typeId) {
            this.typeId = typeId;
        }
    }

}
