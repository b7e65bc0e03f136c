/*
 * Backend stand-in: the TNC wallet endpoints that the app's plain-HTTP wallet client
 * (UserEmailStore) posts forms to: wallet lookup by email (also ADC), passcode check and change, transfer.
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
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
            if (wallet == null) return BackendServer.Reply.error(404, "No wallet for this email");
            if (!wallet.passcode.equals(request.str("old_password"))) return BackendServer.Reply.error(401, "Wrong passcode");
            String passcode = request.str("password");
            if (passcode == null || !passcode.matches("\\d{6}")) return BackendServer.Reply.error(400, "The passcode must be 6 digits");
            wallet.passcode = passcode;
            JsonObject reply = new JsonObject();
            reply.addProperty("success", true);
            return BackendServer.Reply.ok(reply);
        });
        server.route("POST", "/tnc/tnc_transfer", request -> {
            State.Wallet wallet = state.wallets.get(request.str("email"));
            if (wallet == null) return BackendServer.Reply.error(404, "No wallet for this email");
            if (!wallet.passcode.equals(request.str("password"))) return BackendServer.Reply.error(401, "Wrong passcode");
            BigDecimal amount = new BigDecimal(request.str("amount"));
            if (amount.signum() <= 0 || amount.compareTo(wallet.balance) > 0) return BackendServer.Reply.error(400, "Invalid amount");
            wallet.balance = wallet.balance.subtract(amount);
            for (State.Wallet to : state.wallets.values()) {
                if (to.address.equals(request.str("to"))) to.balance = to.balance.add(amount);
            }
            JsonObject reply = new JsonObject();
            reply.addProperty("success", true);
            reply.addProperty("balance", wallet.balance.toPlainString() + " TNC");
            return BackendServer.Reply.ok(reply);
        });
    }

    /** The wallets of an email with the coin's price: {result: [{name, balance}], price}. */
    private static BackendServer.Reply wallet(BackendServer.Request request, Map<String, State.Wallet> wallets, String coin, BigDecimal price) {
        String email = request.str("email");
        if (email == null) return BackendServer.Reply.error(400, "email is required");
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
