/*
 * Contract for a request: the trade type, target URL, response class and parameter map a caller
 * needs to send it.
 */
package com.zaltedex.aggregate.model;

import com.zaltedex.aggregate.exception.ChannelException;

import java.util.Map;

public interface ZaltedexRequest<T extends ZaltedexResponse> {

    String getTradeType();

    String getRequestUrl() throws ChannelException;

    Class<T> getResponseClazz();

    Map<String, Object> getParams() throws ChannelException;

}
