/*
 * Stand-in for Getui's GTCmdMessage, the result of a command sent to the push service. The
 * stand-in sends none, so it carries nothing.
 */
package com.igexin.sdk.message;

public class GTCmdMessage {
}
