/*
 * Plain Serializable holder filled field by field through setters, with snake_case names, lists of
 * other beans and its own nested Audio type. Nothing is parsed here: numbers and coordinates stay
 * strings, and every field, lists included, reads null until set.
 */
package com.telvavio.yuyueba.bean;

import java.io.Serializable;
import java.util.List;

/**
 * The detail of one publish as the old detail endpoint returns it. Counts and coordinates come as text.
 */
public class DetailBean implements Serializable {
    private String publish_id;
    private String user_id;
    private String publish_name;
    private String publish_details;
    private String imageURL;
    private String address;
    /**
     * Latitude and longitude are strings, so callers parse them before use, and a missing value is
     * null rather than 0.
     */
    private String latitude;
    private String longitude;
    private String position_type;
    /**
     * Money is kept as text, so no rounding or number format is applied here.
     */
    private String money;
    private String concernCount;
    /**
     * Each list field stays null, not empty, until a setter supplies one, and it keeps the list it
     * was given.
     */
    private List<AppointmentBean> appointment;
    private List<Audio> audio;
    /**
     * Elements are ContactsBean, whose contact_type is also text.
     */
    private List<ContactsBean> contact;
    private List<ContactCodeBean> relatingAccount;
    private List<OffWebUrlBean> web;
    private List<CameraBean> webcam;
    /**
     * Holds ChannelEntity values, whose selected flag is serialized along with the id and name.
     */
    private List<ChannelEntity> publishAndClassify;

    public String getPublish_id() {
        return publish_id;
    }

    public void setPublish_id(String publish_id) {
        this.publish_id = publish_id;
    }

    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public String getPublish_name() {
        return publish_name;
    }

    public void setPublish_name(String publish_name) {
        this.publish_name = publish_name;
    }

    public String getPublish_details() {
        return publish_details;
    }

    public void setPublish_details(String publish_details) {
        this.publish_details = publish_details;
    }

    public String getImageURL() {
        return imageURL;
    }

    public void setImageURL(String imageURL) {
        this.imageURL = imageURL;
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

    public String getPosition_type() {
        return position_type;
    }

    public void setPosition_type(String position_type) {
        this.position_type = position_type;
    }

    public String getMoney() {
        return money;
    }

    public void setMoney(String money) {
        this.money = money;
    }

    public String getConcernCount() {
        return concernCount;
    }

    public void setConcernCount(String concernCount) {
        this.concernCount = concernCount;
    }

    public List<AppointmentBean> getAppointment() {
        return appointment;
    }

    public void setAppointment(List<AppointmentBean> appointment) {
        this.appointment = appointment;
    }

    public List<Audio> getAudio() {
        return audio;
    }

    public void setAudio(List<Audio> audio) {
        this.audio = audio;
    }

    public List<ContactsBean> getContact() {
        return contact;
    }

    public void setContact(List<ContactsBean> contact) {
        this.contact = contact;
    }

    public List<ContactCodeBean> getRelatingAccount() {
        return relatingAccount;
    }

    public void setRelatingAccount(List<ContactCodeBean> relatingAccount) {
        this.relatingAccount = relatingAccount;
    }

    public List<OffWebUrlBean> getWeb() {
        return web;
    }

    public void setWeb(List<OffWebUrlBean> web) {
        this.web = web;
    }

    public List<CameraBean> getWebcam() {
        return webcam;
    }

    public void setWebcam(List<CameraBean> webcam) {
        this.webcam = webcam;
    }

    public List<ChannelEntity> getPublishAndClassify() {
        return publishAndClassify;
    }

    public void setPublishAndClassify(List<ChannelEntity> publishAndClassify) {
        this.publishAndClassify = publishAndClassify;
    }

    /**
     * Serializable so that each element of the audio list can be written along with the enclosing
     * bean; being a static nested class, it holds no reference to a DetailBean.
     */
    public static class Audio implements Serializable {
        private String audio_url;

        public String getAudio_url() {
            return audio_url;
        }

        public void setAudio_url(String audio_url) {
            this.audio_url = audio_url;
        }

    }

}
