/*
 * Signs and verifies an object by flattening it into a canonical "key=value&key=value" string. A
 * Map, or an object's fields, become a TreeMap sorted by key, without blank entries or the "sign"
 * entry. Caller-supplied ignore keys are then removed before joining. RSA signs the string's UTF-8
 * bytes through RsaUtil, while MD5 hashes the string with the key appended. sign and verify build
 * the string the same way, so both sides must pass the same ignores.
 */
package com.zaltedex.aggregate.util;

import com.zaltedex.aggregate.Zaltedex;
import com.zaltedex.aggregate.enums.SignTypeEnum;
import com.zaltedex.aggregate.exception.SignException;

import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Map.Entry;
import java.util.TreeMap;
import java.util.concurrent.ConcurrentHashMap;

import org.apache.commons.codec.digest.DigestUtils;
import org.apache.commons.lang3.StringUtils;
import org.apache.commons.lang3.reflect.FieldUtils;

public class WalletSignUtil {

    /**
     * Caches each class's reflected fields, filled lazily by generateMap. A concurrent map because
     * the static methods can run on many threads at once, and a duplicate put only stores an
     * equivalent array.
     */
    private static final Map<Class<?>, Field[]> FIELDS_MAP = new ConcurrentHashMap<>();
    /**
     * A map key or field with this name is excluded, since the signature cannot be part of the
     * string it signs.
     */
    private static final String SIGN_STR = "sign";
    private static final String CHARSET_UTF8 = "UTF-8";

    public static boolean verify(Object object, String publicKey, String sign, SignTypeEnum signType) throws SignException {
        Map<String, Object> map = generateMap(object);
        return verify(publicKey, sign, signType, map, null);
    }

    public static boolean verify(Object object, String publicKey, String sign, SignTypeEnum signType, String[] ignores) throws SignException {
        Map<String, Object> map = generateMap(object);
        return verify(publicKey, sign, signType, map, ignores);
    }

    /**
     * The map is always a fresh TreeMap from generateMap, so removing ignores never touches the
     * caller's data. An unrecognised or null signType returns false rather than throwing.
     */
    private static boolean verify(String publicKey, String sign, SignTypeEnum signType, Map<String, Object> map, String[] ignores) {
        if (ignores != null && ignores.length > 0) {
            for (String ignore : ignores) {
                map.remove(ignore);
            }
        }

        String originalString = joinOriginalString(map);
        if (Zaltedex.isDebug()) {
            System.out.printf("[debug]-verify original string:%s,signType:%s\n", originalString, signType);
        }

        if (SignTypeEnum.RSA.equals(signType)) {
            try {
                // Any exception from RsaUtil, such as a malformed key or signature, is logged and
                // reported as a failed check instead of propagating.
                boolean result = RsaUtil.verify(originalString.getBytes(CHARSET_UTF8), publicKey, sign);
                if (!result) {
                    System.err.printf("verify ras sign ,original str:%s,target sign:%s", originalString, sign);
                }
                return result;
            } catch (Exception e) {
                System.err.printf("rsa verify exception,msg:%s, stack:%s", e.getMessage(), e);
                return false;
            }
        } else if (SignTypeEnum.MD5.equals(signType)) {
            // In MD5 mode the key acts as a shared secret appended to the string, e.g. "a=1&b=2"
            // with key "k" hashes "a=1&b=2k". Lowercasing both sides makes the hex case of the
            // incoming sign irrelevant, and a null sign fails.
            String str = DigestUtils.md5Hex(originalString + publicKey);
            boolean result = sign != null && MessageDigest.isEqual(
                    str.toLowerCase(Locale.ROOT).getBytes(StandardCharsets.UTF_8),
                    sign.toLowerCase(Locale.ROOT).getBytes(StandardCharsets.UTF_8));
            if (!result) {
                System.err.printf("verify md5 sign ,original str:%s,target sign:%s", originalString, sign);
            }
            return result;
        }
        return false;
    }

    public static String sign(Object object, String privateKey, SignTypeEnum signType, String[] ignores) throws SignException {
        Map<String, Object> map = generateMap(object);
        return sign(privateKey, signType, map, ignores);
    }

    public static String sign(Object object, String privateKey, SignTypeEnum signType) throws SignException {
        Map<String, Object> map = generateMap(object);
        return sign(privateKey, signType, map, null);
    }

    /**
     * This mirrors the private verify. An unrecognised signType returns null, and RSA failures are
     * rethrown as SignException.
     */
    private static String sign(String privateKey, SignTypeEnum signType, Map<String, Object> map, String[] ignores) throws SignException {
        if (ignores != null && ignores.length > 0) {
            for (String ignore : ignores) {
                map.remove(ignore);
            }
        }

        String originalString = joinOriginalString(map);
        if (Zaltedex.isDebug()) {
            System.out.printf("[debug]-sign original string:%s,signType:%s\n", originalString, signType);
        }

        if (SignTypeEnum.RSA.equals(signType)) {
            try {
                return RsaUtil.sign(originalString.getBytes(CHARSET_UTF8), privateKey);
            } catch (Exception e) {
                System.err.printf("rsa sign exception,msg:%s, stack:%s", e.getMessage(), e);
                throw new SignException("rsa sign exception", e);
            }
        } else if (SignTypeEnum.MD5.equals(signType)) {
            // Yields lowercase hex, matching what the MD5 branch of verify recomputes.
            return DigestUtils.md5Hex(originalString + privateKey);
        }
        return null;
    }


    /**
     * A Map argument is copied into a TreeMap, so keys come out in ascending String order and the
     * caller's map is left unchanged.
     */
    @SuppressWarnings("unchecked")
    private static Map<String, Object> generateMap(Object obj) throws SignException {
        if (obj instanceof Map) {
            TreeMap<String, Object> paramMap = new TreeMap<>((Map) obj);
            for (Iterator<Entry<String, Object>> it = paramMap.entrySet().iterator(); it.hasNext(); ) {
                Entry<String, Object> entry = it.next();
                // Blank keys are dropped, as are values that are null or whose toString is blank
                // (e.g. "" or " "), so no "k=" pair reaches the string.
                if (StringUtils.isBlank(entry.getKey()) || isEmpty(entry.getValue())) {
                    it.remove();
                    continue;
                }
                if (StringUtils.equals(SIGN_STR, entry.getKey())) {
                    it.remove();
                }
            }

            return paramMap;
        }


        // A class whose field array is empty is looked up again on every call, because an empty
        // cached array is treated like a miss. getAllFields includes superclass fields.
        Field[] allFields = FIELDS_MAP.get(obj.getClass());
        if (allFields == null || allFields.length == 0) {
            allFields = FieldUtils.getAllFields(obj.getClass());
            FIELDS_MAP.put(obj.getClass(), allFields);
        }

        Map<String, Object> finalMap = new TreeMap<>();
        try {
            for (Field field : allFields) {
                // Only fields declared exactly as List are skipped, because the type is compared
                // by identity; a field declared as ArrayList is still included.
                if (field.getType() == List.class) {// ignore list
                    continue;
                }
                field.setAccessible(true);
                Object value = field.get(obj);
                if (StringUtils.equals(SIGN_STR, field.getName()) || isEmpty(value)) {
                    continue;
                }

                // Keys are field names. If two fields share a name, the one later in allFields
                // overwrites the earlier.
                finalMap.put(field.getName(), value);
            }
        } catch (Exception ex) {
            throw new SignException("generateMap fail");
        }

        return finalMap;
    }

    /**
     * Uses each value's toString, e.g. sorted {a=1, b=2} becomes "a=1&b=2". An empty map yields
     * "".
     */
    private static String joinOriginalString(Map<String, Object> paramMap) {
        StringBuilder sb = new StringBuilder();
        for (Entry<String, Object> entry : paramMap.entrySet()) {
            sb.append(entry.getKey());
            sb.append("=");
            sb.append(entry.getValue());
            sb.append("&");
        }

        // drop the trailing '&'
        if (sb.length() > 0) {
            sb.deleteCharAt(sb.length() - 1);
        }
        return sb.toString();
    }


    /**
     * Numbers and other values with non-blank text are never empty; only null or whitespace-only
     * text counts.
     */
    private static boolean isEmpty(Object obj) {
        return obj == null || StringUtils.isBlank(obj.toString());
    }
}
