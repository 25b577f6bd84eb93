/*
 * Carries a position, made up of longitude, latitude, address and position type, all as Strings
 * that are set once through the constructor. The fields are also public and not final, so code
 * holding the object can reassign them directly.
 */
package com.telvavio.yuyueba.bean;

public class PostionEvent {
    public String longitude;
    public String latitude;
    public String address;
    public String positionType;
    public PostionEvent(String longitude,String latitude,String address,String positionType){
        this.longitude=longitude;
        this.latitude=latitude;
        this.address=address;
        this.positionType=positionType;
    }
    public String getPositionType() {
        return positionType;
    }

    public String getAddress() {
        return address;
    }

    public String getLongitude() {
        return longitude;
    }

    public String getLatitude() {
        return latitude;
    }
}
