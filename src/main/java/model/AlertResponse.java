package model;

/**
 * Answer of /user/getAlert/ and /user/safetyCheck/: the maintenance data, whether the device must
 * be attested (safetyCheck), whether it is trusted (secure), and a failure code and description.
 */
public class AlertResponse {
    private MaintenanceStatus data;
    private boolean safetyCheck;
    private boolean secure;
    private String code;
    private String description;

    public MaintenanceStatus getData() {
        return data;
    }

    public boolean isSafetyCheck() {
        return safetyCheck;
    }

    public boolean isSecure() {
        return secure;
    }

    public String getCode() {
        return code;
    }

    public String getDescription() {
        return description;
    }
}
