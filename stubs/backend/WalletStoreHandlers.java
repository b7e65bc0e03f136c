/*
 * Backend stand-in: the TNC wallet endpoints that the app's plain-HTTP wallet client
 * (UserEmailStore) posts forms to: wallet lookup by email (also ADC), passcode check and change, transfer.
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.net.HttpURLConnection;
import java.util.Map;

class WalletStoreHandlers {
    static void register(BackendServer server) {
        State state = server.state;
        server.route("POST", "/tnc/tnc_rr_get_wallet", request -> wallet(request, state.wallets, "TNC", state.tncPrice));
        server.route("POST", "/adc/adc_rr_get_wallet", request -> wallet(request, state.adcWallets, "ADC", state.adcPrice));
        server.route("POST", "/tnc/tnc_rr_check_wallet", request -> {
            State.Wallet wallet = state.wallets.get(request.str("email"));
            JsonObject reply = new JsonObject();
            reply.addProperty("auth", wallet != null && wallet.passcode.equals(request.str("password")));
            return BackendServer.Reply.ok(reply);
        });
        server.route("POST", "/tnc/tnc_rr_update_wallet_key", request -> {
            State.Wallet wallet = state.wallets.get(request.str("email"));
            if (wallet == null) return BackendServer.Reply.error(HttpURLConnection.HTTP_NOT_FOUND, "No wallet for this email");
            if (!wallet.passcode.equals(request.str("old_password"))) return BackendServer.Reply.error(HttpURLConnection.HTTP_UNAUTHORIZED, "Wrong passcode");
            String passcode = request.str("password");
            if (passcode == null || !passcode.matches("\\d{6}")) return BackendServer.Reply.error(HttpURLConnection.HTTP_BAD_REQUEST, "The passcode must be 6 digits");
            wallet.passcode = passcode;
            JsonObject reply = new JsonObject();
            reply.addProperty("success", true);
            return BackendServer.Reply.ok(reply);
        });
        server.route("POST", "/tnc/tnc_transfer", request -> transfer(request, state, state.wallets, "TNC"));
        server.route("POST", "/adc/adc_transfer", request -> transfer(request, state, state.adcWallets, "ADC"));
        server.route("POST", "/tnc/tnc_rr_create_wallet", request -> create(request, state.wallets, "tnc"));
        server.route("POST", "/adc/adc_rr_create_wallet", request -> create(request, state.adcWallets, "adc"));
        server.route("POST", "/tnc/tnc_rr_history", request -> history(request, state.wallets));
        server.route("POST", "/adc/adc_rr_history", request -> history(request, state.adcWallets));
    }

    /** Moves amount from the email's wallet to the wallet at "to"; both record it in a new block. */
    private static BackendServer.Reply transfer(BackendServer.Request request, State state, Map<String, State.Wallet> wallets, String coin) {
        State.Wallet wallet = wallets.get(request.str("email"));
        if (wallet == null) return BackendServer.Reply.error(HttpURLConnection.HTTP_NOT_FOUND, "No wallet for this email");
        if (!wallet.passcode.equals(request.str("password"))) return BackendServer.Reply.error(HttpURLConnection.HTTP_UNAUTHORIZED, "Wrong passcode");
        BigDecimal amount = new BigDecimal(request.str("amount"));
        if (amount.signum() <= 0 || amount.compareTo(wallet.balance) > 0) return BackendServer.Reply.error(HttpURLConnection.HTTP_BAD_REQUEST, "Invalid amount");
        if (wallets.values().stream().noneMatch(w -> w.address.equals(request.str("to")))) return BackendServer.Reply.error(HttpURLConnection.HTTP_BAD_REQUEST, "Invalid address");
        wallet.balance = wallet.balance.subtract(amount);
        Map<String, String> entry = entry(state, wallet.address, request.str("to"), amount, request.str("memo"));
        wallet.history.add(0, entry);
        for (State.Wallet to : wallets.values()) {
            if (to.address.equals(request.str("to"))) {
                to.balance = to.balance.add(amount);
                to.history.add(0, entry);
            }
        }
        JsonObject reply = new JsonObject();
        reply.addProperty("success", true);
        reply.addProperty("balance", wallet.balance.toPlainString() + " " + coin);
        return BackendServer.Reply.ok(reply);
    }

    /** A transfer's history entry, in a new block. */
    static Map<String, String> entry(State state, String from, String to, BigDecimal amount, String memo) {
        return Map.of("from", from, "to", String.valueOf(to), "amount", amount.toPlainString(),
                "memo", String.valueOf(memo), "time", String.valueOf(System.currentTimeMillis()),
                "block_num", String.valueOf(++state.blockNum), "trx_id", java.util.UUID.randomUUID().toString().replace("-", ""));
    }

    /** Creates the email's wallet with a 6-digit passcode: {walletAddress}. */
    private static BackendServer.Reply create(BackendServer.Request request, Map<String, State.Wallet> wallets, String prefix) {
        String email = request.str("email"), passcode = request.str("password");
        if (email == null || email.isEmpty()) return BackendServer.Reply.error(HttpURLConnection.HTTP_BAD_REQUEST, "email is required");
        if (wallets.containsKey(email)) return BackendServer.Reply.error(HttpURLConnection.HTTP_CONFLICT, "This email already has a wallet");
        if (passcode == null || !passcode.matches("\\d{6}")) return BackendServer.Reply.error(HttpURLConnection.HTTP_BAD_REQUEST, "The passcode must be 6 digits");
        State.Wallet wallet = new State.Wallet();
        wallet.address = prefix + java.util.UUID.randomUUID().toString().replace("-", "");
        wallet.passcode = passcode;
        wallets.put(email, wallet);
        JsonObject reply = new JsonObject();
        reply.addProperty("walletAddress", wallet.address);
        return BackendServer.Reply.ok(reply);
    }

    /** One page (1-based) of the email's transfers, newest first: {result: [...]}. */
    private static BackendServer.Reply history(BackendServer.Request request, Map<String, State.Wallet> wallets) {
        State.Wallet wallet = wallets.get(request.str("email"));
        if (wallet == null) return BackendServer.Reply.error(HttpURLConnection.HTTP_NOT_FOUND, "No wallet for this email");
        int page = Integer.parseInt(request.str("page")), size = Integer.parseInt(request.str("limit"));
        JsonArray result = new JsonArray();
        wallet.history.stream().skip((long) Math.max(page - 1, 0) * size).limit(size).forEach(e -> {
            JsonObject item = new JsonObject();
            e.forEach(item::addProperty);
            result.add(item);
        });
        JsonObject reply = new JsonObject();
        reply.add("result", result);
        return BackendServer.Reply.ok(reply);
    }

    /** The wallets of an email with the coin's price: {result: [{name, balance}], price}. */
    private static BackendServer.Reply wallet(BackendServer.Request request, Map<String, State.Wallet> wallets, String coin, BigDecimal price) {
        String email = request.str("email");
        if (email == null) return BackendServer.Reply.error(HttpURLConnection.HTTP_BAD_REQUEST, "email is required");
        State.Wallet wallet = wallets.get(email);
        JsonArray result = new JsonArray();
        if (wallet != null) {
            JsonObject item = new JsonObject();
            item.addProperty("name", wallet.address);
            item.addProperty("balance", wallet.balance.toPlainString() + " " + coin);
            result.add(item);
        }
        JsonObject reply = new JsonObject();
        reply.add("result", result);
        reply.addProperty("price", price.toPlainString());
        return BackendServer.Reply.ok(reply);
    }
}
