/*
 * Payload of one wallet history entry as Gson maps it, a union of fields where each entry fills
 * only the keys it sends and the rest stay null, so readers should check every getter for null.
 * Every amount is kept as the server's raw string, and nothing in this class parses, converts or
 * validates them.
 */
package com.talrenix.survey.wallet_staking_survey.model.abbcwallet;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Data {
    @Expose
    @SerializedName("account")
    private String account;

    /**
     * Boxed Integer rather than int, so an entry without a bytes key reads as null instead of 0.
     */
    @Expose
    @SerializedName("bytes")
    private Integer bytes;

    @Expose
    @SerializedName("from")
    private String from;

    @Expose
    @SerializedName("memo")
    private String memo;

    @Expose
    @SerializedName("payer")
    private String payer;

    @Expose
    @SerializedName("quantity")
    private String quantity;

    @Expose
    @SerializedName("receiver")
    private String receiver;

    /**
     * CPU and NET amounts arrive as separate strings for staking and for unstaking; no total is
     * derived here, so a caller that needs one must parse and add them itself.
     */
    @Expose
    @SerializedName("stake_cpu_quantity")
    private String stakeCpuQuantity;

    @Expose
    @SerializedName("stake_net_quantity")
    private String stakeNetQuantity;

    @Expose
    @SerializedName("to")
    private String to;

    @Expose
    @SerializedName("unstake_cpu_quantity")
    private String unstakeCpuQuantity;

    @Expose
    @SerializedName("unstake_net_quantity")
    private String unstakeNetQuantity;

    public String getAccount() {
        return account;
    }

    public Integer getBytes() {
        return bytes;
    }

    public String getFrom() {
        return from;
    }

    public String getMemo() {
        return memo;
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

    public String getUnstakeCpuQuantity() {
        return unstakeCpuQuantity;
    }

    public String getUnstakeNetQuantity() {
        return unstakeNetQuantity;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public void setBytes(Integer bytes) {
        this.bytes = bytes;
    }

    public void setFrom(String from) {
        this.from = from;
    }

    public void setMemo(String memo) {
        this.memo = memo;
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

    public void setUnstakeCpuQuantity(String unstakeCpuQuantity) {
        this.unstakeCpuQuantity = unstakeCpuQuantity;
    }

    public void setUnstakeNetQuantity(String unstakeNetQuantity) {
        this.unstakeNetQuantity = unstakeNetQuantity;
    }
}
