/*
 * Maps a Gson response that carries the option lists for a KYC form, the nested Interest tree, and
 * the status fields success, auth and mesaage. The option lists cover revenue, industries,
 * investments, religions, cuisines, smoking, alcohol, social networks, education levels and family
 * members. Every field starts null and stays null when its key is missing. The getters and setters
 * only read or replace the stored reference, with no copying or checks.
 */
package com.talrenix.survey.premium_kyc.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class KYCGlobal {

    /**
     * Typed as Object, so Gson fills it with whatever the JSON holds: strings stay String, numbers
     * become Double and nested objects become maps. Callers must cast each element by its runtime
     * type.
     */
    @SerializedName("revenue")
    public List<Object> revenue = null;
    @SerializedName("industries")
    public List<String> industries = null;
    @SerializedName("invest")
    public List<String> invest = null;
    @SerializedName("religions")
    public List<String> religions = null;
    @SerializedName("cuisines")
    public List<String> cuisines = null;
    @SerializedName("smoke")
    public List<String> smoke = null;
    /**
     * The annotation string must match the JSON key exactly as written. Changing its spelling
     * would leave this field null.
     */
    @SerializedName("alchohol")
    public List<String> alchohol = null;
    @SerializedName("sns")
    public List<String> sns = null;
    @SerializedName("interest")
    public Interest interest;
    @SerializedName("educationLevel")
    public List<String> educationLevel = null;
    @SerializedName("familyMembers")
    public List<String> familyMembers = null;

    /**
     * Boxed Boolean, so a missing key reads as null rather than false. Unboxing it in an if or a
     * comparison would then throw NullPointerException.
     */
    @SerializedName("success")
    public Boolean success;
    @SerializedName("auth")
    public Boolean auth;
    /**
     * Matched to the key "mesaage" literally. The getter and setter carry the same spelling, so
     * renaming any of them means changing all three.
     */
    @SerializedName("mesaage")
    public String mesaage;

    public List<String> getAlchohol() {
        return alchohol;
    }

    public Boolean getAuth() {
        return auth;
    }

    public List<String> getCuisines() {
        return cuisines;
    }

    public List<String> getEducationLevel() {
        return educationLevel;
    }

    public List<String> getFamilyMembers() {
        return familyMembers;
    }

    public List<String> getIndustries() {
        return industries;
    }

    public Interest getInterest() {
        return interest;
    }

    public List<String> getInvest() {
        return invest;
    }

    public String getMesaage() {
        return mesaage;
    }

    public List<String> getReligions() {
        return religions;
    }

    public List<Object> getRevenue() {
        return revenue;
    }

    public List<String> getSmoke() {
        return smoke;
    }

    public List<String> getSns() {
        return sns;
    }

    public Boolean getSuccess() {
        return success;
    }

    public void setAlchohol(List<String> alchohol) {
        this.alchohol = alchohol;
    }

    public void setAuth(Boolean auth) {
        this.auth = auth;
    }

    public void setCuisines(List<String> cuisines) {
        this.cuisines = cuisines;
    }

    public void setEducationLevel(List<String> educationLevel) {
        this.educationLevel = educationLevel;
    }

    public void setFamilyMembers(List<String> familyMembers) {
        this.familyMembers = familyMembers;
    }

    public void setIndustries(List<String> industries) {
        this.industries = industries;
    }

    public void setInterest(Interest interest) {
        this.interest = interest;
    }

    public void setInvest(List<String> invest) {
        this.invest = invest;
    }

    public void setMesaage(String mesaage) {
        this.mesaage = mesaage;
    }

    public void setReligions(List<String> religions) {
        this.religions = religions;
    }

    public void setRevenue(List<Object> revenue) {
        this.revenue = revenue;
    }

    public void setSmoke(List<String> smoke) {
        this.smoke = smoke;
    }

    public void setSns(List<String> sns) {
        this.sns = sns;
    }

    public void setSuccess(Boolean success) {
        this.success = success;
    }

}
