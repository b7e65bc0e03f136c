package app.survey.main.ui.wallet.verification;

import androidx.navigation.NavArgs;

/** Safe-Args form of the status screen's argument "verification" (a PassportVerificationResponse). */
public class PassportVerificationStatusFragmentArgs implements NavArgs {
}
