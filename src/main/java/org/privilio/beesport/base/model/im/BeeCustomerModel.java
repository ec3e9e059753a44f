/*
 * Peer user of a one-to-one chat, passed to React Native: the setters fill the three fields and
 * toWritableMap copies them into a map.
 */
package org.privilio.beesport.base.model.im;

import com.facebook.react.bridge.WritableMap;
import com.facebook.react.bridge.WritableNativeMap;

/**
 * 对方用户信息（单聊）
 */
public class BeeCustomerModel extends BeeIMBaseModel {
    private String userId;
    private String nickName;
    private String avatarUrl;

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public void setAvatarUrl(String avatarUrl) {
        this.avatarUrl = avatarUrl;
    }

    @Override
    public WritableMap toWritableMap() {
        // A fresh map is built on each call under the keys userId, nickName and avatarUrl, so
        // calls share no state.
        WritableMap map = new WritableNativeMap();
        map.putString("userId", this.userId);
        map.putString("nickName", this.nickName);
        map.putString("avatarUrl", this.avatarUrl);
        return map;
    }
}
