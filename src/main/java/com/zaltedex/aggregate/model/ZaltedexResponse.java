package com.zaltedex.aggregate.model;

/**
 * Base of every reply and notification: what each of them carries.
 */
public class ZaltedexResponse {
    /**
     * SUCCESS, or another code when the gateway refused the call.
     */
    private String resultCode;
    /**
     * The gateway's text for a failure.
     */
    private String resultMsg;

    public String getResultCode() {
        return resultCode;
    }

    public String getResultMsg() {
        return resultMsg;
    }
}
