/*
 * Holds nine sports sub-interest lists read by Gson from snake_case keys, and serves them through
 * InterestType by index. getListOfSubInterests returns them in the order activities, ball,
 * strength and agility, adventure, aquatic, extreme, mountain, e-sports and mind sports.
 * getHobbyName and getHobbyOtherName use the same index order. For example, index 7 gives the
 * eSports list, the label "eSports" and the key "eSportsOther". Adding a category means updating
 * all three methods at the same position, or the labels will shift against the lists.
 */
package com.talrenix.survey.premium_kyc.model;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class Sports implements InterestType, SubInterestType {

    @SerializedName("activities")
    public List<String> activities = null;
    /**
     * The annotation maps the snake_case key to the camelCase field, and the same holds for every
     * field below.
     */
    @SerializedName("ball_sports")
    public List<String> ballSports = null;
    @SerializedName("strength_and_agility_sports")
    public List<String> strengthAndAgilitySports = null;
    @SerializedName("adventure_sports")
    public List<String> adventureSports = null;
    @SerializedName("aquatic_sports")
    public List<String> aquaticSports = null;
    @SerializedName("extreme_sports")
    public List<String> extremeSports = null;
    @SerializedName("mountain_sports")
    public List<String> mountainSports = null;
    /**
     * The key "e_Sports" keeps its capital S, so it must match the JSON exactly.
     */
    @SerializedName("e_Sports")
    public List<String> eSports = null;
    @SerializedName("mind_sports")
    public List<String> mindSports = null;

    public List<String> getActivities() {
        return activities;
    }

    public List<String> getAdventureSports() {
        return adventureSports;
    }

    public List<String> getAquaticSports() {
        return aquaticSports;
    }

    public List<String> getBallSports() {
        return ballSports;
    }

    /**
     * The accessor names use getESports and setESports for the eSports field.
     */
    public List<String> getESports() {
        return eSports;
    }

    public List<String> getExtremeSports() {
        return extremeSports;
    }

    @Override
    public String getHobbyName(int i) {
        // Indexes 0 to 8 line up one-for-one with the positions built in getListOfSubInterests.
        switch (i){
            case 0:
                return "Activities";

            case 1:
                return "Ball Sports";

            case 2:
                return "Strength and Agility Sports";

            case 3:
                return "Adventure Sports";

            case 4:
                return "Aquatic Sports";

            case 5:
                return "Extreme Sports";

            case 6:
                return "Mountain Sports";

            case 7:
                return "eSports";

            case 8:
                return "Mind Sports";

            // Index 9 or higher, or any negative index, yields "errorOther", the same fallback the
            // other categories use.
            default:
                return "errorOther";
        }
    }

    @Override
    public String getHobbyOtherName(int i) {
        // Each key is the field name followed by "Other", indexed the same way as getHobbyName.
        switch (i){
            case 0:
                return "activitiesOther";

            case 1:
                return "ballSportsOther";

            case 2:
                return "strengthAndAgilitySportsOther";

            case 3:
                return "adventureSportsOther";

            case 4:
                return "aquaticSportsOther";

            case 5:
                return "extremeSportsOther";

            case 6:
                return "mountainSportsOther";

            case 7:
                return "eSportsOther";

            case 8:
                return "mindSportsOther";

            default:
                return "errorOther";
        }
    }

    @Override
    public List<List<String>> getListOfSubInterests() {
        // Builds a fresh nine-element list on every call. The order of these add calls defines the
        // index contract that both switch methods rely on, so reordering them mislabels
        // categories.
        List<List<String>> listOfSubInterests = new ArrayList<>();

        listOfSubInterests.add(activities);
        listOfSubInterests.add(ballSports);
        listOfSubInterests.add(strengthAndAgilitySports);
        listOfSubInterests.add(adventureSports);
        listOfSubInterests.add(aquaticSports);
        listOfSubInterests.add(extremeSports);
        listOfSubInterests.add(mountainSports);
        listOfSubInterests.add(eSports);
        listOfSubInterests.add(mindSports);

        return listOfSubInterests;
    }

    public List<String> getMindSports() {
        return mindSports;
    }

    public List<String> getMountainSports() {
        return mountainSports;
    }

    public List<String> getStrengthAndAgilitySports() {
        return strengthAndAgilitySports;
    }

    @Override
    public int getType() {
        // Resolves to 1002 from InterestType.
        return SPORTS;
    }

    public void setActivities(List<String> activities) {
        this.activities = activities;
    }

    public void setAdventureSports(List<String> adventureSports) {
        this.adventureSports = adventureSports;
    }

    public void setAquaticSports(List<String> aquaticSports) {
        this.aquaticSports = aquaticSports;
    }

    public void setBallSports(List<String> ballSports) {
        this.ballSports = ballSports;
    }

    public void setESports(List<String> eSports) {
        this.eSports = eSports;
    }

    public void setExtremeSports(List<String> extremeSports) {
        this.extremeSports = extremeSports;
    }

    public void setMindSports(List<String> mindSports) {
        this.mindSports = mindSports;
    }

    public void setMountainSports(List<String> mountainSports) {
        this.mountainSports = mountainSports;
    }

    public void setStrengthAndAgilitySports(List<String> strengthAndAgilitySports) {
        this.strengthAndAgilitySports = strengthAndAgilitySports;
    }

}
