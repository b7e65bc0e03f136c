package util;

import android.util.Patterns;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.TimeZone;

/** The email check of the sign-up and login forms, and the ISO times ("2024-01-31T10:00:00.000Z") of OTP expiries and surveys in epoch millis. */
public class InputFormats {
    public static boolean isEmail(String email) {
        return email != null && Patterns.EMAIL_ADDRESS.matcher(email).matches();
    }

    public static long isoTimeToMillis(String iso) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'");
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        try {
            return format.parse(iso).getTime();
        } catch (ParseException e) {
            throw new IllegalArgumentException(e);
        }
    }
}
