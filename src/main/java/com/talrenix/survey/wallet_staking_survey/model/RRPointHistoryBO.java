/*
 * Maps a point-history response: status flags, the current point value as text, and a list of
 * Datum entries. Each Datum holds an id, a creation time string and nested Details of received and
 * total points plus a coin type and amount. getFormattedTimeStamp turns a Datum's createdAt into
 * display form. userId has a getter and setter but no @SerializedName.
 */
package com.talrenix.survey.wallet_staking_survey.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class RRPointHistoryBO {
    @SerializedName("success")
    @Expose
    public Boolean success;

    @SerializedName("message")
    @Expose
    public String message;

    @SerializedName("auth")
    @Expose
    public Boolean auth;

    @SerializedName("status")
    @Expose
    public Integer status;

    @SerializedName("data")
    @Expose
    public List<Datum> data = null;
    
    @SerializedName("currentRRPoint")
    @Expose
    public String currentRRPoint;

    public String userId;

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public class Datum {

        @SerializedName("_id")
        @Expose
        public String id;

        @SerializedName("details")
        @Expose
        public Details details;

        @SerializedName("createdAt")
        @Expose
        public String createdAt;

        /**
         * Parses createdAt with the pattern yyyy-MM-dd'T'HH:mm:ss and prints it again with a space
         * in place of the T. Parsing reads from the start of the string and ignores any text after
         * the seconds, so a trailing fraction or zone suffix does not make it fail. Both formats
         * use the default time zone, so the clock time is unchanged. Returns null when the text
         * does not match the pattern.
         */
        public String getFormattedTimeStamp(){

            String passedDate = null;
            try {
                String dtStart = createdAt;
                SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
                Date date = format.parse(dtStart);
                Date date1 = new Date(date.getTime());
                passedDate = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(date1);
            } catch (ParseException e) {
            }

            return  passedDate;

        }

        public class Details {

            @SerializedName("receivedRRpoints")
            @Expose
            public Double receivedRRpoints;

            @SerializedName("totalRRpoints")
            @Expose
            public Double totalRRpoints;

            @SerializedName("coinType")
            @Expose
            public String coinType;

            @SerializedName("coinAmount")
            @Expose
            public String coinAmount;
        }

    }

}
