/*
 * Holds app-wide settings and flags as public static fields, so any code can read or change them
 * without an instance: fees, minimum withdrawal amounts, referral and banner text, verification
 * flags and per-coin wallet-created flags. The static block sets the account, shared-survey and
 * wallet flags when the class first loads.
 */
package app.state;

import java.math.BigInteger;
import java.util.ArrayList;

public class AppState {
    /**
     * Not set by this class, so it starts as null.
     */
    public static AppState instance;
    
    /**
     * Fees and minimum withdrawals are doubles, so fractional amounts are subject to binary
     * floating-point rounding.
     */
    public static double adcFee;
    public static int levelAmnesty;
    public static boolean passportVerificationSent;
    /**
     * Points and their price are strings, so callers must parse them before any arithmetic.
     */
    public static String rrPoints;
    public static String rrPointsPrice;
    public static boolean notificationStatus;
    public static String referralLink;
    public static String referralMessage;
    public static String referralTitle;
    public static String bannerUrl;
    public static String bannerUrl2;
    public static boolean referral;
    public static boolean tncWalletCreated;
    public static boolean adcWalletCreated;
    public static boolean btcWalletCreated;
    public static String premiumKycStatus;
    public static double strMinimumWithdrawal;
    public static double gstrmMinimumWithdrawal;
    public static boolean advancedKycSent;
    public static double abbcMinimumWithdrawal;
    public static double tncFee;
    public static double plfFee;
    
    // Account, shared survey and wallet state
    public static boolean blocked;
    public static String sharedSurveyId;
    public static String sharedSurveyType;
    public static boolean sharedSurveyShareable;
    public static boolean abbcWalletCreated;
    public static boolean plfWalletCreated;
    public static boolean hidden;
    public static boolean ethWalletCreated;
    public static boolean bnbWalletCreated;
    
    static {
        // Objects created here are not kept
        new BigInteger("1000000000000000000");
        // These assignments match Java's defaults for static fields, false for booleans and null
        // for references, and run once at class load.
        blocked = false;
        sharedSurveyId = null;
        sharedSurveyType = null;
        sharedSurveyShareable = false;
        abbcWalletCreated = false;
        plfWalletCreated = false;
        hidden = false;
        ethWalletCreated = false;
        bnbWalletCreated = false;
        new ArrayList<>();
    }
}
