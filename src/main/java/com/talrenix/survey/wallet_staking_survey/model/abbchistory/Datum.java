/*
 * One row of the account history reply and the entry point for walking it. It gives the account's
 * sequence numbers and block position, and getActionTrace leads on to ActionTrace, then Act, then
 * Data. Gson fills it, and the setters allow building one by hand.
 */
package com.talrenix.survey.wallet_staking_survey.model.abbchistory;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Datum {

    /**
     * Account and global sequence numbers are boxed Integers, so each is null when missing; a
     * value above 2,147,483,647 makes Gson fail the whole parse rather than wrap.
     */
    @SerializedName("account_action_seq")
    @Expose
    private Integer accountActionSeq;
    @SerializedName("action_trace")
    @Expose
    private ActionTrace actionTrace;
    @SerializedName("block_num")
    @Expose
    private Integer blockNum;
    @SerializedName("block_time")
    @Expose
    private String blockTime;
    @SerializedName("global_action_seq")
    @Expose
    private Integer globalActionSeq;

    public Integer getAccountActionSeq() {
        return accountActionSeq;
    }

    public ActionTrace getActionTrace() {
        return actionTrace;
    }

    public Integer getBlockNum() {
        return blockNum;
    }

    public String getBlockTime() {
        return blockTime;
    }

    public Integer getGlobalActionSeq() {
        return globalActionSeq;
    }

    public void setAccountActionSeq(Integer accountActionSeq) {
        this.accountActionSeq = accountActionSeq;
    }

    public void setActionTrace(ActionTrace actionTrace) {
        this.actionTrace = actionTrace;
    }

    public void setBlockNum(Integer blockNum) {
        this.blockNum = blockNum;
    }

    public void setBlockTime(String blockTime) {
        this.blockTime = blockTime;
    }

    public void setGlobalActionSeq(Integer globalActionSeq) {
        this.globalActionSeq = globalActionSeq;
    }

}
