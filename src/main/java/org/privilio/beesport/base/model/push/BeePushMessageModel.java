/*
 * Read-only pass-through push message: the platform, the pushType string that picks the action,
 * and the link, cmd, message count and content map that go with it.
 */
package org.privilio.beesport.base.model.push;

import java.util.Map;

import org.privilio.beesport.base.model.BaseModel;

/**
 * 透传推送消息: pushType "0" opens link, "1" runs cmd, "2" image page, "3" popup, "4" kicked out.
 */
public class BeePushMessageModel extends BaseModel {
    private String platform;
    private String pushType;
    private String link;
    private String cmd;
    private Integer msgCount;
    private Map<String, String> content;

    public String getPlatform() {
        return platform;
    }

    public String getPushType() {
        return pushType;
    }

    public String getLink() {
        return link;
    }

    public String getCmd() {
        return cmd;
    }

    /**
     * A boxed Integer that is null when unset; unboxing it without a check throws.
     */
    public Integer getMsgCount() {
        return msgCount;
    }

    public Map<String, String> getContent() {
        return content;
    }
}
