/*
 * The backend stand-in's in-memory state. Its settings (maintenance, the current app version, the
 * package name and signing hash the app must have) are the stand-in's own data.
 */
package backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.math.BigDecimal;
import java.util.ArrayList;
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
        /** Newest first: {from, to, amount, memo, time}. */
        public final List<Map<String, String>> history = new java.util.ArrayList<>();
    }

    /** email → TNC wallet. */
    public final Map<String, Wallet> wallets = new HashMap<>();
    /** email → ADC wallet. */
    public final Map<String, Wallet> adcWallets = new HashMap<>();
    /** The coins' prices (INR per coin), the stand-in's own data. */
    public BigDecimal tncPrice = new BigDecimal("2.5"), adcPrice = new BigDecimal("1.25");

    /** A registered user. Each area adds the fields its endpoints keep, in its own marked block. */
    public static class User {
        public String email, password, token;
        // survey making
        public String gender, country;
        public int birthYear;
        /** The user's surveys, drafts, ad banners and custom categories, each with its "id". */
        public final List<JsonObject> surveys = new ArrayList<>(), drafts = new ArrayList<>(), banners = new ArrayList<>(), customCategories = new ArrayList<>();
    }

    /** email → user; access token → email. */
    public final Map<String, User> users = new HashMap<>();
    public final Map<String, String> tokens = new HashMap<>();

    // survey making
    /** Uploaded files by the URL they were answered with. */
    public final Map<String, byte[]> uploads = new HashMap<>();
    /** surveyId → the responses given to it. */
    public final Map<String, List<JsonObject>> surveyResponses = new HashMap<>();
    /** The stand-in's own data: survey categories, fees and the global data by code. */
    public final List<String> surveyCategories = List.of("Lifestyle", "Politics", "Technology");
    public BigDecimal surveyBaseFee = new BigDecimal("10"), surveyFeePerUser = new BigDecimal("0.5");
    public final Map<String, JsonElement> globalData = new HashMap<>(Map.of("kycQuestions", JsonParser.parseString(
            "[{\"id\":\"job\",\"question\":\"What is your job?\",\"options\":[\"Student\",\"Employee\",\"Other\"]}]")));
}
