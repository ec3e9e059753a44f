/*
 * Checks the current user from BeeUserManager for a non-blank debug token.
 */
package org.privilio.beesport.base;

import org.privilio.beesport.base.manager.BeeUserManager;
import org.privilio.beesport.base.util.StringUtil;

/**
 * App 级的小工具方法
 */
public class BeeAppHelper {

    /**
     * 当前用户是否为“变身用户”，即带 debug token 登录的用户
     */
    public static boolean isDisguisedUser() {
        BeeUserManager.BeeUserModel user = BeeUserManager.getCurrentUser();
        // With no logged-in user the answer is false; getDebugToken is read only when a user
        // exists.
        return user != null && StringUtil.isNotBlank(user.getDebugToken());
    }
}
