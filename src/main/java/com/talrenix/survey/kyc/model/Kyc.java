/*
 * Models one user's profile record as Gson parses it from JSON. The record covers personal and
 * survey answers, KYC and level state, per-coin wallet flags and addresses, fees and withdrawal
 * minimums, referral texts, and account flags such as block and logout. Each field is tied to a
 * JSON key by @SerializedName, so the key string alone decides the mapping and a Java name may
 * differ from it. Gson fills the fields reflectively, so a parsed object needs no further setup.
 * Afterwards the rest of the app reads and changes it through the getters, setters and public
 * fields.
 */
package com.talrenix.survey.kyc.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * Has only the implicit no-argument constructor, so Gson calls it and the field initializers
 * (block = false, lists = null) run before parsed values are copied in. A key absent from the JSON
 * leaves its field at that starting value: primitives read false or 0, and references read null.
 */
public class Kyc  implements Serializable {

    @SerializedName("status")
    private boolean uploadStatus;

    /**
     * Only a getter exists, so outside parsing the value comes solely from the JSON key.
     */
    @SerializedName("isDistrictExist")
    private boolean isDistrictExist;

    @Expose
    @SerializedName("ownProperties")
    private String ownProperties;
    /**
     * The explicit null matches the default, so a missing key makes the getter return null rather
     * than an empty list. Callers check before iterating, and the same holds for every list field
     * here.
     */
    @Expose
    @SerializedName("cuisines")
    private List<String> cuisines = null;
    @Expose
    @SerializedName("interest")
    private List<String> interest = null;
    @Expose
    @SerializedName("industries")
    private List<String> industries = null;
    @Expose
    @SerializedName("news")
    private List<String> news = null;
    @Expose
    @SerializedName("sns")
    private List<String> sns = null;
    @Expose
    @SerializedName("alchohol")
    private Alcohol alchohol;
    @Expose
    @SerializedName("nationality")
    private String nationality;
    @Expose
    @SerializedName("relationStatus")
    private String relationStatus;
    /**
     * Held as a String, like netWorth and annualRevenue. Gson's string handling also accepts a
     * JSON number here, so 25 arrives as "25" and any arithmetic needs parsing first.
     */
    @Expose
    @SerializedName("age")
    private String age;
    @Expose
    @SerializedName("employementStatus")
    private String employementStatus;
    @Expose
    @SerializedName("gender")
    private String gender;
    /**
     * Separate from investIn further down: the keys "invest" and "investIn" fill two independent
     * lists. Gson throws when one class declares the same serialized name twice, so any new field
     * needs a key not already used here.
     */
    @Expose
    @SerializedName("invest")
    private List<String> invest;
    @Expose
    @SerializedName("religion")
    private String religion;
    @Expose
    @SerializedName("annualRevenue")
    private String annualRevenue;
    @Expose
    @SerializedName("bannerUrl")
    private String bannerUrl;
    @Expose
    @SerializedName("city")
    private String city;
    @Expose
    @SerializedName("createdAt")
    private String createdAt;

    /**
     * Named isBlocked though the field and key are "block"; it reads the field declared below,
     * whose initializer makes false the value when the key is absent.
     */
    public boolean isBlocked() {
        return block;
    }

    public void setBlock(boolean block) {
        this.block = block;
    }

    @Expose
    @SerializedName("block")
    private boolean block=false;
    /**
     * Declared as Object, so Gson picks the runtime type from the JSON token: a string gives
     * String, a number gives Double (3 becomes 3.0), an object gives a map and an array gives a
     * list. Callers must check the type before casting, and revenue behaves the same.
     */
    @Expose
    @SerializedName("educationLevel")
    private Object educationLevel;
    @Expose
    @SerializedName("email")
    private String email;

    @Expose
    @SerializedName("investIn")
    private List<String> investIn=null;

    public List<String> getInvestIn() {
        return investIn;
    }

    /**
     * Stores the caller's list itself, not a copy, so later changes to that list show through
     * getInvestIn; every list setter here works the same way.
     */
    public void setInvestIn(List<String> investIn) {
        this.investIn = investIn;
    }
    @Expose
    @SerializedName("userLevel")
    private String userLevel;

    /**
     * Each coin has a private created flag and an address field. Absent flags read false, while
     * the addresses are public Strings that stay null when absent and that callers may read or
     * assign directly.
     */
    @Expose
    @SerializedName("isBtcWalletCreated")
    private boolean isBtcWalletCreated;

    @Expose
    @SerializedName("isEthWalletCreated")
    private boolean isEthWalletCreated;


    @Expose
    @SerializedName("isBNBWalletCreated")
    private boolean isBNBWalletCreated;


    @Expose
    @SerializedName("bnbWalletAddress")
    public String bnbWalletAddress;

    @Expose
    @SerializedName("btcWalletAddress")
    public String btcWalletAddress;

    @Expose
    @SerializedName("ethWalletAddress")
    public String ethWalletAddress;

    /**
     * Bound to "_id"; likewise "__v" further down fills v.
     */
    @Expose
    @SerializedName("_id")
    private String id;
    @Expose
    @SerializedName("kycStatus")
    private String kycStatus;

    @SerializedName("premiumKycStatus")
    private String premiumKycStatus;
    @Expose
    @SerializedName("notificationCount")
    private int notificationCount;
    @Expose
    @SerializedName("notificationStatus")
    private boolean notificationStatus;
    @Expose
    @SerializedName("languages")
    private List<String> languages = null;
    @Expose
    @SerializedName("netWorth")
    private String netWorth;
    @Expose
    @SerializedName("revenue")
    private Object revenue;
    @Expose
    @SerializedName("countryCode")
    private String countryCode;
    /**
     * Integer rather than int, so a missing key leaves null, and unboxing getFamilyMembers() into
     * an int then throws NullPointerException; v below follows the same rule.
     */
    @Expose
    @SerializedName("familyMembers")
    private Integer familyMembers;
    @Expose
    @SerializedName("blockMessage")
    private String blockMessage;
    @Expose
    @SerializedName("bannerUrl2")
    private String bannerUrl2;
    /**
     * Holds the "externalAccount" key.
     */
    @Expose
    @SerializedName("externalAccount")
    private String externalAccount;
    @Expose
    @SerializedName("updatedAt")
    private String updatedAt;
    @Expose
    @SerializedName("__v")
    private Integer v;
    @Expose
    @SerializedName("wallet")
    private String wallet;
    /**
     * Filled from "totalLevelCount"; this int and requiredKycLevel below read 0 when their keys
     * are missing.
     */
    @Expose
    @SerializedName("totalLevelCount")
    private int totalLevels;
    @Expose
    @SerializedName("requiredKycLevel")
    private int requiredKycLevel;
    @Expose
    @SerializedName("isAdcWalletCreated")
    private boolean isAdcWalletCreated;
    @Expose
    @SerializedName("adcWalletAddress")
    public String adcWalletAddress;

    /**
     * Filled from "referralStatus", while the title and message below come from
     * "referralMessageTitle" and "referralMessageDescription"; the Java names differ from the
     * keys.
     */
    @Expose
    @SerializedName("referralStatus")
    private boolean referral;

    @Expose
    @SerializedName("referralMessageTitle")
    private String referralTitle;

    @Expose
    @SerializedName("referralMessageDescription")
    private String referralMessage;

    @Expose
    @SerializedName("smoke")
    private Smoke smoke;

    @Expose
    @SerializedName("walletStatus")
    private boolean walletStatus;


    @Expose
    @SerializedName("walletEmail")
    public String walletEmail;

    @Expose
    @SerializedName("isTncWalletCreated")
    private boolean isTncWalletCreated;


    /**
     * The key uses lower-case "isplf" while the field and accessors use "Plf"; only the key must
     * match the payload.
     */
    @Expose
    @SerializedName("isplfWalletCreated")
    private boolean isPlfWalletCreated;

    /**
     * rrPoints and rrPointsPrice are public Strings, so any numeric use needs parsing and a null
     * check.
     */
    @Expose
    @SerializedName("rrPoints")
    public String rrPoints;

    @Expose
    @SerializedName("tncWalletAddress")
    private String tncWalletAddress;
    @Expose
    @SerializedName("isAbbcWalletCreated")
    private boolean isAbbcWalletCreated;


    @Expose
    @SerializedName("rrPointsPrice")
    public String rrPointsPrice;

    @Expose
    @SerializedName("abbcWalletAddress")
    public String abbcWalletAddress;

    @Expose
    @SerializedName("abbcMinimumWithdrawal")
    private double abbcMinimumWithdrawal;

    @SerializedName("gstrmMinimumWithdrawal")
    public double gstrmMinimumWithdrawal;

    /**
     * Filled from "isLogOut"; the accessors follow the field's name instead.
     */
    @SerializedName("isLogOut")
    private boolean isLoggedOut;

    public boolean isLoggedOut() {
        return isLoggedOut;
    }

    public void setLoggedOut(boolean loggedOut) {
        isLoggedOut = loggedOut;
    }

    /**
     * The underscore in "rrp_tncFee" belongs to the key only. The field is rrpTncFee and, being
     * public with no accessor, is read directly.
     */
    @SerializedName("rrp_tncFee")
    public double rrpTncFee;

    /**
     * Declared above its field; Java and Gson ignore member order, as with adcFee, plfFee and
     * country further down.
     */
    public String getPlfWalletAddress() {
        return plfWalletAddress;
    }

    public void setPlfWalletAddress(String plfWalletAddress) {
        this.plfWalletAddress = plfWalletAddress;
    }

    @Expose
    @SerializedName("plfWalletAddress")
    public String plfWalletAddress;

    /**
     * Getter only; a missing key leaves 0.0.
     */
    @SerializedName("strMinimumWithdrawal")
    private double strMinimumWithdrawal;
    public double getStrMinimumWithdrawal() {
        return strMinimumWithdrawal;
    }

    @SerializedName("levelAmnesty")
    private int levelAmnesty;

    public int getLevelAmnesty() {
        return levelAmnesty;
    }

    public void setLevelAmnesty(int levelAmnesty) {
        this.levelAmnesty = levelAmnesty;
    }

    @Expose
    @SerializedName("inviterLevel")
    private int inviterLevel;

    public int getInviterLevel() {
        return inviterLevel;
    }

    public void setInviterLevel(int inviterLevel) {
        this.inviterLevel = inviterLevel;
    }


    public boolean isAbbcWalletCreated() {
        return isAbbcWalletCreated;
    }

    public String getTncWalletAddress() {
        return tncWalletAddress;
    }

    @SerializedName("tncFee")
    private double tncFee;

    public double getTncFee() {
        return tncFee;
    }

    public void setTncFee(double tncFee) {
        this.tncFee = tncFee;
    }

    public boolean isTncWalletCreated() {
        return isTncWalletCreated;
    }

    public boolean isPlfWalletCreated() {
        return isPlfWalletCreated;
    }

    public void setPlfWalletCreated(boolean plfWalletCreated) {
        isPlfWalletCreated = plfWalletCreated;
    }
    /**
     * Holds the "contact" key.
     */
    @Expose
    @SerializedName("contact")
    private String contact;

    @Expose
    @SerializedName("referralLink")
    private String referralLink;

    @Expose
    @SerializedName("nationalityCode")
    private String nationalityCode;
    @Expose
    @SerializedName("deviceID")
    private List<String> deviceID;

    /**
     * Uses a get prefix although it returns a boolean, unlike the is-prefixed boolean getters
     * elsewhere here.
     */
    public boolean getWalletStatus() {
        return walletStatus;
    }

    public void setWalletStatus(boolean walletStatus) {
        this.walletStatus = walletStatus;
    }

    public String getPremiumKycStatus() {
        return premiumKycStatus;
    }

    public Smoke getSmoke() {
        return smoke;
    }

    public void setSmoke(Smoke smoke) {
        this.smoke = smoke;
    }

    public String getReferralLink() {
        return referralLink;
    }

    public void setReferralLink(String referralLink) {
        this.referralLink = referralLink;
    }

    public void setReferral(boolean referral) {
        this.referral = referral;
    }

    public boolean isUploadStatus() {
        return uploadStatus;
    }

    public void setUploadStatus(boolean uploadStatus) {
        this.uploadStatus = uploadStatus;
    }

    public boolean isReferral() {
        return referral;
    }

    public double getAdcFee() {
        return adcFee;
    }

    public void setAdcFee(double adcFee) {
        this.adcFee = adcFee;
    }

    public double getPlfFee() {
        return plfFee;
    }

    public void setPlfFee(double plfFee) {
        this.plfFee = plfFee;
    }

    @SerializedName("adcFee")
    private double adcFee;

    @SerializedName("plfFee")
    private double plfFee;

    public boolean isAdcWalletCreated() {
        return isAdcWalletCreated;
    }

    public int getRequiredKycLevel() {
        return requiredKycLevel;
    }

    public void setRequiredKycLevel(int requiredKycLevel) {
        this.requiredKycLevel = requiredKycLevel;
    }

    public int getTotalLevels() {
        return totalLevels;
    }

    public void setTotalLevels(int totalLevels) {
        this.totalLevels = totalLevels;
    }

    public String getContact() {
        return contact;
    }

    public void setContact(String contact) {
        this.contact = contact;
    }

    public String getNationalityCode() {
        return nationalityCode;
    }

    public void setNationalityCode(String nationalityCode) {
        this.nationalityCode = nationalityCode;
    }

    public String getCountry() {
        return country;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    /**
     * Kept apart from countryCode and nationalityCode; the three keys fill three separate Strings.
     */
    @Expose
    @SerializedName("country")
     private String country;

    public List<String> getInvest() {
        return invest;
    }

    public void setInvest(List<String> invest) {
        this.invest = invest;
    }

    public String getWallet() {
        return wallet;
    }

    public void setWallet(String wallet) {
        this.wallet = wallet;
    }

    public boolean isNotificationStatus() {
        return notificationStatus;
    }

    public void setNotificationStatus(boolean notificationStatus) {
        this.notificationStatus = notificationStatus;
    }

    public String getAge() {
        return age;
    }


    public void setAge(String age) {
        this.age = age;
    }

    public Object getEducationLevel() {
        return educationLevel;
    }

    public void setEducationLevel(Object educationLevel) {
        this.educationLevel = educationLevel;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getCreatedAt() {
        return createdAt;
    }

    public void setCreatedAt(String createdAt) {
        this.createdAt = createdAt;
    }

    public String getEmployementStatus() {
        return employementStatus;
    }

    public void setEmployementStatus(String employementStatus) {
        this.employementStatus = employementStatus;
    }

    public String getGender() {
        return gender;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getKycStatus() {
        return kycStatus;
    }

    public void setKycStatus(String kycStatus) {
        this.kycStatus = kycStatus;
    }

    public int getNotificationCount() {
        return notificationCount;
    }

    public void setNotificationCount(int notificationCount) {
        this.notificationCount = notificationCount;
    }

    public String getAnnualRevenue() {
        return annualRevenue;
    }

    public void setAnnualRevenue(String annualRevenue) {
        this.annualRevenue = annualRevenue;
    }

    public String getNetWorth() {
        return netWorth;
    }

    public void setNetWorth(String netWorth) {
        this.netWorth = netWorth;
    }

    public Object getRevenue() {
        return revenue;
    }

    public void setRevenue(Object revenue) {
        this.revenue = revenue;
    }

    public String getCountryCode() {
        return countryCode;
    }

    public void setCountryCode(String countryCode) {
        this.countryCode = countryCode;
    }

    public Integer getFamilyMembers() {
        return familyMembers;
    }

    public void setFamilyMembers(Integer familyMembers) {
        this.familyMembers = familyMembers;
    }

    public String getBlockMessage() {
        return blockMessage;
    }

    public void setBlockMessage(String blockMessage) {
        this.blockMessage = blockMessage;
    }

    public String getBannerUrl() {
        return bannerUrl;
    }

    public void setBannerUrl(String bannerUrl) {
        this.bannerUrl = bannerUrl;
    }

    public String getBannerUrl2() {
        return bannerUrl2;
    }

    public void setBannerUrl2(String bannerUrl2) {
        this.bannerUrl2 = bannerUrl2;
    }

    public String getExternalAccount() {
        return externalAccount;
    }

    public void setExternalAccount(String externalAccount) {
        this.externalAccount = externalAccount;
    }

    public String getUpdatedAt() {
        return updatedAt;
    }

    public void setUpdatedAt(String updatedAt) {
        this.updatedAt = updatedAt;
    }

    public Integer getV() {
        return v;
    }

    public void setV(Integer v) {
        this.v = v;
    }

    /**
     * Returns the nested Alcohol object bound to "alchohol", or null when that key is absent.
     */
    public Alcohol getAlchohol() {
        return alchohol;
    }

    public void setAlchohol(Alcohol alchohol) {
        this.alchohol = alchohol;
    }

    /**
     * bnbWalletAddress is public, so this getter and direct field access see the same value; there
     * is no setter.
     */
    public String getBnbWalletAddress() {
        return bnbWalletAddress;
    }

    public boolean isBNBWalletCreated() {
        return isBNBWalletCreated;
    }

    public boolean isBtcWalletCreated() {
        return isBtcWalletCreated;
    }

    public void setBtcWalletCreated(boolean btcWalletCreated) {
        isBtcWalletCreated = btcWalletCreated;
    }

    public boolean isEthWalletCreated() {
        return isEthWalletCreated;
    }

    public void setEthWalletCreated(boolean ethWalletCreated) {
        isEthWalletCreated = ethWalletCreated;
    }

    public boolean isDistrictExist() {
        return isDistrictExist;
    }

    public List<String> getCuisines() {
        return cuisines;
    }

    public void setCuisines(List<String> cuisines) {
        this.cuisines = cuisines;
    }

    public List<String> getInterest() {
        return interest;
    }

    public void setInterest(List<String> interest) {
        this.interest = interest;
    }

    public List<String> getIndustries() {
        return industries;
    }

    public void setIndustries(List<String> industries) {
        this.industries = industries;
    }

    public List<String> getNews() {
        return news;
    }

    public void setNews(List<String> news) {
        this.news = news;
    }

    public List<String> getSns() {
        return sns;
    }

    public void setSns(List<String> sns) {
        this.sns = sns;
    }

    public List<String> getDeviceID() {
        return deviceID;
    }

    public void setDeviceID(List<String> deviceID) {
        this.deviceID = deviceID;
    }

    public List<String> getLanguages() {
        return languages;
    }

    public void setLanguages(List<String> languages) {
        this.languages = languages;
    }

    public String getNationality() {
        return nationality;
    }

    public void setNationality(String nationality) {
        this.nationality = nationality;
    }

    public String getRelationStatus() {
        return relationStatus;
    }

    public void setRelationStatus(String relationStatus) {
        this.relationStatus = relationStatus;
    }

    public String getReligion() {
        return religion;
    }

    public void setReligion(String religion) {
        this.religion = religion;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getReferralTitle() {
        return referralTitle;
    }

    public void setReferralTitle(String referralTitle) {
        this.referralTitle = referralTitle;
    }

    public String getReferralMessage() {
        return referralMessage;
    }

    public void setReferralMessage(String referralMessage) {
        this.referralMessage = referralMessage;
    }

    public String getUserLevel() {
        return userLevel;
    }

    public void setUserLevel(String userLevel) {
        this.userLevel = userLevel;
    }

    public String getOwnProperties() {
        return ownProperties;
    }

    public void setOwnProperties(String ownProperties) {
        this.ownProperties = ownProperties;
    }
}
