/*
 * Base for fingerprint back ends. Subclasses supply the hardware checks, authenticate and cancel,
 * and report results through onSucceeded, onFailed and onLockedOut. startVerify stores the try
 * limit and listener and resets the failure count before authenticating, and the callbacks read
 * those same fields. After release the listener is gone, so later callbacks do nothing.
 */
package unnamed;

import android.content.Context;

/**
 * 指纹模块的基类：统计验证次数并回调监听。
 */
public abstract class FingerprintModule {

    /**
     * 模块初始化失败的回调
     */
    public interface InitCallback {
        void onInitFailed(Throwable throwable);
    }

    /**
     * 指纹验证结果的回调
     */
    public interface FingerprintListener {
        void onSucceeded();

        /**
         * @param counter 剩余次数
         */
        void onFailed(int counter);

        void onLimitReached(boolean startSystemApp);

        void onLockedOut();
    }

    protected final Context context;
    protected final InitCallback initCallback;
    private FingerprintListener listener;
    private int maxTries;
    private int failedTries;

    public FingerprintModule(Context context, InitCallback initCallback) {
        this.context = context;
        this.initCallback = initCallback;
    }

    /**
     * 设备是否有该模块的指纹硬件
     */
    public abstract boolean isSupported();

    /**
     * 是否已录入指纹
     */
    public abstract boolean hasEnrolledFingerprints();

    public boolean isReady() {
        return isSupported() && hasEnrolledFingerprints();
    }

    /**
     * 开始验证，最多允许maxTries次失败
     */
    public void startVerify(int maxTries, FingerprintListener listener) {
        this.maxTries = maxTries;
        this.failedTries = 0;
        this.listener = listener;
        authenticate();
    }

    protected abstract void authenticate();

    /**
     * 取消正在进行的验证
     */
    public abstract void cancel();

    /**
     * 取消验证并不再回调
     */
    public void release() {
        cancel();
        listener = null;
    }

    protected void onSucceeded() {
        if (listener != null) {
            listener.onSucceeded();
        }
    }

    protected void onFailed() {
        if (listener == null) {
            return;
        }
        // With maxTries 3, the first two failures report 2 and then 1 tries left, and the third
        // cancels and calls onLimitReached(false). A limit of 0 or less ends on the first failure.
        failedTries++;
        if (failedTries >= maxTries) {
            cancel();
            listener.onLimitReached(false);
        } else {
            listener.onFailed(maxTries - failedTries);
        }
    }

    /**
     * Lockout is passed on without changing the failure count.
     */
    protected void onLockedOut() {
        if (listener != null) {
            listener.onLockedOut();
        }
    }
}
