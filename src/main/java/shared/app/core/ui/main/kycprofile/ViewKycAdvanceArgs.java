package shared.app.core.ui.main.kycprofile;

import androidx.navigation.NavArgs;

/** Safe-Args form of the saved-answers screen's argument "currentLevel" (a KYCAdvanceLevelItem). */
public class ViewKycAdvanceArgs implements NavArgs {
}
