/*
 * Lists the payment organisations, each with a display message; TradeTypeEnum stores their
 * constant names.
 */
package com.zaltedex.aggregate.enums;

/**
 * TradeOrgTypeEnum 交易机构类型
 *
 */
public enum TradeOrgTypeEnum {
    alipay("支付宝"),
    micropay("微信"),
    upacp("银联"),
    zaltedex("盛付通");

    private String message;

    TradeOrgTypeEnum(String message) {
        this.message = message;
    }
}
