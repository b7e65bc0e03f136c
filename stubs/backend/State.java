/*
 * The backend stand-in's in-memory state. Its settings (maintenance, the current app version, the
 * package name and signing hash the app must have) are the stand-in's own data.
 */
package backend;

import java.math.BigDecimal;
import java.util.HashMap;
import java.util.List;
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
    /** The global lists: languages and countries (shortName, name, native name, phone code), cities by
     *  country code, districts by "country/city". */
    public final List<Map<String, String>> languages = List.of(
            Map.of("shortName", "en", "name", "English", "nativeName", "English"),
            Map.of("shortName", "ko", "name", "Korean", "nativeName", "한국어"));
    public final List<Map<String, String>> countries = List.of(
            Map.of("shortName", "KR", "name", "South Korea", "native", "대한민국", "phone", "82"),
            Map.of("shortName", "US", "name", "United States", "native", "United States", "phone", "1"));
    public final Map<String, List<String>> cities = new HashMap<>(Map.of("KR", List.of("Seoul", "Busan"), "US", List.of("Boston")));
    public final Map<String, List<String>> districts = new HashMap<>(Map.of("KR/Seoul", List.of("Gangnam", "Mapo")));

    /** A TNC wallet: its address, passcode and balance. */
    public static class Wallet {
        public String address, passcode;
        public BigDecimal balance = BigDecimal.ZERO;
        /** Newest first: {from, to, amount, memo, time, block_num, trx_id}. */
        public final List<Map<String, String>> history = new java.util.ArrayList<>();
    }

    /** email → TNC wallet. */
    public final Map<String, Wallet> wallets = new HashMap<>();
    /** email → ADC wallet. */
    public final Map<String, Wallet> adcWallets = new HashMap<>();
    // tnc_wallet
    /** The ledger's last block number; each transfer makes a block. */
    public int blockNum = 1000;
    /** The coins' prices (INR per coin), the stand-in's own data. */
    public BigDecimal tncPrice = new BigDecimal("2.5"), adcPrice = new BigDecimal("1.25");

    /** A registered user. Each area adds the fields its endpoints keep, in its own marked block. */
    public static class User {
        public String email, password, token;
    }

    /** email → user; access token → email. */
    public final Map<String, User> users = new HashMap<>();
    public final Map<String, String> tokens = new HashMap<>();
}
