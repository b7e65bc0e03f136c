/*
 * Payload fields of a SafetyNet attestation token, filled by the Google HTTP client's JSON parser
 * through the @Key fields. Nonce and digest values arrive Base64-encoded and are decoded on every
 * getter call.
 */
package com.talrenix.survey.models;

import com.google.api.client.json.webtoken.JsonWebToken;
import com.google.api.client.util.Base64;
import com.google.api.client.util.Key;

/**
 * Payload of a SafetyNet attestation JWS.
 */
public class AttestationStatement extends JsonWebToken.Payload {

    @Key
    private String nonce;

    @Key
    private long timestampMs;

    @Key
    private String apkPackageName;

    @Key
    private String[] apkCertificateDigestSha256;

    @Key
    private String apkDigestSha256;

    @Key
    private boolean ctsProfileMatch;

    @Key
    private boolean basicIntegrity;

    /**
     * Decodes afresh on each call, returning a new byte array rather than the stored string.
     */
    public byte[] getNonce() {
        return Base64.decodeBase64(nonce);
    }

    public long getTimestampMs() {
        return timestampMs;
    }

    public String getApkPackageName() {
        return apkPackageName;
    }

    /**
     * Decodes each entry separately, keeping the order, into a new outer array per call; with one
     * certificate the result is a one-row array.
     */
    public byte[][] getApkCertificateDigestSha256() {
        byte[][] digests = new byte[apkCertificateDigestSha256.length][];

        for (int i = 0; i < apkCertificateDigestSha256.length; i++) {
            digests[i] = Base64.decodeBase64(apkCertificateDigestSha256[i]);
        }

        return digests;
    }

    public byte[] getApkDigestSha256() {
        return Base64.decodeBase64(apkDigestSha256);
    }

    public boolean isCtsProfileMatch() {
        return ctsProfileMatch;
    }

    public boolean hasBasicIntegrity() {
        return basicIntegrity;
    }
}
