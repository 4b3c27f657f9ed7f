package com.zaltedex.aggregate;

import com.zaltedex.aggregate.exception.APIConnectionException;
import com.zaltedex.aggregate.exception.APIException;
import com.zaltedex.aggregate.exception.ChannelException;
import com.zaltedex.aggregate.exception.InvalidRequestException;
import com.zaltedex.aggregate.exception.RateLimitException;
import com.zaltedex.aggregate.exception.SignException;
import com.zaltedex.aggregate.model.ZaltedexRequest;
import com.zaltedex.aggregate.model.ZaltedexResponse;

/**
 * ZaltedexClient 盛付通 Java SDK 客户端基类
 *
 */
public interface ZaltedexClient {
    /**
     * 执行盛付通接口请求
     *
     * @param request {@link ZaltedexRequest} 请求体
     * @param <T>     {@link ZaltedexResponse} 响应体
     * @return {@link ZaltedexResponse} 响应体
     * @throws APIConnectionException 请求盛付通远程接口失败
     * @throws APIException           盛付通业务错误
     * @throws ChannelException       盛付通通道错误
     * @throws RateLimitException     盛付通流控错误
     * @throws InvalidRequestException         请求参数错误
     * @throws SignException          验签错误
     */
    <T extends ZaltedexResponse> T execute(ZaltedexRequest<T> request)
        throws RateLimitException, ChannelException, APIException, InvalidRequestException, APIConnectionException, SignException;
}
