/*
 * Holds the fields of a login answer, read through getters, plus three flags that the caller
 * writes afterwards through setters. The object only carries data and has no logic of its own.
 */
package model;

/**
 * Answer of /login and /socialLogin (also read from the error body of a 409). The setters are
 * used by the caller to mark linked-account, OTP and password states.
 */
public class LoginResponse {
    private String accessToken;
    private String userId;
    private String email;
    private String message;
    private String kycStatus;
    private String walletAddress;
    private String futureTimeIso;
    private boolean loginComplete;
    private boolean mobileVerified;
    private boolean deviceCert;
    /**
     * accountLinked has a setter but no getter in this class.
     */
    private boolean accountLinked;
    /**
     * These two flags are boxed, so each can be null as well as true or false, and their setters
     * accept null too.
     */
    private Boolean otpRequired;
    private Boolean passwordRequired;

    public String getAccessToken() {
        return accessToken;
    }

    public String getUserId() {
        return userId;
    }

    public String getEmail() {
        return email;
    }

    public String getMessage() {
        return message;
    }

    public String getKycStatus() {
        return kycStatus;
    }

    public String getWalletAddress() {
        return walletAddress;
    }

    public String getFutureTimeIso() {
        return futureTimeIso;
    }

    public boolean isLoginComplete() {
        return loginComplete;
    }

    public boolean isMobileVerified() {
        return mobileVerified;
    }

    /**
     * Reads the deviceCert field, even though the method name differs from the field name.
     */
    public boolean requiresDeviceCert() {
        return deviceCert;
    }

    public void setAccountLinked(boolean accountLinked) {
        this.accountLinked = accountLinked;
    }

    public void setOtpRequired(Boolean otpRequired) {
        this.otpRequired = otpRequired;
    }

    public void setPasswordRequired(Boolean passwordRequired) {
        this.passwordRequired = passwordRequired;
    }
}
