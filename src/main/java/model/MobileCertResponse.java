package model;

/**
 * Answer of /register, /sendOTP and /forgetID: the user, the OTP expiry and what to certify next.
 */
public class MobileCertResponse {
    private String userId;
    private String message;
    private String expiry;
    private String futureTimeIso;
    private String errorCode;
    private boolean complete;
    private boolean emailCertRequired;

    public String getUserId() {
        return userId;
    }

    public String getMessage() {
        return message;
    }

    public String getExpiry() {
        return expiry;
    }

    public String getFutureTimeIso() {
        return futureTimeIso;
    }

    public String getErrorCode() {
        return errorCode;
    }

    public boolean isComplete() {
        return complete;
    }

    public boolean isEmailCertRequired() {
        return emailCertRequired;
    }
}
