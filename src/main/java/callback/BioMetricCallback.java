/*
 * Turns the three prompt outcomes into RRHelperModule events: "bioMetricSuccess", "bioMetricError"
 * carrying the description under "desc", and "bioMetricFailure".
 */
package callback;

import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.WritableMap;
import com.talrenix.survey.nativeModule.RRHelperModule;

/** Hands the biometric prompt's result to JS as RRHelperModule events. */
public class BioMetricCallback {
    private final RRHelperModule module;

    public BioMetricCallback(RRHelperModule module) {
        this.module = module;
    }

    public void onSuccess() {
        module.sendEvent("bioMetricSuccess");
    }

    public void onError(String desc) {
        WritableMap params = Arguments.createMap();
        // JS reads the error text from the "desc" key.
        params.putString("desc", desc);
        module.sendEvent("bioMetricError", params);
    }

    public void onFailure() {
        module.sendEvent("bioMetricFailure");
    }
}
