/*
 * Holds the reply to a refund request: the order and refund numbers, the amount refunded and the
 * refund's state, next to the inherited result code and message. ClientJobsTest expects
 * refundStatus REFUND_ING straight after a refund of 30.
 */
package com.zaltedex.aggregate.model.response;

import com.zaltedex.aggregate.model.ZaltedexResponse;

/**
 * Reply to a refund request.
 */
public class OrderRefundResponse extends ZaltedexResponse {
    private String mchId;
    private String outTradeNo;
    private String outRefundNo;
    private Integer refundFee;
    private String refundStatus;

    public String getMchId() {
        return mchId;
    }

    public String getOutTradeNo() {
        return outTradeNo;
    }

    public String getOutRefundNo() {
        return outRefundNo;
    }

    public Integer getRefundFee() {
        return refundFee;
    }

    public String getRefundStatus() {
        return refundStatus;
    }
}
