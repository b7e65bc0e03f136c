package app.survey.core.kyc;

import android.os.Bundle;

import androidx.navigation.NavDirections;

import com.talrenix.survey.R;
import com.talrenix.survey.kyc.model.KYCPost;

/** The KYC graph's action from the language chips to the end of level 1, with the collected KYCPost (Safe-Args form). */
public class KycPostAction implements NavDirections {
    private final KYCPost kycPost;

    public KycPostAction(KYCPost kycPost) {
        this.kycPost = kycPost;
    }

    @Override
    public int getActionId() {
        return R.id.action_languageChipsFragment_to_level1EndFragment;
    }

    @Override
    public Bundle getArguments() {
        Bundle arguments = new Bundle();
        arguments.putSerializable("kycPost", kycPost);
        return arguments;
    }
}
