/*
 * Routes a request by trade type: a case-insensitive "zaltedex" prefix means the direct gateway,
 * and anything else goes to the aggregate gateway.
 */
package com.zaltedex.aggregate.util;

import org.apache.commons.lang3.StringUtils;

/**
 * 根据业务类型判断当前请求的目标网关
 * 
 */
public class GatewayRouter {

    /**
     * 是否走聚合网关
     * 
     * 类型以 zaltedex 开头（忽略大小写）代表盛付通直连支付，其他的都走聚合
     */
    public static boolean isAggregateGateway(String tradeType) {
        // A null tradeType has no prefix, so it routes to aggregate.
        if (StringUtils.startsWithIgnoreCase(tradeType, "zaltedex")) {
            return false;
        }
        return true;
    }

}
