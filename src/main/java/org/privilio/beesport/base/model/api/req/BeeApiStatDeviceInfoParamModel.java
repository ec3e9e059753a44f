/*
 * Collects device, app, operator, OS and network details as flat strings for a statistics request.
 * Each field has a plain getter and setter with no checks or conversion, so callers must format
 * values before setting them, and any field never set stays null. The inherited BaseModel methods
 * produce the map and JSON forms; Gson's default in toJsonString omits null fields, so a partly
 * filled model sends only what was set.
 */
package org.privilio.beesport.base.model.api.req;

import a.does.not.Exists2;

import android.os.Build;

import com.ali.fixHelper;

import org.privilio.beesport.base.model.BaseModel;
import org.privilio.beesport.base.model.api.ApiSerializable;

public class BeeApiStatDeviceInfoParamModel extends BaseModel implements ApiSerializable{

    /**
     * Device and app properties, all strings; deviceResolution, for instance, carries whatever
     * text the caller builds, since no width or height is parsed here, and appSignMd5 holds its
     * digest as text, not bytes.
     */
    private String deviceMac,appVersion,appSignMd5, deviceModel,deviceManufacturer,deviceBoard,deviceBand, deviceProduct,deviceCpu,deviceResolution,deviceId;
    /**
     * Operator and OS settings plus network type, also stored as text, so a time zone or network
     * kind goes through unchanged in whatever form the caller chose.
     */
    private String operatorCarrier, osTZone,osCountry,osLang,osVersion, osName,networkType;

    static {
        fixHelper.fixfunc(new int[]{1166, 1167, 1168, 1169, 1170, 1171, 1172, 1173, 1174, 1175, 1176, 1177, 1178, 1179,
                1180, 1181, 1182, 1183, 1184, 1185, 1186, 1187, 1188, 1189, 1190, 1191, 1192, 1193, 1194, 1195, 1196,
                1197, 1198, 1199, 1200, 1201});
        if (Build.VERSION.SDK_INT <= 0) {
            Exists2.class.toString();
        }
    }

    public String getDeviceMac() {
        return deviceMac;
    }

    /**
     * Stores the value as given; there is no format check, so an empty or null MAC passes through.
     */
    public void setDeviceMac(String deviceMac) {
        this.deviceMac = deviceMac;
    }

    public String getAppVersion() {
        return appVersion;
    }

    public void setAppVersion(String appVersion) {
        this.appVersion = appVersion;
    }

    public String getAppSignMd5() {
        return appSignMd5;
    }

    public void setAppSignMd5(String appSignMd5) {
        this.appSignMd5 = appSignMd5;
    }

    public String getDeviceModel() {
        return deviceModel;
    }

    public void setDeviceModel(String deviceModel) {
        this.deviceModel = deviceModel;
    }

    public String getDeviceManufacturer() {
        return deviceManufacturer;
    }

    public void setDeviceManufacturer(String deviceManufacturer) {
        this.deviceManufacturer = deviceManufacturer;
    }

    public String getDeviceBoard() {
        return deviceBoard;
    }

    public void setDeviceBoard(String deviceBoard) {
        this.deviceBoard = deviceBoard;
    }

    public String getDeviceBand() {
        return deviceBand;
    }

    public void setDeviceBand(String deviceBand) {
        this.deviceBand = deviceBand;
    }

    public String getDeviceProduct() {
        return deviceProduct;
    }

    public void setDeviceProduct(String deviceProduct) {
        this.deviceProduct = deviceProduct;
    }

    public String getDeviceCpu() {
        return deviceCpu;
    }

    public void setDeviceCpu(String deviceCpu) {
        this.deviceCpu = deviceCpu;
    }

    public String getDeviceResolution() {
        return deviceResolution;
    }

    public void setDeviceResolution(String deviceResolution) {
        this.deviceResolution = deviceResolution;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public String getOperatorCarrier() {
        return operatorCarrier;
    }

    public void setOperatorCarrier(String operatorCarrier) {
        this.operatorCarrier = operatorCarrier;
    }

    /**
     * Field and accessors use the spelling osTZone, which is also the key Gson writes.
     */
    public String getOsTZone() {
        return osTZone;
    }

    public void setOsTZone(String osTZone) {
        this.osTZone = osTZone;
    }

    public String getOsCountry() {
        return osCountry;
    }

    public void setOsCountry(String osCountry) {
        this.osCountry = osCountry;
    }

    public String getOsLang() {
        return osLang;
    }

    public void setOsLang(String osLang) {
        this.osLang = osLang;
    }

    public String getOsVersion() {
        return osVersion;
    }

    public void setOsVersion(String osVersion) {
        this.osVersion = osVersion;
    }

    public String getOsName() {
        return osName;
    }

    public void setOsName(String osName) {
        this.osName = osName;
    }

    public String getNetworkType() {
        return networkType;
    }

    /**
     * No fixed set of values is enforced; any string, including null, is accepted.
     */
    public void setNetworkType(String networkType) {
        this.networkType = networkType;
    }
}
