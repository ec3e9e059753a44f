package org.privilio.beesport.base.event;

import lombok.Getter;
import lombok.Setter;

import org.privilio.beesport.base.model.BaseModel;

/**
 * Posted on logout, with the user that logged out.
 */
public class BeeAppEventUserLogout extends BaseModel {
    @Setter
    private long userId;

    @Setter
    private String nickname;

    @Getter
    @Setter
    private String pushAlias;
}
