/*
 * Requests read and write storage permission through PermissionUtils and reports whether it was
 * granted by the time request() returns.
 */
package unnamed;

import android.Manifest;

import com.blankj.utilcode.util.PermissionUtils;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * 权限帮助类
 */
public class PermissionHelper {

    /**
     * 检测是否有存储权限；尚未授权时发起申请，用户随后授权则执行 onLaterGranted（可为 null）
     */
    public static boolean hasStoragePermission(final Runnable onLaterGranted) {
        final AtomicBoolean isSucceed = new AtomicBoolean(false);
        final AtomicBoolean isAsking = new AtomicBoolean(false);
        PermissionUtils.permission(
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE
        ).callback(new PermissionUtils.SimpleCallback() {
            @Override
            public void onGranted() {
                Logger.info("已获取SD卡权限");
                isSucceed.set(true);
                // isAsking is still false while the callback runs inside request(), so an
                // immediate grant returns true without running the callback. Only a grant that
                // arrives afterwards runs it.
                if (isAsking.get() && onLaterGranted != null) {
                    onLaterGranted.run();
                }
            }
            @Override
            public void onDenied() {
                Logger.info("未获取SD卡权限");
            }
        }).request();
        isAsking.set(true);
        return isSucceed.get();
    }
}
