/*
 * Unit tests that each exercise one standalone class through its public calls: a time-based
 * throttle, a QR code reader on a generated code, an image frame wrapper, an attestation
 * statement's Base64 fields and a scroll view with a height cap. None of them touches the backend.
 * Robolectric supplies the Android classes and a system clock the test can advance.
 */
package com.talrenix.survey;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.ImageFormat;
import android.view.View;
import android.view.View.MeasureSpec;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeWriter;
import com.talrenix.survey.customviews.ScrollViewWithMaxHeight;
import com.talrenix.survey.models.AttestationStatement;

import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.Base64;
import java.util.Collections;

import app.throttle.Throttle;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowSystemClock;
import vision.image.ImageFrameImpl;
import vision.qrcode.QRCodeReader;

/** Classes that no screen calls yet: each public call through the class itself. */
@RunWith(RobolectricTestRunner.class)
public class UncalledClassesTest {
    @Test
    public void throttleAllowsOneEventPerInterval() {
        // With an interval of 1000 ms, the first acquire passes and a second at the same instant
        // is refused. After exactly 1000 ms one passes again, so the boundary itself counts as
        // elapsed.
        Throttle throttle = new Throttle(1000);
        assertTrue(throttle.tryAcquire());
        assertFalse(throttle.tryAcquire());
        ShadowSystemClock.advanceBy(Duration.ofMillis(1000));
        assertTrue(throttle.tryAcquire());
    }

    @Test
    public void qrReaderDecodesPureAndDetectedCodes() throws Exception {
        // A 120 by 120 module matrix holding the text the reader must return.
        BitMatrix code = new QRCodeWriter().encode("survey-42", BarcodeFormat.QR_CODE, 120, 120);
        int[] pixels = new int[120 * 120];
        // BitMatrix.get takes x then y, so index i maps to column i % 120 and row i / 120. Set
        // modules become opaque black and the rest opaque white, for example i = 121 reads column
        // 1, row 1.
        for (int i = 0; i < pixels.length; i++) pixels[i] = code.get(i % 120, i / 120) ? 0xFF000000 : 0xFFFFFFFF;
        BinaryBitmap image = new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(120, 120, pixels)));
        QRCodeReader reader = new QRCodeReader();
        // The same image is decoded twice. The pure-barcode path reports no result points, while
        // plain decode must locate the code itself.
        assertEquals(0, reader.decode(image, Collections.singletonMap(DecodeHintType.PURE_BARCODE, true)).getResultPoints().length);
        assertEquals("survey-42", reader.decode(image).getText());
    }

    @Test
    public void imageFrameKeepsBitmapOrRewoundNv21Buffer() {
        Bitmap bitmap = Bitmap.createBitmap(4, 3, Bitmap.Config.ARGB_8888);
        // A bitmap frame keeps the very same bitmap object and reports format -1, since it carries
        // no buffer format.
        ImageFrameImpl fromBitmap = ImageFrameImpl.fromBitmap(bitmap, 90);
        assertSame(bitmap, fromBitmap.getBitmap());
        assertEquals(-1, fromBitmap.getFormat());
        ByteBuffer buffer = ByteBuffer.allocate(12);
        // Position 5 is set so the test can see that wrapping the buffer rewinds it to 0.
        buffer.position(5);
        assertEquals(ImageFormat.NV21, ImageFrameImpl.fromByteBuffer(buffer, 4, 2, 0, ImageFormat.NV21).getFormat());
        assertEquals(0, buffer.position());
        // A buffer frame refuses JPEG, and the refusal is an IllegalArgumentException.
        assertThrows(IllegalArgumentException.class, () -> ImageFrameImpl.fromByteBuffer(buffer, 4, 2, 0, ImageFormat.JPEG));
    }

    @Test
    public void attestationStatementDecodesNonceAndDigests() {
        Base64.Encoder b64 = Base64.getEncoder();
        AttestationStatement statement = new AttestationStatement();
        // Fields are set as Base64 text; getNonce and the digest getter must return the decoded
        // bytes.
        statement.set("nonce", b64.encodeToString("n-1".getBytes(StandardCharsets.UTF_8)));
        // The digest field is an array of Base64 strings, and each one decodes on its own.
        statement.set("apkCertificateDigestSha256", new String[] {b64.encodeToString(new byte[] {1, 2})});
        assertArrayEquals("n-1".getBytes(StandardCharsets.UTF_8), statement.getNonce());
        assertArrayEquals(new byte[] {1, 2}, statement.getApkCertificateDigestSha256()[0]);
    }

    @Test
    public void scrollViewCapsItsHeightAtMaxHeight() {
        Context context = RuntimeEnvironment.getApplication();
        ScrollViewWithMaxHeight view = new ScrollViewWithMaxHeight(context,
                Robolectric.buildAttributeSet().addAttribute(R.attr.maxHeight, "50px").build());
        View tall = new View(context);
        // The child asks for 200px, four times the cap.
        tall.setMinimumHeight(200);
        view.addView(tall);
        // The width is exactly 100 and the height unspecified. Without the cap the 200px child
        // would make the view 200 tall; with it, the view measures 50.
        view.measure(MeasureSpec.makeMeasureSpec(100, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        assertEquals(50, view.getMeasuredHeight());
    }
}
