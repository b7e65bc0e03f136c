/*
 * Stand-in for the app's own helpers that R8 merged into Play services' Tasks (obfuscated as
 * e.h.a.f.f.s.k_2): a1 = email check, G = ISO time ("2024-01-31T10:00:00.000Z") to epoch millis.
 */
package e.h.a.f.f.s;

import android.util.Patterns;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.TimeZone;

public class k_2 {
    public static boolean a1(String email) {
        return email != null && Patterns.EMAIL_ADDRESS.matcher(email).matches();
    }

    public static long G(String iso) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'");
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        try {
            return format.parse(iso).getTime();
        } catch (ParseException e) {
            throw new IllegalArgumentException(e);
        }
    }
}
