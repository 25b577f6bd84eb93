// Stand-in for the AMap location SDK: one location answer (errorCode 0 = located).
package com.amap.api.location;

/**
 * AMap's AMapLocation extends android.location.Location and is built from a provider name or a
 * Location; this one extends nothing, so Location methods such as getAccuracy or getTime are
 * absent.
 */
public class AMapLocation {
    public static final int LOCATION_SUCCESS = 0;
    public static final int ERROR_CODE_FAILURE_LOCATION_PERMISSION = 12;

    private final int errorCode;
    private final String errorInfo;
    private double latitude;
    private double longitude;
    private String province = "";
    private String city = "";
    private String district = "";
    private String aoiName = "";

    AMapLocation(int errorCode, String errorInfo) {
        this.errorCode = errorCode;
        this.errorInfo = errorInfo;
    }

    /** Reads "lat,lng[,province,city,district,aoiName]"; null when the text is not of that form. */
    static AMapLocation parse(String setting) {
        if (setting == null) {
            return null;
        }
        String[] parts = setting.split(",", -1);
        if (parts.length < 2) {
            return null;
        }
        AMapLocation location = new AMapLocation(LOCATION_SUCCESS, "success");
        try {
            location.latitude = Double.parseDouble(parts[0].trim());
            location.longitude = Double.parseDouble(parts[1].trim());
        } catch (NumberFormatException e) {
            return null;
        }
        location.province = parts.length > 2 ? parts[2] : "";
        location.city = parts.length > 3 ? parts[3] : "";
        location.district = parts.length > 4 ? parts[4] : "";
        location.aoiName = parts.length > 5 ? parts[5] : "";
        return location;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getErrorInfo() {
        return errorInfo;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public String getProvince() {
        return province;
    }

    public String getCity() {
        return city;
    }

    public String getDistrict() {
        return district;
    }

    public String getAoiName() {
        return aoiName;
    }
}
