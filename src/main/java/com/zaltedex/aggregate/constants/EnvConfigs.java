package com.zaltedex.aggregate.constants;

/**
 * EnvConfigs 环境配置类
 *
 */
public class EnvConfigs {
    /**
     * Zaltedex.isLive() picks the TEST or PROD pair. The aggregate and wallet gateways use
     * separate hosts. The TEST ones can be pointed elsewhere with the system properties
     * zaltedex.test.aggregate.url and zaltedex.test.wallet.url, read once when this class loads.
     */
    public final static String TEST_ZALTEDEX_AGGREGATE_URL =
        System.getProperty("zaltedex.test.aggregate.url", "https://mchapitest.zaltedex.com");
    public final static String TEST_ZALTEDEX_WALLET_URL =
        System.getProperty("zaltedex.test.wallet.url", "https://wpawtest.zaltedex.com");
    public final static String PROD_ZALTEDEX_AGGREGATE_URL = "https://mchapi.zaltedex.com";
    public final static String PROD_ZALTEDEX_WALLET_URL = "https://wpaw.zaltedex.com";
}
