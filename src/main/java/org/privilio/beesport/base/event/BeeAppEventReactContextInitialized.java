/*
 * A marker event with no data; its type is its whole content.
 */
package org.privilio.beesport.base.event;

import org.privilio.beesport.base.model.BaseModel;

/**
 * 应用事件：ReactNative环境初始化完成
 */
public class BeeAppEventReactContextInitialized extends BaseModel {


    public BeeAppEventReactContextInitialized() {
    }
}
