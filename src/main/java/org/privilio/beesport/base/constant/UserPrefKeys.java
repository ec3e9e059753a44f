/*
 * Twelve preference key names as ValueProvider constants, built through StringValue in the static
 * block. Every name is a fixed string except isCloseVoiceScoped. That key puts the value of
 * AppConfig.getChannel() in front of "isCloseVoice". The channel is read once, when this class is
 * initialized.
 */
package org.privilio.beesport.base.constant;

import org.privilio.beesport.AppConfig;
import org.privilio.beesport.base.model.StringValue;
import org.privilio.beesport.base.model.ValueProvider;

public class UserPrefKeys extends StringValue {
    public static ValueProvider appHasUsed;
    public static ValueProvider exploreListVersion;
    public static ValueProvider exploreRecommandVersion;
    public static ValueProvider userCountDown;
    public static ValueProvider appUpdateIgnoreVersion;
    public static ValueProvider hasShowedGroupCreateGuide;
    public static ValueProvider hasShowedGroupJoinGuide;
    public static ValueProvider isCloseVoice;
    public static ValueProvider isCloseVoiceScoped;
    public static ValueProvider profileUrl;
    public static ValueProvider isStaff;
    public static ValueProvider downloadAppVersion;

    static {
        appHasUsed = new UserPrefKeys("AppHasUsed");
        exploreListVersion = new UserPrefKeys("ExploreListVersion");
        exploreRecommandVersion = new UserPrefKeys("ExploreRecommandVersion");
        userCountDown = new UserPrefKeys("UserCountDown");
        appUpdateIgnoreVersion = new UserPrefKeys("AppUpdateIgnoreVersion");
        hasShowedGroupCreateGuide = new UserPrefKeys("HasShowedGroupCreateGuide");
        hasShowedGroupJoinGuide = new UserPrefKeys("HasShowedGroupJoinGuide");
        isCloseVoice = new UserPrefKeys("isCloseVoice");
        // No separator is added: channel "abc" gives "abcisCloseVoice", and a null channel gives
        // "nullisCloseVoice".
        isCloseVoiceScoped = new UserPrefKeys(AppConfig.getChannel() + "isCloseVoice");
        profileUrl = new UserPrefKeys("ProfileUrl");
        isStaff = new UserPrefKeys("isStaff");
        downloadAppVersion = new UserPrefKeys("downloadAppVersion");
    }

    protected UserPrefKeys(String value) {
        super(value);
    }
}
