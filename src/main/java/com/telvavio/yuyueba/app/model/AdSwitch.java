/*
 * Serializable holder for three switch values kept as Strings and read only through getters; the
 * three-argument constructor is the only shown way to set them, and toString prints each in single
 * quotes for logging.
 */
package com.telvavio.yuyueba.app.model;

import java.io.Serializable;

public class AdSwitch implements Serializable {

    private String coopenAdSwitch;
    private String nativeAdSwitch;
    private String bannerAdSwitch;

    public AdSwitch() {
    }

    public String getBannerAdSwitch() {
        return bannerAdSwitch;
    }

    public String getCoopenAdSwitch() {
        return coopenAdSwitch;
    }

    public String getNativeAdSwitch() {
        return nativeAdSwitch;
    }

    @Override
    public String toString() {
        return "AdSwitch{" +
                "coopenAdSwitch='" + coopenAdSwitch + '\'' +
                ", nativeAdSwitch='" + nativeAdSwitch + '\'' +
                ", bannerAdSwitch='" + bannerAdSwitch + '\'' +
                '}';
    }

    /**
     * Arguments map by position: first to coopenAdSwitch, second to nativeAdSwitch, third to
     * bannerAdSwitch.
     */
    public AdSwitch(String coopenAdSwitch, String nativeAdSwitch, String bannerAdSwitch) {
        this.coopenAdSwitch = coopenAdSwitch;
        this.nativeAdSwitch = nativeAdSwitch;
        this.bannerAdSwitch = bannerAdSwitch;
    }
}
