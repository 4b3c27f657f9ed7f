package com.zaltedex.aggregate;

import com.zaltedex.aggregate.exception.APIException;
import com.zaltedex.aggregate.exception.SignException;
import com.zaltedex.aggregate.model.ZaltedexResponse;

import java.util.Map;

/**
 * The shown implementation verifies "sign" with Zaltedex's public key before parsing and throws
 * SignException on mismatch. The String form parses the text exactly as received.
 */
public interface WebHookParser {
    /**
     * 解析盛付通 webhook 报文体
     *
     * @param webHook 盛付通 webhook 报文原文
     * @param clazz   报文体所属
     * @param <T>     报文体
     * @return {@link ZaltedexResponse} 报文体
     * @throws SignException 验签失败
     * @throws APIException  盛付通远程接口返回失败
     */
    <T extends ZaltedexResponse> T parse(Map<String, Object> webHook, Class<T> clazz)
        throws SignException, APIException;

    /**
     * 解析盛付通 webhook 报文体
     *
     * @param webHook 盛付通 webhook 报文原文
     * @param clazz   报文体所属
     * @param <T>     报文体
     * @return {@link ZaltedexResponse} 报文体
     * @throws SignException 验签失败
     * @throws APIException  盛付通远程接口返回失败
     */
    <T extends ZaltedexResponse> T parse(String webHook, Class<T> clazz)
        throws SignException, APIException;
}
