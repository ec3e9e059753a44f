/*
 * Uses every field of BeeApiAuthResultModel as the event payload and adds no members of its own.
 */
package org.privilio.beesport.base.event;

import org.privilio.beesport.base.model.api.resp.BeeApiAuthResultModel;

/**
 * 应用事件：用户头像变更
 */
public class BeeAppEventUserAvatarChange extends BeeApiAuthResultModel {

    public BeeAppEventUserAvatarChange() {
    }
}
