package app.survey.base.staking.ui.surveymain.model;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.talrenix.survey.wallet_staking_survey.model.Survey;

/** The questions screen's survey, its loading flag and the selected answer's index. */
public class SurveyViewModel2 extends ViewModel {
    public final MutableLiveData<Boolean> loading = new MutableLiveData<>();
    public final MutableLiveData<Integer> selectedIndex = new MutableLiveData<>();
    public final MutableLiveData<Survey> survey = new MutableLiveData<>();
}
