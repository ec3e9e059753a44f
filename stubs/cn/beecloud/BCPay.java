/*
 * Stand-in for BeeCloud's BCPay (cn.beecloud.d_2 in the obfuscated code). There is no billing
 * service here, so nothing is ever paid: every payment request answers unpaid (a failed
 * BCPayResult with a non-zero error code).
 */
package cn.beecloud;

import android.content.Context;

import cn.beecloud.async.BCCallback;
import cn.beecloud.entity.BCPayResult;
import cn.beecloud.entity.BCReqParams;

public class BCPay {

    private static String wechatAppId;

    public static void initWechatPay(Context context, String appId) {
        wechatAppId = appId;
    }

    public static String getWechatAppId() {
        return wechatAppId;
    }

    public static void reqPaymentAsync(BCReqParams.BCChannelTypes channelType, String billNum, BCCallback callback) {
        callback.done(new BCPayResult(BCPayResult.RESULT_FAIL, BCPayResult.UNPAID_ERR_CODE, "未支付",
                "订单 " + billNum + " 未支付: 没有可用的支付服务 (" + channelType + ")"));
    }
}
