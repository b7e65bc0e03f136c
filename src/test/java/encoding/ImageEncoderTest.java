/*
 * Writes six bytes to a temporary file and checks that encoding it by path and by file Uri give
 * the same Base64 text.
 */
package encoding;

import static org.junit.Assert.assertEquals;

import android.net.Uri;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
public class ImageEncoderTest {
    @Test
    public void fileAndUriGiveBase64OfTheBytes() throws Exception {
        File f = File.createTempFile("img", ".png");
        // Six bytes encode to exactly eight Base64 characters with no padding (3 bytes to 4
        // characters). 0x89 0x50 0x4E gives "iVBO", and 0x47 0x00 0xFF gives "RwD/".
        Files.write(f.toPath(), new byte[]{(byte) 0x89, 'P', 'N', 'G', 0, (byte) 0xff});
        assertEquals("iVBORwD/", FileImageEncoder.encode(f.getPath()));
        assertEquals("iVBORwD/", UriImageEncoder.encode(Uri.fromFile(f)));
    }
}
