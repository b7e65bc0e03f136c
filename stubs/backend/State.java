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
        // account
        public String userId, phone, deviceId, language, social, referredBy, referralLink, walletAddress;
        public String kycStatus = "pending";
        public boolean emailVerified, mobileVerified, passwordCodeVerified;
        /** The phone book the user synced: [{name, contact}], null before the first sync. */
        public com.google.gson.JsonArray contacts;
        // main
        /** A blocked user's status is refused with State.blockMessage. */
        public boolean blocked;
        /** Whether the user wants notifications. */
        public boolean notificationStatus = true;
        // coin
        /** The user's KYC level ("Level N" in /user/getLevelInfo). */
        public int level = 1;
        // survey making
        public String gender, country;
        public int birthYear;
        /** The user's surveys, drafts, ad banners and custom categories, each with its "id". */
        public final List<JsonObject> surveys = new ArrayList<>(), drafts = new ArrayList<>(), banners = new ArrayList<>(), customCategories = new ArrayList<>();
        // profile-kyc
        /** Advance KYC: level → q_id → the chosen a_ids; the basic KYC sent as {level, kyc}. */
        public final Map<Integer, Map<Integer, List<String>>> kycAnswers = new HashMap<>();
        public com.google.gson.JsonObject kycProfile;
        /** The two-factor key issued and not yet confirmed, and the confirmed one. */
        public String twoFactorPending, twoFactorSecret;
        /** The passport sent: status pending, approved, rejected or rejected_permanently; a rejection's reason. */
        public String passportStatus, passportReason, passportName, passportNumber, passportImage;
    }

    /** email → user; access token → email. */
    public final Map<String, User> users = new HashMap<>();
    public final Map<String, String> tokens = new HashMap<>();

    // kyc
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
    // account
    /** email or phone → the one-time code last sent to it. */
    public final Map<String, String> otps = new HashMap<>();
    /** The referral programme (in /user/getLevelInfo): whether it is on, its title and message, and the KYC level a user needs to invite. */
    public boolean referralEnabled = true;
    public String referralTitle = "Invite your friends", referralMessage = "Share your link: you both get RR points when a friend joins.";
    public int inviterLevel = 3;
    // main
    public String blockMessage = "Your account has been blocked. Please contact support.";
    /** An app update is pending: ongoing surveys are closed to this version. */
    public boolean updateStatus;
    /** Surveys in the app's shape (_id, startAt/endAt as ISO instants, surveys[{title, questions}] ...). */
    public final List<com.google.gson.JsonObject> publishedSurveys = new java.util.ArrayList<>();
    /** surveyId → emails of the users who answered it. */
    public final Map<String, java.util.Set<String>> participants = new HashMap<>();
    /** The announcement: banner_url, social URLs and texts {lang: {title, description}}; null when none. */
    public com.google.gson.JsonObject announcement;
    /** Notifications {_id, status (seen), surveyID, userID (email), category, title, body}. */
    public final List<com.google.gson.JsonObject> notifications = new java.util.ArrayList<>();
    /** Video ad URLs. */
    public final List<String> videoAds = new java.util.ArrayList<>(List.of("https://media.example/ads/ad1.mp4"));
    // coin
    /** A wallet of the coin ledger: a TNC wallet's fields, its private key and (ABBC) staked CPU/NET and RAM bytes. */
    public static class CoinWallet extends Wallet {
        public String privateKey;
        public BigDecimal cpu = BigDecimal.ZERO, net = BigDecimal.ZERO, ram = BigDecimal.ZERO;
    }

    /** coin (ABBC, BNB, STRM, GSTRM, PLF, ETH, BTC, RRP) → user email → wallet. */
    public final Map<String, Map<String, Wallet>> coinWallets = new HashMap<>();
    /** INR per coin, and a transfer's fee and least amount (a token pays BNB's fee), the stand-in's own data. */
    public final Map<String, BigDecimal> coinPrices = new HashMap<>(Map.of("ABBC", new BigDecimal("12"), "BNB", new BigDecimal("25000"),
            "STRM", new BigDecimal("0.5"), "GSTRM", new BigDecimal("0.2"), "PLF", new BigDecimal("3"), "ETH", new BigDecimal("150000"),
            "BTC", new BigDecimal("3000000"), "RRP", BigDecimal.ONE));
    public final Map<String, BigDecimal> coinFees = new HashMap<>(Map.of("ABBC", new BigDecimal("0.1"), "BNB", new BigDecimal("0.000375"),
            "STRM", BigDecimal.ONE, "GSTRM", BigDecimal.ONE, "PLF", new BigDecimal("0.5"), "ETH", new BigDecimal("0.00042"),
            "BTC", new BigDecimal("0.0001")));
    /** ABBC per RAM byte. */
    public BigDecimal ramPrice = new BigDecimal("0.0005");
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
    // profile-kyc
    /** A question of an advance KYC level: type single or multiple, answer texts by a_id. */
    public static class KycQuestion {
        public final int id, level;
        public final String question, type;
        public final Map<String, String> answers;
        KycQuestion(int id, int level, String question, String type, Map<String, String> answers) {
            this.id = id;
            this.level = level;
            this.question = question;
            this.type = type;
            this.answers = new java.util.TreeMap<>(answers);
        }
    }

    /** The advance KYC levels (id → name) and their questions, the stand-in's own data. */
    public final Map<Integer, String> kycLevels = new java.util.TreeMap<>(Map.of(1, "Lifestyle", 2, "Finance"));
    public final List<KycQuestion> kycQuestions = List.of(
            new KycQuestion(1, 1, "How often do you exercise?", "single", Map.of("a1", "Daily", "a2", "Weekly", "a3", "Rarely")),
            new KycQuestion(2, 1, "Which do you enjoy?", "multiple", Map.of("a1", "Music", "a2", "Travel", "a3", "Reading")),
            new KycQuestion(3, 2, "Do you own a home?", "single", Map.of("a1", "Yes", "a2", "No")));
    /** otp id → "email/surveyid" of each passed two-factor check. */
    public final Map<String, String> otpIds = new HashMap<>();
}
