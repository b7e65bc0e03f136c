/*
 * The receipt attached to an ActionTrace: the receiving account, a digest string of the action,
 * several sequence counters and a nested list for the authorization sequence. Gson fills each
 * field by its key. Nothing here checks receiver against ActionTrace's own receiver.
 */
package com.talrenix.survey.wallet_staking_survey.model.abbchistory;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class Receipt {

    @SerializedName("abi_sequence")
    @Expose
    private Integer abiSequence;
    @SerializedName("act_digest")
    @Expose
    private String actDigest;
    /**
     * Read as a list of lists of strings; Gson's string handling also accepts bare JSON numbers
     * and keeps their text.
     */
    @SerializedName("auth_sequence")
    @Expose
    private List<List<String>> authSequence = null;
    @SerializedName("code_sequence")
    @Expose
    private Integer codeSequence;
    /**
     * Sequence counters are boxed Integers, so each is null when missing, and a counter above
     * 2,147,483,647 makes Gson reject the whole reply.
     */
    @SerializedName("global_sequence")
    @Expose
    private Integer globalSequence;
    @SerializedName("receiver")
    @Expose
    private String receiver;
    @SerializedName("recv_sequence")
    @Expose
    private Integer recvSequence;

    public Integer getAbiSequence() {
        return abiSequence;
    }

    public String getActDigest() {
        return actDigest;
    }

    public List<List<String>> getAuthSequence() {
        return authSequence;
    }

    public Integer getCodeSequence() {
        return codeSequence;
    }

    public Integer getGlobalSequence() {
        return globalSequence;
    }

    public String getReceiver() {
        return receiver;
    }

    public Integer getRecvSequence() {
        return recvSequence;
    }

    public void setAbiSequence(Integer abiSequence) {
        this.abiSequence = abiSequence;
    }

    public void setActDigest(String actDigest) {
        this.actDigest = actDigest;
    }

    public void setAuthSequence(List<List<String>> authSequence) {
        this.authSequence = authSequence;
    }

    public void setCodeSequence(Integer codeSequence) {
        this.codeSequence = codeSequence;
    }

    public void setGlobalSequence(Integer globalSequence) {
        this.globalSequence = globalSequence;
    }

    public void setReceiver(String receiver) {
        this.receiver = receiver;
    }

    public void setRecvSequence(Integer recvSequence) {
        this.recvSequence = recvSequence;
    }

}
