package shared.app.core.ui.main.kycprofile;

import androidx.lifecycle.ViewModel;

/** The KYC profile screens' view model; they keep their data in their own fields. */
public class KycProfileViewModel extends ViewModel {
}
