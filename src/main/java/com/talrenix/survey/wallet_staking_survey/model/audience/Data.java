/*
 * Targeting criteria of a survey audience as Gson reads them, one nested object per criterion plus
 * an id and a type. Each nested class offers its own joined display text, so a screen showing the
 * audience reads the object from here and then calls that helper. A criterion missing from the
 * JSON stays null and must be checked before such a call, since the helpers dereference their
 * lists directly.
 */
package com.talrenix.survey.wallet_staking_survey.model.audience;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Data {

    @Expose
    @SerializedName("age")
    private Age age;

    @Expose
    @SerializedName("country")
    private Country country;

    @Expose
    @SerializedName("gender")
    private Gender gender;

    /**
     * Maps the JSON key "_id" rather than "id".
     */
    @Expose
    @SerializedName("_id")
    private String id;

    @Expose
    @SerializedName("languages")
    private Languages languages;

    @Expose
    @SerializedName("nationality")
    private Nationality nationality;

    @Expose
    @SerializedName("relationStatus")
    private RelationStatus relationStatus;

    @Expose
    @SerializedName("type")
    private String type;

    public Age getAge() {
        return age;
    }

    public Country getCountry() {
        return country;
    }

    public Gender getGender() {
        return gender;
    }

    public String getId() {
        return id;
    }

    public Languages getLanguages() {
        return languages;
    }

    public Nationality getNationality() {
        return nationality;
    }

    public RelationStatus getRelationStatus() {
        return relationStatus;
    }

    public String getType() {
        return type;
    }

    public void setAge(Age age) {
        this.age = age;
    }

    public void setCountry(Country country) {
        this.country = country;
    }

    public void setGender(Gender gender) {
        this.gender = gender;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setLanguages(Languages languages) {
        this.languages = languages;
    }

    public void setNationality(Nationality nationality) {
        this.nationality = nationality;
    }

    public void setRelationStatus(RelationStatus relationStatus) {
        this.relationStatus = relationStatus;
    }

    public void setType(String type) {
        this.type = type;
    }
}
