/*
 * Stand-in for another phone maker's fingerprint service, which only that maker's phones carry and
 * no registry serves. It reports the module unsupported, so FingerprintSelector never uses it.
 */
package unnamed;

import android.content.Context;

public class SecondaryFingerprintModule extends FingerprintModule {

    public SecondaryFingerprintModule(Context context, InitCallback callback) {
        super(context, callback);
    }

    @Override
    public boolean isSupported() {
        return false;
    }

    @Override
    public boolean hasEnrolledFingerprints() {
        return false;
    }

    @Override
    protected void authenticate() {
    }

    @Override
    public void cancel() {
    }
}
