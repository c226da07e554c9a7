/*
 * Stand-in for the last phone maker's fingerprint service that KeyStoreSelector tries, which only that maker's phones carry and no registry serves. It reports the
 * module unsupported, so KeyStoreSelector never uses it.
 */
package unnamed;

import android.content.Context;

public class FallbackKeyStore extends FingerprintCallbacks {

    public FallbackKeyStore(Context context, InitCallback callback) {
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
