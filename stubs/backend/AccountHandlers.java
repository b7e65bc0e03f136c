/*
 * Backend stand-in: the account endpoints. Users register with email, password and phone; one-time
 * codes go to an email or phone and are kept in State.otps; logins from a device other than the
 * user's own, or before the email is certified, need a code sent to the email first.
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.net.HttpURLConnection;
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
            if (email == null || request.str("password") == null) return Reply.error(HttpURLConnection.HTTP_BAD_REQUEST, "email and password are required");
            if (state.users.containsKey(email)) return Reply.error(HttpURLConnection.HTTP_CONFLICT, "This email is already registered");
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
            if (user == null) return Reply.error(HttpURLConnection.HTTP_NOT_FOUND, "No such user");
            // A phone code goes to the number given, else to the user's own.
            String phone = request.str("contact") != null ? request.str("contact") : user.phone;
            // Like an SMS service, it refuses a given number that it cannot deliver to.
            if ("phone".equals(request.str("type")) && request.str("contact") != null && !phone.matches("\\+\\d+")) {
                return Reply.error(HttpURLConnection.HTTP_BAD_REQUEST, "This phone number can't receive a code");
            }
            return Reply.ok(sendCode(state, "phone".equals(request.str("type")) ? phone : user.email, user));
        });
        server.route("POST", "/verifyOTP", request -> {
            State.User user = find(state, request);
            if (user == null) return Reply.error(HttpURLConnection.HTTP_NOT_FOUND, "No such user");
            String type = request.str("type") != null ? request.str("type") : request.str("certificateType");
            String code = request.str("token") != null ? request.str("token") : request.str("password");
            if (code == null) {
                // The phone certificate carries no code: it went by SMS to the app's retriever (the
                // appHash), so the phone it was sent to is certified.
                if (!state.otps.containsKey(request.str("phone"))) return Reply.error(HttpURLConnection.HTTP_BAD_REQUEST, "No code was sent to this phone");
                state.otps.remove(request.str("phone"));
                user.phone = request.str("phone");
                user.mobileVerified = true;
                return Reply.ok(account(state, user));
            }
            if (!code.equals(state.otps.get("phone".equals(type) ? request.str("contact") : user.email))) {
                return Reply.error(HttpURLConnection.HTTP_BAD_REQUEST, "The code is wrong");
            }
            user.passwordCodeVerified = "password".equals(type);
            if ("phone".equals(type)) {
                user.phone = request.str("contact");
                user.mobileVerified = true;
            }
            // An email or device code certifies the email (and the device), and signs in.
            boolean signsIn = "email".equals(type) || "device".equals(type);
            if (signsIn) {
                user.emailVerified = true;
                state.otps.remove(user.email);
                if (request.str("androidId") != null) user.deviceId = request.str("androidId");
            }
            JsonObject reply = account(state, user);
            if (signsIn) reply.addProperty("accessToken", issueToken(state, user));
            return Reply.ok(reply);
        });
        server.route("POST", "/login", request -> {
            State.User user = state.users.get(request.str("email"));
            if (user == null || !Objects.equals(user.password, request.str("password"))) return Reply.error(HttpURLConnection.HTTP_UNAUTHORIZED, "Wrong email or password");
            if (!user.emailVerified || !Objects.equals(user.deviceId, request.str("deviceId"))) {
                // A code to the email certifies it and this device.
                JsonObject reply = sendCode(state, user.email, user);
                reply.addProperty("deviceCert", true);
                return new Reply(user.emailVerified ? HttpURLConnection.HTTP_ACCEPTED : HttpURLConnection.HTTP_CONFLICT, reply);
            }
            JsonObject reply = account(state, user);
            reply.addProperty("accessToken", issueToken(state, user));
            return new Reply(user.social != null ? 209 : HttpURLConnection.HTTP_OK, reply);
        });
        server.route("POST", "/socialLogin", request -> {
            // The provider's token names the provider account; its first sign-in makes the user.
            String social = request.str("type") + ":" + request.str("token");
            State.User user = state.users.values().stream().filter(u -> social.equals(u.social)).findFirst().orElse(null);
            if (user == null) {
                user = new State.User();
                user.social = social;
                user.userId = UUID.randomUUID().toString();
                user.email = user.userId + "@" + request.str("type") + ".social";
                user.deviceId = request.str("deviceID");
                user.referredBy = request.str("referredBy");
                user.language = request.str("language");
                user.emailVerified = true;
                state.users.put(user.email, user);
            }
            JsonObject reply = account(state, user);
            reply.addProperty("accessToken", issueToken(state, user));
            return Reply.ok(reply);
        });
        server.route("POST", "/forgetID", request -> {
            State.User user = byPhone(state, request.str("contact"));
            if (user == null) return Reply.error(HttpURLConnection.HTTP_NOT_FOUND, "No account has this phone number");
            return Reply.ok(sendCode(state, user.phone, user));
        });
        server.route("POST", "/retrieveID", request -> {
            State.User user = byPhone(state, request.str("contact"));
            if (user == null || !Objects.equals(state.otps.get(user.phone), request.str("token"))) return Reply.error(HttpURLConnection.HTTP_BAD_REQUEST, "The code is wrong");
            state.otps.remove(user.phone);
            JsonObject reply = new JsonObject();
            reply.addProperty("success", true);
            reply.addProperty("data", user.email);
            return Reply.ok(reply);
        });
        server.route("POST", "/setPassword", request -> {
            State.User user = find(state, request);
            if (user == null || !user.passwordCodeVerified) return Reply.error(HttpURLConnection.HTTP_FORBIDDEN, "Verify the code sent to your email first");
            user.password = request.str("password");
            user.passwordCodeVerified = false;
            state.otps.remove(user.email);
            return Reply.ok(message("Your password was changed"));
        });
        server.route("POST", "/user/updatePassword", request -> {
            State.User user = server.user(request);
            if (user == null) return Reply.error(HttpURLConnection.HTTP_UNAUTHORIZED, "Sign in first");
            if (!Objects.equals(user.password, request.str("currentPassword"))) return Reply.error(HttpURLConnection.HTTP_BAD_REQUEST, "The current password is wrong");
            if (!request.str("password").equals(request.str("confirmPassword"))) return Reply.error(HttpURLConnection.HTTP_BAD_REQUEST, "The passwords differ");
            user.password = request.str("password");
            return Reply.ok(message("Your password was changed"));
        });
        server.route("POST", "/user/updateLanguage", request -> {
            State.User user = server.user(request);
            if (user == null) return Reply.error(HttpURLConnection.HTTP_UNAUTHORIZED, "Sign in first");
            user.language = request.str("language");
            return Reply.ok(message("The language was changed"));
        });
        server.route("POST", "/user/getUserDetails", request -> {
            State.User user = server.user(request);
            if (user == null) return Reply.error(HttpURLConnection.HTTP_UNAUTHORIZED, "Sign in first");
            JsonObject reply = account(state, user);
            reply.addProperty("phone", user.phone);
            reply.addProperty("language", user.language);
            reply.addProperty("referralLink", user.referralLink);
            return Reply.ok(reply);
        });
        server.route("POST", "/user/contactSync", request -> {
            State.User user = server.user(request);
            if (user == null) return Reply.error(HttpURLConnection.HTTP_UNAUTHORIZED, "Sign in first");
            user.contacts = JsonParser.parseString(request.str("contacts")).getAsJsonArray();
            return Reply.ok(message(user.contacts.size() + " contacts synced"));
        });
        server.route("POST", "/user/getContacts", request -> {
            State.User user = server.user(request);
            if (user == null) return Reply.error(HttpURLConnection.HTTP_UNAUTHORIZED, "Sign in first");
            // Each synced contact, and whether (and as whom) they use the app.
            JsonArray contacts = new JsonArray();
            for (JsonElement e : user.contacts == null ? new JsonArray() : user.contacts) {
                JsonObject contact = e.getAsJsonObject().deepCopy();
                State.User member = byPhone(state, contact.get("contact").getAsString());
                contact.addProperty("isExist", member != null);
                if (member != null) {
                    contact.addProperty("_id", member.userId);
                    contact.addProperty("email", member.email);
                }
                contacts.add(contact);
            }
            JsonObject reply = message(null);
            reply.addProperty("isSynced", user.contacts != null);
            reply.add("userContacts", contacts);
            return Reply.ok(reply);
        });
        server.route("POST", "/user/addReferral", request -> {
            State.User user = server.user(request);
            if (user == null) return Reply.error(HttpURLConnection.HTTP_UNAUTHORIZED, "Sign in first");
            // Every sign-in sends it; an empty referrer records nothing.
            if (request.str("referredBy") == null || request.str("referredBy").isEmpty()) return Reply.ok(message("No referrer"));
            State.User referrer = byId(state, request.str("referredBy"));
            if (referrer == null || referrer == user) return Reply.error(HttpURLConnection.HTTP_NOT_FOUND, "Unknown referrer");
            user.referredBy = referrer.userId;
            return Reply.ok(message("Referral added"));
        });
        server.route("POST", "/user/syncWallet", request -> {
            State.User user = server.user(request);
            if (user == null) return Reply.error(HttpURLConnection.HTTP_UNAUTHORIZED, "Sign in first");
            State.Wallet wallet = state.wallets.get(user.email);
            if (wallet == null || !wallet.address.equals(request.str("address"))) return Reply.error(HttpURLConnection.HTTP_BAD_REQUEST, "This is not your wallet");
            user.walletAddress = wallet.address;
            return Reply.ok(message("The wallet was synced"));
        });
        server.route("POST", "/user/updateReferralLink", request -> {
            State.User user = server.user(request);
            if (user == null) return Reply.error(HttpURLConnection.HTTP_UNAUTHORIZED, "Sign in first");
            user.referralLink = request.str("referralLink");
            return Reply.ok(message("The referral link was saved"));
        });
    }

    /** The user named by the request's user id, else by its email. */
    private static State.User find(State state, Request request) {
        String id = request.str("userid") != null ? request.str("userid") : request.str("userId") != null ? request.str("userId") : request.str("userOid");
        return id == null ? state.users.get(request.str("email")) : byId(state, id);
    }

    private static State.User byId(State state, String id) {
        return state.users.values().stream().filter(u -> id.equals(u.userId)).findFirst().orElse(null);
    }

    private static State.User byPhone(State state, String phone) {
        return state.users.values().stream().filter(u -> phone != null && phone.equals(u.phone)).findFirst().orElse(null);
    }

    private static JsonObject message(String message) {
        JsonObject reply = new JsonObject();
        reply.addProperty("success", true);
        reply.addProperty("message", message);
        return reply;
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
