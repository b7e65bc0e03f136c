/*
 * Holds the Survey being started and its status, and counts down to the survey's end. surveyLive
 * must hold a Survey before startTimer, getParticipantCount or isSurveyDurationValid is called.
 * Each second the countdown formats the remaining time into timerText, and onCleared stops it.
 */
package com.survey.app.staking.ui.main.viewmodel;

import android.os.CountDownTimer;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.talrenix.survey.wallet_staking_survey.model.Survey;

import java.util.Locale;

import util.DateUtil;

/** The survey being started (its status for the user) and the countdown to its end. */
public class SurveyViewModel extends ViewModel {
    public final MutableLiveData<Integer> ready = new MutableLiveData<>();
    /** "days hours minutes seconds" left, e.g. "2 05 13 09". */
    public final MutableLiveData<String> timerText = new MutableLiveData<>();
    public final MutableLiveData<Survey> surveyLive = new MutableLiveData<>();
    public final MutableLiveData<String> statusLive = new MutableLiveData<>();
    private CountDownTimer timer;

    public void startTimer() {
        if (timer != null) timer.cancel();
        // Remaining time is the parsed end time minus now.
        long left = DateUtil.parseToMillis(surveyLive.getValue().getEndAt()) - System.currentTimeMillis();
        // A past end gives 0, so onFinish follows at once.
        timer = new CountDownTimer(Math.max(left, 0), 1000) {
            @Override
            public void onTick(long ms) {
                long s = ms / 1000;
                // With ms = 191 589 000, s = 191 589: 2 days, 5 hours, 13 minutes and 9 seconds,
                // shown as "2 05 13 09".
                timerText.setValue(String.format(Locale.ENGLISH, "%d %02d %02d %02d", s / 86400, s / 3600 % 24, s / 60 % 60, s % 60));
            }

            @Override
            public void onFinish() {
                timerText.setValue("0 00 00 00");
            }
        }.start();
    }

    /** "counter/participants". */
    public String getParticipantCount() {
        Survey survey = surveyLive.getValue();
        return survey.getCounter() + "/" + survey.getParticipent();
    }

    /** Whether now lies between the survey's start and end. */
    public boolean isSurveyDurationValid() {
        long now = System.currentTimeMillis();
        Survey survey = surveyLive.getValue();
        // The start is inclusive and the end exclusive.
        return now >= DateUtil.parseToMillis(survey.getStartAt()) && now < DateUtil.parseToMillis(survey.getEndAt());
    }

    @Override
    protected void onCleared() {
        // Cancels the countdown so it stops writing to timerText after the ViewModel is cleared.
        if (timer != null) timer.cancel();
    }
}
