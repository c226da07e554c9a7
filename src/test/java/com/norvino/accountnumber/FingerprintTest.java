/*
 * Tests fingerprint unlock on the lock screen and the fingerprint switch in the toolbox, with
 * Robolectric's ShadowFingerprintManager standing in for the sensor. The RxJava computation
 * scheduler is swapped for a TestScheduler in setUp and restored in tearDown. Delayed steps run
 * only when tick() moves virtual time. lock() configures the sensor and preferences before
 * building the lock screen; assertRow() checks that the fingerprint row and the pattern view are
 * never active together.
 */
package com.norvino.accountnumber;

import android.app.Activity;
import android.content.Context;
import android.hardware.fingerprint.FingerprintManager;
import android.os.Looper;
import android.view.View;
import android.widget.*;

import com.blankj.utilcode.util.SPUtils;
import com.norvino.accountnumber.act.*;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.*;
import org.robolectric.util.ReflectionHelpers;

import java.util.concurrent.TimeUnit;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.TestScheduler;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class FingerprintTest {
    /**
     * Virtual clock; delays the screens schedule on the computation scheduler wait until tick()
     * advances it.
     */
    private final TestScheduler timer = new TestScheduler();
    private Activity a;
    private ActivityController<WelcomePasswordActivity> lockScreen;

    @Before
    public void setUp() {
        TestSupport.reset();
        // Installed before any activity is built, so the screens' timers pick up the test
        // scheduler.
        RxJavaPlugins.setComputationSchedulerHandler(s -> timer);
    }

    @After
    public void tearDown() {
        RxJavaPlugins.reset();
    }

    /**
     * Sets whether hardware is present and how many fingers are enrolled on the shadow of the
     * app's FingerprintManager.
     */
    private ShadowFingerprintManager sensor(boolean hardware, int fingers) {
        ShadowFingerprintManager fp = Shadow.extract(RuntimeEnvironment.getApplication().getSystemService(FingerprintManager.class));
        fp.setIsHardwareDetected(hardware);
        fp.setDefaultFingerprints(fingers);
        return fp;
    }

    private ShadowFingerprintManager lock(boolean hardware, int fingers, Integer setting) {
        ShadowFingerprintManager fp = sensor(hardware, fingers);
        // isFirstApp true marks the gesture as already set, as saving one does in GestureLockTest,
        // so the lock screen does not redirect to gesture setup.
        SPUtils.getInstance().put("isFirstApp", true);
        // 0 means fingerprint unlock is on and -1 means off, per the switch test. A null leaves
        // the stored value untouched.
        if (setting != null) SPUtils.getInstance().put("isFingerprint", setting);
        lockScreen = Robolectric.buildActivity(WelcomePasswordActivity.class).setup();
        a = lockScreen.get();
        return fp;
    }

    /**
     * Advances virtual time by 500 ms, then idles the main looper so results posted back to the
     * main thread run.
     */
    private void tick() {
        timer.advanceTimeBy(500, TimeUnit.MILLISECONDS);
        shadowOf(Looper.getMainLooper()).idle();
    }

    private String text() {
        return ((TextView) a.findViewById(R.id.welcome_password_zhiwen_text)).getText().toString();
    }

    /**
     * Resource id the icon's background drawable was created from, used to tell the plain, green
     * and red icons apart.
     */
    private int icon() {
        return shadowOf(a.findViewById(R.id.welcome_password_zhiwen_icon).getBackground()).getCreatedFromResId();
    }

    private void assertRow(boolean row) {
        assertEquals(row ? View.VISIBLE : View.GONE, a.findViewById(R.id.welcome_password_zhiwen_line).getVisibility());
        assertEquals(!row, a.findViewById(R.id.welcome_pattern_lock_view).isEnabled());
    }

    @Test
    public void matchShowsGreenThenOpensList() {
        ShadowFingerprintManager fp = lock(true, 1, 0);
        assertRow(true);
        fp.authenticationSucceeds();
        assertEquals("验证成功", text());
        assertEquals(R.drawable.vector_drawable_zhiwen_yanzheng_green, icon());
        // Success alone starts nothing; the list opens only once the delay has elapsed.
        assertNull(shadowOf(a).peekNextStartedActivity());
        tick();
        assertEquals(ListAccountInfoAcitivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void listensAgainAfterScreenOffAndOn() {
        ShadowFingerprintManager fp = lock(true, 1, 0);
        // A full screen-off and screen-on cycle; a later match must still update the text, so
        // listening resumes after it.
        lockScreen.pause().stop().restart().start().resume();
        fp.authenticationSucceeds();
        assertEquals("验证成功", text());
    }

    @Test
    public void missesCountDownThenFallBackToPattern() {
        ShadowFingerprintManager fp = lock(true, 1, 0);
        fp.authenticationFails();
        // Three tries in all: the first miss leaves two. The red icon returns to the plain one
        // after a tick. After the third miss the limit text shows, but the pattern view takes over
        // only after the next tick.
        assertEquals("验证失败，还剩2次", text());
        assertEquals(R.drawable.vector_drawable_zhiwen_yanzheng_red, icon());
        tick();
        assertEquals(R.drawable.vector_drawable_zhiwen_yanzheng, icon());
        fp.authenticationFails();
        fp.authenticationFails();
        assertEquals("验证失败超过次数限制", text());
        assertRow(true);
        tick();
        assertRow(false);
    }

    @Test
    public void lockoutAndEscFallBackAtOnce() {
        lock(true, 1, 0);
        // The shadow keeps the callback from the last authenticate call in a static field; calling
        // it directly injects a lockout error.
        FingerprintManager.AuthenticationCallback c = ReflectionHelpers.getStaticField(ShadowFingerprintManager.class, "pendingCallback");
        c.onAuthenticationError(FingerprintManager.FINGERPRINT_ERROR_LOCKOUT, "x");
        assertEquals("指纹识别错误次数太多，设备被暂时锁定", TestSupport.lastToast());
        assertRow(false);
        // A fresh lock screen, showing the escape button also falls back to the pattern right
        // away.
        lock(true, 1, 0);
        a.findViewById(R.id.welcome_password_esc_btn).performClick();
        assertRow(false);
    }

    @Test
    public void rowHiddenWithoutSensorFingerOrSetting() {
        lock(false, 1, 0);
        assertRow(false);
        lock(true, 0, 0);
        assertRow(false);
        lock(true, 1, -1);
        assertRow(false);
        // With the setting off, the lock screen never starts authentication, so no callback is
        // pending.
        assertNull(ReflectionHelpers.getStaticField(ShadowFingerprintManager.class, "pendingCallback"));
        // A missing key counts as off, like -1.
        SPUtils.getInstance().remove("isFingerprint");
        lock(true, 1, null);
        assertRow(false);
    }

    private Switch toolbox() {
        a = Robolectric.buildActivity(SettingActivity.class).setup().get();
        return a.findViewById(R.id.setting_zhiwen_swith);
    }

    @Test
    public void switchShowsAndStoresSetting() {
        sensor(true, 1);
        SPUtils.getInstance().put("isFingerprint", 0);
        Switch sw = toolbox();
        assertTrue(sw.isChecked());
        sw.performClick();
        // Default 5 tells a missing key apart from a stored 0 or -1.
        assertEquals(-1, SPUtils.getInstance().getInt("isFingerprint", 5));
        assertEquals("已关闭指纹解锁", TestSupport.lastToast());
        sw = toolbox();
        assertFalse(sw.isChecked());
        sw.performClick();
        assertEquals(0, SPUtils.getInstance().getInt("isFingerprint", 5));
        assertEquals("已开启指纹解锁", TestSupport.lastToast());
    }

    @Test
    public void switchStoresNothingWithoutEnrolledFinger() {
        sensor(true, 0);
        toolbox().performClick();
        assertFalse(SPUtils.getInstance().contains("isFingerprint"));
        // With no enrolled finger the switch stores nothing and shows no toast.
        assertNull(TestSupport.lastToast());
    }

    @Test
    public void switchTurnsBackOffWhenModuleFailsToStart() {
        sensor(true, 1);
        Switch sw = toolbox();
        ((ShadowContextImpl) Shadow.extract(a.getBaseContext())).removeSystemService(Context.FINGERPRINT_SERVICE);
        sw.performClick();
        assertFalse(sw.isChecked());
        assertEquals("该设备不支持指纹解锁", TestSupport.lastToast());
        assertFalse(SPUtils.getInstance().contains("isFingerprint"));
    }
}
