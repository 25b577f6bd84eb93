/*
 * Holds one list item's display data: id, image, title, tags, counters, area and a thirdUrl value.
 * An instance is built either with the empty constructor followed by setters or with the all-field
 * constructor. toString renders every field for logging, and no method validates or computes
 * anything.
 */
package com.telvavio.yuyueba.app.model;

import java.util.List;

public class HomeItemBean {

    private int id;
    private String imgUrl;
    private String title;
    private List<String> tags;
    private int shareCount;
    private int readCount;
    private int numberOfViews;
    private String area;
    private int thirdUrl;

    /**
     * Leaves the ints at 0 and the strings and tags at null until the setters run.
     */
    public HomeItemBean() {
    }

    public String getArea() {
        return area;
    }

    public int getId() {
        return id;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public int getNumberOfViews() {
        return numberOfViews;
    }

    public int getReadCount() {
        return readCount;
    }

    public int getShareCount() {
        return shareCount;
    }

    public List<String> getTags() {
        return tags;
    }

    public int getThirdUrl() {
        return thirdUrl;
    }

    public String getTitle() {
        return title;
    }

    public void setArea(String area) {
        this.area = area;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public void setNumberOfViews(int numberOfViews) {
        this.numberOfViews = numberOfViews;
    }

    public void setReadCount(int readCount) {
        this.readCount = readCount;
    }

    public void setShareCount(int shareCount) {
        this.shareCount = shareCount;
    }

    public void setTags(List<String> tags) {
        this.tags = tags;
    }

    public void setThirdUrl(int thirdUrl) {
        this.thirdUrl = thirdUrl;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * Quotes the string fields and prints unset ones as the word null. For example, id 3 with
     * title A and nothing else set yields HomeItemBean{id=3, imgUrl='null', title='A', tags=null,
     * ...}.
     */
    @Override
    public String toString() {
        return "HomeItemBean{" +
                "id=" + id +
                ", imgUrl='" + imgUrl + '\'' +
                ", title='" + title + '\'' +
                ", tags=" + tags +
                ", shareCount=" + shareCount +
                ", readCount=" + readCount +
                ", numberOfViews=" + numberOfViews +
                ", area='" + area + '\'' +
                ", thirdUrl=" + thirdUrl +
                '}';
    }

    /**
     * Assigns the parameters in declaration order. tags is stored by reference, so later changes
     * to the caller's list show up in this bean.
     */
    public HomeItemBean(int id, String imgUrl, String title, List<String> tags, int shareCount, int readCount, int numberOfViews, String area, int thirdUrl) {
        this.id = id;
        this.imgUrl = imgUrl;
        this.title = title;
        this.tags = tags;
        this.shareCount = shareCount;
        this.readCount = readCount;
        this.numberOfViews = numberOfViews;
        this.area = area;
        this.thirdUrl = thirdUrl;
    }
}
