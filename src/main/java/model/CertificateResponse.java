/*
 * Response model that is read-only except for requiresOtp. Getters expose the token, user id,
 * messages, KYC status, wallet address and two flags, while requiresOtp can only be set and has no
 * getter here.
 */
package model;

/**
 * Answer of /verifyOTP: the session token and the user's state after the code was accepted.
 */
public class CertificateResponse {
    private String accessToken;
    private String userId;
    private String message;
    private String errorMessage;
    private String kycStatus;
    private String walletAddress;
    private boolean forceLogin;
    private boolean mobileVerified;
    /**
     * Unlike the other two flags, requiresOtp is written from code through its setter and is never
     * read within this class.
     */
    private boolean requiresOtp;

    public String getAccessToken() {
        return accessToken;
    }

    public String getUserId() {
        return userId;
    }

    public String getMessage() {
        return message;
    }

    public String getErrorMessage() {
        return errorMessage;
    }

    public String getKycStatus() {
        return kycStatus;
    }

    public String getWalletAddress() {
        return walletAddress;
    }

    public boolean isForceLogin() {
        return forceLogin;
    }

    public boolean isMobileVerified() {
        return mobileVerified;
    }

    public void setRequiresOtp(boolean requiresOtp) {
        this.requiresOtp = requiresOtp;
    }
}
