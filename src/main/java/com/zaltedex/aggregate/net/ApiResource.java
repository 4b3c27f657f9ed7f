package com.zaltedex.aggregate.net;

import com.google.gson.GsonBuilder;
import com.zaltedex.aggregate.exception.APIConnectionException;
import com.zaltedex.aggregate.exception.APIException;
import com.zaltedex.aggregate.exception.RateLimitException;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Map;

/**
 * Sends a request to the gateway over HTTP and returns the reply body.
 */
public abstract class ApiResource {

    public enum RequestMethod {
        POST
    }

    /**
     * Posts the params as a UTF-8 JSON body and returns the body of a 2xx reply.
     *
     * @throws RateLimitException     the gateway answered 429
     * @throws APIException           the gateway answered with another HTTP error
     * @throws APIConnectionException no reply at all
     */
    protected String request(RequestMethod method, String url, Map<String, Object> params)
        throws APIConnectionException, APIException, RateLimitException {
        HttpURLConnection conn;
        int status;
        try {
            conn = (HttpURLConnection) new URL(url).openConnection();
            conn.setRequestMethod(method.name());
            conn.setDoOutput(true);
            conn.setRequestProperty("Content-Type", "application/json; charset=UTF-8");
            try (OutputStream out = conn.getOutputStream()) {
                out.write(new GsonBuilder().create().toJson(params).getBytes(StandardCharsets.UTF_8));
            }
            status = conn.getResponseCode();
        } catch (IOException e) {
            throw new APIConnectionException("request " + url + " failed: " + e.getMessage(), e);
        }
        // getInputStream throws for a status of 400 or more
        try (InputStream in = conn.getInputStream()) {
            if (status / 100 != 2) {
                throw new IOException("HTTP " + status);
            }
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            for (int n; (n = in.read(buffer)) != -1; ) {
                body.write(buffer, 0, n);
            }
            return new String(body.toByteArray(), StandardCharsets.UTF_8);
        } catch (IOException e) {
            if (status == 429) {
                throw new RateLimitException("request " + url + " rate limited", e);
            }
            throw new APIException("request " + url + " failed with HTTP " + status, e);
        }
    }
}
