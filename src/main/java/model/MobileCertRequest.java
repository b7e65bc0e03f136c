/*
 * Carries a mobile-certificate OTP request. The constructor fixes the user, type and certificate
 * type, and name, app hash and language are added later through setters. Nothing in the class
 * reads them back.
 */
package model;

/**
 * Body of the /sendOTP request for a mobile certificate (sent encrypted).
 */
public class MobileCertRequest {
    private String userId;
    private String type;
    private String certificateType;
    private String firstName;
    private String lastName;
    private String appHash;
    private String language;

    /**
     * Fields that are not passed here stay null until their setter runs.
     */
    public MobileCertRequest(String userId, String type, String certificateType) {
        this.userId = userId;
        this.type = type;
        this.certificateType = certificateType;
    }

    public void setFirstName(String firstName) {
        this.firstName = firstName;
    }

    public void setLastName(String lastName) {
        this.lastName = lastName;
    }

    public void setAppHash(String appHash) {
        this.appHash = appHash;
    }

    public void setLanguage(String language) {
        this.language = language;
    }
}
