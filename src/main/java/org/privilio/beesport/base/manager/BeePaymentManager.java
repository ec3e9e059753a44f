/*
 * Configures the BeeCloud SDK, then pays for an order in two chained steps: an ApiClient request
 * to the trades payment endpoint, and only once that emits, BeeCloud's asynchronous payment call
 * with the caller's channel type and callback.
 */
package org.privilio.beesport.base.manager;

import java.util.Map;

import org.privilio.beesport.AppConfig;
import org.privilio.beesport.base.constant.ApiEndpoints;
import org.privilio.beesport.base.manager.api.ApiClient;
import org.privilio.beesport.base.manager.log.Logger;
import org.privilio.beesport.base.model.BaseModel;
import org.privilio.beesport.base.model.api.ApiSerializable;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

public class BeePaymentManager {

    private static String logTag = "PaymentManager";

    /**
     * Sets production mode (sandbox off), the BeeCloud credentials and the WeChat pay app id; it
     * has to run before startPayment reaches BeeCloud.
     */
    public static void initSdk(){
        //初始化测试或者生产环境
        cn.beecloud.BeeCloud.setSandbox(false);
        cn.beecloud.BeeCloud.setAppIdAndSecret("YOUR_BEECLOUD_APP_ID", "YOUR_BEECLOUD_APP_SECRET");
        //初始化微信payId（App ID）
        cn.beecloud.BCPay.initWechatPay(AppConfig.getApplication(), "YOUR_WECHAT_APP_ID");
    }

    /**
     * payListener holds a BCChannelTypes value passed unchanged to BeeCloud; orderId feeds both
     * the API request and the BeeCloud call.
     */
    public static void startPayment(final String orderId, cn.beecloud.entity.BCReqParams.BCChannelTypes payListener, cn.beecloud.async.BCCallback payCallback) {

        // 创建charge
        BeeCreateOrderPaymentParam postParam = new BeeCreateOrderPaymentParam(orderId);

        // Results are observed on the Android main thread, so both handlers below, and the
        // callback they reach, run there.
        ApiClient.getInstance().request(ApiEndpoints.tradesPaymentEndpoint, postParam)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        new Action1<com.google.gson.JsonElement>() {
                            @Override
                            public void call(com.google.gson.JsonElement object) {
                                // The response JSON is ignored; its arrival alone triggers the
                                // BeeCloud request.
                                onSuccess(object);
                            }

                            public void onSuccess(com.google.gson.JsonElement object) {

                                // the charge is made: BeeCloud takes the payment of the order
                                cn.beecloud.BCPay.reqPaymentAsync(payListener, orderId, payCallback);
                            }
                        }
                        , new Action1<Throwable>() {
                            @Override
                            public void call(Throwable throwable) {
                                onError(throwable);
                            }

                            public void onError(Throwable e) {

                                // Only the message is logged, not the stack trace; a null message
                                // prints as "failed: null".
                                Logger.error(logTag, "charge of order " + orderId + " failed: " + e.getMessage());
                                // no BCPayResult: the caller takes it as a failed payment
                                payCallback.done(null);
                            }

                });
    }

    /**
     * Request model holding only the order id; static, so it needs no outer instance.
     */
    static class BeeCreateOrderPaymentParam extends BaseModel implements ApiSerializable {
        private String orderId;

        public BeeCreateOrderPaymentParam(String orderId) {
            this.orderId = orderId;
        }

        public String getOrderId() {
            return orderId;
        }

        public void setOrderId(String orderId) {
            this.orderId = orderId;
        }

        /**
         * Fills the {orderId} of the endpoint's path.
         */
        @Override
        public Map<String, Object> toReplaceMap() {
            // Delegates to BaseModel.toMap, so the replacement keys are whatever that map holds
            // for this object.
            return toMap();
        }
    }
}
