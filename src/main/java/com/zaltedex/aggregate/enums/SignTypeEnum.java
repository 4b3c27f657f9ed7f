package com.zaltedex.aggregate.enums;

/**
 * SignTypeEnum 签名类型
 *
 */
public enum SignTypeEnum {
    /**
     * 签名类型
     */
    RSA,
    /**
     * MD5 can only reach webhook verification through Zaltedex.setSignType().
     */
    MD5
}
