/*
 * Pairs each aggregate trade status with the gateway status it maps from; four aggregate statuses
 * share the gateway value REFUND.
 */
package com.zaltedex.aggregate.enums;

import org.apache.commons.lang3.StringUtils;

/**
 * TradeStatusMappingEnum 交易状态映射
 *
 */
public enum TradeStatusMappingEnum {
    PAY_INIT("PAY_INIT", "WAIT_PAY"),
    PAY_ING("PAY_ING", "PAYING"),
    PAY_SUCCESS("PAY_SUCCESS", "SUCCESS"),
    PAY_FAIL("PAY_FAIL", "PAY_ERROR"),
    REFUND_PART_ING("REFUND_PART_ING", "REFUND"),
    REFUND_PART_SUCCESS("REFUND_PART_SUCCESS", "REFUND"),
    REFUND_ING("REFUND_ING", "REFUND"),
    REFUND_SUCCESS("REFUND_SUCCESS", "REFUND"),
    CLOSED("CLOSED", "CLOSED");

    private String aggreStatus;
    private String zaltedexStatus;

    TradeStatusMappingEnum(String aggreStatus, String zaltedexStatus) {
        this.aggreStatus = aggreStatus;
        this.zaltedexStatus = zaltedexStatus;
    }

    public String getAggreStatus() {
        return aggreStatus;
    }

    public String getZaltedexStatus() {
        return zaltedexStatus;
    }

    /**
     * The first case-insensitive match in declaration order wins, so "REFUND" maps to
     * "REFUND_PART_ING" and the later REFUND entries are not reached by this lookup; "pay_error"
     * gives "PAY_FAIL". Unmatched or null input yields an empty string.
     */
    public static String mappingAggreStatus(String zaltedexStatus) {
        for (TradeStatusMappingEnum status : values()) {
            if (StringUtils.equalsIgnoreCase(zaltedexStatus, status.getZaltedexStatus())) {
                return status.getAggreStatus();
            }
        }
        return "";
    }
}
