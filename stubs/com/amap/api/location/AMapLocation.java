/*
 * Stand-in for the AMap location SDK's AMapLocation: a GPS fix from Android's LocationManager
 * (see AMapLocationClient), or the phone's last known location handed on at start (type 9). No
 * address lookup is done here, so the address getters give empty text and the POI list is empty.
 */
package com.amap.api.location;

import android.location.Location;
import android.location.LocationManager;

import com.amap.api.services.core.PoiItem;

import java.util.ArrayList;
import java.util.List;

public class AMapLocation extends Location {

    public static final int LOCATION_TYPE_GPS = 1;

    /** A location the phone last had, handed on before a fresh fix. */
    public static final int LOCATION_TYPE_LAST_LOCATION_CACHE = 9;

    public static final int GPS_ACCURACY_UNKNOWN = -1;
    public static final int GPS_ACCURACY_BAD = 0;
    public static final int GPS_ACCURACY_GOOD = 1;

    /** A fix counts as good GPS accuracy up to this many metres. */
    private static final float GOOD_ACCURACY_METRES = 50f;

    private int errorCode;

    private String errorInfo = "success";

    private int locationType = LOCATION_TYPE_GPS;

    public AMapLocation(Location fix) {
        super(fix);
    }

    /** The phone's last known location, handed on as a cached one. */
    AMapLocation(Location fix, int locationType) {
        super(fix);
        this.locationType = locationType;
    }

    /** A failed location: no fix, an error code and its text. */
    AMapLocation(int errorCode, String errorInfo) {
        super(LocationManager.GPS_PROVIDER);
        this.errorCode = errorCode;
        this.errorInfo = errorInfo;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getErrorInfo() {
        return errorInfo;
    }

    public int getLocationType() {
        return errorCode == 0 ? locationType : 0;
    }

    public String getLocationDetail() {
        return errorCode == 0 ? "" : errorInfo;
    }

    public int getGpsAccuracyStatus() {
        if (!hasAccuracy()) {
            return GPS_ACCURACY_UNKNOWN;
        }
        return getAccuracy() <= GOOD_ACCURACY_METRES ? GPS_ACCURACY_GOOD : GPS_ACCURACY_BAD;
    }

    public String getCountry() {
        return "";
    }

    public String getProvince() {
        return "";
    }

    public String getCity() {
        return "";
    }

    public String getCityCode() {
        return "";
    }

    public String getDistrict() {
        return "";
    }

    public String getAdCode() {
        return "";
    }

    public String getTown() {
        return "";
    }

    public String getStreet() {
        return "";
    }

    public String getStreetNum() {
        return "";
    }

    public String getAddress() {
        return "";
    }

    public String getPoiName() {
        return "";
    }

    public String getAoiName() {
        return "";
    }

    public String getBuildingId() {
        return "";
    }

    public String getFloor() {
        return "";
    }

    public List<PoiItem> getPoiList() {
        return new ArrayList<>();
    }
}
