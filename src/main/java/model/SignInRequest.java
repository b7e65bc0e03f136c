/*
 * Carries login credentials and device data. The constructor fills the four core fields, setters
 * add signature, unique id and language later, and the class has no getters.
 */
package model;

/**
 * Body of /login (sent encrypted).
 */
public class SignInRequest {
    private String email;
    private String password;
    private String token;
    private String deviceId;
    private String appSignature;
    private String uniqueId;
    private String language;

    /**
     * Fields not passed here stay null until they are set.
     */
    public SignInRequest(String email, String password, String token, String deviceId) {
        this.email = email;
        this.password = password;
        this.token = token;
        this.deviceId = deviceId;
    }

    public void setAppSignature(String appSignature) {
        this.appSignature = appSignature;
    }

    public void setUniqueId(String uniqueId) {
        this.uniqueId = uniqueId;
    }

    public void setLanguage(String language) {
        this.language = language;
    }
}
