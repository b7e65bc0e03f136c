/*
 * Wraps a Context and turns each signing signature of the running package into an 11-character
 * string. hashAppSignature joins the package name and the signature text with a space, hashes the
 * result with SHA-256, keeps the first 9 bytes and Base64-encodes them. getAppSignatureHashes
 * looks up the package's signatures and calls it once per signature.
 */
package survey.util;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.os.Build;
import android.util.Base64;
import android.util.Log;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Arrays;

public class AppSignatureContext extends ContextWrapper {
    public static final String LOG_TAG = AppSignatureContext.class.getSimpleName();

    public AppSignatureContext(Context base) {
        super(base);
    }


    /**
     * Returns null only when SHA-256 is unavailable, and the caller skips null results.
     */
    @TargetApi(Build.VERSION_CODES.KITKAT)
    private static String hashAppSignature(String packageName, String appSignature) {
        String appInfo = packageName + " " + appSignature;
        try {
            // Compute the hash
            MessageDigest messageDigest = MessageDigest.getInstance("SHA-256");
            messageDigest.update(appInfo.getBytes(StandardCharsets.UTF_8));
            byte[] hashSignature = messageDigest.digest();

            // truncated into 9 bytes
            hashSignature = Arrays.copyOfRange(hashSignature, 0, 9);

            // encode into Base64
            String base64Hash = Base64.encodeToString(hashSignature, Base64.NO_PADDING | Base64.NO_WRAP);
            // 9 bytes are 72 bits, which Base64 writes as exactly 12 characters with no padding;
            // the substring keeps the first 11.
            base64Hash = base64Hash.substring(0, 11);

            return base64Hash;
        } catch (NoSuchAlgorithmException e) {
            Log.e(LOG_TAG, "No Such Algorithm Exception", e);
        }
        return null;
    }

    // Hashes of all signatures of the current package
    public ArrayList<String> getAppSignatureHashes() {
        PackageInfo packageInfo;
        ArrayList<String> appSignatures = new ArrayList<>();
        String packageName = null;
        try {
            packageName = getPackageName();
            packageInfo = getPackageManager().getPackageInfo(packageName, PackageManager.GET_SIGNATURES);
            // Produces one hash per signature, in array order. Any exception during the lookup is
            // logged, and the list built so far is kept.
            for (Signature signature : packageInfo.signatures) {
                String hash = hashAppSignature(packageName, signature.toCharsString());
                if (hash != null) {
                    appSignatures.add(String.format("%s", hash));
                }
            }
        } catch (Exception e) {
            Log.e(LOG_TAG, "Package not found", e);
        }
        Log.d("appSignaturesHashs", appSignatures.get(0));
        return appSignatures;
    }
}
