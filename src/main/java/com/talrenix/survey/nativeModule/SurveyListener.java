/*
 * CallbackHub relays the view model's strmBalance value to this single callback.
 */
package com.talrenix.survey.nativeModule;

public interface SurveyListener {
    void onSurvey(String balance);
}
