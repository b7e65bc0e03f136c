/* Stand-in for zxing-android-embedded's IntentIntegrator (obfuscated as e.h.f.z.a.a): a = the activity,
 * b = the extras to send, c = the capture activity; static a = parseActivityResult, done by the real library. */
package e.h.f.z.a;

import android.app.Activity;
import android.content.Intent;

import com.google.zxing.integration.android.IntentIntegrator;
import com.google.zxing.integration.android.IntentResult;

import java.util.HashMap;
import java.util.Map;

public class a {
    public final Activity a;
    public final Map<String, Object> b = new HashMap<>();
    public Class<?> c;

    public a(Activity activity) {
        a = activity;
    }

    public static b_2 a(int requestCode, int resultCode, Intent intent) {
        IntentResult result = IntentIntegrator.parseActivityResult(requestCode, resultCode, intent);
        return result == null ? null : new b_2(result.getContents());
    }
}
