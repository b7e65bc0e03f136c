/*
 * Static helpers for the survey app. They read an error message from a failed Retrofit response,
 * format numeric strings that may use a comma or a dot into English-style text, parse such strings
 * back to doubles, read device identifiers, and force the app locale to one of a fixed set of
 * languages. The formatWith methods share one approach: normalize the separators, build a
 * BigDecimal with trailing zeros stripped, and print it through a DecimalFormat whose symbols are
 * fixed to English, so the decimal mark is always a dot.
 */
package survey.util;

import android.content.Context;
import android.content.res.Configuration;
import android.media.MediaDrm;
import android.provider.Settings;
import android.util.Base64;
import android.util.Log;

import com.talrenix.survey.R;
import com.talrenix.survey.RRApp;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;
import java.util.UUID;

import org.json.JSONObject;

import retrofit2.Response;

import prefs.AppPreferences;

public class SurveyUtils {
    /**
     * Expects a JSON error body with a string field "message". A missing body, non-JSON text or an
     * absent field all fall back to the app's generic string resource.
     */
    public static String getErrorMessage(Response<? extends Object> response) {
        String message = "";
        try {
            message = new JSONObject(response.errorBody().string()).getString("message");
        } catch (Exception e) {
            message = RRApp.getContext().getString(R.string.something_went_wrong);
        }

        return message;
    }

    /**
     * Returns formatWithPattern applied to String.valueOf(value), with up to 8 fraction digits
     * rounded down; e.g. 1.123456789 becomes "1.12345678".
     */
    public static String formatDecimal(Double value) {
        String valueInEnglishPattern = String.valueOf(value).replace(",", DecimalFormatSymbols.getInstance().getDecimalSeparator() == ',' ? "." : "");
        BigDecimal b = new BigDecimal(valueInEnglishPattern).stripTrailingZeros();
        // Set the grouping separator
        DecimalFormatSymbols dfs = new DecimalFormatSymbols(Locale.ENGLISH);
        dfs.setDecimalSeparator('.');
        dfs.setGroupingSeparator(',');
        DecimalFormat df = new DecimalFormat("#.########", dfs);
        df.setMaximumFractionDigits(8);
        return formatWithPattern(String.valueOf(value), "#.########", 8);
    }

    /**
     * Goes through BigDecimal so very small or large doubles print without an exponent; e.g.
     * 1.0E-5 gives "0.00001". Fraction digits are capped at 8 with DecimalFormat's default
     * half-even rounding.
     */
    public static String formatDecimalPlain(Double value) {
        String valueInEnglishPattern = String.valueOf(value).replace(",", DecimalFormatSymbols.getInstance().getDecimalSeparator() == ',' ? "." : "");
        BigDecimal b = new BigDecimal(valueInEnglishPattern).stripTrailingZeros();
        // Set the grouping separator
        DecimalFormatSymbols dfs = new DecimalFormatSymbols(Locale.ENGLISH);
        dfs.setDecimalSeparator('.');
        dfs.setGroupingSeparator(',');
        DecimalFormat formatter = new DecimalFormat("#.#########", dfs);
        formatter.setMaximumFractionDigits(8);
        return formatter.format(b);
    }

    /**
     * "--", "error" and "failure" are returned unchanged. For other input, commas become dots or
     * are dropped, depending on the default locale's decimal mark and language, and only the text
     * before the first space is kept; on an English device "1,234.5 USD" becomes "1234.5" before
     * formatting.
     */
    public static String formatWithPattern(String value, String pattern, int maxFractionDigits) {
        if (value.equals("--") || value.equals("error") || value.equals("failure"))
            return value;
        String lang = Locale.getDefault().getLanguage();
        if (value.equals("--"))
            return "--";
        String valueInEnglishPattern =
                DecimalFormatSymbols.getInstance().getDecimalSeparator() == ',' && lang != "ru" && lang != "es"
                        ? value.replace(",", ".")
                        : value.replace(",", "");
        valueInEnglishPattern = valueInEnglishPattern.split(" ")[0];
        // Throws NumberFormatException if the text is still not a number after this cleanup.
        BigDecimal b = new BigDecimal(valueInEnglishPattern).stripTrailingZeros();
        // Set the grouping separator
        DecimalFormatSymbols dfs = new DecimalFormatSymbols(Locale.ENGLISH);
        dfs.setDecimalSeparator('.');
        dfs.setGroupingSeparator(',');
        DecimalFormat df = new DecimalFormat(pattern, dfs);
        // DOWN truncates toward zero: with pattern "#.##" and 2 digits, 2.999 gives "2.99" and
        // -2.999 gives "-2.99".
        df.setRoundingMode(RoundingMode.DOWN);
        df.setMaximumFractionDigits(maxFractionDigits);
        return df.format(b);
    }

    /**
     * Follows the same steps as formatWithPattern, but only "--" is passed through, so "error" or
     * "failure" reach BigDecimal and throw.
     */
    public static String formatWithPatternAndFlag(String value, String pattern, int maxFractionDigits, Boolean truncateOnly) {
        if (value.equals("--"))
            return "--";
        String lang = Locale.getDefault().getLanguage();
        if (value.equals("--"))
            return "--";
        String valueInEnglishPattern =
                DecimalFormatSymbols.getInstance().getDecimalSeparator() == ',' && lang != "ru" && lang != "es"
                        ? value.replace(",", ".")
                        : value.replace(",", "");
        valueInEnglishPattern = valueInEnglishPattern.split(" ")[0];
        BigDecimal b = new BigDecimal(valueInEnglishPattern).stripTrailingZeros();
        // Set the grouping separator
        DecimalFormatSymbols dfs = new DecimalFormatSymbols(Locale.ENGLISH);
        dfs.setDecimalSeparator('.');
        dfs.setGroupingSeparator(',');
        DecimalFormat df = new DecimalFormat(pattern, dfs);
        df.setRoundingMode(RoundingMode.DOWN);
        df.setMaximumFractionDigits(maxFractionDigits);
        return df.format(b);
    }

    public static String getAndroidId(Context ctx) {
        return Settings.Secure.getString(ctx.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    /**
     * Uses the default locale's symbols, unlike the methods above. An invalid pattern makes the
     * DecimalFormat constructor throw, and the String.valueOf text such as "3.0" is returned
     * instead.
     */
    public static String formatDouble(double value, String pattern) {
        String result = String.valueOf(value);
        try {
            DecimalFormat decimalFormat = new DecimalFormat(pattern);
            result = decimalFormat.format(value);
        } catch (Exception e) {

        }
        return result;
    }

    /**
     * Opens MediaDrm for the scheme UUID below, reads its device-unique-ID property and
     * Base64-encodes it. On any failure it returns the exception message instead, so the result is
     * not always an ID. The MediaDrm is released in finally on both paths.
     */
    public static String getDrmDeviceId() {
        UUID WIDEVINE_UUID = new UUID(0xEDEF8BA979D64ACEL, 0xA3C827DCD51D21EDL);
        String wvDeviceId = "";
        MediaDrm wvDrm = null;
        try {
            wvDrm = new MediaDrm(WIDEVINE_UUID);
            byte[] wvDeviceIdBytes = wvDrm.getPropertyByteArray(MediaDrm.PROPERTY_DEVICE_UNIQUE_ID);
            wvDeviceId = Base64.encodeToString(wvDeviceIdBytes, Base64.NO_WRAP);
        } catch (Exception e) {
            wvDeviceId = e.getMessage();
        } finally {
            if (wvDrm != null) wvDrm.release();
        }
        return wvDeviceId;
    }

    /**
     * Null, empty and "-" give 0. Commas are removed as grouping marks, so "1,234.5" gives 1234.5,
     * and any other non-numeric text throws NumberFormatException.
     */
    public static double parseDoubleSafe(String value) {
        double d = 0;
        // Handle nulls and blanks.
        if ((value != null) && (!value.equalsIgnoreCase("")) && (!value.equalsIgnoreCase("-"))) {

            String valueInEnglishPattern = value.replace(",", "");
            d = Double.parseDouble(valueInEnglishPattern);
        }
        return d;
    }

    /**
     * Uses the same guards as parseDoubleSafe, but where the default decimal mark is a comma each
     * comma becomes a dot, so "3,5" gives 3.5 there and 35 elsewhere.
     */
    public static double parseLocalizedDouble(String value) {
        double d = 0;
        // Handle nulls and blanks.
        if ((value != null) && (!value.equalsIgnoreCase("")) && (!value.equalsIgnoreCase("-"))) {
            String valueInEnglishPattern =
                    DecimalFormatSymbols.getInstance().getDecimalSeparator() == ','
                            ? value.replace(",", ".")
                            : value.replace(",", "");
            d = Double.parseDouble(valueInEnglishPattern);
        }
        return d;
    }

    /**
     * Takes the saved "language" preference or the device language, and replaces anything outside
     * en, ko, ru, es and ja with "en". Locale.setDefault changes the process-wide default that the
     * formatting helpers above read, and the given context's resources are updated in place.
     */
    public static void setAppLocale(Context activity, boolean isUserLanguage) {
        String language;
        if(isUserLanguage)
        {
            language = AppPreferences.getInstance().getString("language");
        }
        else {
            language = Locale.getDefault().getLanguage();
            Log.d("TAG_LANG_UU", language);
        }
        if(!language.equals("en") && !language.equals("ko")
                && !language.equals("ru") && !language.equals("es")
                && !language.equals("ja")){
            language = "en";
        }
        Locale locale = new Locale(language);
        Configuration conf = new Configuration(activity.getResources().getConfiguration());
        Locale.setDefault(locale);
        conf.setLocale(locale);
        activity.getResources().updateConfiguration(conf, activity.getResources().getDisplayMetrics());
    }
    /**
     * A key-sorted table from value to numeral that includes the subtractive pairs, such as 900
     * "CM" and 4 "IV".
     */
    private static final java.util.TreeMap<Integer, String> ROMAN_NUMERALS = new java.util.TreeMap<Integer, String>();

    static {
        ROMAN_NUMERALS.put(1000, "M");
        ROMAN_NUMERALS.put(900, "CM");
        ROMAN_NUMERALS.put(500, "D");
        ROMAN_NUMERALS.put(400, "CD");
        ROMAN_NUMERALS.put(100, "C");
        ROMAN_NUMERALS.put(90, "XC");
        ROMAN_NUMERALS.put(50, "L");
        ROMAN_NUMERALS.put(40, "XL");
        ROMAN_NUMERALS.put(10, "X");
        ROMAN_NUMERALS.put(9, "IX");
        ROMAN_NUMERALS.put(5, "V");
        ROMAN_NUMERALS.put(4, "IV");
        ROMAN_NUMERALS.put(1, "I");
    }

}
