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
        State state = server.state;
        post(server, "/coin/abbc/createAccount", (request, email) -> abbcAccount(create(state, "ABBC", email, newKey(), null)));
        post(server, "/coin/abbc/importWallet", (request, email) -> abbcAccount(create(state, "ABBC", email, request.str("privateKey"), null)));
        post(server, "/coin/bnb/createWallet", (request, email) -> sealed(bnb(state, email, newKey(), request.str("password")), request.str("password")));
        post(server, "/coin/bnb/importWallet", (request, email) -> sealed(bnb(state, email, request.str("privateKey"), request.str("password")), request.str("password")));
        post(server, "/coin/eth/createWallet", (request, email) -> sealed(create(state, "ETH", email, newKey(), password(request)), request.str("password")));
        post(server, "/coin/eth/importWallet", (request, email) -> sealed(create(state, "ETH", email, request.str("privateKey"), password(request)), request.str("password")));
        post(server, "/coin/btc/createWallet", (request, email) -> btc(create(state, "BTC", email, newKey(), password(request))));
        post(server, "/coin/btc/importWallet", (request, email) -> btc(create(state, "BTC", email, request.str("privateKey"), password(request))));
        post(server, "/coin/plf/createWallet", (request, email) -> ok("data", create(state, "PLF", email, newKey(), password(request)).address));
        String[][] coins = {{"abbc/balance", "ABBC"}, {"bnb/getBalance", "BNB"}, {"bnb/getTokenBalance", "STRM"}, {"bnb/getGstreamBalance", "GSTRM"},
                {"plf/getBalance", "PLF"}, {"eth/getBalance", "ETH"}, {"btc/getBalance", "BTC"}};
        for (String[] c : coins) post(server, "/coin/" + c[0], (request, email) -> balance(state, email, c[1]));
        post(server, "/coin/rrp/getBalance", (request, email) -> {
            JsonObject reply = balance(state, email, "RRP");
            for (String coin : List.of("TNC", "ADC", "PLF", "ABBC")) reply.addProperty(coin.toLowerCase() + "Price", price(state, coin).divide(price(state, "RRP"), 8, RoundingMode.DOWN));
            return reply;
        });
        String[][] transfers = {{"abbc/transfer", "ABBC", "ABBC"}, {"bnb/transfer", "BNB", "BNB"}, {"bnb/tokenTransfer", "STRM", "BNB"},
                {"bnb/gStreamTransfer", "GSTRM", "BNB"}, {"plf/transferFund", "PLF", "PLF"}, {"eth/transfer", "ETH", "ETH"}, {"btc/transfer", "BTC", "BTC"}};
        for (String[] t : transfers) post(server, "/coin/" + t[0], (request, email) -> transfer(state, request, email, t[1], t[2]));
        String[][] histories = {{"abbc/history", "ABBC"}, {"bnb/getHistory", "BNB"}, {"bnb/getTokenHistory", "STRM"}, {"bnb/getGStreamHistory", "GSTRM"},
                {"plf/getWalletHistory", "PLF"}, {"eth/getHistory", "ETH"}, {"btc/getHistory", "BTC"}, {"rrp/history", "RRP"}};
        for (String[] h : histories) post(server, "/coin/" + h[0], (request, email) -> history(state, request, email, h[1]));
        for (String coin : List.of("BNB", "ETH", "BTC")) {
            post(server, "/coin/" + coin.toLowerCase() + "/getFees", (request, email) -> ok("fee", state.coinFees.get(coin).toPlainString(),
                    "feeInInr", state.coinFees.get(coin).multiply(price(state, coin))));
        }
        post(server, "/coin/bnb/revealPrivateKey", (request, email) -> ok("data", obj("privateKey", unlocked(state, request, email, "BNB").privateKey)));
        post(server, "/coin/eth/revealPrivateKey", (request, email) -> ok("data", obj("privateKey", unlocked(state, request, email, "ETH").privateKey)));
        post(server, "/coin/plf/updateWalletKey", (request, email) -> {
            State.Wallet wallet = wallet(state, "PLF", email);
            if (!wallet.passcode.equals(request.str("oldPassword"))) throw new Fail(HttpURLConnection.HTTP_UNAUTHORIZED, "Wrong password");
            if (request.str("newPassword") == null || request.str("newPassword").isEmpty()) throw new Fail(HttpURLConnection.HTTP_BAD_REQUEST, "newPassword is required");
            wallet.passcode = request.str("newPassword");
            return ok("message", "Password changed");
        });
        post(server, "/coin/abbc/getResources", (request, email) -> resources(state, (State.CoinWallet) wallet(state, "ABBC", email)));
        post(server, "/coin/abbc/buyResources", (request, email) -> trade(state, request, email, 1, false));
        post(server, "/coin/abbc/sellResources", (request, email) -> trade(state, request, email, -1, false));
        post(server, "/coin/abbc/buyRam", (request, email) -> trade(state, request, email, 1, true));
        post(server, "/coin/abbc/sellRam", (request, email) -> trade(state, request, email, -1, true));
        post(server, "/coin/rrp/convertCryptoIntoRRpoints", (request, email) -> {
            String coin = String.valueOf(request.str("coinType")).toUpperCase();
            State.Wallet from = wallet(state, coin, email), points = wallet(state, "RRP", email);
            String key = coin.equals("ABBC") ? ((State.CoinWallet) from).privateKey : from.passcode;
            if (!key.equals(request.str("password"))) throw new Fail(HttpURLConnection.HTTP_UNAUTHORIZED, "Wrong password");
            BigDecimal amount = number(request.str("amount")), got = amount.multiply(price(state, coin)).divide(price(state, "RRP"), 8, RoundingMode.DOWN);
            if (amount.signum() <= 0 || amount.compareTo(from.balance) > 0) throw new Fail(HttpURLConnection.HTTP_BAD_REQUEST, "Insufficient balance");
            from.balance = from.balance.subtract(amount);
            points.balance = points.balance.add(got);
            // TNC and ADC (the wallet store's) record it as they record a transfer
            from.history.add(0, coin.equals("TNC") || coin.equals("ADC") ? WalletStoreHandlers.entry(state, from.address, points.address, amount, "RR points")
                    : entry(coin, "convert", from.address, points.address, amount, BigDecimal.ZERO, "RR points", "completed"));
            points.history.add(0, entry("RRP", "convert", from.address, points.address, got, BigDecimal.ZERO, coin, "completed"));
            return ok("message", "Converted", "data", obj("rrPoints", got, "balance", points.balance));
        });
        post(server, "/user/getPendingTransactions", (request, email) -> {
            JsonArray list = new JsonArray();
            wallet(state, String.valueOf(request.str("type")).toUpperCase(), email).history.stream().filter(e -> "pending".equals(e.get("status")))
                    .forEach(e -> list.add(obj("amount", new BigDecimal(e.get("amount")), "status", "pending", "memo", e.get("memo"), "createdAt", e.get("time"))));
            return ok("data", list);
        });
        post(server, "/user/getLevelInfo", (request, email) -> {
            State.User user = state.users.get(email);
            // The user's record: the KYC answers as stored (setKyc, setKycLevel1), then the account and the referral programme.
            JsonObject kyc = user.kycProfile == null ? new JsonObject() : user.kycProfile.deepCopy();
            State.Wallet points = ledger(state, "RRP").get(email);
            obj("_id", user.userId, "email", email, "contact", user.phone, "kycStatus", user.kycStatus, "userLevel", "Level " + user.level, "block", user.blocked,
                    "blockMessage", user.blocked ? state.blockMessage : null, "notificationStatus", user.notificationStatus, "walletStatus", user.walletAddress != null,
                    "referralStatus", state.referralEnabled, "referralMessageTitle", state.referralTitle, "referralMessageDescription", state.referralMessage,
                    "referralLink", user.referralLink, "inviterLevel", state.inviterLevel, "rrPoints", points == null ? "0" : points.balance.toPlainString(),
                    "rrPointsPrice", price(state, "RRP").toPlainString(), "plfFee", state.coinFees.get("PLF"), "strMinimumWithdrawal", state.coinFees.get("STRM"),
                    "gstrmMinimumWithdrawal", state.coinFees.get("GSTRM")).entrySet().forEach(e -> kyc.add(e.getKey(), e.getValue()));
            // The app reads the premium (passport) KYC status unguarded.
            kyc.addProperty("premiumKycStatus", user.passportStatus == null ? "none" : user.passportStatus);
            String[][] names = {{"ABBC", "Abbc"}, {"BNB", "BNB"}, {"PLF", "plf"}, {"ETH", "Eth"}, {"BTC", "Btc"}, {"TNC", "Tnc"}, {"ADC", "Adc"}};
            for (String[] n : names) {
                State.Wallet wallet = ledger(state, n[0]).get(email);
                kyc.addProperty("is" + n[1] + "WalletCreated", wallet != null);
                if (wallet != null) kyc.addProperty(n[0].toLowerCase() + "WalletAddress", wallet.address);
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
    static Map<String, State.Wallet> ledger(State state, String coin) {
        return coin.equals("TNC") ? state.wallets : coin.equals("ADC") ? state.adcWallets : state.coinWallets.computeIfAbsent(coin, c -> new HashMap<>());
    }

    /** The user's wallet of the coin; RR points have one from the start. */
    static State.Wallet wallet(State state, String coin, String email) throws Fail {
        if (coin.equals("RRP")) ledger(state, coin).computeIfAbsent(email, e -> {
            State.CoinWallet wallet = new State.CoinWallet();
            wallet.address = "rrp-" + e;
            return wallet;
        });
        State.Wallet wallet = ledger(state, coin).get(email);
        if (wallet == null) throw new Fail(HttpURLConnection.HTTP_NOT_FOUND, "No " + coin + " wallet");
        return wallet;
    }

    /** The wallet, if the request's key (sealed or plain) and password open it: a wallet with a passcode needs it, one without its key. */
    static State.CoinWallet unlocked(State state, BackendServer.Request request, String email, String coin) throws Fail {
        State.CoinWallet wallet = (State.CoinWallet) wallet(state, coin, email);
        String key = request.str("privateKey"), password = request.str("password");
        if (key != null && key.startsWith("{")) key = seal(JsonParser.parseString(key).getAsJsonObject().get("crypto").getAsString(), password);
        else if (wallet.passcode != null && !wallet.passcode.equals(password)) throw new Fail(HttpURLConnection.HTTP_UNAUTHORIZED, "Wrong password");
        if (key != null ? !key.equals(wallet.privateKey) : wallet.passcode == null) throw new Fail(HttpURLConnection.HTTP_UNAUTHORIZED, "Wrong password or key");
        return wallet;
    }

    /** Gives the user a wallet of the coin with the key; a key some wallet already has is that wallet (import). */
    static State.CoinWallet create(State state, String coin, String email, String key, String password) throws Fail {
        Map<String, State.Wallet> wallets = ledger(state, coin);
        if (wallets.containsKey(email)) throw new Fail(HttpURLConnection.HTTP_CONFLICT, "You already have a " + coin + " wallet");
        if (key == null || !key.matches("[0-9a-f]{64}")) throw new Fail(HttpURLConnection.HTTP_BAD_REQUEST, "Invalid private key");
        State.CoinWallet wallet = (State.CoinWallet) wallets.values().stream().filter(x -> key.equals(((State.CoinWallet) x).privateKey))
                .findFirst().orElseGet(State.CoinWallet::new);
        wallet.privateKey = key;
        wallet.address = PREFIX.get(coin) + sha256(key).substring(0, coin.equals("ABBC") ? 8 : 38);
        if (password != null) wallet.passcode = password;
        wallets.put(email, wallet);
        return wallet;
    }

    /** A BNB wallet and its STRM and GSTRM token wallets on the same key. */
    static State.CoinWallet bnb(State state, String email, String key, String password) throws Fail {
        if (password == null || password.isEmpty()) throw new Fail(HttpURLConnection.HTTP_BAD_REQUEST, "password is required");
        if (ledger(state, "BNB").containsKey(email)) throw new Fail(HttpURLConnection.HTTP_CONFLICT, "You already have a BNB wallet");
        create(state, "STRM", email, key, password);
        create(state, "GSTRM", email, key, password);
        return create(state, "BNB", email, key, password);
    }

    static String password(BackendServer.Request request) throws Fail {
        if (request.str("password") == null || request.str("password").isEmpty()) throw new Fail(HttpURLConnection.HTTP_BAD_REQUEST, "password is required");
        return request.str("password");
    }

    static JsonObject abbcAccount(State.CoinWallet wallet) {
        return ok("data", obj("accountName", wallet.address, "privateKey", wallet.privateKey, "publicKey", "ABBC" + sha256(wallet.privateKey).substring(8)));
    }

    static JsonObject btc(State.CoinWallet wallet) {
        return ok("data", obj("address", wallet.address, "privateKey", wallet.privateKey));
    }

    /** The new wallet with its key sealed by the password ({address, crypto}) and in the clear. */
    static JsonObject sealed(State.CoinWallet wallet, String password) {
        return ok("data", obj("address", wallet.address, "privateKey", obj("address", wallet.address, "crypto", seal(wallet.privateKey, password)),
                "unencryptedPrivateKey", wallet.privateKey));
    }

    /** XOR of the hex key with the password's SHA-256: seals and opens alike. */
    static String seal(String key, String password) {
        return String.format("%064x", new BigInteger(key, 16).xor(new BigInteger(sha256(String.valueOf(password)), 16)));
    }

    /** The balance (plain, and "N COIN" in data), its INR price and value, and the minimum withdrawal (the fee). */
    static JsonObject balance(State state, String email, String coin) throws Fail {
        State.Wallet wallet = wallet(state, coin, email);
        String balance = wallet.balance.toPlainString(), price = price(state, coin).toPlainString(), fee = state.coinFees.getOrDefault(coin, BigDecimal.ZERO).toPlainString();
        JsonObject reply = ok("balance", balance, "doubleBalance", balance, "price", price, "totalBalance", wallet.balance.multiply(price(state, coin)),
                "data", obj("balance", balance + " " + coin, "price", price, "minimumWithdrawal", fee));
        if (coin.equals("PLF")) reply.addProperty("plfWalletAddress", wallet.address);
        if (coin.equals("PLF")) reply.addProperty("data", wallet.address); // PLF's data is its address
        if (coin.endsWith("STRM")) reply.addProperty(coin.equals("STRM") ? "strMinimumWithdrawal" : "gstrmMinimumWithdrawal", fee);
        return reply;
    }

    static BigDecimal price(State state, String coin) {
        return coin.equals("TNC") ? state.tncPrice : coin.equals("ADC") ? state.adcPrice : state.coinPrices.get(coin);
    }

    /** Moves the amount to the ledger's wallet at the receiver's address (pending while the ledger has none), feeCoin's fee paid in feeCoin. */
    static JsonObject transfer(State state, BackendServer.Request request, String email, String coin, String feeCoin) throws Fail {
        State.CoinWallet from = unlocked(state, request, email, coin);
        State.Wallet payer = wallet(state, feeCoin, email);
        String to = request.str("recieverAddress") != null ? request.str("recieverAddress") : request.str("to") != null ? request.str("to") : request.str("senderAddress");
        BigDecimal amount = number(request.str("amount")), least = state.coinFees.get(coin), fee = state.coinFees.get(feeCoin);
        if (amount.compareTo(least) < 0) throw new Fail(HttpURLConnection.HTTP_BAD_REQUEST, "The amount is below the minimum withdrawal " + least.toPlainString());
        if (amount.add(payer == from ? fee : BigDecimal.ZERO).compareTo(from.balance) > 0 || fee.compareTo(payer.balance) > 0) throw new Fail(HttpURLConnection.HTTP_BAD_REQUEST, "Insufficient balance");
        State.Wallet target = ledger(state, coin).values().stream().filter(wallet -> wallet.address.equals(to)).findFirst().orElse(null);
        Map<String, String> entry = entry(coin, "transfer", from.address, to, amount, fee, request.str("memo"), target == null ? "pending" : "completed");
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
    static JsonObject history(State state, BackendServer.Request request, String email, String coin) throws Fail {
        State.Wallet wallet = wallet(state, coin, email);
        String page = request.str("from") != null ? request.str("from") : request.str("start"), size = request.str("limit") != null ? request.str("limit") : request.str("end");
        long limit = size == null ? Long.MAX_VALUE : Long.parseLong(size);
        JsonArray list = new JsonArray();
        wallet.history.stream().skip(page == null ? 0 : Math.max(Long.parseLong(page) - 1, 0) * limit).limit(limit).forEach(e -> {
            JsonObject item = new Gson().toJsonTree(e).getAsJsonObject();
            list.add(coin.equals("ABBC") ? obj("txid", e.get("txid"), "type", e.get("type"), "timestamp", e.get("time"), "data", item) : item);
        });
        return ok("data", list);
    }

    /** Buys (sign 1) or sells (-1) ABBC resources: CPU/NET staked 1:1 in ABBC, RAM bytes at the RAM price (buyRam takes ABBC, sellRam bytes). */
    static JsonObject trade(State state, BackendServer.Request request, String email, int sign, boolean ram) throws Fail {
        State.CoinWallet wallet = unlocked(state, request, email, "ABBC");
        BigDecimal direction = BigDecimal.valueOf(sign), zero = BigDecimal.ZERO;
        BigDecimal amount = number(request.str(ram ? "amount" : "cpu_amount")), netAmount = ram ? zero : number(request.str("network_amount"));
        BigDecimal bytes = !ram ? zero : sign > 0 ? amount.divide(state.ramPrice, 0, RoundingMode.DOWN) : amount.setScale(0, RoundingMode.DOWN);
        BigDecimal abbc = ram ? bytes.multiply(state.ramPrice) : amount.add(netAmount);
        if (amount.signum() < 0 || netAmount.signum() < 0 || abbc.signum() == 0) throw new Fail(HttpURLConnection.HTTP_BAD_REQUEST, "Invalid amount");
        BigDecimal balance = wallet.balance.subtract(abbc.multiply(direction)), cpu = wallet.cpu.add(ram ? zero : amount.multiply(direction)), net = wallet.net.add(netAmount.multiply(direction)),
                ramBytes = wallet.ram.add(bytes.multiply(direction));
        if (balance.signum() < 0 || cpu.signum() < 0 || net.signum() < 0 || ramBytes.signum() < 0) throw new Fail(HttpURLConnection.HTTP_BAD_REQUEST, sign > 0 ? "Insufficient balance" : "Not that much to sell");
        wallet.balance = balance;
        wallet.cpu = cpu;
        wallet.net = net;
        wallet.ram = ramBytes;
        wallet.history.add(0, entry("ABBC", (sign > 0 ? "buy" : "sell") + (ram ? "ram" : "resources"), wallet.address, wallet.address, abbc, zero, "", "completed"));
        return resources(state, wallet);
    }

    static JsonObject resources(State state, State.CoinWallet wallet) {
        return ok("data", obj("name", wallet.address, "cpu_limit", wallet.cpu, "net_limit", wallet.net, "ram_amount", wallet.ram, "free_ram", wallet.ram,
                "ram_price", state.ramPrice.toPlainString(), "total_resources", obj("owner", wallet.address, "cpu_weight", wallet.cpu.toPlainString() + " ABBC",
                        "net_weight", wallet.net.toPlainString() + " ABBC", "ram_bytes", wallet.ram), "balance", wallet.balance.toPlainString()));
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
        JsonObject reply = obj(keysAndValues);
        reply.addProperty("auth", true);
        reply.addProperty("success", true);
        return reply;
    }

    static JsonObject obj(Object... keysAndValues) {
        JsonObject object = new JsonObject();
        for (int i = 0; i < keysAndValues.length; i += 2) {
            Object value = keysAndValues[i + 1];
            object.add((String) keysAndValues[i], value instanceof JsonElement ? (JsonElement) value : new Gson().toJsonTree(value));
        }
        return object;
    }
}
