/*
 * Backend stand-in: the coin wallets (/coin/...) of ABBC, BNB with its STRM and GSTRM tokens, PLF, ETH,
 * BTC and RR points, kept in one ledger (State.coinWallets: a wallet per user and coin): creation and
 * import by key, balances, transfers with fees, histories from the ledger, ABBC resources and RAM,
 * crypto into RR points; also /user/getPendingTransactions and /user/getLevelInfo. The user is the
 * one of the request's access token. BNB and ETH keys go out sealed with the wallet's password.
 */
package backend;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.math.BigDecimal;
import java.math.BigInteger;
import java.math.RoundingMode;
import java.net.HttpURLConnection;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

class CoinHandlers {
    /** An error reply. */
    static class Fail extends Exception {
        final int status;

        Fail(int status, String message) {
            super(message);
            this.status = status;
        }
    }

    interface Body {
        JsonObject handle(BackendServer.Request request, String email) throws Exception;
    }

    private static final Map<String, String> PREFIX = Map.of("ABBC", "abbc", "BNB", "bnb1", "STRM", "bnb1", "GSTRM", "bnb1",
            "PLF", "plf", "ETH", "0x", "BTC", "1");

    static void register(BackendServer server) {
        State s = server.state;
        post(server, "/coin/abbc/createAccount", (r, email) -> abbcAccount(create(s, "ABBC", email, newKey(), null)));
        post(server, "/coin/abbc/importWallet", (r, email) -> abbcAccount(create(s, "ABBC", email, r.str("privateKey"), null)));
        post(server, "/coin/bnb/createWallet", (r, email) -> sealed(bnb(s, email, newKey(), r.str("password")), r.str("password")));
        post(server, "/coin/bnb/importWallet", (r, email) -> sealed(bnb(s, email, r.str("privateKey"), r.str("password")), r.str("password")));
        post(server, "/coin/eth/createWallet", (r, email) -> sealed(create(s, "ETH", email, newKey(), password(r)), r.str("password")));
        post(server, "/coin/eth/importWallet", (r, email) -> sealed(create(s, "ETH", email, r.str("privateKey"), password(r)), r.str("password")));
        post(server, "/coin/btc/createWallet", (r, email) -> btc(create(s, "BTC", email, newKey(), password(r))));
        post(server, "/coin/btc/importWallet", (r, email) -> btc(create(s, "BTC", email, r.str("privateKey"), password(r))));
        post(server, "/coin/plf/createWallet", (r, email) -> ok("data", create(s, "PLF", email, newKey(), password(r)).address));
        String[][] coins = {{"abbc/balance", "ABBC"}, {"bnb/getBalance", "BNB"}, {"bnb/getTokenBalance", "STRM"}, {"bnb/getGstreamBalance", "GSTRM"},
                {"plf/getBalance", "PLF"}, {"eth/getBalance", "ETH"}, {"btc/getBalance", "BTC"}};
        for (String[] c : coins) post(server, "/coin/" + c[0], (r, email) -> balance(s, email, c[1]));
        post(server, "/coin/rrp/getBalance", (r, email) -> {
            JsonObject o = balance(s, email, "RRP");
            for (String coin : List.of("TNC", "ADC", "PLF", "ABBC")) o.addProperty(coin.toLowerCase() + "Price", price(s, coin).divide(price(s, "RRP"), 8, RoundingMode.DOWN));
            return o;
        });
        String[][] transfers = {{"abbc/transfer", "ABBC", "ABBC"}, {"bnb/transfer", "BNB", "BNB"}, {"bnb/tokenTransfer", "STRM", "BNB"},
                {"bnb/gStreamTransfer", "GSTRM", "BNB"}, {"plf/transferFund", "PLF", "PLF"}, {"eth/transfer", "ETH", "ETH"}, {"btc/transfer", "BTC", "BTC"}};
        for (String[] t : transfers) post(server, "/coin/" + t[0], (r, email) -> transfer(s, r, email, t[1], t[2]));
        String[][] histories = {{"abbc/history", "ABBC"}, {"bnb/getHistory", "BNB"}, {"bnb/getTokenHistory", "STRM"}, {"bnb/getGStreamHistory", "GSTRM"},
                {"plf/getWalletHistory", "PLF"}, {"eth/getHistory", "ETH"}, {"btc/getHistory", "BTC"}, {"rrp/history", "RRP"}};
        for (String[] h : histories) post(server, "/coin/" + h[0], (r, email) -> history(s, r, email, h[1]));
        for (String coin : List.of("BNB", "ETH", "BTC")) {
            post(server, "/coin/" + coin.toLowerCase() + "/getFees", (r, email) -> ok("fee", s.coinFees.get(coin).toPlainString(),
                    "feeInInr", s.coinFees.get(coin).multiply(price(s, coin))));
        }
        post(server, "/coin/bnb/revealPrivateKey", (r, email) -> ok("data", obj("privateKey", unlocked(s, r, email, "BNB").privateKey)));
        post(server, "/coin/eth/revealPrivateKey", (r, email) -> ok("data", obj("privateKey", unlocked(s, r, email, "ETH").privateKey)));
        post(server, "/coin/plf/updateWalletKey", (r, email) -> {
            State.Wallet w = wallet(s, "PLF", email);
            if (!w.passcode.equals(r.str("oldPassword"))) throw new Fail(HttpURLConnection.HTTP_UNAUTHORIZED, "Wrong password");
            if (r.str("newPassword") == null || r.str("newPassword").isEmpty()) throw new Fail(HttpURLConnection.HTTP_BAD_REQUEST, "newPassword is required");
            w.passcode = r.str("newPassword");
            return ok("message", "Password changed");
        });
        post(server, "/coin/abbc/getResources", (r, email) -> resources(s, (State.CoinWallet) wallet(s, "ABBC", email)));
        post(server, "/coin/abbc/buyResources", (r, email) -> trade(s, r, email, 1, false));
        post(server, "/coin/abbc/sellResources", (r, email) -> trade(s, r, email, -1, false));
        post(server, "/coin/abbc/buyRam", (r, email) -> trade(s, r, email, 1, true));
        post(server, "/coin/abbc/sellRam", (r, email) -> trade(s, r, email, -1, true));
        post(server, "/coin/rrp/convertCryptoIntoRRpoints", (r, email) -> {
            String coin = String.valueOf(r.str("coinType")).toUpperCase();
            State.Wallet from = wallet(s, coin, email), points = wallet(s, "RRP", email);
            String key = coin.equals("ABBC") ? ((State.CoinWallet) from).privateKey : from.passcode;
            if (!key.equals(r.str("password"))) throw new Fail(HttpURLConnection.HTTP_UNAUTHORIZED, "Wrong password");
            BigDecimal amount = number(r.str("amount")), got = amount.multiply(price(s, coin)).divide(price(s, "RRP"), 8, RoundingMode.DOWN);
            if (amount.signum() <= 0 || amount.compareTo(from.balance) > 0) throw new Fail(HttpURLConnection.HTTP_BAD_REQUEST, "Insufficient balance");
            from.balance = from.balance.subtract(amount);
            points.balance = points.balance.add(got);
            // TNC and ADC (the wallet store's) record it as they record a transfer
            from.history.add(0, coin.equals("TNC") || coin.equals("ADC") ? WalletStoreHandlers.entry(s, from.address, points.address, amount, "RR points")
                    : entry(coin, "convert", from.address, points.address, amount, BigDecimal.ZERO, "RR points", "completed"));
            points.history.add(0, entry("RRP", "convert", from.address, points.address, got, BigDecimal.ZERO, coin, "completed"));
            return ok("message", "Converted", "data", obj("rrPoints", got, "balance", points.balance));
        });
        post(server, "/user/getPendingTransactions", (r, email) -> {
            JsonArray list = new JsonArray();
            wallet(s, String.valueOf(r.str("type")).toUpperCase(), email).history.stream().filter(e -> "pending".equals(e.get("status")))
                    .forEach(e -> list.add(obj("amount", new BigDecimal(e.get("amount")), "status", "pending", "memo", e.get("memo"), "createdAt", e.get("time"))));
            return ok("data", list);
        });
        post(server, "/user/getLevelInfo", (r, email) -> {
            State.User u = s.users.get(email);
            // The user's record: the KYC answers as stored (setKyc, setKycLevel1), then the account and the referral programme.
            JsonObject kyc = u.kycProfile == null ? new JsonObject() : u.kycProfile.deepCopy();
            State.Wallet points = ledger(s, "RRP").get(email);
            obj("_id", u.userId, "email", email, "contact", u.phone, "kycStatus", u.kycStatus, "userLevel", "Level " + u.level, "block", u.blocked,
                    "blockMessage", u.blocked ? s.blockMessage : null, "notificationStatus", u.notificationStatus, "walletStatus", u.walletAddress != null,
                    "referralStatus", s.referralEnabled, "referralMessageTitle", s.referralTitle, "referralMessageDescription", s.referralMessage,
                    "referralLink", u.referralLink, "inviterLevel", s.inviterLevel, "rrPoints", points == null ? "0" : points.balance.toPlainString(),
                    "rrPointsPrice", price(s, "RRP").toPlainString(), "plfFee", s.coinFees.get("PLF"), "strMinimumWithdrawal", s.coinFees.get("STRM"),
                    "gstrmMinimumWithdrawal", s.coinFees.get("GSTRM")).entrySet().forEach(e -> kyc.add(e.getKey(), e.getValue()));
            // The app reads the premium (passport) KYC status unguarded.
            kyc.addProperty("premiumKycStatus", u.passportStatus == null ? "none" : u.passportStatus);
            String[][] names = {{"ABBC", "Abbc"}, {"BNB", "BNB"}, {"PLF", "plf"}, {"ETH", "Eth"}, {"BTC", "Btc"}, {"TNC", "Tnc"}, {"ADC", "Adc"}};
            for (String[] n : names) {
                State.Wallet w = ledger(s, n[0]).get(email);
                kyc.addProperty("is" + n[1] + "WalletCreated", w != null);
                if (w != null) kyc.addProperty(n[0].toLowerCase() + "WalletAddress", w.address);
            }
            return obj("success", true, "kyc", kyc);
        });
    }

    private static void post(BackendServer server, String path, Body body) {
        server.route("POST", path, request -> {
            State.User user = server.user(request);
            if (user == null) return BackendServer.Reply.error(HttpURLConnection.HTTP_UNAUTHORIZED, "Not signed in");
            try {
                return BackendServer.Reply.ok(body.handle(request, user.email));
            } catch (Fail f) {
                return BackendServer.Reply.error(f.status, f.getMessage());
            }
        });
    }

    /** The wallets of a coin by email: TNC and ADC are the wallet store's, the others the ledger's. */
    static Map<String, State.Wallet> ledger(State s, String coin) {
        return coin.equals("TNC") ? s.wallets : coin.equals("ADC") ? s.adcWallets : s.coinWallets.computeIfAbsent(coin, c -> new HashMap<>());
    }

    /** The user's wallet of the coin; RR points have one from the start. */
    static State.Wallet wallet(State s, String coin, String email) throws Fail {
        if (coin.equals("RRP")) ledger(s, coin).computeIfAbsent(email, e -> {
            State.CoinWallet w = new State.CoinWallet();
            w.address = "rrp-" + e;
            return w;
        });
        State.Wallet w = ledger(s, coin).get(email);
        if (w == null) throw new Fail(HttpURLConnection.HTTP_NOT_FOUND, "No " + coin + " wallet");
        return w;
    }

    /** The wallet, if the request's key (sealed or plain) and password open it: a wallet with a passcode needs it, one without its key. */
    static State.CoinWallet unlocked(State s, BackendServer.Request r, String email, String coin) throws Fail {
        State.CoinWallet w = (State.CoinWallet) wallet(s, coin, email);
        String key = r.str("privateKey"), password = r.str("password");
        if (key != null && key.startsWith("{")) key = seal(JsonParser.parseString(key).getAsJsonObject().get("crypto").getAsString(), password);
        else if (w.passcode != null && !w.passcode.equals(password)) throw new Fail(HttpURLConnection.HTTP_UNAUTHORIZED, "Wrong password");
        if (key != null ? !key.equals(w.privateKey) : w.passcode == null) throw new Fail(HttpURLConnection.HTTP_UNAUTHORIZED, "Wrong password or key");
        return w;
    }

    /** Gives the user a wallet of the coin with the key; a key some wallet already has is that wallet (import). */
    static State.CoinWallet create(State s, String coin, String email, String key, String password) throws Fail {
        Map<String, State.Wallet> wallets = ledger(s, coin);
        if (wallets.containsKey(email)) throw new Fail(HttpURLConnection.HTTP_CONFLICT, "You already have a " + coin + " wallet");
        if (key == null || !key.matches("[0-9a-f]{64}")) throw new Fail(HttpURLConnection.HTTP_BAD_REQUEST, "Invalid private key");
        State.CoinWallet w = (State.CoinWallet) wallets.values().stream().filter(x -> key.equals(((State.CoinWallet) x).privateKey))
                .findFirst().orElseGet(State.CoinWallet::new);
        w.privateKey = key;
        w.address = PREFIX.get(coin) + sha256(key).substring(0, coin.equals("ABBC") ? 8 : 38);
        if (password != null) w.passcode = password;
        wallets.put(email, w);
        return w;
    }

    /** A BNB wallet and its STRM and GSTRM token wallets on the same key. */
    static State.CoinWallet bnb(State s, String email, String key, String password) throws Fail {
        if (password == null || password.isEmpty()) throw new Fail(HttpURLConnection.HTTP_BAD_REQUEST, "password is required");
        if (ledger(s, "BNB").containsKey(email)) throw new Fail(HttpURLConnection.HTTP_CONFLICT, "You already have a BNB wallet");
        create(s, "STRM", email, key, password);
        create(s, "GSTRM", email, key, password);
        return create(s, "BNB", email, key, password);
    }

    static String password(BackendServer.Request r) throws Fail {
        if (r.str("password") == null || r.str("password").isEmpty()) throw new Fail(HttpURLConnection.HTTP_BAD_REQUEST, "password is required");
        return r.str("password");
    }

    static JsonObject abbcAccount(State.CoinWallet w) {
        return ok("data", obj("accountName", w.address, "privateKey", w.privateKey, "publicKey", "ABBC" + sha256(w.privateKey).substring(8)));
    }

    static JsonObject btc(State.CoinWallet w) {
        return ok("data", obj("address", w.address, "privateKey", w.privateKey));
    }

    /** The new wallet with its key sealed by the password ({address, crypto}) and in the clear. */
    static JsonObject sealed(State.CoinWallet w, String password) {
        return ok("data", obj("address", w.address, "privateKey", obj("address", w.address, "crypto", seal(w.privateKey, password)),
                "unencryptedPrivateKey", w.privateKey));
    }

    /** XOR of the hex key with the password's SHA-256: seals and opens alike. */
    static String seal(String key, String password) {
        return String.format("%064x", new BigInteger(key, 16).xor(new BigInteger(sha256(String.valueOf(password)), 16)));
    }

    /** The balance (plain, and "N COIN" in data), its INR price and value, and the minimum withdrawal (the fee). */
    static JsonObject balance(State s, String email, String coin) throws Fail {
        State.Wallet w = wallet(s, coin, email);
        String b = w.balance.toPlainString(), price = price(s, coin).toPlainString(), fee = s.coinFees.getOrDefault(coin, BigDecimal.ZERO).toPlainString();
        JsonObject o = ok("balance", b, "doubleBalance", b, "price", price, "totalBalance", w.balance.multiply(price(s, coin)),
                "data", obj("balance", b + " " + coin, "price", price, "minimumWithdrawal", fee));
        if (coin.equals("PLF")) o.addProperty("plfWalletAddress", w.address);
        if (coin.equals("PLF")) o.addProperty("data", w.address); // PLF's data is its address
        if (coin.endsWith("STRM")) o.addProperty(coin.equals("STRM") ? "strMinimumWithdrawal" : "gstrmMinimumWithdrawal", fee);
        return o;
    }

    static BigDecimal price(State s, String coin) {
        return coin.equals("TNC") ? s.tncPrice : coin.equals("ADC") ? s.adcPrice : s.coinPrices.get(coin);
    }

    /** Moves the amount to the ledger's wallet at the receiver's address (pending while the ledger has none), feeCoin's fee paid in feeCoin. */
    static JsonObject transfer(State s, BackendServer.Request r, String email, String coin, String feeCoin) throws Fail {
        State.CoinWallet from = unlocked(s, r, email, coin);
        State.Wallet payer = wallet(s, feeCoin, email);
        String to = r.str("recieverAddress") != null ? r.str("recieverAddress") : r.str("to") != null ? r.str("to") : r.str("senderAddress");
        BigDecimal amount = number(r.str("amount")), least = s.coinFees.get(coin), fee = s.coinFees.get(feeCoin);
        if (amount.compareTo(least) < 0) throw new Fail(HttpURLConnection.HTTP_BAD_REQUEST, "The amount is below the minimum withdrawal " + least.toPlainString());
        if (amount.add(payer == from ? fee : BigDecimal.ZERO).compareTo(from.balance) > 0 || fee.compareTo(payer.balance) > 0) throw new Fail(HttpURLConnection.HTTP_BAD_REQUEST, "Insufficient balance");
        State.Wallet target = ledger(s, coin).values().stream().filter(w -> w.address.equals(to)).findFirst().orElse(null);
        Map<String, String> entry = entry(coin, "transfer", from.address, to, amount, fee, r.str("memo"), target == null ? "pending" : "completed");
        from.balance = from.balance.subtract(amount);
        payer.balance = payer.balance.subtract(fee);
        from.history.add(0, entry);
        if (target != null && target != from) {
            target.balance = target.balance.add(amount);
            target.history.add(0, entry);
        }
        return ok("message", "Transfer sent", "data", obj("txid", entry.get("txid"), "balance", from.balance.toPlainString(), "fee", fee.toPlainString()));
    }

    /** One page (1-based, as the app's from/start with limit/end) of the user's entries, newest first; ABBC in its chain's action form. */
    static JsonObject history(State s, BackendServer.Request r, String email, String coin) throws Fail {
        State.Wallet w = wallet(s, coin, email);
        String page = r.str("from") != null ? r.str("from") : r.str("start"), size = r.str("limit") != null ? r.str("limit") : r.str("end");
        long limit = size == null ? Long.MAX_VALUE : Long.parseLong(size);
        JsonArray list = new JsonArray();
        w.history.stream().skip(page == null ? 0 : Math.max(Long.parseLong(page) - 1, 0) * limit).limit(limit).forEach(e -> {
            JsonObject item = new Gson().toJsonTree(e).getAsJsonObject();
            list.add(coin.equals("ABBC") ? obj("txid", e.get("txid"), "type", e.get("type"), "timestamp", e.get("time"), "data", item) : item);
        });
        return ok("data", list);
    }

    /** Buys (sign 1) or sells (-1) ABBC resources: CPU/NET staked 1:1 in ABBC, RAM bytes at the RAM price (buyRam takes ABBC, sellRam bytes). */
    static JsonObject trade(State s, BackendServer.Request r, String email, int sign, boolean ram) throws Fail {
        State.CoinWallet w = unlocked(s, r, email, "ABBC");
        BigDecimal d = BigDecimal.valueOf(sign), zero = BigDecimal.ZERO;
        BigDecimal a = number(r.str(ram ? "amount" : "cpu_amount")), b = ram ? zero : number(r.str("network_amount"));
        BigDecimal bytes = !ram ? zero : sign > 0 ? a.divide(s.ramPrice, 0, RoundingMode.DOWN) : a.setScale(0, RoundingMode.DOWN);
        BigDecimal abbc = ram ? bytes.multiply(s.ramPrice) : a.add(b);
        if (a.signum() < 0 || b.signum() < 0 || abbc.signum() == 0) throw new Fail(HttpURLConnection.HTTP_BAD_REQUEST, "Invalid amount");
        BigDecimal balance = w.balance.subtract(abbc.multiply(d)), cpu = w.cpu.add(ram ? zero : a.multiply(d)), net = w.net.add(b.multiply(d)),
                ramBytes = w.ram.add(bytes.multiply(d));
        if (balance.signum() < 0 || cpu.signum() < 0 || net.signum() < 0 || ramBytes.signum() < 0) throw new Fail(HttpURLConnection.HTTP_BAD_REQUEST, sign > 0 ? "Insufficient balance" : "Not that much to sell");
        w.balance = balance;
        w.cpu = cpu;
        w.net = net;
        w.ram = ramBytes;
        w.history.add(0, entry("ABBC", (sign > 0 ? "buy" : "sell") + (ram ? "ram" : "resources"), w.address, w.address, abbc, zero, "", "completed"));
        return resources(s, w);
    }

    static JsonObject resources(State s, State.CoinWallet w) {
        return ok("data", obj("name", w.address, "cpu_limit", w.cpu, "net_limit", w.net, "ram_amount", w.ram, "free_ram", w.ram,
                "ram_price", s.ramPrice.toPlainString(), "total_resources", obj("owner", w.address, "cpu_weight", w.cpu.toPlainString() + " ABBC",
                        "net_weight", w.net.toPlainString() + " ABBC", "ram_bytes", w.ram), "balance", w.balance.toPlainString()));
    }

    static Map<String, String> entry(String coin, String type, String from, String to, BigDecimal amount, BigDecimal fee, String memo, String status) {
        return Map.of("type", type, "txid", newKey().substring(0, 32), "from", from, "to", String.valueOf(to), "amount", amount.toPlainString(),
                "quantity", amount.toPlainString() + " " + coin, "fee", fee.toPlainString(), "memo", memo == null ? "" : memo, "status", status,
                "time", LocalDateTime.now().withNano(0).format(DateTimeFormatter.ISO_LOCAL_DATE_TIME));
    }

    static BigDecimal number(String text) throws Fail {
        try {
            return new BigDecimal(text.trim());
        } catch (RuntimeException e) {
            throw new Fail(HttpURLConnection.HTTP_BAD_REQUEST, "Invalid amount");
        }
    }

    static String newKey() {
        byte[] bytes = new byte[32];
        new SecureRandom().nextBytes(bytes);
        return String.format("%064x", new BigInteger(1, bytes));
    }

    static String sha256(String text) {
        try {
            return String.format("%064x", new BigInteger(1, MessageDigest.getInstance("SHA-256").digest(text.getBytes(StandardCharsets.UTF_8))));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** {auth: true, success: true} and the given keys and values. */
    static JsonObject ok(Object... keysAndValues) {
        JsonObject o = obj(keysAndValues);
        o.addProperty("auth", true);
        o.addProperty("success", true);
        return o;
    }

    static JsonObject obj(Object... keysAndValues) {
        JsonObject o = new JsonObject();
        for (int i = 0; i < keysAndValues.length; i += 2) {
            Object v = keysAndValues[i + 1];
            o.add((String) keysAndValues[i], v instanceof JsonElement ? (JsonElement) v : new Gson().toJsonTree(v));
        }
        return o;
    }
}
