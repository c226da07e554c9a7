/*
 * Stand-in for another phone maker's fingerprint service, which only that maker's phones carry and
 * no registry serves. It reports the module unsupported, so KeyStoreSelector never uses it.
 */
package unnamed;

import android.content.Context;

public class SecondaryKeyStore extends FingerprintCallbacks {

    public SecondaryKeyStore(Context context, InitCallback callback) {
        super(context, callback);
    }

    @Override
    public boolean isSupported() {
        return false;
    }

    @Override
    public boolean supportsFingerprint() {
        return false;
    }

    @Override
    protected void authenticate() {
    }

    @Override
    public void cancel() {
    }
}
