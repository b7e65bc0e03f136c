/*
 * Backend stand-in: the KYC record the signed-in user submits (State.User.kycProfile, as the profile
 * screens read it) and the premium (level-1) questions by language with the user's saved answers.
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.net.HttpURLConnection;

class KycHandlers {
    static void register(BackendServer server) {
        State state = server.state;
        server.route("POST", "/user/setKyc", request -> {
            State.User user = server.user(request);
            if (user == null) return BackendServer.Reply.error(HttpURLConnection.HTTP_UNAUTHORIZED, "Unauthorized");
            if (!request.body.has("kyc")) return BackendServer.Reply.error(HttpURLConnection.HTTP_BAD_REQUEST, "kyc is required");
            JsonObject record = record(user);
            request.body.getAsJsonObject("kyc").entrySet().forEach(e -> record.add(e.getKey(), e.getValue()));
            user.kycStatus = "completed";
            return done("KYC saved");
        });
        server.route("GET", "/user/getKycLevel1/{language}", request -> level1(state, request.params.get("language"), null));
        server.route("POST", "/user/getKycLevel1", request -> {
            State.User user = server.user(request);
            if (user == null) return BackendServer.Reply.error(HttpURLConnection.HTTP_UNAUTHORIZED, "Unauthorized");
            return level1(state, request.str("language"), user.kycProfile);
        });
        server.route("POST", "/user/setKycLevel1", request -> {
            State.User user = server.user(request);
            if (user == null) return BackendServer.Reply.error(HttpURLConnection.HTTP_UNAUTHORIZED, "Unauthorized");
            JsonObject answers = new JsonObject();
            for (String[] q : state.kycLevel1Questions.get("en")) {
                JsonElement answer = request.body.get(q[0]);
                if (answer == null || answer.isJsonNull() || answer.isJsonArray() && answer.getAsJsonArray().size() == 0) {
                    return BackendServer.Reply.error(HttpURLConnection.HTTP_BAD_REQUEST, q[0] + " is required");
                }
                answers.add(q[0], answer);
            }
            JsonObject record = record(user);
            answers.entrySet().forEach(e -> record.add(e.getKey(), e.getValue()));
            return done("Premium KYC saved");
        });
    }

    private static JsonObject record(State.User user) {
        if (user.kycProfile == null) user.kycProfile = new JsonObject();
        return user.kycProfile;
    }

    /** The questions in the language (else English), each with the answer saved in record when given. */
    private static BackendServer.Reply level1(State state, String language, JsonObject record) {
        String[][] questions = state.kycLevel1Questions.getOrDefault(language, state.kycLevel1Questions.get("en"));
        JsonObject data = new JsonObject();
        for (String[] q : questions) {
            JsonObject item = new JsonObject();
            item.addProperty("question", q[1]);
            JsonArray answers = new JsonArray();
            for (int i = 2; i < q.length; i++) answers.add(q[i]);
            item.add("answers", answers);
            if (record != null && record.has(q[0])) item.add("selectedAnswer", record.get(q[0]));
            data.add(q[0], item);
        }
        JsonObject reply = new JsonObject();
        reply.addProperty("success", true);
        reply.addProperty("auth", true);
        reply.add("data", data);
        return BackendServer.Reply.ok(reply);
    }

    private static BackendServer.Reply done(String message) {
        JsonObject reply = new JsonObject();
        reply.addProperty("success", true);
        reply.addProperty("message", message);
        return BackendServer.Reply.ok(reply);
    }
}
