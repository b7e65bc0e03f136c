/*
 * The decoded arguments of one action, with one flat class whose fields cover several action
 * kinds; fields an action does not send stay null. It also keeps a type label that getFrom sets as
 * a side effect, using the account name stored in app preferences and the app's string resources.
 * Display code must therefore call getFrom before getType.
 */
package com.talrenix.survey.wallet_staking_survey.model.abbchistory;

import android.content.Context;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.talrenix.survey.R;
import com.talrenix.survey.RRApp;

public class Data {

    @SerializedName("active")
    @Expose
    private Active active;
    /**
     * Boxed Integer: null when absent, and a value beyond 2,147,483,647 makes Gson fail the parse.
     */
    @SerializedName("bytes")
    @Expose
    private Integer bytes;
    @SerializedName("creator")
    @Expose
    private String creator;
    @SerializedName("from")
    @Expose
    private String from;
    @SerializedName("memo")
    @Expose
    private String memo;
    @SerializedName("name")
    @Expose
    private String name;
    @SerializedName("owner")
    @Expose
    private Owner owner;
    @SerializedName("payer")
    @Expose
    private String payer;
    /**
     * The quantity fields stay raw strings; nothing here parses them into numbers.
     */
    @SerializedName("quantity")
    @Expose
    private String quantity;
    @SerializedName("receiver")
    @Expose
    private String receiver;
    @SerializedName("stake_cpu_quantity")
    @Expose
    private String stakeCpuQuantity;
    @SerializedName("stake_net_quantity")
    @Expose
    private String stakeNetQuantity;
    @SerializedName("to")
    @Expose
    private String to;
    @SerializedName("transfer")
    @Expose
    private Integer transfer;

    private String type;

    public Active getActive() {
        return active;
    }

    public Integer getBytes() {
        return bytes;
    }

    public String getCreator() {
        return creator;
    }

    /**
     * Reading the sender is what fixes the label, so callers that need getType must call this
     * first. A payload without a sender (account creation, staking) is labelled "receive".
     */
    public String getFrom() {
        // Sets the type to "send" when the sender is the stored account, else to "receive"
        Context context;
        int labelId;
        // Exact, case-sensitive match with equals called on the stored name: a stored acct1 with
        // from acct1 gives send, and with from acct2 gives receive; if getString returned null,
        // this call would throw NullPointerException.
        if (prefs.AppPreferences.getInstance().getString("ABBCName").equals(from)) {
            context = RRApp.getContext();
            labelId = R.string.send;
        } else {
            context = RRApp.getContext();
            labelId = R.string.receive;
        }
        // Resolves the label through the application context, so the text follows the device
        // language; it overwrites any value given to setType.
        type = context.getString(labelId);
        return from;
    }

    public String getMemo() {
        return memo;
    }

    public String getName() {
        return name;
    }

    public Owner getOwner() {
        return owner;
    }

    public String getPayer() {
        return payer;
    }

    public String getQuantity() {
        return quantity;
    }

    public String getReceiver() {
        return receiver;
    }

    public String getStakeCpuQuantity() {
        return stakeCpuQuantity;
    }

    public String getStakeNetQuantity() {
        return stakeNetQuantity;
    }

    public String getTo() {
        return to;
    }

    public Integer getTransfer() {
        return transfer;
    }

    /**
     * Returns null until getFrom has run at least once, unless setType was called before.
     */
    public String getType() {
        return type;
    }

    public void setActive(Active active) {
        this.active = active;
    }

    public void setBytes(Integer bytes) {
        this.bytes = bytes;
    }

    public void setCreator(String creator) {
        this.creator = creator;
    }

    public void setFrom(String from) {
        this.from = from;
    }

    public void setMemo(String memo) {
        this.memo = memo;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setOwner(Owner owner) {
        this.owner = owner;
    }

    public void setPayer(String payer) {
        this.payer = payer;
    }

    public void setQuantity(String quantity) {
        this.quantity = quantity;
    }

    public void setReceiver(String receiver) {
        this.receiver = receiver;
    }

    public void setStakeCpuQuantity(String stakeCpuQuantity) {
        this.stakeCpuQuantity = stakeCpuQuantity;
    }

    public void setStakeNetQuantity(String stakeNetQuantity) {
        this.stakeNetQuantity = stakeNetQuantity;
    }

    public void setTo(String to) {
        this.to = to;
    }

    public void setTransfer(Integer transfer) {
        this.transfer = transfer;
    }

    /**
     * A value set here lasts only until the next getFrom call replaces it.
     */
    public void setType(String type) {
        this.type = type;
    }

}
