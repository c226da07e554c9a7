package com.norvino.accountnumber;

import android.Manifest;
import android.os.Environment;
import android.view.View;
import android.widget.TextView;

import com.blankj.utilcode.util.SPUtils;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.security.Permission;

import unnamed.ActivityStack;
import unnamed.PreferenceStore;

import static org.robolectric.Shadows.shadowOf;

/**
 * Shared steps of the Robolectric tests.
 */
public final class TestSupport {

    private TestSupport() {
    }

    /**
     * The application of every run (robolectric.properties): App, with external storage mounted
     * first as on a phone; Robolectric's host reports it removed.
     */
    public static class MountedApp extends App {
        @Override
        public void onCreate() {
            ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
            super.onCreate();
        }
    }

    /**
     * The app keeps SPUtils, PreferenceStore and ActivityStack in statics, which outlive one test's
     * application; each test starts from a fresh app state.
     */
    public static void reset() {
        SPUtils.getInstance().clear(true);
        ReflectionHelpers.setStaticField(PreferenceStore.class, "instance", null);
        ReflectionHelpers.setStaticField(ActivityStack.class, "activities", null);
    }

    /**
     * Text of the latest toast; utilcode's ToastUtils shows its own view.
     */
    public static String lastToast() {
        if (ShadowToast.getLatestToast() == null) {
            return null;
        }
        View view = ShadowToast.getLatestToast().getView();
        return view == null ? ShadowToast.getTextOfLatestToast()
                : ((TextView) view.findViewById(android.R.id.message)).getText().toString();
    }

    public static void grantStorage() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    /**
     * Runs the action with System.exit refused, so a call of ActivityStack.restartApp keeps this JVM
     * alive; returns whether the action tried to exit.
     */
    @SuppressWarnings("removal")
    public static boolean triesToExit(Runnable action) {
        final boolean[] exited = {false};
        SecurityManager previous = System.getSecurityManager();
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkExit(int status) {
                exited[0] = true;
                throw new SecurityException("exit refused in test");
            }

            @Override
            public void checkPermission(Permission perm) {
            }
        });
        try {
            action.run();
        } catch (SecurityException refused) {
            if (!exited[0]) throw refused;
        } finally {
            System.setSecurityManager(previous);
        }
        return exited[0];
    }
}
