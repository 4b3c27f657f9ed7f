/*
 * Holds process-wide SDK settings in static volatile fields, so a value set on one thread is seen
 * by the others. The live flag, false by default, chooses between the TEST and PROD gateway
 * addresses in EnvConfigs. The public key and sign type stay null until their setters run.
 */
package com.zaltedex.aggregate;

import com.zaltedex.aggregate.constants.EnvConfigs;
import com.zaltedex.aggregate.enums.SignTypeEnum;

/**
 * Zaltedex 盛付通 SDK 配置类
 *
 */
public class Zaltedex {
    /**
     * 盛付通 Java SDK 版本号
     */
    public static final String version = "1.0.0";

    /**
     * 判断环境，默认使用测试环境
     */
    static private volatile boolean live = false;

    /**
     * 是否开启调试模式
     */
    static private volatile boolean debug = false;

    /**
     * 盛付通公钥
     */
    static private volatile String zaltedexPublicKey;

    /**
     * 签名类型
     */
    static private volatile SignTypeEnum signType;

    public static String getVersion() {
        return version;
    }

    public static boolean isLive() {
        return live;
    }

    public static boolean isDebug() {
        return debug;
    }

    /**
     * With live false this returns the TEST aggregate address; after setLive(true) it returns the
     * PROD one, decided afresh on each call.
     */
    public static String getAggregateGatewayUrl() {
        return live ? EnvConfigs.PROD_ZALTEDEX_AGGREGATE_URL : EnvConfigs.TEST_ZALTEDEX_AGGREGATE_URL;
    }

    public static String getWalletGatewayUrl() {
        return live ? EnvConfigs.PROD_ZALTEDEX_WALLET_URL: EnvConfigs.TEST_ZALTEDEX_WALLET_URL;
    }

    public static String getZaltedexPublicKey() {
        return zaltedexPublicKey;
    }

    public static SignTypeEnum getSignType() {
        return signType;
    }

    public static void setLive(boolean live) {
        Zaltedex.live = live;
    }

    public static void setDebug(boolean debug) {
        Zaltedex.debug = debug;
    }

    public static void setZaltedexPublicKey(String zaltedexPublicKey) {
        Zaltedex.zaltedexPublicKey = zaltedexPublicKey;
    }

    /**
     * AbstractWebHookParser reads this for verification, while AbstractZaltedexClient uses RSA
     * regardless of it.
     */
    public static void setSignType(SignTypeEnum signType) {
        Zaltedex.signType = signType;
    }

}
