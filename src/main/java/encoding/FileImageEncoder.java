package encoding;

import android.util.Base64;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Paths;

/**
 * Base64 (no line breaks) of an image file's bytes, sent inline as "image" in request bodies.
 */
public class FileImageEncoder {
    public static String encode(String path) {
        try {
            return Base64.encodeToString(Files.readAllBytes(Paths.get(path)), Base64.NO_WRAP);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }
}
