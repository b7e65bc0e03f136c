/*
 * Reads the arguments of the advance Q&A screen from a Bundle once and keeps them immutable.
 * fromBundle is the only way to build one.
 */
package shared.app.core.ui.main.kycprofile;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.navigation.NavArgs;

import com.talrenix.survey.kyc.model.KYCAdvanceLevel.KYCAdvanceLevelItem;

/** Safe-Args form of the advance Q&A screen's arguments: currentLevel (required) and isUpdate. */
public class KycAdvanceArgs implements NavArgs {
    private final KYCAdvanceLevelItem currentLevel;
    private final boolean isUpdate;

    private KycAdvanceArgs(KYCAdvanceLevelItem currentLevel, boolean isUpdate) {
        this.currentLevel = currentLevel;
        this.isUpdate = isUpdate;
    }

    @NonNull
    public static KycAdvanceArgs fromBundle(@NonNull Bundle bundle) {
        // The class loader is set before reading so that the serializable level can be restored
        // from the bundle.
        bundle.setClassLoader(KycAdvanceArgs.class.getClassLoader());
        // Only currentLevel is required, and a missing key throws. A missing isUpdate reads as
        // false.
        if (!bundle.containsKey("currentLevel")) {
            throw new IllegalArgumentException("Required argument \"currentLevel\" is missing and does not have an android:defaultValue");
        }
        // If the key is present with a null value, currentLevel ends up null.
        return new KycAdvanceArgs((KYCAdvanceLevelItem) bundle.getSerializable("currentLevel"), bundle.getBoolean("isUpdate", false));
    }

    public KYCAdvanceLevelItem getCurrentLevel() {
        return currentLevel;
    }

    public boolean getIsUpdate() {
        return isUpdate;
    }
}
