/*
 * Describes one survey as Gson parses it: ids, timing strings, reward and budget values,
 * participant and counter numbers, nested sub-surveys, and targeting objects for age, relationship
 * status, gender, nationality, country, languages and category. Besides plain accessors it derives
 * display values: a reward string formatted according to the locale, a counter string, a
 * whole-number progress percentage and a budget label with its coin. getType writes a default of
 * "public" into the field when none was sent.
 */
package com.talrenix.survey.wallet_staking_survey.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;
import java.util.Locale;

import survey.util.SurveyUtils;

public class Survey implements Serializable
{

    @SerializedName("_id")
    @Expose
    private String id;

    @SerializedName("type")
    @Expose
    private String type;

    @SerializedName("theme")
    @Expose
    private String theme;

    /**
     * A value of 0 makes getProgressCounter show the counter alone and makes getSurveyProgress
     * return 0.
     */
    @SerializedName("participent")
    @Expose
    private Integer participent;

    @SerializedName("counter")
    @Expose
    private Integer counter;

    @SerializedName("elimination")
    @Expose
    private boolean elimination;

    @SerializedName("startAt")
    @Expose
    private String startAt;

    @SerializedName("endAt")
    @Expose
    private String endAt;

    @SerializedName("rewarded")
    @Expose
    private boolean rewarded;

    @SerializedName("mediaUrl")
    @Expose
    private String mediaUrl;

    @SerializedName("dynamicLink")
    @Expose
    private String dynamiclink;

    @SerializedName("userHonestyCheck")
    @Expose
    private boolean userHonestyCheck;

    /**
     * Kept as a Double so getRewards can tell a missing value, shown as "0.0", apart from a real
     * number.
     */
    @SerializedName("rewards")
    @Expose
    private Double rewards;

    @SerializedName("coin")
    @Expose
    private String coin;

    @SerializedName("budget")
    @Expose
    private String budget;

    @SerializedName("banner")
    @Expose
    private Banner banner;

    @SerializedName("surveys")
    @Expose
    private List< Survey_ > surveys = null;

    @SerializedName("age")
    @Expose
    private Age age;

    @SerializedName("relationStatus")
    @Expose
    private RelationStatus relationStatus;

    @SerializedName("gender")
    @Expose
    private Gender gender;

    @SerializedName("nationality")
    @Expose
    private Nationality nationality;

    @SerializedName("country")
    @Expose
    private Country country;

    @SerializedName("languages")
    @Expose
    private Languages languages;

    @SerializedName("category")
    @Expose
    private Category category;

    @SerializedName("allocated_budget")
    @Expose
    private String allocatedBudget;

    @SerializedName("survey_status")
    @Expose
    private String surveyStatus;

    public Age getAge()
    {
        return age;
    }

    public String getAllocatedBudget()
    {
        return allocatedBudget;
    }

    /**
     * Joins the parts with spaces after a leading plus: allocatedBudget "25" and coin "XYZ" give
     * "+ 25 XYZ". A null field is printed as "null".
     */
    public String getAllocatedBudgetWithPlusAndTNC()
    {
        return "+ " + allocatedBudget + " " + coin;
    }

    public Banner getBanner()
    {
        return banner;
    }

    public String getBudget()
    {
        return budget;
    }

    public Category getCategory()
    {
        return category;
    }

    public String getCoin()
    {
        return coin;
    }

    public Integer getCounter()
    {
        return counter;
    }

    public Country getCountry()
    {
        return country;
    }

    public String getDynamiclink()
    {
        return dynamiclink;
    }

    public String getEndAt()
    {
        return endAt;
    }

    public Gender getGender()
    {
        return gender;
    }

    public String getId()
    {
        return id;
    }

    public Languages getLanguages()
    {
        return languages;
    }

    public String getMediaUrl()
    {
        return mediaUrl;
    }

    public Nationality getNationality()
    {
        return nationality;
    }

    public Integer getParticipent()
    {
        return participent;
    }

    /**
     * Shows the counter alone when participent is 0, otherwise "counter/participent", so 12 and 50
     * give "12/50". participent must be non-null because the comparison unboxes it.
     */
    public String getProgressCounter()
    {
        return getParticipent() == 0 ? ( getCounter() + "" ) : ( getCounter() + "/" + getParticipent() );
    }

    public RelationStatus getRelationStatus()
    {
        return relationStatus;
    }

    public boolean getRewarded()
    {
        return rewarded;
    }

    /**
     * A null reward reads as "0.0". Otherwise the value is first printed with ten decimals by
     * String.format, which follows the default locale, so under Russian the separator can be a
     * comma.
     */
    public String getRewards()
    {
        if( rewards == null ) {
            return "0.0";
        }
        String formattedRewards = String.format( "%.10f", rewards );

        // Russian locale: commas are swapped for dots so the ten-decimal text can be parsed back.
        // The value is reformatted by SurveyUtils.formatDouble with the pattern #.######, and any
        // comma in that result becomes a dot before returning.
        if( Locale.getDefault().getLanguage().equals( "ru" ) ){

            double d = SurveyUtils.parseLocalizedDouble( formattedRewards.replace( ",", "." ) );

            formattedRewards = SurveyUtils.formatDouble( d, "#.######" );

            formattedRewards = formattedRewards.replace( ",", "." );

        }else{

        // Other locales: String.valueOf would print values below 0.001 in scientific notation
        // (0.0001 gives "1.0E-4"). Such values are instead passed as the ten-decimal text to
        // formatWithPattern with six places. Values of 0.001 and up use String.valueOf, so 0.5
        // gives "0.5".
        if( rewards < 0.001 ){
                formattedRewards = SurveyUtils.formatWithPattern( formattedRewards, "#.######", 6 );
            }else{
                formattedRewards = String.valueOf( rewards );
            }
        }

        return formattedRewards;
    }

    public String getStartAt()
    {
        return startAt;
    }

    /**
     * Returns the whole-number percent of counter over participent, truncated: 7 of 20 gives 700 /
     * 20 = 35, and 1 of 3 gives 33. With 0 participants it returns 0 instead of dividing by zero.
     * participent must be non-null, and counter too when participent is not 0.
     */
    public int getSurveyProgress()
    {
        int totalPercentageAnswered = 0;
        if( getParticipent() != 0 ) {
            totalPercentageAnswered =
                    ( getCounter() * 100 ) / getParticipent();
        }
        return totalPercentageAnswered;
    }

    public String getSurveyStatus()
    {
        return surveyStatus;
    }

    public List< Survey_ > getSurveys()
    {
        return surveys;
    }

    public String getTheme()
    {
        return theme;
    }

    public String getType()
    {
        // `type` by default is `public`
        if( type == null ) {
            // The default is stored in the field, so after the first call the object itself holds
            // "public".
            type = "public";
        }
        return type;
    }

    public boolean isElimination()
    {
        return elimination;
    }

    public boolean isUserHonestyCheck()
    {
        return userHonestyCheck;
    }

    public void setAge( Age age )
    {
        this.age = age;
    }

    public void setAllocatedBudget( String allocatedBudget )
    {
        this.allocatedBudget = allocatedBudget;
    }

    public void setBanner( Banner banner )
    {
        this.banner = banner;
    }

    public void setBudget( String budget )
    {
        this.budget = budget;
    }

    public void setCategory( Category category )
    {
        this.category = category;
    }

    public void setCoin( String coin )
    {
        this.coin = coin;
    }

    public void setCounter( Integer counter )
    {
        this.counter = counter;
    }

    public void setCountry( Country country )
    {
        this.country = country;
    }

    public void setDynamiclink( String dynamiclink )
    {
        this.dynamiclink = dynamiclink;
    }

    public void setElimination( boolean elimination )
    {
        this.elimination = elimination;
    }

    public void setEndAt( String endAt )
    {
        this.endAt = endAt;
    }

    public void setGender( Gender gender )
    {
        this.gender = gender;
    }

    public void setId( String id )
    {
        this.id = id;
    }

    public void setLanguages( Languages languages )
    {
        this.languages = languages;
    }

    public void setMediaUrl( String mediaUrl )
    {
        this.mediaUrl = mediaUrl;
    }

    public void setNationality( Nationality nationality )
    {
        this.nationality = nationality;
    }

    public void setParticipent( Integer participent )
    {
        this.participent = participent;
    }

    public void setRelationStatus( RelationStatus relationStatus )
    {
        this.relationStatus = relationStatus;
    }

    public void setRewarded( boolean rewarded )
    {
        this.rewarded = rewarded;
    }

    public void setRewards( Double rewards )
    {
        this.rewards = rewards;
    }

    public void setStartAt( String startAt )
    {
        this.startAt = startAt;
    }

    public void setSurveyStatus( String surveyStatus )
    {
        this.surveyStatus = surveyStatus;
    }

    public void setSurveys( List< Survey_ > surveys )
    {
        this.surveys = surveys;
    }

    public void setType( String type )
    {
        this.type = type;
    }
}
