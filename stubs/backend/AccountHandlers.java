/*
 * Backend stand-in: the account endpoints. Users register with email, password and phone; one-time
 * codes go to an email or phone and are kept in State.otps; logins from a device other than the
 * user's own, or before the email is certified, need a code sent to the email first.
 */
package backend;

import com.google.gson.JsonObject;

import java.time.Instant;
import java.time.ZoneOffset;
import java.time.format.DateTimeFormatter;
import java.util.Objects;
import java.util.Random;
import java.util.UUID;

import backend.BackendServer.Reply;
import backend.BackendServer.Request;

class AccountHandlers {
    private static final Random random = new Random();

    static void register(BackendServer server) {
        State state = server.state;
        server.route("POST", "/register", request -> {
            String email = request.str("email");
            if (email == null || request.str("password") == null) return Reply.error(400, "email and password are required");
            if (state.users.containsKey(email)) return Reply.error(409, "This email is already registered");
            State.User user = new State.User();
            user.email = email;
            user.password = request.str("password");
            user.phone = request.str("phone");
            user.deviceId = request.str("androidId");
            user.language = request.str("language");
            user.userId = UUID.randomUUID().toString();
            state.users.put(email, user);
            JsonObject reply = sendCode(state, email, user);
            reply.addProperty("complete", true);
            reply.addProperty("emailCertRequired", true);
            return Reply.ok(reply);
        });
        server.route("POST", "/sendOTP", request -> {
            State.User user = find(state, request);
            if (user == null) return Reply.error(404, "No such user");
            return Reply.ok(sendCode(state, "phone".equals(request.str("type")) ? user.phone : user.email, user));
        });
        server.route("POST", "/verifyOTP", request -> {
            State.User user = find(state, request);
            if (user == null) return Reply.error(404, "No such user");
            String type = request.str("type") != null ? request.str("type") : request.str("certificateType");
            String code = request.str("token") != null ? request.str("token") : request.str("password");
            if (code == null) {
                // The phone certificate carries no code: it went by SMS to the app's retriever (the
                // appHash), so the phone it was sent to is certified.
                if (!state.otps.containsKey(request.str("phone"))) return Reply.error(400, "No code was sent to this phone");
                state.otps.remove(request.str("phone"));
                user.phone = request.str("phone");
                user.mobileVerified = true;
                return Reply.ok(account(state, user));
            }
            if (!code.equals(state.otps.get("phone".equals(type) ? request.str("contact") : user.email))) {
                return Reply.error(400, "The code is wrong");
            }
            // An email or device code certifies the email (and the device), and signs in.
            boolean signsIn = "email".equals(type) || "device".equals(type);
            if (signsIn) {
                user.emailVerified = true;
                if (request.str("androidId") != null) user.deviceId = request.str("androidId");
            }
            JsonObject reply = account(state, user);
            if (signsIn) reply.addProperty("accessToken", issueToken(state, user));
            return Reply.ok(reply);
        });
        server.route("POST", "/login", request -> {
            State.User user = state.users.get(request.str("email"));
            if (user == null || !user.password.equals(request.str("password"))) return Reply.error(401, "Wrong email or password");
            if (!user.emailVerified || !Objects.equals(user.deviceId, request.str("deviceId"))) {
                // A code to the email certifies it and this device.
                JsonObject reply = sendCode(state, user.email, user);
                reply.addProperty("deviceCert", true);
                return new Reply(user.emailVerified ? 202 : 409, reply);
            }
            JsonObject reply = account(state, user);
            reply.addProperty("accessToken", issueToken(state, user));
            return new Reply(user.social != null ? 209 : 200, reply);
        });
    }

    /** The user named by the request's user id, else by its email. */
    private static State.User find(State state, Request request) {
        String id = request.str("userid") != null ? request.str("userid") : request.str("userId") != null ? request.str("userId") : request.str("userOid");
        if (id == null) return state.users.get(request.str("email"));
        for (State.User user : state.users.values()) {
            if (id.equals(user.userId)) return user;
        }
        return null;
    }

    /** Makes a six-digit code for the email or phone, valid for three minutes. */
    private static JsonObject sendCode(State state, String to, State.User user) {
        state.otps.put(to, String.format("%06d", random.nextInt(1_000_000)));
        String expiry = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'").withZone(ZoneOffset.UTC).format(Instant.now().plusSeconds(180));
        JsonObject reply = new JsonObject();
        reply.addProperty("success", true);
        reply.addProperty("userId", user.userId);
        reply.addProperty("message", "A code was sent to " + to);
        reply.addProperty("expiry", expiry);
        reply.addProperty("futureTimeIso", expiry);
        reply.addProperty("timestamp", expiry);
        return reply;
    }

    private static String issueToken(State state, State.User user) {
        user.token = UUID.randomUUID().toString();
        state.tokens.put(user.token, user.email);
        return user.token;
    }

    /** What the app reads of a signed-in user. */
    private static JsonObject account(State state, State.User user) {
        JsonObject reply = new JsonObject();
        reply.addProperty("success", true);
        reply.addProperty("userId", user.userId);
        reply.addProperty("email", user.email);
        reply.addProperty("kycStatus", user.kycStatus);
        State.Wallet wallet = state.wallets.get(user.email);
        reply.addProperty("walletAddress", wallet == null ? null : wallet.address);
        reply.addProperty("mobileVerified", user.mobileVerified);
        reply.addProperty("loginComplete", user.emailVerified && user.mobileVerified);
        reply.addProperty("forceLogin", user.emailVerified && user.mobileVerified);
        return reply;
    }
}
