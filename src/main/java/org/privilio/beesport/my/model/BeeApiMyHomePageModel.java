/*
 * Holds the whole reply of MyApi.getMyHomePage in one object. It has the user, an activity
 * section, sport totals, a list of extra info entries, extended info, the account bind list, an
 * orders section, a new-system-message flag and a message count. Object fields stay null and the
 * two primitives stay false and 0 until set, so readers must handle any section being absent.
 */
package org.privilio.beesport.my.model;

import a.does.not.Exists0;

import android.os.Build;

import java.util.List;

import org.privilio.beesport.base.model.BaseModel;

public class BeeApiMyHomePageModel extends BaseModel {
    private BeeMyUserModel user;
    private BeeMyActivityWrapperModel myActivityModel;
    private BeeMySportDataModel sportData;
    /**
     * Shares its element type with BeeApiMySportInfoModel.models.
     */
    private List<BeeMyExtraInfoModel> extraInfos;
    private BeeMyExtendLogoModel extendInfo;
    /**
     * The same type that MyApi.getAccountBinds returns, so one piece of code can read bind data
     * from either source.
     */
    private BeeApiMyAccountResultBindModel accountModel;
    /**
     * A BeeMyTradeWrapperModel: items of BeeMyExtraInfoItemModel plus a moreTitle string.
     */
    private BeeMyTradeWrapperModel orders;
    private boolean hasNewSysMsg;
    /**
     * An int count, 0 when unset, kept apart from the hasNewSysMsg flag.
     */
    private int msgCount;

    static {
        // Never runs: SDK_INT is always positive.
        if (Build.VERSION.SDK_INT <= 0) {
            Exists0.class.toString();
        }
    }

    public BeeMyUserModel getUser() {
        return user;
    }

    public void setUser(BeeMyUserModel user) {
        this.user = user;
    }

    public BeeMyActivityWrapperModel getMyActivityModel() {
        return myActivityModel;
    }

    public void setMyActivityModel(BeeMyActivityWrapperModel myActivityModel) {
        this.myActivityModel = myActivityModel;
    }

    public BeeMySportDataModel getSportData() {
        return sportData;
    }

    public void setSportData(BeeMySportDataModel sportData) {
        this.sportData = sportData;
    }

    public List<BeeMyExtraInfoModel> getExtraInfos() {
        return extraInfos;
    }

    public void setExtraInfos(List<BeeMyExtraInfoModel> extraInfos) {
        this.extraInfos = extraInfos;
    }

    public BeeMyExtendLogoModel getExtendInfo() {
        return extendInfo;
    }

    public void setExtendInfo(BeeMyExtendLogoModel extendInfo) {
        this.extendInfo = extendInfo;
    }

    public BeeApiMyAccountResultBindModel getAccountModel() {
        return accountModel;
    }

    public void setAccountModel(BeeApiMyAccountResultBindModel accountModel) {
        this.accountModel = accountModel;
    }

    public BeeMyTradeWrapperModel getOrders() {
        return orders;
    }

    public void setOrders(BeeMyTradeWrapperModel orders) {
        this.orders = orders;
    }

    public boolean isHasNewSysMsg() {
        return hasNewSysMsg;
    }

    public void setHasNewSysMsg(boolean hasNewSysMsg) {
        this.hasNewSysMsg = hasNewSysMsg;
    }

    public int getMsgCount() {
        return msgCount;
    }

    public void setMsgCount(int msgCount) {
        this.msgCount = msgCount;
    }
}
