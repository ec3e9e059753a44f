/*
 * Describes one keep-alive rule: target packages and activities for the auto-start and keep-life
 * screens, tip and message text, a version or min/max range, and two lists of key/value extras.
 * The extras arrive as lists. createExtraMap turns them into ordered maps, and it must be called
 * after the lists are set, since nothing else fills the maps.
 */
package org.privilio.beesport.base.util.keepalive.model;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.privilio.beesport.base.model.BaseModel;

public class BeeKeepAliveRuleModel extends BaseModel {

    /**
     * Only stored here; this class does not use it to choose between the version and the min/max
     * bounds.
     */
    private boolean useRange;
    private String autoStartActivity;
    private String autoStartPackage;
    private String autoStartTip;
    private String keepLifeActivity;
    private String keepLifePackage;

    private List<ExtraBean> autoStartExtra;
    private List<ExtraBean> keepLifeExtra;
    /**
     * Both maps stay null until createExtraMap runs. A later change to the extra lists shows up in
     * them only after it runs again.
     */
    private transient Map<String, String> autoStartExtraMap;
    private transient Map<String, String> keepLifeExtraMap;
    /**
     * Bounds are kept as strings; nothing here parses them or checks that min is not above max.
     */
    private String max;
    private String min;
    private String version;
    private String message;

    private String keepAliveTip;

    public String getKeepAliveTip() {
        return keepAliveTip;
    }

    public void setKeepAliveTip(String keepAliveTip) {
        this.keepAliveTip = keepAliveTip;
    }

    public boolean isUseRange() {
        return useRange;
    }

    public void setUseRange(boolean useRange) {
        this.useRange = useRange;
    }

    public String getAutoStartActivity() {
        return autoStartActivity;
    }

    public void setAutoStartActivity(String autoStartActivity) {
        this.autoStartActivity = autoStartActivity;
    }

    public String getAutoStartPackage() {
        return autoStartPackage;
    }

    public void setAutoStartPackage(String autoStartPackage) {
        this.autoStartPackage = autoStartPackage;
    }

    public String getAutoStartTip() {
        return autoStartTip;
    }

    public void setAutoStartTip(String autoStartTip) {
        this.autoStartTip = autoStartTip;
    }

    public String getKeepLifeActivity() {
        return keepLifeActivity;
    }

    public void setKeepLifeActivity(String keepLifeActivity) {
        this.keepLifeActivity = keepLifeActivity;
    }

    public String getKeepLifePackage() {
        return keepLifePackage;
    }

    public void setKeepLifePackage(String keepLifePackage) {
        this.keepLifePackage = keepLifePackage;

    }

    public List<ExtraBean> getAutoStartExtra() {
        return autoStartExtra;
    }

    public void setAutoStartExtra(List<ExtraBean> autoStartExtra) {
        this.autoStartExtra = autoStartExtra;
    }

    public List<ExtraBean> getKeepLifeExtra() {
        return keepLifeExtra;
    }

    public void setKeepLifeExtra(List<ExtraBean> keepLifeExtra) {
        this.keepLifeExtra = keepLifeExtra;
    }

    public String getMax() {
        return max;
    }

    public void setMax(String max) {
        this.max = max;
    }

    public String getMin() {
        return min;
    }

    public void setMin(String min) {
        this.min = min;
    }


    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    /**
     * Builds the key/value maps of both extra lists (a later duplicate key wins). They are kept
     * out of the cached JSON.
     */
    public void createExtraMap() {
        autoStartExtraMap = extrasToMap(autoStartExtra);
        keepLifeExtraMap = extrasToMap(keepLifeExtra);
    }

    /**
     * Returns an empty map, not null, when the list is null. LinkedHashMap keeps each key at its
     * first position, while a repeated key overwrites the value: extras [a=1, b=2, a=3] give {a=3,
     * b=2}.
     */
    private static Map<String, String> extrasToMap(List<ExtraBean> extras) {
        Map<String, String> map = new LinkedHashMap<>();
        if (extras != null) {
            for (ExtraBean extra : extras) {
                map.put(extra.getKey(), extra.getValue());
            }
        }
        return map;
    }

    /**
     * Equality is whatever BaseModel.equals decides; no field of this class is compared here.
     */
    @Override
    public boolean equals(Object obj) {
        return super.equals(obj);
    }

    /**
     * One key/value pair of an extras list; a null key is stored as the map's null key when the
     * map is built.
     */
    public static class ExtraBean extends BaseModel {

        private String key;
        private String value;

        public String getKey() {
            return key;
        }

        public void setKey(String key) {
            this.key = key;
        }

        public String getValue() {
            return value;
        }

        public void setValue(String value) {
            this.value = value;
        }
    }
}
