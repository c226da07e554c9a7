package unnamed;

import android.content.Context;

/**
 * 三种加密增强模块的整合类。
 */
public class KeyStoreSelector {

    private FingerprintCallbacks availableStore;
    private FingerprintCallbacks activeStore;

    public KeyStoreSelector(Context context, FingerprintCallbacks.InitCallback callback) {
        PrimaryKeyStore pks = new PrimaryKeyStore(context, callback);
        if (pks.isSupported()) {
            availableStore = pks;
            if (pks.supportsFingerprint()) {
                activeStore = pks;
                return;
            }
        }

        SecondaryKeyStore sks = new SecondaryKeyStore(context, callback);
        if (sks.isSupported()) {
            availableStore = sks;
            if (sks.supportsFingerprint()) {
                activeStore = sks;
                return;
            }
        }

        FallbackKeyStore fks = new FallbackKeyStore(context, callback);
        if (fks.isSupported()) {
            availableStore = fks;
            if (fks.supportsFingerprint()) {
                activeStore = fks;
            }
        }
    }

    public void fetchKey(int action, FingerprintCallbacks.FingerprintListener listener) {
        if (!isActiveReady()) {
            return;
        }

        activeStore.fetchKey(action, listener);
    }

    public void release() {
        if (activeStore != null) {
            activeStore.release();
        }
    }

    public void cancelPending() {
        if (!isActiveReady()) {
            return;
        }

        activeStore.release();
    }

    public boolean isActiveReady() {
        return activeStore != null && activeStore.isReady();
    }

    public boolean isAvailable() {
        return isActiveReady() || (availableStore != null && availableStore.isSupported());
    }

    public boolean isStrongSupported() {
        return isActiveReady() || (availableStore != null && availableStore.supportsFingerprint());
    }
}
