/*
 * Groups the app's action identifiers into nested enums. ActType, StatRomType and LoginType are
 * bare constants, so their name() is the only identifier they offer. ActionName instead maps each
 * constant to a dotted string key that callers read through getName.
 */
package org.privilio.beesport.base.d;

/**
 * 注册事件常量
 */
public class ActionRegistry {
    public enum ActType {
        act_common_actions,
        act_common_load,
        act_feed_comment,
        act_feed_like,
        act_setting_countdown,
        act_setting_voice,
        act_user_login
    }

    /**
     * getName returns the dotted key, not the constant name. For example, act_feed_item yields
     * "action.common.feed.goods", so renaming a constant leaves its key unchanged.
     */
    public enum ActionName {
        act_tab_amusing("action.tab.amusing"),
        act_tab_feed("action.tab.feed"),
        act_tab_custom("action.tab.custom"),
        act_tab_goods("action.tab.goods"),
        act_tab_my("action.tab.my"),


        action_amusing_banner("action.amusing.banner"),
        action_amusing_type("action.amusing.type"),
        action_amusing_hotactivity("action.amusing.hotactivity"),
        action_amusing_recommend("action.amusing.recommend"),

        action_feed_banner("action.feed.banner"),
        action_feed_type("action.feed.type"),
        action_feed_topic("action.feed.topic"),

        action_goods_banner("action.goods.banner"),
        action_goods_channel("action.goods.channel"),
        action_goods_dynamicarea("action.goods.dynamicarea"),
        action_goods_recommend("action.goods.recommend"),

        action_my_msg("action.my.msg"),
        action_my_myactivity("action.my.myactivity"),
        action_my_mytrade("action.my.mytrade"),
        action_my_startrunning("action.my.startrunning"),
        action_my_qrscan("action.my.qrscan"),
        action_my_feedback("action.my.feedback"),
        action_my_uploadlog("action.my.uploadlog"),
        action_my_settings("action.my.settings"),

        act_feed_detail("action.common.feed.detail"),
        act_feed_item("action.common.feed.goods");

        /**
         * Set once by the constructor and never reassigned.
         */
        private String name;

        ActionName(String name) {
            this.name = name;
        }

        public String getName() {
            return name;
        }
    }

    public enum StatRomType {
        stat_rom_unknown
    }

    public enum LoginType {
        login_type
    }
}
