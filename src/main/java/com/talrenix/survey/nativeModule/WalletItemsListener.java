/*
 * CallbackHub relays the view model's walletItemsLiveData list to this single callback.
 */
package com.talrenix.survey.nativeModule;

import com.talrenix.survey.wallet_staking_survey.model.WalletsList.WalletItem;

import java.util.ArrayList;

public interface WalletItemsListener {
    void onWalletItems(ArrayList<WalletItem> balance);
}
