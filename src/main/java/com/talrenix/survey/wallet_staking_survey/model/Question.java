/*
 * Holds one survey question as Gson fills it from JSON: its id, sub-question id, type, text,
 * answer list, a max value, the ids in eliminate, and flags for shuffling, open-ended input and
 * jump-back. getMax and getEliminate never hand back null. getMax stores a default of 3 in the
 * field the first time it finds none, and getEliminate returns a new empty list when none was
 * sent. writeToParcel and the Parcel constructor must keep the same order, because the constructor
 * reads values back exactly as they were written. timer and jump carry no Gson annotations and
 * start as on and off.
 */
package com.talrenix.survey.wallet_staking_survey.model;

import android.os.Parcel;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class Question implements Serializable
{

    @SerializedName("sq_id")
    @Expose
    public  Float sqId;



    @SerializedName("q_id")
    @Expose
    private Integer qId;

    @SerializedName("type")
    @Expose
    private String type;
    @SerializedName("question")
    @Expose
    private String question;
    @SerializedName("answers")
    @Expose
    private List< Answer > answers = null;
    @SerializedName("max")
    @Expose
    private Integer max;
    @SerializedName("eliminate")
    @Expose
    private List< Integer > eliminate = null;


    @SerializedName("shuffleAnswers")
    @Expose
    private boolean shuffleAnswers;

    @SerializedName("openEnded")
    @Expose
    private boolean openEnded;
    /**
     * Because the class has a public no-args constructor, Gson runs this initializer, so the flag
     * starts as false when "jb_q" is absent from the JSON.
     */
    @SerializedName("jb_q")
    @Expose
    public Boolean isJumpBackQuestion = false;

    /**
     * timer starts enabled and jump starts disabled; setTimer and setJump change them, and
     * isTimerEnabled and isJump read them.
     */
    private boolean timer = true;
    private boolean jump = false;


    /**
     * No args constructor for use in serialization
     */
    public Question() {
    }




    public List< Answer > getAnswers()
    {
        return answers;
    }

    public List< Integer > getEliminate()
    {
        // When no eliminate list was given, a fresh empty list is returned and not stored, so
        // adding to it does not change this question; use setEliminate to keep a list.
        if( eliminate == null ) {
            return new ArrayList<>();
        }else{
            return eliminate;
        }
    }

    public Integer getMax()
    {
        // The first call with no max stores 3 in the field, so every later read of max, including
        // this getter, sees 3.
        if( this.max == null ){
            this.max = 3; //default max;
        }
        return max;
    }

    public Integer getQId()
    {
        return qId;
    }

    public String getQuestion()
    {
        return question;
    }

    public boolean getShuffleAnswers() { return shuffleAnswers; }

    public String getType()
    {
        return type;
    }

    public boolean isJump()
    {
        return jump;
    }

    public boolean isOpenEnded()
    {
        return openEnded;
    }

    public boolean isTimerEnabled()
    {
        return timer;
    }

    public void setAnswers( List< Answer > optionAnswers )
    {
        this.answers = optionAnswers;
    }

    public void setEliminate( List< Integer > eliminations )
    {
        this.eliminate = eliminations;
    }
    public void setJump( boolean isJump )
    {
        this.jump = isJump;
    }

    public void setMax( Integer max )
    {
        this.max = max;
    }

    public void setQId( Integer qId )
    {
        this.qId = qId;
    }

    public void setQuestion( String question )
    {
        this.question = question;
    }

    public void setTimer( boolean isTimer )
    {
        this.timer = isTimer;
    }

    public void setType( String type )
    {
        this.type = type;
    }

    public int describeContents()
    {
        return 0;
    }

    public void writeToParcel( Parcel dest, int flags )
    {
        // Writes qId, type and question in that order. Then it writes a one-byte flag, 0x01 when
        // answers follows and 0x00 when it is null. Question(Parcel) reads them back in this same
        // order.
        dest.writeValue( qId );
        dest.writeValue( type );
        dest.writeValue( question );

        if( answers == null ) {
            dest.writeByte( ( byte ) 0x00 );
        }else{
            dest.writeByte( ( byte ) 0x01 );
            dest.writeList( answers );
        }
    }

    @SuppressWarnings( { "unchecked" } )
    protected Question( Parcel in )
    {
        this.qId = ( Integer ) in.readValue( Integer.class.getClassLoader() );
        this.type = ( String ) in.readValue( String.class.getClassLoader() );
        this.question = ( String ) in.readValue( String.class.getClassLoader() );

        // A flag byte of 0x01 means writeToParcel wrote the answers list next; any other byte
        // leaves answers null.
        if( in.readByte() == 0x01 ) {
            this.answers = new ArrayList<>();
            in.readList( this.answers, Question.class.getClassLoader() );
        }else{
            this.answers = null;
        }
    }
}
