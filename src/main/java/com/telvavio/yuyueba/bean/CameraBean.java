/*
 * Holds one camera's device serial, name, password and a check flag, with no logic beyond getters
 * and setters. It is Serializable, so it can be passed whole wherever Java serialization is used.
 */
package com.telvavio.yuyueba.bean;

import java.io.Serializable;

public class CameraBean implements Serializable {
    private String webcam_deviceSN;
    private String webcam_name;
    private String webcam_password;
    /**
     * Defaults to false. The getter is named isIs_check because the boolean "is" prefix is added
     * to a field that already starts with "is".
     */
    private boolean is_check;

    public boolean isIs_check() {
        return is_check;
    }

    public void setIs_check(boolean is_check) {
        this.is_check = is_check;
    }

    public String getWebcam_password() {
        return webcam_password;
    }

    public void setWebcam_password(String webcam_password) {
        this.webcam_password = webcam_password;
    }

    public String getWebcam_name() {
        return webcam_name;
    }

    public void setWebcam_name(String webcam_name) {
        this.webcam_name = webcam_name;
    }

    public String getWebcam_deviceSN() {
        return webcam_deviceSN;
    }

    public void setWebcam_deviceSN(String webcam_deviceSN) {
        this.webcam_deviceSN = webcam_deviceSN;
    }

}
