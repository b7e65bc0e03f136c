/*
 * Carries a two-factor authentication reply as parsed by Gson: auth and success flags, a message,
 * a key, a barcode, an otp id, a url and a result flag, each with a getter and setter. It is
 * Serializable so one instance can be passed between screens in an extra.
 */
package com.talrenix.survey.wallet_staking_survey.model.twofactorauth;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class TwoFactorAuth implements Serializable {

    /**
     * auth and success are boxed Booleans, so a reply missing either key leaves it null, and
     * unboxing it would throw.
     */
    @Expose
    @SerializedName("auth")
    private Boolean auth;
    @Expose
    @SerializedName("success")
    private Boolean success;
    /**
     * The JSON key is message while the field and its accessors use mesaage. Renaming the field in
     * Java therefore does not change what Gson reads.
     */
    @Expose
    @SerializedName("message")
    private String mesaage;
    @Expose
    @SerializedName("key")
    private String key;
    @Expose
    @SerializedName("barcode")
    private String barcode;
    @Expose
    @SerializedName("otpid")
    private String otpId;
    @Expose
    @SerializedName("url")
    private String url;
    /**
     * Unlike auth and success, result is primitive, so a reply without the key gives false rather
     * than null.
     */
    @Expose
    @SerializedName("result")
    private boolean result;

    public Boolean getAuth() {
        return auth;
    }

    public void setAuth(Boolean auth) {
        this.auth = auth;
    }

    public Boolean getSuccess() {
        return success;
    }

    public void setSuccess(Boolean success) {
        this.success = success;
    }

    public String getMesaage() {
        return mesaage;
    }

    public void setMesaage(String mesaage) {
        this.mesaage = mesaage;
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getBarcode() {
        return barcode;
    }

    public void setBarcode(String barcode) {
        this.barcode = barcode;
    }

    public String getOtpId() {
        return otpId;
    }

    public void setOtpId(String otpId) {
        this.otpId = otpId;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public boolean getResult() {
        return result;
    }

    public void setResult(boolean result) {
        this.result = result;
    }

}
