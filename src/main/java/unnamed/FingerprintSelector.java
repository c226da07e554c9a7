/*
 * Picks the fingerprint module once, at construction, by probing the system, secondary and
 * fallback modules in that order. The first supported module with enrolled fingerprints becomes
 * active and ends the probe; a supported module without enrolments is only kept as available.
 * SecondaryFingerprintModule, and FallbackFingerprintModule through it, always report unsupported,
 * so only the system module can be chosen.
 */
package unnamed;

import android.content.Context;

/**
 * 三种指纹模块的整合类。
 */
public class FingerprintSelector {

    private FingerprintModule availableModule;
    /**
     * Null when no supported module has enrolled fingerprints, in which case startVerify and
     * cancelPending return at once.
     */
    private FingerprintModule activeModule;

    public FingerprintSelector(Context context, FingerprintModule.InitCallback callback) {
        PrimaryFingerprintModule primary = new PrimaryFingerprintModule(context, callback);
        if (primary.isSupported()) {
            availableModule = primary;
            if (primary.hasEnrolledFingerprints()) {
                activeModule = primary;
                return;
            }
        }

        SecondaryFingerprintModule secondary = new SecondaryFingerprintModule(context, callback);
        if (secondary.isSupported()) {
            availableModule = secondary;
            if (secondary.hasEnrolledFingerprints()) {
                activeModule = secondary;
                return;
            }
        }

        FallbackFingerprintModule fallback = new FallbackFingerprintModule(context, callback);
        if (fallback.isSupported()) {
            availableModule = fallback;
            if (fallback.hasEnrolledFingerprints()) {
                activeModule = fallback;
            }
        }
    }

    public void startVerify(int maxTries, FingerprintModule.FingerprintListener listener) {
        if (!isActiveReady()) {
            return;
        }

        activeModule.startVerify(maxTries, listener);
    }

    public void release() {
        if (activeModule != null) {
            activeModule.release();
        }
    }

    /**
     * Calls release, not just cancel, so the listener is dropped as well.
     */
    public void cancelPending() {
        if (!isActiveReady()) {
            return;
        }

        activeModule.release();
    }

    public boolean isActiveReady() {
        return activeModule != null && activeModule.isReady();
    }

    public boolean isAvailable() {
        // True even with nothing enrolled, as long as the remembered module has the hardware.
        return isActiveReady() || (availableModule != null && availableModule.isSupported());
    }

    public boolean hasEnrolledFingerprints() {
        return isActiveReady() || (availableModule != null && availableModule.hasEnrolledFingerprints());
    }
}
