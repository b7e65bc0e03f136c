package com.talrenix.survey.wallet_staking_survey.model.importABBCWallet;

/**
 * The ABBC account created or imported by /coin/abbc/createAccount and /coin/abbc/importWallet.
 */
public class ABBCWallet {
    private String accountName;
    private String privateKey;
    private String publicKey;

    public String getAccountName() {
        return accountName;
    }

    public String getPrivateKey() {
        return privateKey;
    }

    public String getPublicKey() {
        return publicKey;
    }
}
