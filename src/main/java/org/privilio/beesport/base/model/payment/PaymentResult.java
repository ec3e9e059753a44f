/*
 * Payment result holding only the total fee as an int in fen, e.g. 1250 is 12.50 yuan.
 */
package org.privilio.beesport.base.model.payment;

import org.privilio.beesport.base.model.BaseModel;

/**
 * 支付结果
 */
public class PaymentResult extends BaseModel {
    // 分
    private int totalFee;

    public int getTotalFee() {
        return totalFee;
    }
}
