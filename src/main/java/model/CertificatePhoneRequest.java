/*
 * Plain request body with fifteen String fields. Each field is settable one at a time and none is
 * readable through a getter, so fields a caller does not set stay null.
 */
package model;

/**
 * Body of /verifyOTP for a phone or e-mail certificate (sent encrypted).
 */
public class CertificatePhoneRequest {
    private String userId;
    private String userOid;
    private String type;
    private String certificateType;
    private String email;
    private String phone;
    private String password;
    private String firstName;
    private String lastName;
    private String invitedBy;
    private String language;
    /**
     * androidId, deviceId, drmDeviceId and deviceToken are four separate fields, each filled only
     * by its own setter.
     */
    private String androidId;
    private String deviceId;
    private String drmDeviceId;
    private String deviceToken;

    /**
     * Each setter stores its argument as is, with no checks; passing null leaves the field null.
     */
    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setUserOid(String userOid) {
        this.userOid = userOid;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setCertificateType(String certificateType) {
        this.certificateType = certificateType;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public void setFirstName(String firstName) {
        this.firstName = firstName;
    }

    public void setLastName(String lastName) {
        this.lastName = lastName;
    }

    public void setInvitedBy(String invitedBy) {
        this.invitedBy = invitedBy;
    }

    public void setLanguage(String language) {
        this.language = language;
    }

    public void setAndroidId(String androidId) {
        this.androidId = androidId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public void setDrmDeviceId(String drmDeviceId) {
        this.drmDeviceId = drmDeviceId;
    }

    public void setDeviceToken(String deviceToken) {
        this.deviceToken = deviceToken;
    }
}
