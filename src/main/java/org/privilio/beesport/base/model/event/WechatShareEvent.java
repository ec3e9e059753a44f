package org.privilio.beesport.base.model.event;

/**
 * 微信分享回调结果, posted when WeChat answers a share request. errCode 0 means success;
 * transactionId is the one the request was sent with.
 */
public class WechatShareEvent {
    public int errCode;
    public String errStr;
    public String transactionId;
}
