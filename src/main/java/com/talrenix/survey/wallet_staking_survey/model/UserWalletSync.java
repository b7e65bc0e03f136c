/*
 * A request body that is only written through setters: with no getters, its fields are read only
 * by the serializer. Besides the address and email, it also carries the user id and the language.
 */
package com.talrenix.survey.wallet_staking_survey.model;

/** The body of /user/syncWallet: the user's wallet address and email. */
public class UserWalletSync {
    private String userid;
    private String address;
    private String email;
    private String language;

    public void setUserid(String userid) {
        this.userid = userid;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setLanguage(String language) {
        this.language = language;
    }
}
