package model;

/**
 * The alert's data: maintenance with its title and description, and the current app version,
 * package name and signing hash.
 */
public class MaintenanceStatus {
    public boolean maintenance;
    public String title;
    public String description;
    public int version;
    public String packageName;
    public String signature;

    public boolean isMaintenance() {
        return maintenance;
    }

    public int getVersion() {
        return version;
    }

    public String getPackageName() {
        return packageName;
    }

    public String getSignature() {
        return signature;
    }
}
