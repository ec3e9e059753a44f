/*
 * Stand-in for RongIM's RongCommonDefine: which way a history query runs from its base message
 * (FRONT: older messages, BEHIND: newer ones).
 */
package io.rong.imlib;

public class RongCommonDefine {

    public enum GetMessageDirection {
        FRONT, BEHIND
    }
}
