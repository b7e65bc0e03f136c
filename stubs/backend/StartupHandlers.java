/*
 * Backend stand-in: the start-up endpoints, the maintenance alert and the device attestation.
 */
package backend;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.net.HttpURLConnection;
import java.nio.charset.StandardCharsets;
import java.util.Base64;

class StartupHandlers {
    static void register(BackendServer server) {
        State state = server.state;
        server.route("POST", "/user/getAlert/", request -> {
            String deviceId = request.str("deviceID");
            if (deviceId == null) return BackendServer.Reply.error(HttpURLConnection.HTTP_BAD_REQUEST, "deviceID is required");
            JsonObject data = new JsonObject();
            data.addProperty("maintenance", state.maintenance);
            data.addProperty("title", state.maintenanceTitle);
            data.addProperty("description", state.maintenanceDescription);
            data.addProperty("version", state.version);
            data.addProperty("packageName", state.packageName);
            data.addProperty("signature", state.signature);
            Boolean passed = state.attested.get(deviceId);
            JsonObject reply = new JsonObject();
            reply.addProperty("success", true);
            reply.add("data", data);
            reply.addProperty("safetyCheck", state.requireSafetyCheck && passed == null);
            reply.addProperty("secure", passed != null && passed);
            if (passed != null && !passed) {
                reply.addProperty("code", "ctsProfileMatch");
                reply.addProperty("description", "This device failed the integrity check.");
            }
            return BackendServer.Reply.ok(reply);
        });
        server.route("POST", "/user/safetyCheck/", request -> {
            String deviceId = request.str("deviceID");
            if (deviceId == null) return BackendServer.Reply.error(HttpURLConnection.HTTP_BAD_REQUEST, "deviceID is required");
            String nonce = request.str("nonce");
            boolean secure = false;
            String description;
            if (nonce == null) {
                description = "Attestation failed: " + request.str("error");
            } else {
                // A JWS: header.payload.signature, the payload Base64url JSON.
                String[] parts = nonce.split("\\.");
                JsonObject payload = JsonParser.parseString(new String(Base64.getUrlDecoder().decode(parts[1]), StandardCharsets.UTF_8)).getAsJsonObject();
                secure = payload.get("ctsProfileMatch").getAsBoolean() && payload.get("basicIntegrity").getAsBoolean()
                        && state.packageName.equals(payload.get("apkPackageName").getAsString());
                description = secure ? "The device passed the integrity check." : "This device failed the integrity check.";
            }
            state.attested.put(deviceId, secure);
            JsonObject reply = new JsonObject();
            reply.addProperty("success", true);
            reply.addProperty("secure", secure);
            reply.addProperty("safetyCheck", false);
            reply.addProperty("description", description);
            return BackendServer.Reply.ok(reply);
        });
    }
}
