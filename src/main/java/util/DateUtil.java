package util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Parses a timestamp with the given pattern in the default time zone.
 */
public class DateUtil {
    public static Date parse(String text, String pattern) {
        try {
            return new SimpleDateFormat(pattern).parse(text);
        } catch (ParseException e) {
            throw new IllegalArgumentException(e);
        }
    }

    /** An ISO-8601 UTC timestamp (e.g. an OTP expiry) in epoch millis. */
    public static long parseToMillis(String iso) {
        return java.time.Instant.parse(iso).toEpochMilli();
    }
}
