/*
 * Shared LiveData for the survey pager. SurveyFetchCallback posts the whole answer into
 * surveyData, and each page's SurveyObserver filters it into the ongoing, expired or completed
 * list for its tab.
 */
package app.survey.base.ui.screens.surveys.viewmodel;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.talrenix.survey.wallet_staking_survey.model.Survey;
import com.talrenix.survey.wallet_staking_survey.model.SurveyMainResponse;

import java.util.List;

/** The survey pager's state, shared by its pages: the survey answer, the tab and its lists. */
public class SurveyViewModel extends ViewModel {
    public final MutableLiveData<SurveyMainResponse> surveyData = new MutableLiveData<>();
    public final MutableLiveData<Integer> tabPosition = new MutableLiveData<>();
    public final MutableLiveData<List<Survey>> selectedSurveys = new MutableLiveData<>();
    public final MutableLiveData<List<Survey>> ongoingSurveys = new MutableLiveData<>();
    public final MutableLiveData<List<Survey>> expiredSurveys = new MutableLiveData<>();
    /**
     * Receives tab 3's surveys: every survey whose status is neither ongoing nor expired.
     */
    public final MutableLiveData<List<Survey>> completedSurveys = new MutableLiveData<>();
}
