/*
 * Stand-in for ShareSDK's WechatClientNotExistException: what a WeChat platform reports when the
 * WeChat app is not installed.
 */
package cn.sharesdk.wechat.utils;

public class WechatClientNotExistException extends Exception {

    public WechatClientNotExistException() {
        super("WeChat client is not installed");
    }
}
