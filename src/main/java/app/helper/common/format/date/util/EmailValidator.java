package app.helper.common.format.date.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

/** Date util (despite its name): the ISO-8601 form the KYC record keeps its birth date in. */
public class EmailValidator {
    private static SimpleDateFormat iso() {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.ROOT);
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        return format;
    }

    public static String formatDate(Date date) {
        return iso().format(date);
    }

    public static Date parseDate(String text) {
        try {
            return iso().parse(text);
        } catch (ParseException e) {
            return new Date();
        }
    }
}
