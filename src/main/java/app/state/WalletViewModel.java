/*
 * Fetches balances for several wallet types and exposes them to the UI through LiveData. Each
 * fetch method sends one asynchronous request, either through Retrofit with an encrypted user-id
 * payload or through a wallet manager callback. The result goes one of two ways. In wallet mode it
 * becomes one WalletItem appended to the shared walletItems list, and that list is posted once it
 * holds the expected number of entries. Otherwise a display string is posted to that coin's own
 * LiveData field. refreshAllWallets clears the list, starts a whole batch, and uses the refreshing
 * flag to keep a second wallet-mode batch from starting over an unfinished one.
 */
package app.state;

import android.util.Log;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import prefs.AppPreferences;
import com.talrenix.survey.MainActivity;
import com.talrenix.survey.R;
import com.talrenix.survey.models.plfwallet.PlfWalletInfoResponse;
import com.talrenix.survey.utils.CryptoUtil;
import com.talrenix.survey.wallet_staking_survey.model.WalletsList.WalletItem;
import com.talrenix.survey.wallet_staking_survey.ui.bnbWallet.model.BnbBalanceResponse;
import com.talrenix.survey.wallet_staking_survey.ui.stream_wallet.Model.StreamBalanceResponse;
import com.sigmachain.tnc.wallet.ADCWalletManager;
import com.sigmachain.tnc.wallet.TNCWalletManager;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.network.ApiClient;
import app.network.ApiService;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import survey.util.SurveyUtils;

/**
 * Shared state is the walletItems list and the refreshing flag. Every wallet-mode callback writes
 * to the list through addWalletItem, so each fetch must add exactly one entry per call for the
 * count check in postWalletsIfReady to be reached.
 */
public class WalletViewModel extends ViewModel {

    /**
     * Each balance field holds its "-1 …" starting text until its fetch posts a value. After that
     * it holds a formatted amount, "--" for a 501 response, "error" for a bad or unparsable
     * response, or "failure" when the request itself failed.
     */
    public MutableLiveData<String> plfBalance = new MutableLiveData<>("-1 PLF");
    public MutableLiveData<String> ethBalance = new MutableLiveData<>("-1 ETH");
    public MutableLiveData<String> btcBalance = new MutableLiveData<>("-1 BTC");
    /**
     * Unlike the other balance fields, this starting value has no coin label. The ABBC fetch later
     * posts the bare number as text.
     */
    public MutableLiveData<String> abbcBalance = new MutableLiveData<>("-1");
    public MutableLiveData<String> bnbBalance = new MutableLiveData<>("-1 BNB");
    public MutableLiveData<String> strmBalance = new MutableLiveData<>("-1 STRM");
    public MutableLiveData<String> gstrmBalance = new MutableLiveData<>("-1 GSTRM");
    public MutableLiveData<String> tncBalance = new MutableLiveData<>("-1 TNC");
    public MutableLiveData<String> adcBalance = new MutableLiveData<>("-1 ADC");

    /**
     * Accumulates one WalletItem per completed wallet-mode fetch during a refresh.
     * refreshAllWallets empties it at the start of each batch.
     */
    public ArrayList<WalletItem> walletItems = new ArrayList<>();
    /**
     * Receives walletItems itself, not a copy, once the batch is complete. Observers therefore
     * hold the same list object that the next refresh clears and refills.
     */
    public MutableLiveData<ArrayList<WalletItem>> walletItemsLiveData = new MutableLiveData<>();
    /** True while a refresh's wallets are still coming in; another refresh then waits for that list. */
    private boolean refreshing;

    /**
     * Adds a wallet entry and posts the list once all expected wallets
     * (4 in limited mode, otherwise 9) have been added.
     */
    private void addWalletItem(
            String type,
            String balance,
            String inrValue,
            Double balanceInInr,
            int icon,
            boolean hasPrivateKey,
            boolean isLimitedWallets
    ) {
        // Placeholder entries pass "--" for the price. It is replaced with "0.0" so the parse
        // below gets numeric text.
        if(inrValue.equals("--"))
            inrValue = "0.0";

        // The price is parsed and then stored back as text through String.valueOf. An input such
        // as "2,5" or "2.5" ends up as "2.5" in the item, depending on how parseLocalizedDouble
        // reads separators.
        double val = SurveyUtils.parseLocalizedDouble(inrValue);
        // The coin label is stripped from the balance text in case a caller passed it with the
        // label attached. Balances such as "--" pass through unchanged.
        WalletItem item = new WalletItem(
                type,
                balance.replace(type, ""),
                String.valueOf(val),
                String.valueOf(balanceInInr),
                icon,
                hasPrivateKey
        );
        // The item is appended before the readiness check, so the entry that brings the count to
        // the target triggers the post.
        walletItems.add(item);
        postWalletsIfReady(isLimitedWallets);
    }

    /**
     * Posts the collected list only when its size equals the target for the current mode. Sizes
     * below the target, and any size above it, post nothing.
     */
    private void postWalletsIfReady(boolean isLimitedWallets) {
        Log.e("walletSize", walletItems.size() + "");
        Log.e("walletItems", new Gson().toJson(walletItems));
        // The limited flag is the isUserSigned value threaded through from refreshAllWallets. A
        // signed-in refresh starts 4 fetches and so targets 4 items; the full refresh starts 9
        // fetches and targets 9.
        if (isLimitedWallets ? walletItems.size() == 4 : walletItems.size() == 9) {
            // Clearing the flag here is what lets the next refreshAllWallets call through. If a
            // batch never reaches its target count, the flag stays set.
            refreshing = false;
            // postValue hands the value to the main thread, so this is safe to call from whichever
            // thread delivered the callback.
            walletItemsLiveData.postValue(walletItems);
        }
    }

    // ---------------- Centralized Response Handlers ----------------

    private void handleAdcResponse(boolean isWallet, boolean isUserSigned, boolean success, JSONObject resObj) {
        // The ADC and TNC handlers share the same structure. Only the label, the price source and
        // the target LiveData field differ.
        if (success) {
            String adcInr;
            try {
                // A missing "price" key does not abort the handler. The price falls back to "0",
                // so the balance is still shown, with a derived value of 0.
                adcInr = resObj.getString("price");
            } catch (JSONException e) {
                e.printStackTrace();
                adcInr = "0";
            }
            try {
                // Expects data.result to be an array whose first element carries a "balance"
                // string such as "12345.6789012345 ADC". Any missing key or unparsable number
                // jumps to the catch below and yields a placeholder.
                double inr = SurveyUtils.parseLocalizedDouble(adcInr);
                JSONObject dataObj = resObj.getJSONObject("data");
                JSONArray resultArr = dataObj.getJSONArray("result");
                if (resultArr.length() > 0) {
                    JSONObject coinObj = resultArr.getJSONObject(0);
                    String balance = coinObj.getString("balance");
                    // Keeps only the numeric token before the first space and truncates it to 6
                    // decimals. Trailing zeros are then dropped. For example, "12345.6789012345
                    // ADC" becomes 12345.678901, and "5.500000 ADC" becomes 5.5.
                    BigDecimal baanceData = new BigDecimal(balance.split(" ")[0]).setScale(6, RoundingMode.DOWN).stripTrailingZeros();
                    DecimalFormatSymbols symbols = new DecimalFormatSymbols(Locale.ENGLISH);
                    symbols.setDecimalSeparator('.');
                    symbols.setGroupingSeparator(',');
                    // Uses English symbols so the text is always formatted with '.' and ','
                    // regardless of the device locale. With grouping of 3 and the fraction limit
                    // raised to 340, 12345.678901 formats as "12,345.678901" instead of being cut
                    // to 2 decimals by the pattern's ".##".
                    DecimalFormat formatter = new DecimalFormat("#,###,###.##", symbols);
                    formatter.setMaximumFractionDigits(340);
                    String adcTotal = formatter.format(baanceData);
                    String bal = coinObj.getString("balance");
                    bal = bal.replace("ADC","");
                    // This second parse reads the raw balance string with only the label removed,
                    // not the truncated BigDecimal. The derived value therefore uses the full
                    // precision from the response.
                    double balanceValue = SurveyUtils.parseLocalizedDouble(bal);
                    // Derived value is price times balance. It is then formatted with pattern
                    // "#.####" and parsed back, which limits it to four decimal places; for
                    // example, a price of 2 and a balance of 1.23456 give 2.46912, stored as about
                    // 2.4691.
                    double adcInINR = inr * balanceValue;
                    String format = SurveyUtils.formatDouble(adcInINR,"#.####");
                    adcInINR = SurveyUtils.parseLocalizedDouble(format);
                    // In wallet mode the item gets the unformatted double as its balance, while
                    // the standalone field gets the grouped text from above.
                    if (isWallet) {
                        addWalletItem("ADC", String.valueOf(balanceValue), adcInr, adcInINR, R.drawable.bg_bottom_sheet,  true, isUserSigned);
                    } else {
                        adcBalance.postValue(adcTotal);
                    }
                } else {
                    // An empty result array is treated like a bad response: a placeholder item in
                    // wallet mode, or "error" otherwise.
                    if (isWallet) addWalletItem("ADC", "--", "--", 0.0, R.drawable.bg_bottom_sheet, true, isUserSigned);
                    else adcBalance.postValue("error");
                }
            } catch (Exception e) {
                // Catches JSON and number-format problems so that wallet mode still adds its one
                // entry and the batch count can complete.
                e.printStackTrace();
                if (isWallet) addWalletItem("ADC", "--", "--", 0.0, R.drawable.bg_bottom_sheet, true, isUserSigned);
                else adcBalance.postValue("error");
            }
        } else {
            // An unsuccessful callback posts "--" rather than "error" to the standalone field,
            // matching how the Retrofit fetches treat a 501 response.
            if (isWallet) addWalletItem("ADC", "--", "--", 0.0, R.drawable.bg_bottom_sheet, true, isUserSigned);
            else adcBalance.postValue("--");
        }
    }

    /**
     * Same flow as handleAdcResponse, applied to the TNC wallet manager's response and the
     * tncBalance field.
     */
    private void handleTncResponse(boolean isWallet, boolean isUserSigned, boolean success, JSONObject resObj) {
        if (success) {
            String tncInr;
            try {
                tncInr = resObj.getString("price");
            } catch (JSONException e) {
                e.printStackTrace();
                tncInr = "0";
            }
            try {
                double inr = SurveyUtils.parseLocalizedDouble(tncInr);
                JSONObject dataObj = resObj.getJSONObject("data");
                JSONArray resultArr = dataObj.getJSONArray("result");
                if (resultArr.length() > 0) {
                    JSONObject coinObj = resultArr.getJSONObject(0);
                    String balance = coinObj.getString("balance");
                    // Truncates the first space-separated token to 6 decimals without rounding up.
                    // For example, "0.1234567 TNC" gives 0.123456.
                    BigDecimal baanceData = new BigDecimal(balance.split(" ")[0]).setScale(6, RoundingMode.DOWN).stripTrailingZeros();
                    DecimalFormatSymbols symbols = new DecimalFormatSymbols(Locale.ENGLISH);
                    symbols.setDecimalSeparator('.');
                    symbols.setGroupingSeparator(',');
                    DecimalFormat formatter = new DecimalFormat("#,###,###.##", symbols);
                    formatter.setMaximumFractionDigits(340);
                    String tncTotal = formatter.format(baanceData);
                    String bal = coinObj.getString("balance");
                    bal = bal.replace("TNC","");
                    // The derived value is computed from the balance with only the "TNC" label
                    // removed, again bypassing the truncation above.
                    double balanceValue = SurveyUtils.parseLocalizedDouble(bal);
                    double tncInINR = inr * balanceValue;
                    String format = SurveyUtils.formatDouble(tncInINR,"#.####");
                    tncInINR = SurveyUtils.parseLocalizedDouble(format);
                    if (isWallet) {
                        addWalletItem("TNC", String.valueOf(balanceValue), tncInr, tncInINR, R.drawable.bg_bottom_sheet,  true, isUserSigned);
                    } else {
                        // The standalone field receives the English-grouped text, for example
                        // "1,000.5" for a balance of "1000.5 TNC".
                        tncBalance.postValue(tncTotal);
                    }
                } else {
                    if (isWallet) addWalletItem("TNC", "--", "--", 0.0, R.drawable.bg_bottom_sheet, true, isUserSigned);
                    else tncBalance.postValue("error");
                }
            } catch (Exception e) {
                e.printStackTrace();
                if (isWallet) addWalletItem("TNC", "--", "--", 0.0, R.drawable.bg_bottom_sheet, true, isUserSigned);
                else tncBalance.postValue("error");
            }
        } else {
            if (isWallet) addWalletItem("TNC", "--", "--", 0.0, R.drawable.bg_bottom_sheet, true, isUserSigned);
            else tncBalance.postValue("--");
        }
    }

    // ---------------- Public Fetch Methods ----------------

    public void fetchAbbcBalance(boolean isWallet, boolean isUserSigned) {
        // A new ApiService is created from the shared Retrofit instance on each call. The only
        // input is the logged-in user id read from preferences.
        ApiService apiInterface = ApiClient.getRetrofit().create(ApiService.class);
        HashMap<String, String> params = new HashMap<>();
        params.put("userid", AppPreferences.getInstance().getString("loginuser"));
        // The request body is the encrypted form of the parameter map, not the plain map.
        HashMap<String, String> enc = CryptoUtil.encryptPayload(params);
        apiInterface.getBalanceAbbc(enc).enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                // Private-key presence is read from preferences when the response arrives, so a
                // key saved during the request is already reflected here.
                boolean hasPrivateKey = !AppPreferences.getInstance().getString("ABBCKey").isEmpty();
                try {
                    if (response.code() == 200) {
                        // Only a 200 response whose "auth" and "success" flags are both true
                        // yields a real balance. A false flag, or a missing key (which throws into
                        // the catch), produces a placeholder.
                        if (response.body().get("auth").getAsBoolean()) {
                            if(response.body().get("success").getAsBoolean()) {

                                // The balance text has the "ABBC" label removed before parsing,
                                // for example "250.5 ABBC" becomes 250.5.
                                double balanceByUserID = SurveyUtils.parseLocalizedDouble(
                                        response.body().get("data").getAsJsonObject().get("balance").getAsString()
                                                .replace("ABBC", "")
                                                .replace("ABBC", "")
                                );

                                String abbcINR = response.body().get("data").getAsJsonObject().get("price").getAsString();

                                double inr = SurveyUtils.parseLocalizedDouble(abbcINR);

                                // Unlike the other fetches, this value is not limited to four
                                // decimals before it is stored.
                                double valueINR = inr * balanceByUserID;

                                // The minimum withdrawal from the same response is stored in the
                                // shared AppState. This happens only on a fully successful
                                // response, so a failed fetch leaves the previous value in place.
                                AppState.abbcMinimumWithdrawal = SurveyUtils.parseDoubleSafe(response.body().get("data").getAsJsonObject().get("minimumWithdrawal").getAsString());

                                if (isWallet) {
                                    addWalletItem("ABBC", String.valueOf(balanceByUserID), abbcINR, valueINR, R.drawable.ic_abbc_logo, hasPrivateKey, isUserSigned);
                                } else {
                                    abbcBalance.postValue("" + balanceByUserID);
                                }
                            } else if (isWallet) addWalletItem("ABBC", "--", "--", 0.0, R.drawable.ic_abbc_logo, hasPrivateKey, isUserSigned);
                            else abbcBalance.postValue("error");
                        } else if (isWallet) addWalletItem("ABBC", "--", "--", 0.0, R.drawable.ic_abbc_logo, hasPrivateKey, isUserSigned);
                        else abbcBalance.postValue("error");
                    } else if (response.code() == 501) {
                        // A 501 response shows "--" in the standalone field, while any other
                        // non-200 code shows "error".
                        if (isWallet) addWalletItem("ABBC", "--", "--", 0.0, R.drawable.ic_abbc_logo, hasPrivateKey, isUserSigned);
                        else abbcBalance.postValue("--");
                    } else {
                        if (isWallet) addWalletItem("ABBC", "--", "--", 0.0, R.drawable.ic_abbc_logo, hasPrivateKey, isUserSigned);
                        else abbcBalance.postValue("error");
                    }
                } catch (Exception e) {
                    // Catches a null body or missing JSON keys, so wallet mode still contributes
                    // its one entry.
                    if (isWallet) addWalletItem("ABBC", "--", "--", 0.0, R.drawable.ic_abbc_logo, hasPrivateKey, isUserSigned);
                    else abbcBalance.postValue("error");
                }
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                // On a network failure the item reports no private key, without checking
                // preferences.
                if (isWallet) addWalletItem("ABBC", "--", "--", 0.0, R.drawable.ic_abbc_logo, false, isUserSigned);
                else abbcBalance.postValue("failure");
            }
        });
    }

    /**
     * The email used for the lookup comes from the ADC wallet manager's stored info, read through
     * MainActivity.instance. The result arrives through the callback and is handed to
     * handleAdcResponse.
     */
    public void fetchAdcBalance(boolean isWallet, boolean isUserSigned) {
        String email = ADCWalletManager.getInfo(
                MainActivity.instance,
                "USER_EMAIL"
        );

        // The lambda captures the mode flags so the shared handler can choose between a wallet
        // item and the standalone field.
        new ADCWalletManager().getWalletInfo(
                email,
                (success, resObj) -> {
                    handleAdcResponse(isWallet, isUserSigned, success, resObj);
                }
        );
    }

    /**
     * Starts one batch of balance fetches; every response then arrives asynchronously through its
     * own callback. The isUserSigned flag selects the 4-fetch set, and that same flag later
     * selects the matching item target of 4 in postWalletsIfReady.
     */
    public void refreshAllWallets(Boolean isWallet, Boolean isUserSigned) {
        // Ignores the call while an earlier wallet-mode batch has not yet filled its list, so the
        // two batches cannot mix entries into one list.
        if (refreshing) return;
        // Only wallet-mode batches set the flag. A standalone-field refresh never blocks later
        // calls, because it adds no items.
        refreshing = isWallet;
        // Emptying the list before any fetch starts lets the count climb from 0 to exactly the
        // target for this batch.
        if (walletItems.size() > 0) walletItems.clear();
        // Signed-in users get TNC, ADC, PLF and ABBC only. This count of 4 must stay in step with
        // the size check in postWalletsIfReady.
        if(isUserSigned){
            fetchTncBalance(isWallet, isUserSigned);
            fetchAdcBalance(isWallet, isUserSigned);
            fetchPlfBalance(isWallet, isUserSigned);
            fetchAbbcBalance(isWallet, isUserSigned);
        } else {
            // The full set adds BNB, STRM, GSTRM, BTC and ETH to the four above, for 9 fetches.
            // That matches the 9-item target.
            fetchTncBalance(isWallet, isUserSigned);
            fetchAdcBalance(isWallet, isUserSigned);
            fetchPlfBalance(isWallet, isUserSigned);
            fetchAbbcBalance(isWallet, isUserSigned);
            fetchBnbBalance(isWallet, isUserSigned);
            fetchStrmBalance(isWallet, isUserSigned);
            fetchGstrmBalance(isWallet, isUserSigned);
            fetchBtcBalance(isWallet, isUserSigned);
            fetchEthBalance(isWallet, isUserSigned);
        }
    }

    /**
     * Same request shape as the ABBC fetch: the user id is encrypted into the payload. A 200
     * response is read directly, with no auth or success flags.
     */
    public void fetchBtcBalance(boolean isWallet, boolean isUserSigned) {
        ApiService apiInterface = ApiClient.getRetrofit().create(ApiService.class);
        HashMap<String, String> params = new HashMap<>();
        params.put("userid", AppPreferences.getInstance().getString("loginuser"));
        HashMap<String, String> enc = CryptoUtil.encryptPayload(params);
        apiInterface.getBalanceBtc(enc).enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                // The key presence check reads the BTC private-key preference when the response
                // arrives.
                boolean hasPrivateKey = !AppPreferences.getInstance().getString("btc_wallet_PRIVATE_KEY").isEmpty();
                try {
                    if (response.code() == 200) {
                        // The balance text from data.balance has the "BTC" label removed and is
                        // parsed, for example "0.00045 BTC" becomes 0.00045.
                        double balanceByUserID = SurveyUtils.parseLocalizedDouble(response.body().get("data").getAsJsonObject().get("balance").getAsString().replace("BTC", ""));
                        // The amount is rendered as plain decimal text through formatDecimalPlain,
                        // which is used both for the wallet item and the standalone field.
                        String btcAmount = "" + SurveyUtils.formatDecimalPlain(balanceByUserID);
                        String btcINR = response.body().get("data").getAsJsonObject().get("price").getAsString();
                        double inr = SurveyUtils.parseLocalizedDouble(btcINR);
                        // The parsed balance is turned back into text and parsed again before
                        // multiplying by the price.
                        double valueINR = inr * SurveyUtils.parseDoubleSafe(String.valueOf(balanceByUserID));
                        // Limits the derived value to four decimals. For example, a price of
                        // 5000000 and a balance of 0.00045 give 2250.0.
                        String format = SurveyUtils.formatDouble(valueINR,"#.####");
                        valueINR = SurveyUtils.parseLocalizedDouble(format);
                        if (isWallet) addWalletItem("BTC", btcAmount, btcINR, valueINR, R.drawable.ic_bitcoin, hasPrivateKey, isUserSigned);
                        else btcBalance.postValue("" + btcAmount);
                    } else if (response.code() == 501) {
                        if (isWallet) addWalletItem("BTC", "--", "--", 0.0, R.drawable.ic_bitcoin, hasPrivateKey, isUserSigned);
                        else btcBalance.postValue("--");
                    } else {
                        if (isWallet) addWalletItem("BTC", "--", "--", 0.0, R.drawable.ic_bitcoin, hasPrivateKey, isUserSigned);
                        else btcBalance.postValue("error");
                    }
                } catch (Exception e) {
                    if (isWallet) addWalletItem("BTC", "--", "--", 0.0, R.drawable.ic_bitcoin, hasPrivateKey, isUserSigned);
                    else btcBalance.postValue("error");
                }
            }
            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                // On a network failure the item reports no private key.
                if (isWallet) addWalletItem("BTC", "--", "--", 0.0, R.drawable.ic_bitcoin, false, isUserSigned);
                else btcBalance.postValue("failure");
            }
        });
    }

    /**
     * Besides the user id, this request sends the stored BNB wallet address, and the response maps
     * to a typed BnbBalanceResponse.
     */
    public void fetchBnbBalance(boolean isWallet, boolean isUserSigned) {
        ApiService apiInterface = ApiClient.getRetrofit().create(ApiService.class);
        HashMap<String, String> params = new HashMap<>();
        params.put("userid", AppPreferences.getInstance().getString("loginuser"));
        // The same stored address is also sent by the STRM and GSTRM fetches.
        params.put("bnbWallet", AppPreferences.getInstance().getString("bnb_wallet_address"));
        HashMap<String, String> enc = CryptoUtil.encryptPayload(params);
        apiInterface.getBnbBalance(enc).enqueue(new Callback<BnbBalanceResponse>() {
            @Override
            public void onResponse(Call<BnbBalanceResponse> call, Response<BnbBalanceResponse> response) {
                // The BNB, STRM and GSTRM fetches all test the same "bnc_wallet_PRIVATE_KEY"
                // preference.
                Boolean hasPrivateKey = !AppPreferences.getInstance().getString("bnc_wallet_PRIVATE_KEY").isEmpty() ? true : false;
                // Real data is used only when the code is 200 and the body reports success. A 200
                // response whose success flag is false falls into the final "error" branch.
                if (response.code() == 200 && response.body().getSuccess()) {
                    String balance = response.body().getBalance();
                    String inrPrice = response.body().getPrice();
                    // The total value comes ready-made from the server instead of being computed
                    // as price times balance.
                    double inrValue = response.body().getTotalBalance();
                    if (isWallet) addWalletItem("BNB", balance, inrPrice, inrValue, R.drawable.ic_binance, hasPrivateKey, isUserSigned);
                    else bnbBalance.postValue(balance);
                } else if (response.code() == 501) {
                    if (isWallet) addWalletItem("BNB", "--", "--", 0.0, R.drawable.ic_binance, hasPrivateKey, isUserSigned);
                    else bnbBalance.postValue("--");
                } else {
                    if (isWallet) addWalletItem("BNB", "--", "--", 0.0, R.drawable.ic_binance, hasPrivateKey, isUserSigned);
                    else bnbBalance.postValue("error");
                }
            }
            @Override
            public void onFailure(Call<BnbBalanceResponse> call, Throwable t) {
                if (isWallet) addWalletItem("BNB", "--", "--", 0.0, R.drawable.ic_binance, false, isUserSigned);
                else bnbBalance.postValue("failure");
            }
        });
    }

    /**
     * Same flow as the BTC fetch, but it also sends the stored ETH wallet address and uses the ETH
     * private-key preference.
     */
    public void fetchEthBalance(boolean isWallet, Boolean isUserSigned) {
        ApiService apiInterface = ApiClient.getRetrofit().create(ApiService.class);
        HashMap<String, String> params = new HashMap<>();
        params.put("userid", AppPreferences.getInstance().getString("loginuser"));
        // The wallet address is read from preferences on each call, so a newly saved address is
        // used by the next fetch.
        params.put("ethWallet", AppPreferences.getInstance().getString("eth_wallet_address"));
        HashMap<String, String> enc = CryptoUtil.encryptPayload(params);
        apiInterface.getBalanceEth(enc).enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                boolean hasPrivateKey = !AppPreferences.getInstance().getString("eth_wallet_PRIVATE_KEY").isEmpty();
                try {
                    if (response.code() == 200) {
                        double balanceByUserID = SurveyUtils.parseLocalizedDouble(response.body().get("data").getAsJsonObject().get("balance").getAsString().replace("ETH", ""));
                        String ethAmount = "" + SurveyUtils.formatDecimalPlain(balanceByUserID);
                        String ethINR = response.body().get("data").getAsJsonObject().get("price").getAsString();
                        double inr = SurveyUtils.parseLocalizedDouble(ethINR);
                        // Value is price times balance, then limited to four decimals by the
                        // format-and-parse pair below.
                        double valueINR = inr * SurveyUtils.parseDoubleSafe(String.valueOf(balanceByUserID));
                        String format = SurveyUtils.formatDouble(valueINR,"#.####");
                        valueINR = SurveyUtils.parseLocalizedDouble(format);
                        if (isWallet) addWalletItem("ETH", ethAmount, ethINR, valueINR, R.drawable.ic_ethereum, hasPrivateKey, isUserSigned);
                        else ethBalance.postValue(ethAmount);
                    } else if (response.code() == 501) {
                        if (isWallet) addWalletItem("ETH", "--", "--", 0.0, R.drawable.ic_ethereum, hasPrivateKey, isUserSigned);
                        else ethBalance.postValue("--");
                    } else {
                        if (isWallet) addWalletItem("ETH", "--", "--", 0.0, R.drawable.ic_ethereum, hasPrivateKey, isUserSigned);
                        else ethBalance.postValue("error");
                    }
                } catch (Exception e) {
                    if (isWallet) addWalletItem("ETH", "--", "--", 0.0, R.drawable.ic_ethereum, hasPrivateKey, isUserSigned);
                    else ethBalance.postValue("error");
                }
            }
            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                if (isWallet) addWalletItem("ETH", "--", "--", 0.0, R.drawable.ic_ethereum, false, isUserSigned);
                else ethBalance.postValue("failure");
            }
        });
    }

    /**
     * Requests the GSTRM token balance for the stored BNB wallet address. Balance and price arrive
     * as numbers, not text.
     */
    public void fetchGstrmBalance(Boolean isWallet, Boolean isUserSigned) {
        ApiService apiInterface = ApiClient.getRetrofit().create(ApiService.class);
        HashMap<String, String> params = new HashMap<>();
        params.put("userid", AppPreferences.getInstance().getString("loginuser"));
        // The same address is used as in the BNB and STRM fetches.
        params.put("bnbWallet", AppPreferences.getInstance().getString("bnb_wallet_address"));
        HashMap<String, String> enc = CryptoUtil.encryptPayload(params);
        apiInterface.getBnbStreamBalance(enc).enqueue(new Callback<StreamBalanceResponse>() {
            @Override
            public void onResponse(Call<StreamBalanceResponse> call, Response<StreamBalanceResponse> response) {
                // Logs the HTTP status under the tag "walletBNB" on every response.
                Log.e("walletBNB", "" + response.code());
                Boolean hasPrivateKey = !AppPreferences.getInstance().getString("bnc_wallet_PRIVATE_KEY").isEmpty() ? true : false;
                if (response.code() == 200 && response.body().getSuccess()) {
                    // The numeric balance becomes text through String.valueOf, for example 12.5
                    // becomes "12.5". Very large or very small values come out in exponent form.
                    double balance = response.body().getBalance();
                    String balanceText = String.valueOf(balance);
                    String price = String.valueOf(response.body().getPrice());
                    double inrValue = response.body().getTotalBalance();
                    // The minimum withdrawal is copied into the shared AppState only on a
                    // successful response.
                    AppState.gstrmMinimumWithdrawal = response.body().gstrmMinimumWithdrawal;
                    if (isWallet) {
                        addWalletItem("GSTRM",  balanceText ,price, inrValue, R.drawable.ic_gastream_logo, hasPrivateKey, isUserSigned);
                    } else {
                        gstrmBalance.postValue("" + balanceText + "");
                    }
                } else if (response.code() == 501) {
                    if (isWallet) addWalletItem("GSTRM", "--", "--", 0.0, R.drawable.ic_gastream_logo, hasPrivateKey, isUserSigned);
                    else gstrmBalance.postValue("--");
                } else {
                    if (isWallet) addWalletItem("GSTRM", "--", "--", 0.0, R.drawable.ic_gastream_logo, hasPrivateKey, isUserSigned);
                    else gstrmBalance.postValue("error");
                }
            }
            @Override
            public void onFailure(Call<StreamBalanceResponse> call, Throwable t) {
                if (isWallet) addWalletItem("GSTRM", "--", "--", 0.0, R.drawable.ic_gastream_logo, false, isUserSigned);
                else gstrmBalance.postValue("failure");
            }
        });
    }

    /**
     * Looks up the PLF wallet by user id and by the email stored with the TNC wallet manager. Both
     * are encrypted into one payload.
     */
    public void fetchPlfBalance(boolean isWallet, boolean isUserSigned) {
        ApiService apiInterface = ApiClient.getRetrofit().create(ApiService.class);
        HashMap<String, String> params = new HashMap<>();

        // Reads the email from the TNC wallet manager, not the ADC one, through the same
        // MainActivity.instance context.
        String email = TNCWalletManager.getInfo(
                MainActivity.instance,
                "USER_EMAIL"
        );

        params.put("userid", AppPreferences.getInstance().getString("loginuser"));
        params.put("email", email);

        HashMap<String, String> enc = CryptoUtil.encryptPayload(params);
        apiInterface.getPlfWalletInfo(enc).enqueue(new Callback<PlfWalletInfoResponse>() {
            @Override
            public void onResponse(Call<PlfWalletInfoResponse> call, Response<PlfWalletInfoResponse> response) {
                try {
                    if (response.code() == 200) {
                        // The wallet address returned by the server is saved only after
                        // AppState.plfWalletCreated has been set. Otherwise the stored address is
                        // left as it is.
                        if (AppState.plfWalletCreated)
                            AppPreferences.getInstance().putString("pfl_wallet_address", response.body().getPlfWalletAddress());
                        String plfAmount = response.body().getBalance();
                        // Removes the " PLF" suffix, leading space included. Any text after a
                        // remaining space is dropped by the split below.
                        plfAmount = plfAmount.replace(" PLF", "");
                        // Truncates to 6 decimals and drops trailing zeros. For example,
                        // "1234.5678901 PLF" gives 1234.56789, which formats below as
                        // "1,234.56789".
                        BigDecimal baanceData = new BigDecimal(plfAmount.split(" ")[0]).setScale(6, RoundingMode.DOWN).stripTrailingZeros();

                        DecimalFormatSymbols symbols = new DecimalFormatSymbols(Locale.ENGLISH);
                        symbols.setDecimalSeparator('.');
                        symbols.setGroupingSeparator(',');

                        // Create formatter
                        DecimalFormat formatter = new DecimalFormat("#,###,###.##", symbols);
                        // Raising the fraction limit keeps all 6 kept decimals, where the pattern
                        // alone would allow only 2.
                        formatter.setMaximumFractionDigits(340); // Set the maximum number of fraction digits

                        // Format
                        String formatBigDecimal = formatter.format(baanceData);
                        String plfInr = response.body().getPrice();
                        double inr = SurveyUtils.parseLocalizedDouble(plfInr);
                        // The derived value uses the untruncated amount text. For example, a price
                        // of 2 and an amount of "1234.5678901" give 2469.1357802, kept to four
                        // decimals after the next step.
                        double valueInrPlf = inr * SurveyUtils.parseDoubleSafe(plfAmount);

                        // Formats with pattern "#.####" and parses back, limiting the stored value
                        // to four decimal places.
                        String format = SurveyUtils.formatDouble(valueInrPlf,"#.####");
                        valueInrPlf = SurveyUtils.parseLocalizedDouble(format);
                        if (isWallet) {
                            addWalletItem("PLF", formatBigDecimal, plfInr, valueInrPlf, R.drawable.bg_bottom_sheet,  true, isUserSigned);
                        } else {
                            plfBalance.postValue(formatBigDecimal);
                        }
                    } else if (response.code() == 501) {
                        if (isWallet) addWalletItem("PLF", "--", "--", 0.0, R.drawable.bg_bottom_sheet, true, isUserSigned);
                        else plfBalance.postValue("--");
                    } else {
                        if (isWallet) addWalletItem("PLF", "--", "--", 0.0, R.drawable.bg_bottom_sheet, true, isUserSigned);
                        else plfBalance.postValue("error");
                    }
                } catch (Exception exception) {
                    Log.d("bnbException", exception.toString());
                    if (isWallet) addWalletItem("PLF", "--", "--", 0.0, R.drawable.bg_bottom_sheet, true, isUserSigned);
                    else plfBalance.postValue("error");
                }
            }
            @Override
            public void onFailure(Call<PlfWalletInfoResponse> call, Throwable t) {
                // Network failures also report a private key here, matching every other PLF
                // branch.
                if (isWallet) addWalletItem("PLF", "--", "--", 0.0, R.drawable.bg_bottom_sheet, true, isUserSigned);
                else plfBalance.postValue("failure");
            }
        });
    }

    /**
     * Same flow as the GSTRM fetch but through the token-balance endpoint. It stores the STRM
     * minimum withdrawal and fills the strmBalance field.
     */
    public void fetchStrmBalance(Boolean isWallet, Boolean isUserSigned) {
        ApiService apiInterface = ApiClient.getRetrofit().create(ApiService.class);
        HashMap<String, String> params = new HashMap<>();
        params.put("userid", AppPreferences.getInstance().getString("loginuser"));
        params.put("bnbWallet", AppPreferences.getInstance().getString("bnb_wallet_address"));
        HashMap<String, String> enc = CryptoUtil.encryptPayload(params);
        // The response uses the same typed model as the GSTRM fetch, so the balance, price and
        // total fields are read the same way.
        apiInterface.getTokenBalance(enc).enqueue(new Callback<StreamBalanceResponse>() {
            @Override
            public void onResponse(Call<StreamBalanceResponse> call, Response<StreamBalanceResponse> response) {
                Boolean hasPrivateKey = !AppPreferences.getInstance().getString("bnc_wallet_PRIVATE_KEY").isEmpty() ? true : false;
                if (response.code() == 200 && response.body().getSuccess()) {
                    double balance = response.body().getBalance();
                    String balanceText = String.valueOf(balance);
                    String price = String.valueOf(response.body().getPrice());
                    double inrValue = response.body().getTotalBalance();
                    // Only a successful response updates the shared minimum-withdrawal value.
                    AppState.strMinimumWithdrawal = response.body().strMinimumWithdrawal;
                    if (isWallet) {
                        addWalletItem("STRM", balanceText, price, inrValue, R.drawable.ic_stream, hasPrivateKey, isUserSigned);
                    } else {
                        strmBalance.postValue("" + balanceText + "");
                    }
                } else if (response.code() == 501) {
                    if (isWallet) addWalletItem("STRM", "--", "--", 0.0, R.drawable.ic_stream, hasPrivateKey, isUserSigned);
                    else strmBalance.postValue("--");
                } else {
                    if (isWallet) addWalletItem("STRM", "--", "--", 0.0, R.drawable.ic_stream, hasPrivateKey, isUserSigned);
                    else strmBalance.postValue("error");
                }
            }
            @Override
            public void onFailure(Call<StreamBalanceResponse> call, Throwable t) {
                if (isWallet) addWalletItem("STRM", "--", "--", 0.0, R.drawable.ic_stream, false, isUserSigned);
                else strmBalance.postValue("failure");
            }
        });
    }

    /**
     * The email for the lookup comes from the TNC wallet manager's stored info. The callback's
     * success flag and JSON object go unchanged to handleTncResponse.
     */
    public void fetchTncBalance(boolean isWallet, boolean isUserSigned) {
        String email = TNCWalletManager.getInfo(
                MainActivity.instance,
                "USER_EMAIL"
        );

        // A new manager instance is created for each fetch. The captured mode flags decide whether
        // the handler adds a wallet item or posts to tncBalance.
        new TNCWalletManager().getWalletInfo(
                email,
                (success, resObj) -> {
                    handleTncResponse(isWallet, isUserSigned, success, resObj);
                }
        );
    }
}
