/* Stand-in for Firebase Remote Config's setConfigSettingsAsync callable (obfuscated as e.h.d.d0.e_2). */
package e.h.d.d0;

import java.util.concurrent.Callable;

public class e_2 implements Callable<Void> {
    private final g_2 config;
    private final l_2 settings;

    public e_2(g_2 config, l_2 settings) {
        this.config = config;
        this.settings = settings;
    }

    @Override
    public Void call() {
        config.minimumFetchIntervalSeconds = settings.minimumFetchIntervalSeconds;
        return null;
    }
}
