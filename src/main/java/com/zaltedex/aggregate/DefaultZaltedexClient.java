package com.zaltedex.aggregate;

/**
 * execute() signs every request with the key given here.
 */
public class DefaultZaltedexClient extends AbstractZaltedexClient {
    /**
     * 创建一个盛付通 Java SDK 的客户端实例
     *
     * @param privateKey 私钥
     */
    public DefaultZaltedexClient(String privateKey) {
        this.privateKey = privateKey;
    }
}
