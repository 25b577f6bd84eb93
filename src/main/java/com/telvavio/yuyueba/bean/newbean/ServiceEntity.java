/*
 * Plain holder for a stored service draft in which every field, times and dates included, is a
 * String, so values stay in whatever text form they were saved.
 */
package com.telvavio.yuyueba.bean.newbean;

/**
 * One service draft kept in the local store.
 */
public class ServiceEntity {
    /**
     * A String id, unlike ServiceBean's int appointmentId, so turning a draft into a ServiceBean
     * needs a parse.
     */
    private String id;
    private String head;
    private String title;
    /**
     * begintime and endtime are free text; nothing here checks their format or that the end comes
     * after the start.
     */
    private String begintime;
    private String endtime;
    private String businesdate;
    private String servicetime;
    private String text;
    /**
     * One image value as set, separate from head.
     */
    private String image;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getHead() {
        return head;
    }

    public void setHead(String head) {
        this.head = head;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getBegintime() {
        return begintime;
    }

    public void setBegintime(String begintime) {
        this.begintime = begintime;
    }

    public String getEndtime() {
        return endtime;
    }

    public void setEndtime(String endtime) {
        this.endtime = endtime;
    }

    public String getBusinesdate() {
        return businesdate;
    }

    public void setBusinesdate(String businesdate) {
        this.businesdate = businesdate;
    }

    public String getServicetime() {
        return servicetime;
    }

    public void setServicetime(String servicetime) {
        this.servicetime = servicetime;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

}
