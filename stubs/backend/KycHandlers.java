/*
 * Backend stand-in: the KYC record a user submits, the premium (level-1) questions by language with
 * the user's saved answers, and the premium (passport) verification request, kept in State.
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

class KycHandlers {
    static void register(BackendServer server) {
        State state = server.state;
        server.route("POST", "/user/setKyc", request -> {
            String userid = request.str("userid");
            if (userid == null || userid.isEmpty() || !request.body.has("kyc")) return BackendServer.Reply.error(400, "userid and kyc are required");
            JsonObject record = record(state, userid);
            request.body.getAsJsonObject("kyc").entrySet().forEach(e -> record.add(e.getKey(), e.getValue()));
            record.addProperty("kycStatus", "completed");
            return done("KYC saved");
        });
        server.route("GET", "/user/getKycLevel1/{language}", request -> level1(state, request.params.get("language"), null));
        server.route("POST", "/user/getKycLevel1", request -> {
            String userid = request.str("userid");
            if (userid == null || userid.isEmpty()) return BackendServer.Reply.error(400, "userid is required");
            return level1(state, request.str("language"), state.kycs.get(userid));
        });
        server.route("POST", "/user/setKycLevel1", request -> {
            String userid = request.str("userid");
            if (userid == null || userid.isEmpty()) return BackendServer.Reply.error(400, "userid is required");
            JsonObject record = record(state, userid);
            for (String[] q : state.kycLevel1Questions.get("en")) {
                JsonElement answer = request.body.get(q[0]);
                if (answer == null || answer.isJsonNull() || answer.isJsonArray() && answer.getAsJsonArray().size() == 0) {
                    return BackendServer.Reply.error(400, q[0] + " is required");
                }
                record.add(q[0], answer);
            }
            return done("Premium KYC saved");
        });
        server.route("POST", "/user/getPremiumKyc", request -> {
            JsonObject sent = state.premiumKycs.get(request.str("userid"));
            JsonObject reply = new JsonObject();
            reply.addProperty("success", true);
            reply.addProperty("auth", true);
            reply.addProperty("uploadStatus", sent != null);
            if (sent != null) {
                JsonObject data = new JsonObject();
                data.add("status", sent.get("status"));
                data.add("reason", sent.get("reason"));
                reply.add("data", data);
            }
            return BackendServer.Reply.ok(reply);
        });
        server.route("POST", "/user/setPremiumKyc", request -> {
            String userid = request.str("userid");
            for (String key : new String[]{"userid", "fullName", "passportNumber", "image"}) {
                if (request.str(key) == null || request.str(key).isEmpty()) return BackendServer.Reply.error(400, key + " is required");
            }
            JsonObject sent = state.premiumKycs.get(userid);
            if (sent != null && !"rejected".equals(sent.get("status").getAsString())) return BackendServer.Reply.error(409, "Already sent");
            sent = new JsonObject();
            sent.addProperty("fullName", request.str("fullName"));
            sent.addProperty("passportNumber", request.str("passportNumber"));
            sent.addProperty("documentType", request.str("documentType"));
            sent.addProperty("status", "pending");
            sent.addProperty("reason", "");
            state.premiumKycs.put(userid, sent);
            record(state, userid).addProperty("premiumKycStatus", "pending");
            return done("Premium KYC sent");
        });
    }

    private static JsonObject record(State state, String userid) {
        return state.kycs.computeIfAbsent(userid, id -> new JsonObject());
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
