package com.talrenix.survey.wallet_staking_survey.model;

import com.google.gson.annotations.SerializedName;

/** One TNC transfer of the wallet history. */
public class TransactionResult {
    @SerializedName("block_num")
    public int blockNum;
    @SerializedName("trx_id")
    public String trxId;
    public String from, to, amount, memo, time;
}
