/*
 * Stand-in for the last phone maker's fingerprint service that FingerprintSelector tries, which
 * only that maker's phones carry and no registry serves. Like SecondaryFingerprintModule it reports
 * the module unsupported, so FingerprintSelector never uses it.
 */
package unnamed;

import android.content.Context;

public class FallbackFingerprintModule extends SecondaryFingerprintModule {

    public FallbackFingerprintModule(Context context, InitCallback callback) {
        super(context, callback);
    }
}
