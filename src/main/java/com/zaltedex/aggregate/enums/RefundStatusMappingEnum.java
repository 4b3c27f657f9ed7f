/*
 * Pairs each aggregate refund status with the gateway status it maps from, and converts gateway
 * statuses into aggregate ones.
 */
package com.zaltedex.aggregate.enums;

import org.apache.commons.lang3.StringUtils;

/**
 * RefundStatusMappingEnum 退款交易状态映射
 *
 */
public enum RefundStatusMappingEnum {
    REFUND_SUCCESS("REFUND_SUCCESS", "SUCCESS"),
    REFUND_ING("REFUND_ING", "PROCESSING"),
    REFUND_FAIL("REFUND_FAIL", "CHANGE"),
    REFUND_CLOSE("REFUND_CLOSE", "REFUND_CLOSE");

    private String aggreStatus;
    private String zaltedexStatus;

    RefundStatusMappingEnum(String aggreStatus, String zaltedexStatus) {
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
     * Matches case-insensitively in declaration order, e.g. "processing" gives "REFUND_ING" and
     * "CHANGE" gives "REFUND_FAIL"; an unmatched value, null included, comes back unchanged.
     */
    public static String mappingAggreStatus(String status) {
        for (RefundStatusMappingEnum statusEnum : values()) {
            if (StringUtils.equalsIgnoreCase(status, statusEnum.getZaltedexStatus())) {
                return statusEnum.getAggreStatus();
            }
        }
        return status;
    }
}
