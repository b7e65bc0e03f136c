/*
 * Backend stand-in: the KYC profile (advance levels, their questions and answers), the passport
 * verification and the two-factor endpoints (a time-based code from the key it issued, RFC 6238).
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.net.HttpURLConnection;
import java.nio.ByteBuffer;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;
import javax.imageio.ImageIO;

public class ProfileKycHandlers {
    private static final String BASE32 = "ABCDEFGHIJKLMNOPQRSTUVWXYZ234567";

    static void register(BackendServer server) {
        State state = server.state;
        server.route("POST", "/user/getKycLevels", request -> {
            State.User user = server.user(request);
            if (user == null) return BackendServer.Reply.error(HttpURLConnection.HTTP_UNAUTHORIZED, "Unauthorized");
            JsonArray levels = new JsonArray();
            state.kycLevels.forEach((id, name) -> {
                JsonObject level = new JsonObject();
                level.addProperty("id", id);
                level.addProperty("level", id);
                level.addProperty("name", name);
                level.addProperty("isCompleted", user.kycAnswers.containsKey(id));
                level.addProperty("mandatory", id == 1);
                levels.add(level);
            });
            JsonObject reply = reply(true, "");
            reply.add("userLevelData", levels);
            return BackendServer.Reply.ok(reply);
        });
        server.route("POST", "/user/getKycAdvanceQuestions", request -> questions(server, request, false));
        server.route("POST", "/user/getKycAdvanceAnswers", request -> questions(server, request, true));
        server.route("POST", "/user/getKycLevelData", request -> {
            State.User user = server.user(request);
            if (user == null) return BackendServer.Reply.error(HttpURLConnection.HTTP_UNAUTHORIZED, "Unauthorized");
            JsonObject reply = reply(true, "");
            reply.add("data", questionList(state, user, request.body.get("level").getAsInt(), false));
            return BackendServer.Reply.ok(reply);
        });
        server.route("POST", "/user/sendAdvancedKyc", request -> {
            State.User user = server.user(request);
            if (user == null) return BackendServer.Reply.error(HttpURLConnection.HTTP_UNAUTHORIZED, "Unauthorized");
            int level = request.body.get("level").getAsInt();
            if (!request.body.has("questions")) {
                user.kycProfile = request.body.getAsJsonObject("kyc");
                return BackendServer.Reply.ok(reply(true, "KYC saved"));
            }
            Map<Integer, List<String>> chosen = new HashMap<>();
            for (JsonElement e : request.body.getAsJsonArray("questions")) {
                List<String> ids = new ArrayList<>();
                e.getAsJsonObject().getAsJsonArray("answers").forEach(a -> ids.add(a.getAsString()));
                chosen.put(e.getAsJsonObject().get("q_id").getAsInt(), ids);
            }
            for (State.KycQuestion q : state.kycQuestions) {
                if (q.level != level) continue;
                List<String> ids = chosen.get(q.id);
                if (ids == null || ids.isEmpty() || !q.answers.keySet().containsAll(ids) || ("single".equals(q.type) && ids.size() > 1)) {
                    return BackendServer.Reply.error(HttpURLConnection.HTTP_BAD_REQUEST, "Please answer: " + q.question);
                }
            }
            user.kycAnswers.put(level, chosen);
            return BackendServer.Reply.ok(reply(true, "KYC saved"));
        });

        server.route("POST", "/user/getPremiumKyc", request -> {
            State.User user = server.user(request);
            if (user == null) return BackendServer.Reply.error(HttpURLConnection.HTTP_UNAUTHORIZED, "Unauthorized");
            JsonObject reply = reply(true, "");
            reply.addProperty("uploadStatus", user.passportStatus != null);
            JsonObject data = new JsonObject();
            data.addProperty("status", user.passportStatus);
            data.addProperty("reason", user.passportReason);
            reply.add("data", data);
            return BackendServer.Reply.ok(reply);
        });
        server.route("POST", "/user/setPremiumKyc", request -> {
            State.User user = server.user(request);
            if (user == null) return BackendServer.Reply.error(HttpURLConnection.HTTP_UNAUTHORIZED, "Unauthorized");
            if ("approved".equals(user.passportStatus) || "rejected_permanently".equals(user.passportStatus)) {
                return BackendServer.Reply.error(HttpURLConnection.HTTP_BAD_REQUEST, "The passport verification is closed");
            }
            String image = request.str("image"), number = request.str("passportNumber");
            if (image == null || image.isEmpty() || number == null || number.isEmpty()) {
                return BackendServer.Reply.error(HttpURLConnection.HTTP_BAD_REQUEST, "The passport number and image are required");
            }
            user.passportName = request.str("fullName");
            user.passportNumber = number;
            user.passportImage = image;
            user.passportStatus = "pending";
            user.passportReason = null;
            return BackendServer.Reply.ok(reply(true, "Passport sent for review"));
        });

        server.route("POST", "/user/registerTwoFactorAuth", request -> {
            State.User user = server.user(request);
            if (user == null) return BackendServer.Reply.error(HttpURLConnection.HTTP_UNAUTHORIZED, "Unauthorized");
            String code = request.str("code");
            if (code == null) {
                // No code yet: issue a new key, its otpauth URL and that URL's QR code.
                byte[] secret = new byte[10];
                new SecureRandom().nextBytes(secret);
                user.twoFactorPending = base32(secret);
                String url = "otpauth://totp/Survey:" + user.email + "?secret=" + user.twoFactorPending + "&issuer=Survey";
                JsonObject reply = reply(true, "");
                reply.addProperty("key", user.twoFactorPending);
                reply.addProperty("url", url);
                reply.addProperty("barcode", "data:image/png;base64," + qrPng(url));
                return BackendServer.Reply.ok(reply);
            }
            JsonObject reply;
            if (!user.password.equals(request.str("password"))) {
                reply = reply(true, "Incorrect password");
            } else if (user.twoFactorPending == null || !user.twoFactorPending.equals(request.str("key"))
                    || !codeMatches(user.twoFactorPending, code, System.currentTimeMillis())) {
                reply = reply(true, "Invalid code");
            } else {
                user.twoFactorSecret = user.twoFactorPending;
                user.twoFactorPending = null;
                reply = reply(true, "Two-factor authentication is on");
                reply.addProperty("result", true);
            }
            return BackendServer.Reply.ok(reply);
        });
        server.route("POST", "/user/verifyTwoFactorCode", request -> {
            State.User user = server.user(request);
            if (user == null) return BackendServer.Reply.error(HttpURLConnection.HTTP_UNAUTHORIZED, "Unauthorized");
            if (user.twoFactorSecret == null) return BackendServer.Reply.ok(reply(false, "Two-factor authentication is not set up"));
            if (!codeMatches(user.twoFactorSecret, request.str("code"), System.currentTimeMillis())) {
                return BackendServer.Reply.ok(reply(false, "Invalid code"));
            }
            String otpId = UUID.randomUUID().toString();
            state.otpIds.put(otpId, user.email + "/" + request.str("surveyid"));
            JsonObject reply = reply(true, "");
            reply.addProperty("otpid", otpId);
            return BackendServer.Reply.ok(reply);
        });
    }

    private static JsonObject reply(boolean success, String message) {
        JsonObject reply = new JsonObject();
        reply.addProperty("success", success);
        reply.addProperty("auth", true);
        reply.addProperty("message", message);
        return reply;
    }

    /** {result: {kyc: {questions}}} of a level; saved answers marked selected, or only those when savedOnly. */
    private static BackendServer.Reply questions(BackendServer server, BackendServer.Request request, boolean savedOnly) {
        State.User user = server.user(request);
        if (user == null) return BackendServer.Reply.error(HttpURLConnection.HTTP_UNAUTHORIZED, "Unauthorized");
        int level = request.body.get("level").getAsInt();
        if (!server.state.kycLevels.containsKey(level)) return BackendServer.Reply.error(HttpURLConnection.HTTP_NOT_FOUND, "No such level");
        JsonObject kyc = new JsonObject();
        kyc.add("questions", questionList(server.state, user, level, savedOnly));
        JsonObject result = new JsonObject();
        result.add("kyc", kyc);
        JsonObject reply = reply(true, "");
        reply.add("result", result);
        return BackendServer.Reply.ok(reply);
    }

    private static JsonArray questionList(State state, State.User user, int level, boolean savedOnly) {
        Map<Integer, List<String>> saved = user.kycAnswers.getOrDefault(level, Map.of());
        JsonArray questions = new JsonArray();
        for (State.KycQuestion q : state.kycQuestions) {
            if (q.level != level) continue;
            List<String> chosen = saved.getOrDefault(q.id, List.of());
            JsonArray answers = new JsonArray();
            q.answers.forEach((id, text) -> {
                if (savedOnly && !chosen.contains(id)) return;
                JsonObject answer = new JsonObject();
                answer.addProperty("a_id", id);
                answer.addProperty("answer", text);
                answer.addProperty("selected", chosen.contains(id));
                answers.add(answer);
            });
            JsonObject question = new JsonObject();
            question.addProperty("q_id", q.id);
            question.addProperty("question", q.question);
            question.addProperty("type", q.type);
            question.add("answers", answers);
            questions.add(question);
        }
        return questions;
    }

    /** The 6-digit code of a Base32 key at a time (30 s steps). */
    public static String totp(String key, long millis) throws Exception {
        Mac mac = Mac.getInstance("HmacSHA1");
        mac.init(new SecretKeySpec(base32Decode(key), "HmacSHA1"));
        byte[] hash = mac.doFinal(ByteBuffer.allocate(8).putLong(millis / 30_000).array());
        int offset = hash[hash.length - 1] & 0xf;
        int binary = ByteBuffer.wrap(hash, offset, 4).getInt() & 0x7fffffff;
        return String.format("%06d", binary % 1_000_000);
    }

    /** The code of this step or the one before or after (clock drift). */
    private static boolean codeMatches(String key, String code, long now) throws Exception {
        for (int step = -1; step <= 1; step++) {
            if (totp(key, now + step * 30_000L).equals(code)) return true;
        }
        return false;
    }

    private static String base32(byte[] bytes) {
        StringBuilder out = new StringBuilder();
        int buffer = 0, bits = 0;
        for (byte b : bytes) {
            buffer = (buffer << 8) | (b & 0xff);
            bits += 8;
            while (bits >= 5) {
                out.append(BASE32.charAt((buffer >> (bits - 5)) & 31));
                bits -= 5;
            }
        }
        if (bits > 0) out.append(BASE32.charAt((buffer << (5 - bits)) & 31));
        return out.toString();
    }

    private static byte[] base32Decode(String text) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        int buffer = 0, bits = 0;
        for (char c : text.toCharArray()) {
            buffer = (buffer << 5) | BASE32.indexOf(c);
            bits += 5;
            if (bits >= 8) {
                out.write((buffer >> (bits - 8)) & 0xff);
                bits -= 8;
            }
        }
        return out.toByteArray();
    }

    /** Base64 of a PNG of the text's QR code. */
    private static String qrPng(String text) throws Exception {
        BitMatrix matrix = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 200, 200);
        BufferedImage image = new BufferedImage(matrix.getWidth(), matrix.getHeight(), BufferedImage.TYPE_BYTE_BINARY);
        for (int x = 0; x < matrix.getWidth(); x++) {
            for (int y = 0; y < matrix.getHeight(); y++) {
                image.setRGB(x, y, matrix.get(x, y) ? 0xff000000 : 0xffffffff);
            }
        }
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        ImageIO.write(image, "png", png);
        return Base64.getEncoder().encodeToString(png.toByteArray());
    }
}
