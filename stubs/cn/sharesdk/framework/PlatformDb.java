/*
 * Stand-in for ShareSDK's PlatformDb: the account a Platform signed in with (empty until showUser
 * completes, cleared by removeAccount).
 */
package cn.sharesdk.framework;

public class PlatformDb {

    String userId;
    String userName;
    String token;

    public String getUserId() {
        return userId;
    }

    public String getUserName() {
        return userName;
    }

    public String getToken() {
        return token;
    }
}
