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
    }

    /** email → user; access token → email. */
    public final Map<String, User> users = new HashMap<>();
    public final Map<String, String> tokens = new HashMap<>();

    // kyc
    /** userid → the user's KYC record, under the keys of the app's Kyc model. */
    public final Map<String, com.google.gson.JsonObject> kycs = new HashMap<>();
    /** The premium (level-1) questions by language: {key, question, answers...}; other languages get "en". */
    public final Map<String, String[][]> kycLevel1Questions = Map.of(
            "en", new String[][]{
                    {"employementStatus", "What is your employment status?", "Employed", "Self-employed", "Unemployed", "Student"},
                    {"annualRevenue", "What is your annual revenue?", "Under 10,000 USD", "10,000 - 50,000 USD", "Over 50,000 USD"},
                    {"ownProperties", "How many people live in your household?", "1", "2 - 3", "4 or more"},
                    {"netWorth", "What is your net worth?", "Under 50,000 USD", "50,000 - 500,000 USD", "Over 500,000 USD"},
                    {"investIn", "What do you invest in?", "Stocks", "Real estate", "Crypto currencies", "Bonds"}},
            "ko", new String[][]{
                    {"employementStatus", "고용 상태는 무엇입니까?", "직장인", "자영업", "무직", "학생"},
                    {"annualRevenue", "연 수입은 얼마입니까?", "1만 달러 미만", "1만 - 5만 달러", "5만 달러 이상"},
                    {"ownProperties", "가구원은 몇 명입니까?", "1", "2 - 3", "4명 이상"},
                    {"netWorth", "순자산은 얼마입니까?", "5만 달러 미만", "5만 - 50만 달러", "50만 달러 이상"},
                    {"investIn", "무엇에 투자합니까?", "주식", "부동산", "암호화폐", "채권"}});
    /** userid → the premium (passport) verification sent: fullName, passportNumber, documentType, status, reason. */
    public final Map<String, com.google.gson.JsonObject> premiumKycs = new HashMap<>();
}
