/*
 * One executed action from the history reply, reached through Datum.getActionTrace. It ties the
 * action itself (Act) to where it ran (block number, time, producer block id, transaction id). It
 * also carries the action's receipt, its RAM changes and its outcome fields. Each field is a plain
 * Gson-mapped value with a matching getter and setter, and nothing here validates or links them.
 */
package com.talrenix.survey.wallet_staking_survey.model.abbchistory;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ActionTrace {

    /**
     * Null when the key is absent and possibly empty when present, so callers must handle both
     * cases.
     */
    @SerializedName("account_ram_deltas")
    @Expose
    private List<AccountRamDelta> accountRamDeltas = null;
    @SerializedName("act")
    @Expose
    private Act act;
    /**
     * The three ordinal fields are boxed Integers, so each reads null rather than 0 when the reply
     * omits it.
     */
    @SerializedName("action_ordinal")
    @Expose
    private Integer actionOrdinal;
    /**
     * Datum carries its own block_num and block_time; the two copies are read independently, and
     * nothing here checks that they match.
     */
    @SerializedName("block_num")
    @Expose
    private Integer blockNum;
    /**
     * Kept as the raw string from the reply; nothing here parses it into a date.
     */
    @SerializedName("block_time")
    @Expose
    private String blockTime;
    @SerializedName("closest_unnotified_ancestor_action_ordinal")
    @Expose
    private Integer closestUnnotifiedAncestorActionOrdinal;
    @SerializedName("console")
    @Expose
    private String console;
    @SerializedName("context_free")
    @Expose
    private Boolean contextFree;
    @SerializedName("creator_action_ordinal")
    @Expose
    private Integer creatorActionOrdinal;
    /**
     * Boxed, so a missing value reads as null, and a number past the int range makes Gson's parse
     * fail.
     */
    @SerializedName("elapsed")
    @Expose
    private Integer elapsed;
    /**
     * Typed Object, so Gson's default handling fills it with null, a String, a Double, a Boolean,
     * a map or a list, depending on the JSON; callers must test the runtime type before use.
     */
    @SerializedName("error_code")
    @Expose
    private Object errorCode;
    /**
     * Uses the same Object mapping as errorCode; a JSON number here arrives as a Double even when
     * it is written without a fraction.
     */
    @SerializedName("except")
    @Expose
    private Object except;
    @SerializedName("producer_block_id")
    @Expose
    private String producerBlockId;
    /**
     * Receipt has its own receiver field, which is read separately from the receiver below.
     */
    @SerializedName("receipt")
    @Expose
    private Receipt receipt;
    @SerializedName("receiver")
    @Expose
    private String receiver;
    @SerializedName("trx_id")
    @Expose
    private String trxId;

    public List<AccountRamDelta> getAccountRamDeltas() {
        return accountRamDeltas;
    }

    public Act getAct() {
        return act;
    }

    public Integer getActionOrdinal() {
        return actionOrdinal;
    }

    public Integer getBlockNum() {
        return blockNum;
    }

    public String getBlockTime() {
        return blockTime;
    }

    public Integer getClosestUnnotifiedAncestorActionOrdinal() {
        return closestUnnotifiedAncestorActionOrdinal;
    }

    public String getConsole() {
        return console;
    }

    public Boolean getContextFree() {
        return contextFree;
    }

    public Integer getCreatorActionOrdinal() {
        return creatorActionOrdinal;
    }

    public Integer getElapsed() {
        return elapsed;
    }

    public Object getErrorCode() {
        return errorCode;
    }

    public Object getExcept() {
        return except;
    }

    public String getProducerBlockId() {
        return producerBlockId;
    }

    public Receipt getReceipt() {
        return receipt;
    }

    public String getReceiver() {
        return receiver;
    }

    public String getTrxId() {
        return trxId;
    }

    public void setAccountRamDeltas(List<AccountRamDelta> accountRamDeltas) {
        this.accountRamDeltas = accountRamDeltas;
    }

    public void setAct(Act act) {
        this.act = act;
    }

    public void setActionOrdinal(Integer actionOrdinal) {
        this.actionOrdinal = actionOrdinal;
    }

    public void setBlockNum(Integer blockNum) {
        this.blockNum = blockNum;
    }

    public void setBlockTime(String blockTime) {
        this.blockTime = blockTime;
    }

    public void setClosestUnnotifiedAncestorActionOrdinal(Integer closestUnnotifiedAncestorActionOrdinal) {
        this.closestUnnotifiedAncestorActionOrdinal = closestUnnotifiedAncestorActionOrdinal;
    }

    public void setConsole(String console) {
        this.console = console;
    }

    public void setContextFree(Boolean contextFree) {
        this.contextFree = contextFree;
    }

    public void setCreatorActionOrdinal(Integer creatorActionOrdinal) {
        this.creatorActionOrdinal = creatorActionOrdinal;
    }

    public void setElapsed(Integer elapsed) {
        this.elapsed = elapsed;
    }

    public void setErrorCode(Object errorCode) {
        this.errorCode = errorCode;
    }

    public void setExcept(Object except) {
        this.except = except;
    }

    public void setProducerBlockId(String producerBlockId) {
        this.producerBlockId = producerBlockId;
    }

    public void setReceipt(Receipt receipt) {
        this.receipt = receipt;
    }

    public void setReceiver(String receiver) {
        this.receiver = receiver;
    }

    public void setTrxId(String trxId) {
        this.trxId = trxId;
    }

}
