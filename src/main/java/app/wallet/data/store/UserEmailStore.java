/*
 * Two roles share this class. Static getString and putString read and write strings in the
 * "UserEmailStore" preferences file. Instance methods post form-encoded parameters on a new
 * thread, parse the reply as a JSON object and pass the success flag and JSON to the callback on
 * the main looper. fetchWalletAddress is one such post. formatAmount renders amounts for display.
 */
package app.wallet.data.store;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.math.BigDecimal;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.Locale;

/**
 * The wallet's user email and address (USER_EMAIL, WALLET_ADDRESS) and the plain-HTTP client of
 * the TNC wallet backend: form posts whose JSON answer comes back on the main thread.
 */
public class UserEmailStore {
    /** The wallet backend; the "backend.url" setting replaces the host of every URL posted to. */
    private static final String BASE_URL = "https://backend.example/";

    /**
     * success is true only when the status is 2xx and the body parsed as a JSON object; after any
     * exception, response is an empty JSONObject.
     */
    public interface Callback {
        void onResult(boolean success, JSONObject response);
    }

    /**
     * An inner (non-static) class, so it is created from an instance of the store, as
     * fetchWalletAddress does; a null value is sent as an empty string.
     */
    public class Param {
        final String name, value;

        public Param(String name, String value) {
            this.name = name;
            this.value = value;
        }
    }

    public static String getString(Context context, String key) {
        // A missing key reads as "".
        return context.getSharedPreferences("UserEmailStore", Context.MODE_PRIVATE).getString(key, "");
    }

    public static void putString(Context context, String key, String value) {
        // apply writes asynchronously and reports no error.
        context.getSharedPreferences("UserEmailStore", Context.MODE_PRIVATE).edit().putString(key, value).apply();
    }

    /** The wallets of an email: {"result": [{"name": address, "balance": "12.5 TNC"}]}, empty when none. */
    public void fetchWalletAddress(String email, Callback callback) {
        ArrayList<Param> params = new ArrayList<>();
        params.add(new Param("email", email));
        post(BASE_URL + "tnc/tnc_rr_get_wallet", params, callback);
    }

    public void post(String url, ArrayList<Param> params, Callback callback) {
        String base = System.getProperty("backend.url");
        String target = base == null ? url : url.replaceFirst("^https?://[^/]+/", base.endsWith("/") ? base : base + "/");
        // Each call starts its own thread, so concurrent posts may call back in any order.
        new Thread(() -> {
            boolean success = false;
            JSONObject json = new JSONObject();
            try {
                StringBuilder form = new StringBuilder();
                for (Param p : params) {
                    if (form.length() > 0) form.append('&');
                    // URLEncoder turns spaces into + and escapes reserved characters: "a b@c"
                    // becomes "a+b%40c".
                    form.append(URLEncoder.encode(p.name, "UTF-8")).append('=').append(URLEncoder.encode(p.value == null ? "" : p.value, "UTF-8"));
                }
                HttpURLConnection conn = (HttpURLConnection) new URL(target).openConnection();
                conn.setRequestMethod("POST");
                conn.setDoOutput(true);
                conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
                try (OutputStream out = conn.getOutputStream()) {
                    out.write(form.toString().getBytes(StandardCharsets.UTF_8));
                }
                int status = conn.getResponseCode();
                // Status 400 and above is read from the error stream, which may be null, leaving
                // the body empty.
                InputStream in = status < 400 ? conn.getInputStream() : conn.getErrorStream();
                ByteArrayOutputStream body = new ByteArrayOutputStream();
                if (in != null) {
                    byte[] buf = new byte[4096];
                    // Reads 4 KB chunks until read signals the end of the stream.
                    for (int n; (n = in.read(buf)) > 0; ) body.write(buf, 0, n);
                    in.close();
                }
                // An empty body or a JSON array throws here, before success is set, so even a 2xx
                // reply then reports failure.
                json = new JSONObject(body.toString("UTF-8"));
                // Integer division maps 200 to 299 onto 2; for example 204 gives 2, while 302
                // gives 3 and fails.
                success = status / 100 == 2;
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Effectively final copies let the main-thread lambda capture the results.
            boolean ok = success;
            JSONObject result = json;
            new Handler(Looper.getMainLooper()).post(() -> callback.onResult(ok, result));
        }).start();
    }

    /** An amount as the wallet shows it: grouped, up to 6 decimals, e.g. "1234.500000" → "1,234.5";
     *  like Android's "#" pattern no integer zero, "0.5" → ".5" (callers prefix it). */
    public String formatAmount(String amount) {
        DecimalFormatSymbols symbols = new DecimalFormatSymbols(Locale.ENGLISH);
        // The pattern's grouping separators give groups of three, and the ENGLISH symbols fix ","
        // and "." whatever the device locale.
        DecimalFormat format = new DecimalFormat("#,###,###.##", symbols);
        format.setMaximumFractionDigits(6);
        format.setMinimumIntegerDigits(0);
        // A non-numeric string throws NumberFormatException. Rounding past 6 decimals uses
        // DecimalFormat's default HALF_EVEN, so "1.0000005" becomes "1".
        return format.format(new BigDecimal(amount).stripTrailingZeros());
    }
}
