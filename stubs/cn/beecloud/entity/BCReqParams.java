/*
 * Stand-in for BeeCloud's BCReqParams; only its channel types are used (cn.beecloud.b.g.a_2 in the
 * obfuscated code).
 */
package cn.beecloud.entity;

public class BCReqParams {

    public enum BCChannelTypes {
        WX_APP, ALI_APP
    }
}
