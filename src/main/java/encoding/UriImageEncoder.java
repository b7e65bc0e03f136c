package encoding;

import android.net.Uri;
import android.util.Base64;

import com.talrenix.survey.RRApp;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;

/**
 * Base64 (no line breaks) of the bytes behind a content or file Uri, read through the app's
 * ContentResolver.
 */
public class UriImageEncoder {
    public static String encode(Uri uri) {
        try (InputStream in = RRApp.getContext().getContentResolver().openInputStream(uri)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[8192];
            for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
            return Base64.encodeToString(out.toByteArray(), Base64.NO_WRAP);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }
}
