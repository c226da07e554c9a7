/*
 * Stand-in for the last phone maker's fingerprint service that KeyStoreSelector tries, which only
 * that maker's phones carry and no registry serves. Like SecondaryKeyStore it reports the module
 * unsupported, so KeyStoreSelector never uses it.
 */
package unnamed;

import android.content.Context;

public class FallbackKeyStore extends SecondaryKeyStore {

    public FallbackKeyStore(Context context, InitCallback callback) {
        super(context, callback);
    }
}
