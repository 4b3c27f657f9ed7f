/*
 * Signs an outgoing request with the client's private key, posts it through the inherited request
 * method, then verifies and parses the response. The order in execute is fixed: check the trade
 * type, add nonce and sign type, sign, post, verify the response's sign with the public key from
 * Zaltedex, parse. Both signing and verification use RSA; the configured sign type is not
 * consulted here. Subclasses supply privateKey, which execute also places on the current thread
 * while the response is parsed.
 */
package com.zaltedex.aggregate;

import com.google.gson.FieldNamingPolicy;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.zaltedex.aggregate.enums.SignTypeEnum;
import com.zaltedex.aggregate.exception.APIConnectionException;
import com.zaltedex.aggregate.exception.APIException;
import com.zaltedex.aggregate.exception.ChannelException;
import com.zaltedex.aggregate.exception.InvalidRequestException;
import com.zaltedex.aggregate.exception.RateLimitException;
import com.zaltedex.aggregate.exception.SignException;
import com.zaltedex.aggregate.model.ZaltedexRequest;
import com.zaltedex.aggregate.model.ZaltedexResponse;
import com.zaltedex.aggregate.net.ApiResource;
import com.zaltedex.aggregate.parser.JsonParser;
import com.zaltedex.aggregate.parser.ZaltedexParser;
import com.zaltedex.aggregate.util.MapTypeAdapter;
import com.zaltedex.aggregate.util.ThreadLocalPrivateKeyHolder;
import com.zaltedex.aggregate.util.WalletSignUtil;

import java.util.Map;

import org.apache.commons.lang3.RandomStringUtils;

/**
 * AbstractZaltedexClient 抽象盛付通 Java SDK 客户端类
 *
 */
public abstract class AbstractZaltedexClient extends ApiResource implements ZaltedexClient {
    // 客户RSA签名私钥
    protected String privateKey;

    /**
     * 签名并发送请求，验签后解析应答
     *
     * @param request {@link ZaltedexRequest} 请求体
     * @param <T>     {@link ZaltedexResponse} 响应体
     * @return {@link ZaltedexResponse} 响应体
     * @throws APIConnectionException 请求盛付通远程接口失败
     * @throws APIException           盛付通接口API错误
     * @throws ChannelException       盛付通接口通道错误
     * @throws RateLimitException     盛付通接口限流错误
     * @throws InvalidRequestException         请求参数错误
     * @throws SignException          验签错误
     */
    @Override
    public <T extends ZaltedexResponse> T execute(ZaltedexRequest<T> request)
        throws APIConnectionException, APIException, ChannelException, RateLimitException, InvalidRequestException, SignException {
        // 合法性校验
        if (request.getTradeType() == null) {
            // A request without a trade type is rejected before its parameters are changed, and
            // the exception carries those parameters as JSON.
            throw new InvalidRequestException("tradeType is null",
                new GsonBuilder().create().toJson(request.getParams()));
        }
        // 构建请求
        Map<String, Object> params = request.getParams();
        // The nonce and signType go in before signing so the signature covers them; the nonce is
        // 22 random letters, new on every call.
        params.put("nonceStr", RandomStringUtils.randomAlphabetic(22));
        // Signing is always RSA here, whatever Zaltedex.getSignType() holds.
        params.put("signType", SignTypeEnum.RSA.name());
        // 签名
        String sign = WalletSignUtil.sign(params, privateKey, SignTypeEnum.RSA);
        // The signature is stored only after it is computed, so it is not part of its own input.
        params.put("sign", sign);
        // 调用请求并返回应答信息
        if (Zaltedex.isDebug()){
            // Debug output shows the parameters with nonceStr, signType and sign already added.
            System.out.printf("[debug]-AbstractZaltedexClient request:%s\n", new GsonBuilder().create().toJson(params));
        }
        // Requests are always POSTed to the URL the request object supplies, not to the gateway
        // URL getters.
        String responseBody = request(RequestMethod.POST, request.getRequestUrl(), params);
        if (Zaltedex.isDebug()){
            System.out.printf("[debug]-AbstractZaltedexClient responseBody:%s\n", responseBody);
        }
        // 验签
        Map<String, Object> signMap = GSON.fromJson(responseBody, Map.class);
        // The response's sign entry must pass RSA verification with the configured public key
        // before any of the body is parsed; a mismatch ends in SignException.
        boolean verify = WalletSignUtil
            .verify(signMap, Zaltedex.getZaltedexPublicKey(), signMap.get("sign").toString(), SignTypeEnum.RSA);
        if (!verify) {
            throw new SignException("verify sign error");
        }
        // 返回解析响应体
        ThreadLocalPrivateKeyHolder.set(privateKey);
        // The private key sits in the thread-local only while parsing runs; the finally clears it
        // whether parsing returns or throws, so it does not stay on the thread afterwards.
        try {
            ZaltedexParser<T> parser = new JsonParser<>(request.getResponseClazz());
            return parser.parse(responseBody);
        } finally {
            ThreadLocalPrivateKeyHolder.clear();
        }
    }

    /**
     * Same settings as the webhook parser's instance, so maps are decoded the same way on both
     * sides.
     */
    private static final Gson GSON = new GsonBuilder().
        setFieldNamingPolicy(FieldNamingPolicy.IDENTITY).registerTypeAdapter(Map.class, new MapTypeAdapter()).create();
}
