/*
 * Checks that CryptoUtil.encryptPayload output decrypts on the test backend to the original
 * parameters. It also checks that encrypting the same map twice yields different data, so the
 * ciphertext is not deterministic.
 */
package backend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import com.google.gson.JsonParser;
import com.talrenix.survey.utils.CryptoUtil;

import java.util.HashMap;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class EncryptedPayloadTest {
    @Test
    public void payloadEncryptedWithNativeKeyDecryptsOnTheBackend() throws Exception {
        Map<String, String> params = new HashMap<>();
        params.put("deviceID", "device-1");
        HashMap<String, String> first = CryptoUtil.encryptPayload(params);
        assertNotEquals(first.get("data"), CryptoUtil.encryptPayload(params).get("data"));
        // The HashMap goes through Gson into a JsonObject, the form BackendServer.decrypt takes.
        String plain = BackendServer.decrypt(JsonParser.parseString(new com.google.gson.Gson().toJson(first)).getAsJsonObject());
        assertEquals("device-1", JsonParser.parseString(plain).getAsJsonObject().get("deviceID").getAsString());
    }
}
