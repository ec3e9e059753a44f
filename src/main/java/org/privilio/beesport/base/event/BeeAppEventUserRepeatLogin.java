package org.privilio.beesport.base.event;

import lombok.Getter;

import org.privilio.beesport.base.model.BaseModel;

/**
 * The account logged in on another device; deviceMode and lastLoginTimeStr describe that login.
 */
public class BeeAppEventUserRepeatLogin extends BaseModel {
    @Getter
    private String deviceMode;

    @Getter
    private String lastLoginTimeStr;
}
