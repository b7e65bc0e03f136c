package app.survey.core.ui.central;

/** The app's global flags, set from server answers and read across screens. */
public class UpdateState {
    /** Wallet requests are refused while set (kill switch from the user status). */
    public static boolean blocked;
    /** The survey list may open ongoing surveys. */
    public static boolean updateStatus;
    public static boolean notificationStatus;
    /** The biometric screen has been stopped. */
    public static boolean stopped;
    public static boolean referralEnabled;
    public static String referralLink, referralTitle, referralMessage;
    /** The otp id of the last two-factor verification. */
    public static String otpId;
}
