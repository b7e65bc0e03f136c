/*
 * Describes one wallet entry, which Gson can parse and which can also be built through one of
 * three constructors and passed as a Serializable. The balance is kept as text. getFullBalance
 * returns it raw, while getWalletBalance and getWalletBalanceDouble reformat it through
 * SurveyUtils with the pattern "#.####".
 */
package com.talrenix.survey.wallet_staking_survey.model.WalletsList;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

import survey.util.SurveyUtils;

public class WalletItem implements Serializable {

    @SerializedName("wallet_name")
    private String walletName;

    @SerializedName("wallet_description")
    private String walletDescription;


    @SerializedName("wallet_balance")
    public String walletBalance;


    @SerializedName("unit_price")
    private String unitPrice;

    @SerializedName("total_price")
    private String totalPrice;



    @SerializedName("wallet_icon")
    private int walletIcon;

    @SerializedName("isImported")
    private boolean isImported;

    @SerializedName("wallet_exist")
    private boolean walletExist;

    /**
     * No constructor or setter sets primary or walletDescription, so they come only from JSON or
     * keep their defaults.
     */
    @SerializedName("primary")
    private boolean primary;

    public String rrPointTransactionFee="0.0";

    public WalletItem() {
    }

    public WalletItem(String walletName, String walletBalance, int walletIcon) {

        this.walletName = walletName;

        this.walletBalance = walletBalance;

        this.walletIcon = walletIcon;
    }

    public WalletItem(String walletName, String walletBalance, String unitPrice, String totalPrice, int walletIcon, boolean isImported) {
        this.walletName = walletName;
        this.unitPrice = unitPrice;
        this.walletBalance = walletBalance;
        this.totalPrice = totalPrice;
        this.walletIcon = walletIcon;
        this.isImported = isImported;
    }

    /**
     * Sets walletExist and the fee. isImported stays false.
     */
    public WalletItem(String walletName, String walletBalance, String unitPrice, String totalPrice, int walletIcon, boolean walletExist, String rrPointTransactionFee) {
        this.walletName = walletName;
        this.walletBalance = walletBalance;
        this.walletExist = walletExist;
        this.totalPrice = totalPrice;
        this.unitPrice = unitPrice;
        this.rrPointTransactionFee = rrPointTransactionFee;
        this.walletIcon = walletIcon;
    }

    public String getFullBalance() {
        return walletBalance;
    }

    public String getTotalPrice() {
        return totalPrice;
    }

    public String getUnitPrice() {
        return unitPrice;
    }

    public String getWalletBalance() {
        // Parses the stored text, formats it with "#.####", parses it again and returns
        // String.valueOf of that number, so the result is not the formatted text itself. Any
        // exception along the way returns the stored string unchanged.
        try {
            return String.valueOf(SurveyUtils.parseLocalizedDouble(SurveyUtils.formatDouble(SurveyUtils.parseLocalizedDouble(walletBalance), "#.####")));
        } catch (Exception e) {
            return walletBalance;
        }
    }

    public String getWalletBalanceDouble() {

        // Names equal to "GSTRM" in any letter case go to formatWithPatternAndFlag with
        // Boolean.TRUE, and all other names go to formatWithPattern; both calls pass the pattern
        // "#.####" and 4. A null walletName throws NullPointerException here.
        if (getWalletName().equalsIgnoreCase("GSTRM")) {
            return SurveyUtils.formatWithPatternAndFlag(walletBalance, "#.####", 4, Boolean.TRUE);

        }
        return SurveyUtils.formatWithPattern(walletBalance, "#.####", 4);

    }

    public String getWalletDescription() {
        return walletDescription;
    }

    public int getWalletIcon() {
        return walletIcon;
    }

    public String getWalletName() {
        return walletName;
    }

    public boolean isPrimary() {
        return primary;
    }

    public boolean isWalletExist() {
        return walletExist;
    }

    public void setWalletBalance(String walletBalance) {
        // Commas are stripped before storing, so "1,234.56" is kept as "1234.56" for the parsing
        // getters. A null argument throws NullPointerException.
        this.walletBalance = walletBalance.replace(",", "");
    }
}
