/*
 * Gestures are entered as real touches on a 3×3 grid of dots, numbered 0 to 8 row by row. draw()
 * sends a down on the first dot, moves through the rest and a lift on the last. next() follows the
 * intent a screen started to build the next screen. PatternManager is also driven directly, fed
 * growing prefixes of a drawing as the locker reports them. A saved gesture is the dot numbers
 * joined into a string under "gesturePassword".
 */
package com.norvino.accountnumber;

import android.app.Activity;
import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.blankj.utilcode.util.SPUtils;
import com.norvino.accountnumber.act.ListAccountInfoAcitivity;
import com.norvino.accountnumber.act.PasswordAcitivity;
import com.norvino.accountnumber.act.SettingActivity;
import com.norvino.accountnumber.act.WelcomePasswordActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

import unnamed.PatternManager;
import unnamed.PreferenceStore;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** Setting the gesture and unlocking with it, through the real screens and touches. */
@RunWith(RobolectricTestRunner.class)
public class GestureLockTest {

    /**
     * Hint expected when a drawing connects fewer than four dots.
     */
    private static final String SHORT = "最少连接4个点，请重新绘制";

    @Before
    public void setUp() {
        TestSupport.reset();
    }

    /**
     * visible() attaches the window so views are laid out with real sizes, which touch() needs to
     * place its coordinates.
     */
    private static Activity show(Class<? extends Activity> cls, Intent intent) {
        return Robolectric.buildActivity(cls, intent).setup().visible().get();
    }

    /** The screen the activity started, built from its started intent. */
    private static Activity next(Activity from) throws Exception {
        // The source activity must have started a screen, because the intent is used without a
        // null check.
        Intent intent = shadowOf(from).getNextStartedActivity();
        return show(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent);
    }

    private static void touch(View v, int action, int dot) {
        // Aims at the centre of the dot's cell: column dot % 3, row dot / 3. For example, dot 5 is
        // column 2, row 1, so x = 2.5 × width / 3 and y = 1.5 × height / 3.
        float x = (dot % 3 + 0.5f) * v.getWidth() / 3, y = (dot / 3 + 0.5f) * v.getHeight() / 3;
        v.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, x, y, 0));
    }

    /** Presses on the first dot, moves through the others and lifts. */
    private static void draw(View locker, int... dots) {
        for (int i = 0; i < dots.length; i++) {
            touch(locker, i == 0 ? MotionEvent.ACTION_DOWN : MotionEvent.ACTION_MOVE, dots[i]);
        }
        touch(locker, MotionEvent.ACTION_UP, dots[dots.length - 1]);
    }

    private static String saved() {
        // Returns the stored gesture string, or null when none has been saved.
        return PreferenceStore.getInstance().loadValue("gesturePassword");
    }

    private static void assertRedHint(Activity a, String hint) {
        TextView msg = a.findViewById(R.id.password_msg_text);
        assertEquals(hint, msg.getText().toString());
        assertEquals(a.getResources().getColor(R.color.color_red), msg.getCurrentTextColor());
    }

    @Test
    public void firstLaunchAsksToSetGesture() {
        Activity lock = show(WelcomePasswordActivity.class, null);
        // From a clean state no gesture exists, so the lock screen shows a toast and opens the
        // gesture setup screen.
        assertEquals("第一次登录首先设置手势解锁密码！", TestSupport.lastToast());
        assertEquals(PasswordAcitivity.class.getName(),
                shadowOf(lock).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void settingRejectsInRedThenSavesTwoEqualDrawings() throws Exception {
        Activity set = next(show(WelcomePasswordActivity.class, null));
        View locker = set.findViewById(R.id.pattern_lock_view);
        // Three dots are too few. Next, 0125 and then 0367 differ, so both are discarded. Only two
        // equal drawings of 0367 save it, set isFirstApp and close the screen.
        draw(locker, 0, 1, 2);
        assertRedHint(set, SHORT);
        draw(locker, 0, 1, 2, 5);
        draw(locker, 0, 3, 6, 7);
        assertRedHint(set, "与上次绘制不一致，请重新绘制");
        assertFalse(set.isFinishing());
        draw(locker, 0, 3, 6, 7);
        draw(locker, 0, 3, 6, 7);
        assertEquals("0367", saved());
        assertTrue(SPUtils.getInstance().getBoolean("isFirstApp"));
        assertTrue(set.isFinishing());
    }

    @Test
    public void toolboxRowReplacesGesture() throws Exception {
        SPUtils.getInstance().put("isFirstApp", true);
        // A gesture already exists; setting one from the toolbox must overwrite it.
        PreferenceStore.getInstance().saveValue("gesturePassword", "0125");
        Activity toolbox = show(SettingActivity.class, null);
        toolbox.findViewById(R.id.setting_mima_btn).performClick();
        Activity set = next(toolbox);
        View locker = set.findViewById(R.id.pattern_lock_view);
        draw(locker, 2, 4, 6, 8);
        draw(locker, 2, 4, 6, 8);
        assertEquals("2468", saved());
        assertTrue(set.isFinishing());
    }

    private Activity lockScreen() {
        SPUtils.getInstance().put("isFirstApp", true);
        // The saved gesture 01258 is the top row, then down the right column.
        PreferenceStore.getInstance().saveValue("gesturePassword", "01258");
        return show(WelcomePasswordActivity.class, null);
    }

    @Test
    public void savedGestureOpensAccountListOnLift() {
        Activity lock = lockScreen();
        draw(lock.findViewById(R.id.welcome_pattern_lock_view), 0, 1, 2, 5, 8);
        assertEquals(ListAccountInfoAcitivity.class.getName(),
                shadowOf(lock).getNextStartedActivity().getComponent().getClassName());
        assertTrue(lock.isFinishing());
    }

    @Test
    public void wrongGestureRestartsApp() {
        Activity lock = lockScreen();
        View locker = lock.findViewById(R.id.welcome_pattern_lock_view);
        // A wrong last dot (4 instead of 8) makes the app try to exit and opens no screen.
        assertTrue(TestSupport.triesToExit(() -> draw(locker, 0, 1, 2, 5, 4)));
        assertNull(shadowOf(lock).getNextStartedActivity());
    }

    /** Feeds one drawing to setPattern dot by dot, as the locker reports it. */
    private static PatternManager drawn(PatternManager m, Integer... dots) {
        // Calls setPattern with each prefix in turn; for example 0, 1, 2 yields [0], [0, 1], [0,
        // 1, 2].
        for (int i = 1; i <= dots.length; i++) {
            m.setPattern(Arrays.asList(dots).subList(0, i));
        }
        return m;
    }

    @Test
    public void tooShortIsInvalid() {
        PatternManager m = drawn(new PatternManager(), 0, 1, 2);
        assertFalse(m.isValid());
        assertEquals(SHORT, m.getHintText());
        // A short drawing given through recordInput is just as invalid and gives the same hint.
        m.recordInput(Arrays.asList(0, 1, 2));
        assertFalse(m.isValid());
        assertEquals(SHORT, m.getHintText());
    }

    @Test
    public void differingSecondDrawingStartsOver() {
        // The second drawing, 01258, differs from the first, 0125. Setup stays incomplete, nothing
        // is saved, and the next drawing starts over as a new first one.
        PatternManager m = drawn(drawn(new PatternManager(), 0, 1, 2, 5), 0, 1, 2, 5, 8);
        assertFalse(m.isValid());
        assertFalse(m.isSetupComplete());
        assertNull(saved());
        drawn(m, 0, 1, 2, 5);
        assertEquals("再次绘制解锁图案", m.getHintText());
        assertFalse(m.isSetupComplete());
        assertNull(saved());
    }

    @Test
    public void matchingSecondDrawingSaves() {
        PatternManager m = drawn(drawn(new PatternManager(), 0, 4, 8, 7), 0, 4, 8, 7);
        assertTrue(m.isSetupComplete());
        assertEquals("0487", saved());
    }

    @Test
    public void checkingComparesWithSavedGesture() {
        PreferenceStore.getInstance().saveValue("gesturePassword", "0487");
        PatternManager m = new PatternManager();
        // recordInput checks the drawing against the saved gesture instead of setting one;
        // changing only the last dot breaks the match.
        m.recordInput(Arrays.asList(0, 4, 8, 7));
        assertTrue(m.isValid() && m.hasInput() && m.isMatched());
        m.recordInput(Arrays.asList(0, 4, 8, 6));
        assertFalse(m.isMatched());
    }
}
