package com.zaltedex.aggregate.constants;

/**
 * EnvConfigs 环境配置类
 *
 */
public class EnvConfigs {
    /**
     * Zaltedex.isLive() picks the TEST or PROD pair. The aggregate and wallet gateways use
     * separate hosts.
     */
    public final static String TEST_ZALTEDEX_AGGREGATE_URL = "https://mchapitest.zaltedex.com";
    public final static String TEST_ZALTEDEX_WALLET_URL = "https://wpawtest.zaltedex.com";
    public final static String PROD_ZALTEDEX_AGGREGATE_URL = "https://mchapi.zaltedex.com";
    public final static String PROD_ZALTEDEX_WALLET_URL = "https://wpaw.zaltedex.com";
}
