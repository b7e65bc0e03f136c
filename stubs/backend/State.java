/*
 * The backend stand-in's in-memory state. Its settings (maintenance, the current app version, the
 * package name and signing hash the app must have) are the stand-in's own data.
 */
package backend;

import java.math.BigDecimal;
import java.util.HashMap;
import java.util.Map;

public class State {
    public boolean maintenance = false;
    public String maintenanceTitle = "Maintenance";
    public String maintenanceDescription = "The service is under maintenance. Please come back later.";
    public int version = 40;
    public String packageName = "com.talrenix.survey";
    public String signature = "";
    /** Whether a device must pass the attestation before it is trusted. */
    public boolean requireSafetyCheck = true;
    /** deviceID → whether its last attestation passed. */
    public final Map<String, Boolean> attested = new HashMap<>();

    /** A TNC wallet: its address, passcode and balance. */
    public static class Wallet {
        public String address, passcode;
        public BigDecimal balance = BigDecimal.ZERO;
    }

    /** email → TNC wallet. */
    public final Map<String, Wallet> wallets = new HashMap<>();
}
