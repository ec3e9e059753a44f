/*
 * One shared key string, public and static but not final, so any code can reassign it.
 */
package org.privilio.beesport.sport.constant;

public class SportConstants {
    // 当前跳转页面标识
    public static String pageKey = "page";
}
