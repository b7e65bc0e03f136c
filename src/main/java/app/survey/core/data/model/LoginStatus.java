package app.survey.core.data.model;

/** Where a login stands: which certifications are done, and the OTP's expiry when one was sent. */
public class LoginStatus {
    public boolean emailVerified, needsOtp, phoneVerified;
    public String userId, kycStatus, expiresAt;
}
