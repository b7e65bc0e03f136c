/*
 * Immutable image input for the ML task pipeline, built from either a Bitmap or a YV12 or NV21
 * byte buffer. Each factory method records the start time, constructs the frame, then logs format,
 * source type, dimensions, byte size and rotation through InputImageLogging. A frame holds exactly
 * one pixel source: the bitmap constructor leaves the buffer null and sets format to -1, and the
 * buffer constructor leaves the bitmap null.
 */
package vision.image;

import android.graphics.Bitmap;
import android.graphics.ImageFormat;
import android.media.Image;
import android.os.Build;
import android.os.SystemClock;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RecentlyNonNull;
import androidx.annotation.RecentlyNullable;
import androidx.annotation.RequiresApi;

import com.google.android.gms.common.annotation.KeepForSdk;
import com.google.android.gms.common.internal.Preconditions;

import com.google.android.gms.internal.mlkit_vision_common.InputImageLogging;
import com.google.android.gms.internal.mlkit_vision_common.MlKitLogger;

import java.nio.ByteBuffer;

import javax.annotation.concurrent.Immutable;

import com.google.mlkit.common.sdkinternal.MLTaskInput;

@Immutable
public class ImageFrameImpl implements MLTaskInput {
    /**
     * Taken from the bitmap itself, or stored as given for buffers, so callers must pass
     * dimensions that match the buffer's contents.
     */
    private final int width;
    private final int height;
    private final int rotation;
    private final int format;
    @Nullable
    private volatile ByteBuffer byteBuffer;
    @Nullable
    private volatile Bitmap bitmap;

    @NonNull
    public static ImageFrameImpl fromBitmap(@RecentlyNonNull Bitmap bitmap, int rotation) {
        // Taken before construction so the logged interval covers building the frame.
        long startTime = SystemClock.elapsedRealtime();
        ImageFrameImpl frame = new ImageFrameImpl(bitmap, rotation);
        // Above API 19 the allocation size is logged, which can exceed getByteCount when a reused
        // bitmap's memory is larger than its current pixels.
        int size = Build.VERSION.SDK_INT > 19 ? bitmap.getAllocationByteCount() : bitmap.getByteCount();
        logMetrics(-1, 1, startTime, bitmap.getHeight(), bitmap.getWidth(), size, rotation);
        return frame;
    }

    @NonNull
    public static ImageFrameImpl fromByteBuffer(@RecentlyNonNull ByteBuffer byteBuffer, int width, int height, int rotation, int format) {
        long startTime = SystemClock.elapsedRealtime();
        ImageFrameImpl frame = new ImageFrameImpl(byteBuffer, width, height, rotation, format);
        // For buffers the logged size is limit(), the readable end the caller set; the
        // constructor's rewind leaves it unchanged.
        logMetrics(format, 3, startTime, height, width, byteBuffer.limit(), rotation);
        return frame;
    }

    /**
     * format -1 marks a bitmap frame and matches the -1 that fromBitmap logs.
     */
    private ImageFrameImpl(@NonNull Bitmap bitmap, int rotation) {
        this.bitmap = Preconditions.checkNotNull(bitmap);
        this.width = bitmap.getWidth();
        this.height = bitmap.getHeight();
        this.rotation = rotation;
        format = -1;
    }

    private ImageFrameImpl(@NonNull ByteBuffer byteBuffer, int width, int height, int rotation, int format) {
        // Only YV12 and NV21 pass; any other format fails checkArgument before any field is set.
        boolean isFormatValid = true;
        if (format != ImageFormat.YV12) {
            if (format == ImageFormat.NV21) {
                format = ImageFormat.NV21;
            } else {
                isFormatValid = false;
            }
        }
        Preconditions.checkArgument(isFormatValid);
        this.byteBuffer = Preconditions.checkNotNull(byteBuffer);
        // Moves the caller's buffer position back to 0 so readers start at the first byte; the
        // frame keeps the same buffer object the caller passed.
        byteBuffer.rewind();
        this.width = width;
        this.height = height;
        this.rotation = rotation;
        this.format = format;
    }

    private static void logMetrics(int format, int type, long initTs, int height, int width, int fileSize, int rotation) {
        InputImageLogging.logInputImage(
                MlKitLogger.forLibrary("vision-common"), format, type, initTs, height, width, fileSize, rotation);
    }

    @KeepForSdk
    public int getFormat() {
        return format;
    }

    /**
     * No constructor wraps an android.media.Image, so getImage and getPlanes always return null.
     */
    @RecentlyNullable
    @RequiresApi(19)
    @KeepForSdk
    public Image getImage() {
        return null;
    }

    @RecentlyNullable
    @RequiresApi(19)
    @KeepForSdk
    public Image.Plane[] getPlanes() {
        return null;
    }

    @KeepForSdk
    public int getWidth() {
        return width;
    }

    @KeepForSdk
    public int getHeight() {
        return height;
    }

    /**
     * Null for bitmap frames; for buffer frames, the same buffer object given to fromByteBuffer.
     */
    @RecentlyNullable
    @KeepForSdk
    public ByteBuffer getByteBuffer() {
        return byteBuffer;
    }

    @KeepForSdk
    public int getRotation() {
        return rotation;
    }

    /**
     * Null for frames built from a byte buffer.
     */
    @RecentlyNullable
    @KeepForSdk
    public Bitmap getBitmap() {
        return bitmap;
    }
}
