/*
 * Fingerprint back end built on the platform FingerprintManager. authenticate starts one system
 * scan with a fresh CancellationSignal and turns the system callbacks into the base class's
 * success, failure and lockout events. cancel fires that signal and clears it.
 */
package unnamed;

import android.content.Context;
import android.hardware.fingerprint.FingerprintManager;
import android.os.CancellationSignal;

/**
 * Android系统指纹模块（FingerprintManager）
 */
public class PrimaryFingerprintModule extends FingerprintModule {
    private FingerprintManager manager;
    private CancellationSignal cancellationSignal;

    public PrimaryFingerprintModule(Context context, InitCallback callback) {
        super(context, callback);
        manager = (FingerprintManager) context.getSystemService(Context.FINGERPRINT_SERVICE);
        // A null service is reported through the callback and leaves isSupported false, so the
        // other checks never touch the manager.
        if (manager == null) {
            callback.onInitFailed(new IllegalStateException("FingerprintManager不可用"));
        }
    }

    @Override
    public boolean isSupported() {
        return manager != null && manager.isHardwareDetected();
    }

    @Override
    public boolean hasEnrolledFingerprints() {
        return isSupported() && manager.hasEnrolledFingerprints();
    }

    @Override
    protected void authenticate() {
        cancellationSignal = new CancellationSignal();
        try {
            manager.authenticate(null, cancellationSignal, 0, new FingerprintManager.AuthenticationCallback() {
                @Override
                public void onAuthenticationSucceeded(FingerprintManager.AuthenticationResult result) {
                    onSucceeded();
                }

                @Override
                public void onAuthenticationFailed() {
                    onFailed();
                }

                @Override
                public void onAuthenticationError(int errorCode, CharSequence errString) {
                    // Only the two lockout codes reach the listener; every other error,
                    // cancellation included, is ignored.
                    if (errorCode == FingerprintManager.FINGERPRINT_ERROR_LOCKOUT
                            || errorCode == FingerprintManager.FINGERPRINT_ERROR_LOCKOUT_PERMANENT) {
                        onLockedOut();
                    }
                }
            }, null);
        } catch (SecurityException e) {
            // A SecurityException from the call goes to initCallback, not to the listener.
            initCallback.onInitFailed(e);
        }
    }

    @Override
    public void cancel() {
        if (cancellationSignal != null) {
            cancellationSignal.cancel();
            cancellationSignal = null;
        }
    }
}
