package model;

/**
 * Answer of /sendOTP when an OTP is requested for a forgotten password.
 */
public class OtpResponse {
    private String timestamp;
    private String message;
    private String userId;

    public String getTimestamp() {
        return timestamp;
    }

    public String getMessage() {
        return message;
    }

    public String getUserId() {
        return userId;
    }
}
