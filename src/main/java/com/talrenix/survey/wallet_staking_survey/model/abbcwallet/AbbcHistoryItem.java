/*
 * Holds one entry of a wallet history list as Gson reads it from JSON, with the nested payload in
 * Data and the time kept as the raw timestamp text. getDate and getFormattedTimeStamp both read
 * that text with the pattern yyyy-MM-dd'T'HH:mm:ss, one to give epoch milliseconds and one to give
 * display text, so both depend on the server keeping that shape.
 */
package com.talrenix.survey.wallet_staking_survey.model.abbcwallet;

import android.util.Log;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

import util.DateUtil;

public class AbbcHistoryItem {
    @Expose
    @SerializedName("block_num")
    private String blockNumber;

    @Expose
    @SerializedName("data")
    private Data data;

    @Expose
    @SerializedName("timestamp")
    private String timestamp;

    @Expose
    @SerializedName("txid")
    private String txid;

    @Expose
    @SerializedName("type")
    private String type;

    public String getBlockNumber() {
        return blockNumber;
    }

    public Data getData() {
        return data;
    }

    /**
     * Parses through DateUtil.parse and takes getTime, so the result is milliseconds since the
     * epoch, usable for ordering or comparing entries.
     */
    public long getDate() {
        return DateUtil.parse(timestamp, "yyyy-MM-dd'T'HH:mm:ss").getTime();
    }

    public String getFormattedTimeStamp(){
        String formattedTimeStamp = null;
        try {

            // Parsing and formatting both use the default time zone, so the clock time passes
            // through unchanged and yyyy-MM-ddTHH:mm:ss text comes back as yyyy-MM-dd HH:mm:ss.
            SimpleDateFormat inputFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
            Date date = new Date(inputFormat.parse(timestamp).getTime());
            SimpleDateFormat outputFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

            formattedTimeStamp = outputFormat.format(date);
        }catch (ParseException e){
            Log.i("ContentValues", "onBindViewHolder: ");
        }

        return formattedTimeStamp;
    }

    public String getTimestamp() {
        return timestamp;
    }

    public String getTxid() {
        return txid;
    }

    public String getType() {
        return type;
    }

    public void setBlockNumber(String blockNumber) {
        this.blockNumber = blockNumber;
    }

    public void setData(Data data) {
        this.data = data;
    }

    public void setTimestamp(String timestamp) {
        this.timestamp = timestamp;
    }

    public void setTxid(String txid) {
        this.txid = txid;
    }

    public void setType(String type) {
        this.type = type;
    }
}
