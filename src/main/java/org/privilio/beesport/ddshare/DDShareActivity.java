package org.privilio.beesport.ddshare;

import cn.sharesdk.dingding.utils.DingdingHandlerActivity;

/**
 * 钉钉分享的回调
 */

public class DDShareActivity extends DingdingHandlerActivity {

}
