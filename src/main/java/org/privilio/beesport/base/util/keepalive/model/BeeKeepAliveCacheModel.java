/*
 * Stores one cached keep-alive lookup: the cached vendor/ROM version, the remote version, outcome
 * flags, an optional matched rule, and when the entry was added. It only holds values. Callers
 * decide which flags are set together and how cacheTime is judged.
 */
package org.privilio.beesport.base.util.keepalive.model;

import org.privilio.beesport.base.model.BaseModel;

//保活配置等缓存
public class BeeKeepAliveCacheModel extends BaseModel {

    /**
     *  1)当前缓存的厂商、rom的版本号
     */
    private String mVersion;

    /**
     * 2)远程得到的版本号
     */
    private String mRawVersion;

    /**
     * 3)远程的版本命中，但无对应的配置列表
     */
    private boolean isNoDataReturn;

    /**
     * 4)远程版本号命中，配置列表中也有对应的厂商、rom版本配置
     */
    private BeeKeepAliveRuleModel ruleModel;

    /**
     * 5)default
     */
    private boolean isDefault;

    /**
     * 6)返回失败
     */
    private boolean isFailed;

    //缓存的添加时间
    private long cacheTime;

    /**
     * cacheTime is 0 until setCacheTime is called; this class never sets it from a clock and does
     * not check its unit.
     */
    public long getCacheTime() {
        return cacheTime;
    }

    public void setCacheTime(long cacheTime) {
        this.cacheTime = cacheTime;
    }

    public String getmVersion() {
        return mVersion;
    }

    public void setmVersion(String mVersion) {
        this.mVersion = mVersion;
    }

    public String getmRawVersion() {
        return mRawVersion;
    }

    public void setmRawVersion(String mRawVersion) {
        this.mRawVersion = mRawVersion;
    }

    public boolean isNoDataReturn() {
        return isNoDataReturn;
    }

    public void setNoDataReturn(boolean noDataReturn) {
        isNoDataReturn = noDataReturn;
    }

    /**
     * Stays null unless a caller stores a rule; setting the flags does not touch it.
     */
    public BeeKeepAliveRuleModel getRuleModel() {
        return ruleModel;
    }

    public void setRuleModel(BeeKeepAliveRuleModel ruleModel) {
        this.ruleModel = ruleModel;
    }

    public boolean isDefault() {
        return isDefault;
    }

    public void setDefault(boolean aDefault) {
        isDefault = aDefault;
    }

    public boolean isFailed() {
        return isFailed;
    }

    public void setFailed(boolean failed) {
        isFailed = failed;
    }
}
