/*
 * Carries registration data. Email, password and phone come from the constructor; device ids,
 * language, signature and either a token or an error come through setters. The class has no
 * getters.
 */
package model;

/**
 * Body of /register (sent encrypted); it carries either a token or an error.
 */
public class SignUpRequest {
    private String email;
    private String password;
    private String phone;
    private String androidId;
    private String deviceId;
    private String language;
    private String appSignature;
    private String error;
    private String token;

    public SignUpRequest(String email, String password, String phone) {
        this.email = email;
        this.password = password;
        this.phone = phone;
    }

    public void setAndroidId(String androidId) {
        this.androidId = androidId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public void setLanguage(String language) {
        this.language = language;
    }

    public void setAppSignature(String appSignature) {
        this.appSignature = appSignature;
    }

    /**
     * Setting error leaves token as it is, and setting token leaves error as it is, so the caller
     * decides which of the two is filled.
     */
    public void setError(String error) {
        this.error = error;
    }

    public void setToken(String token) {
        this.token = token;
    }
}
