/*
 * Signs and checks bytes with SHA256withRSA. sign decodes the Base64 private key, signs the data
 * and returns the signature as Base64. verify decodes the public key and the signature and reports
 * whether they match that data. Each call builds its own Signature and KeyFactory, so no state is
 * kept between calls.
 */
package com.zaltedex.aggregate.util;

import java.security.GeneralSecurityException;
import java.security.KeyFactory;
import java.security.Signature;
import java.security.spec.PKCS8EncodedKeySpec;
import java.security.spec.X509EncodedKeySpec;

import org.apache.commons.codec.binary.Base64;

/**
 * SHA256withRSA signing. Keys are Base64 text (private PKCS#8, public X.509); the signature is
 * Base64 too.
 */
public class RsaUtil {
    private static final String KEY_ALGORITHM = "RSA";
    private static final String SIGN_ALGORITHM = "SHA256withRSA";

    public static String sign(byte[] data, String privateKey) throws GeneralSecurityException {
        Signature signature = Signature.getInstance(SIGN_ALGORITHM);
        signature.initSign(KeyFactory.getInstance(KEY_ALGORITHM)
            .generatePrivate(new PKCS8EncodedKeySpec(Base64.decodeBase64(privateKey))));
        signature.update(data);
        return Base64.encodeBase64String(signature.sign());
    }

    public static boolean verify(byte[] data, String publicKey, String sign) throws GeneralSecurityException {
        Signature signature = Signature.getInstance(SIGN_ALGORITHM);
        signature.initVerify(KeyFactory.getInstance(KEY_ALGORITHM)
            .generatePublic(new X509EncodedKeySpec(Base64.decodeBase64(publicKey))));
        signature.update(data);
        // A signature that does not match gives false, while a key that cannot be parsed throws
        // instead.
        return signature.verify(Base64.decodeBase64(sign));
    }
}
