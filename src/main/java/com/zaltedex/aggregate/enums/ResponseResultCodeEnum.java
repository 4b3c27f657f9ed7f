/*
 * Names SUCCESS, the result code a reply carries when the gateway accepted the call.
 */
package com.zaltedex.aggregate.enums;

/**
 * ResponseResultCodeEnum 应答结果码
 *
 */
public enum ResponseResultCodeEnum {
    SUCCESS("SUCCESS");

    private String code;

    ResponseResultCodeEnum(String code) {
        this.code = code;
    }

    public String getCode() {
        return code;
    }
}
