/*
 * Stand-in for Getui's GTNotificationMessage, a notification shown by the push service. The
 * stand-in shows none, so it carries nothing.
 */
package com.igexin.sdk.message;

public class GTNotificationMessage {
}
