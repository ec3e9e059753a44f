/*
 * Bridges a JavaScript payment request to BeePaymentManager and settles the JavaScript promise
 * from the payment callback. payOrder checks the order id and channel, records the promise's hash
 * code in a static list, maps the channel string to a WeChat or Alipay channel type and starts the
 * payment. The callback settles the promise only while its hash code is still in the list, and
 * removes the code first. After that, a later callback for the same promise does nothing. The list
 * is static, so it is shared by every instance of the module.
 */
package org.privilio.beesport.rnlib.modules.nativemodules;

import cn.beecloud.async.BCResult;
import cn.beecloud.entity.BCPayResult;
import cn.beecloud.entity.BCReqParams;

import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.WritableNativeMap;
import com.facebook.react.module.annotations.ReactModule;

import java.util.ArrayList;
import java.util.List;

import org.privilio.beesport.base.manager.BeePaymentManager;
import org.privilio.beesport.base.model.payment.PaymentResult;
import org.privilio.beesport.base.util.StringUtil;

@ReactModule(name = "PaymentService")
public class ReactPaymentService extends BeeBaseReactContextJavaModule {

    /**
     * These codes cover rejections raised before the payment starts (-1, -2) and a callback result
     * that is not a BCPayResult (-3). SDK errors are reported under the SDK's own numeric code
     * instead.
     */
    private static final String BEE_ERROR_ORDER_ID_EMPTY = "-1";
    private static final String BEE_ERROR_CHANNEL_EMPTY = "-2";
    private static final String BEE_ERROR_PAY = "-3";

    private static final String WECHAT_CHANNEL = "wechat";

    // 防止多次响应同一支付回调
    private static final List<Integer> mPromiseArray = new ArrayList<>();

    public ReactPaymentService(ReactApplicationContext reactContext) {
        super(reactContext);
    }

    /**
     * 支付订单
     *
     * @param orderId 订单ID
     * @param channel 支付渠道（wechat：微信支付，其他：支付宝支付）
     * @param promise 失败时返回error_code和error_message，成功时返回totalFee
     */
    @ReactMethod
    public void payOrder(String orderId, String channel, Promise promise) {
        if (StringUtil.isNullOrEmpty(orderId)) {
            promise.reject(ReactPaymentService.BEE_ERROR_ORDER_ID_EMPTY, "订单ID为空!");
            return;
        }

        if (StringUtil.isNullOrEmpty(channel)) {
            promise.reject(ReactPaymentService.BEE_ERROR_CHANNEL_EMPTY, "支付渠道为空!");
            return;
        }

        // The hash code must be recorded before startPayment, because the callback settles the
        // promise only when it finds the code in the list.
        mPromiseArray.add(promise.hashCode());

        // Only the exact string wechat selects WX_APP. Any other non-empty channel, including
        // WeChat in different case, selects ALI_APP.
        BeePaymentManager.startPayment(orderId, WECHAT_CHANNEL.equals(channel) ? BCReqParams.BCChannelTypes.WX_APP : BCReqParams.BCChannelTypes.ALI_APP, new cn.beecloud.async.BCCallback() {
            @Override
            public void done(BCResult bBResult) {
                if (mPromiseArray.contains(promise.hashCode())) {
                    // Integer.valueOf makes this call remove(Object), so the matching value is
                    // removed rather than an element at that index.
                    mPromiseArray.remove(Integer.valueOf(promise.hashCode()));

                    if (!(bBResult instanceof BCPayResult)) {
                        promise.reject(ReactPaymentService.BEE_ERROR_PAY, "支付失败!");
                        return;
                    } else {
                        Integer errorCode = ((BCPayResult) bBResult).getErrCode();
                        // A null or zero error code counts as success. For example, code 5 rejects
                        // with the code string "5" and the result's detail info as the message.
                        if (errorCode != null && errorCode != 0) {
                            promise.reject(errorCode + "", ((BCPayResult) bBResult).getDetailInfo());
                            return;
                        }
                    }

                    // totalFee stays 0 unless the result is also a PaymentResult that carries the
                    // amount.
                    int totalFee = 0;
                    if (bBResult instanceof PaymentResult) {
                        totalFee = ((PaymentResult) bBResult).getTotalFee();
                    }

                    WritableNativeMap map = new WritableNativeMap();
                    map.putInt("totalFee", totalFee);
                    promise.resolve(map);
                }
            }
        });
    }

}
