/*
 * Holds the creative sub-interest lists that Gson fills from the "music", "events" and "domestic"
 * keys, and exposes them through InterestType by position. Index 0 is music, 1 is events and 2 is
 * domestic, and that same order is used by getListOfSubInterests, getHobbyName and
 * getHobbyOtherName. A caller can walk the returned list and use each index to fetch a display
 * label and an "Other" key.
 */
package com.talrenix.survey.premium_kyc.model;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class Creative implements InterestType, SubInterestType {

    @SerializedName("music")
    public List<String> music = null;
    @SerializedName("events")
    public List<String> events = null;
    @SerializedName("domestic")
    public List<String> domestic = null;

    public List<String> getDomestic() {
        return domestic;
    }

    public List<String> getEvents() {
        return events;
    }

    @Override
    public String getHobbyName(int i) {
        switch (i){
            case 0:
                return "Music";

            case 1:
                return "Events";

            case 2:
                return "Domestic";

            // Any index outside 0 to 2, for example 3 or -1, falls through to "errorOther".
            default:
                return "errorOther";
        }
    }

    @Override
    public String getHobbyOtherName(int i) {
        switch (i){
            case 0:
                return "musicOther";

            case 1:
                return "eventsOther";

            case 2:
                return "domesticOther";

            default:
                return "errorOther";
        }
    }

    @Override
    public List<List<String>> getListOfSubInterests() {
        // A new list is built on each call, always with three entries. Those entries are the field
        // references themselves, so any of them may be null.
        List<List<String>> listOfSubInterests = new ArrayList<>();

        listOfSubInterests.add(music);
        listOfSubInterests.add(events);
        listOfSubInterests.add(domestic);

        return listOfSubInterests;
    }

    public List<String> getMusic() {
        return music;
    }

    @Override
    public int getType() {
        // Resolves to 1003 from InterestType.
        return CREATIVE;
    }

    public void setDomestic(List<String> domestic) {
        this.domestic = domestic;
    }

    public void setEvents(List<String> events) {
        this.events = events;
    }

    public void setMusic(List<String> music) {
        this.music = music;
    }

}
