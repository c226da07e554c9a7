/*
 * Robolectric tests of app-wide behaviour: the files and database the application sets up on
 * start, the launcher screen, the navigation drawer and exit dialog on the account list, the
 * double-Back exit window, EventBus delivery to open screens, and HashIterableMap ordering. Each
 * test starts from TestSupport.reset(). Side effects that show only in the log are checked by
 * counting matching lines under one tag through logged(). The drawer is driven by advancing the
 * main looper in frame-sized steps.
 */
package com.norvino.accountnumber;

import android.app.*;
import android.content.Intent;
import android.os.Environment;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.AlertDialog;
import android.view.*;
import android.widget.TextView;

import com.blankj.utilcode.util.Utils;
import com.norvino.accountnumber.act.*;
import com.norvino.accountnumber.model.InfoDataModel;

import org.greenrobot.eventbus.EventBus;
import org.junit.*;
import org.junit.runner.RunWith;
import org.litepal.LitePal;
import org.robolectric.*;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.*;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.util.*;

import unnamed.*;

import static android.view.KeyEvent.KEYCODE_BACK;
import static java.util.concurrent.TimeUnit.MILLISECONDS;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AppTest {
    /**
     * One shared Back key-down event; tests pass it straight to onKeyDown instead of dispatching
     * it through the window.
     */
    private static final KeyEvent BACK = new KeyEvent(KeyEvent.ACTION_DOWN, KEYCODE_BACK);

    @Before
    public void setUp() { TestSupport.reset(); }

    /**
     * Counts log entries under the "AccountNumberClient" tag whose message equals line exactly.
     * The log grows across a test, so callers compare counts taken before and after an action.
     */
    private static long logged(String line) {
        return ShadowLog.getLogsForTag("AccountNumberClient").stream().filter(l -> l.msg.equals(line)).count();
    }

    @Test
    public void appStarts() {
        Application app = RuntimeEnvironment.getApplication();
        // The utility library hands back this same Application instance, so starting the app
        // initialised the library with itself.
        assertSame(app, Utils.getApp());
        File dir = new File(app.getExternalFilesDir(null), "AccountNumberClientApp");
        assertTrue(dir.isDirectory());
        assertEquals(1, logged("创建App默认文件夹成功 路径：" + dir + "/"));
        // The backup path is rooted at external storage, not at the app's files directory checked
        // above, and ends with a slash.
        assertEquals(Environment.getExternalStorageDirectory() + "/AccountNumberClientApp/backup/", App.getBackupDirPath().toString());
        new InfoDataModel().save();
        assertEquals(1, LitePal.findAll(InfoDataModel.class).size());

        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        assertEquals(".act.WelcomePasswordActivity", intent.getComponent().getShortClassName());
        assertFalse(Robolectric.buildActivity(WelcomePasswordActivity.class, intent).setup().get().isFinishing());
    }

    /**
     * Plays about 480 ms of animation as 30 frames of 16 ms. computeScroll is called after each
     * frame so the drawer's scroll moves on, then the method reports whether the start drawer
     * ended up open.
     */
    private static boolean settled(DrawerLayout drawer) {
        for (int i = 0; i < 30; i++) {
            ShadowLooper.idleMainLooper(16, MILLISECONDS);
            drawer.computeScroll();
        }
        return drawer.isDrawerOpen(Gravity.START);
    }

    @Test
    public void drawerOnTheList() {
        TestSupport.grantStorage();
        ListAccountInfoAcitivity list = Robolectric.setupActivity(ListAccountInfoAcitivity.class);
        // The activity keeps its view binding in a private field named "binding", read here by
        // reflection.
        ListBinding binding = ReflectionHelpers.getField(list, "binding");
        View right = list.findViewById(R.id.base_act_title_right_view);
        // Closed by the title's right image, Back, each menu item.
        int[] items = {0, 0, R.id.menu_bz, R.id.menu_gjx, R.id.menu_gy, R.id.menu_tc};
        String[] screens = {null, null, ".act.HelpActivity", ".act.SettingActivity", ".act.AboutAcitivty", null};
        // Each round opens the drawer with the title's right view and closes it by route i.
        // screens[i] is the expected started screen, or null when nothing starts; for example i =
        // 3 fires menu_gjx and expects SettingActivity.
        for (int i = 0; i < items.length; i++) {
            right.performClick();
            assertTrue(settled(binding.drawerLayout));
            if (i == 0) right.performClick();
            else if (i == 1) assertTrue(list.onKeyDown(KEYCODE_BACK, BACK));
            else binding.navView.getMenu().performIdentifierAction(items[i], 0);
            assertFalse(settled(binding.drawerLayout));
            Intent next = shadowOf(list).getNextStartedActivity();
            assertEquals(screens[i], next == null ? null : next.getComponent().getShortClassName());
        }
        // The last round fired menu_tc, which leaves this exit confirmation on screen; its
        // positive button must make the app try to exit.
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("是否退出应用？", ((TextView) dialog.findViewById(android.R.id.message)).getText());
        assertTrue(TestSupport.triesToExit(() -> {
            dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
            ShadowLooper.idleMainLooper();
        }));
    }

    @Test
    public void backOnTheList() {
        ListAccountInfoAcitivity list = Robolectric.setupActivity(ListAccountInfoAcitivity.class);
        // Each press shows the toast without exiting. The 1600 ms wait lets the first press lapse,
        // so the second press counts as a first one again. After the 1000 ms wait the third press
        // still falls inside the window and exits.
        for (int press = 0; press < 2; press++) {
            ShadowToast.reset();
            assertFalse(TestSupport.triesToExit(() -> list.onKeyDown(KEYCODE_BACK, BACK)));
            assertEquals("在按一次退出程序", TestSupport.lastToast());
            ShadowLooper.idleMainLooper(press == 0 ? 1600 : 1000, MILLISECONDS);
        }
        assertTrue(TestSupport.triesToExit(() -> list.onKeyDown(KEYCODE_BACK, BACK)));
    }

    /** onEventMessage logs an empty message. */
    static class Empty extends EventMsg<Object> implements CharSequence {
        public int length() { return 0; }
        public char charAt(int i) { return 0; }
        public CharSequence subSequence(int a, int b) { return this; }
        public String toString() { return ""; }
    }

    /**
     * Posts one empty event and returns the running total of the empty-message log line. Each
     * registered screen adds one to that total.
     */
    private static long received() {
        EventBus.getDefault().post(new Empty());
        return logged("EventBus事件参数内容为空");
    }

    @Test
    public void eventsReachOpenScreens() {
        long earlier = received(); // screens left open earlier
        Robolectric.setupActivity(AboutAcitivty.class);
        ActivityController<HelpActivity> help = Robolectric.buildActivity(HelpActivity.class).setup();
        long now = received();
        // With e screens still registered from earlier tests, the first post adds e and this post
        // adds e + 2, giving 2e + 2. Destroying help unregisters it, so the next post adds only e
        // + 1.
        assertEquals(2 * earlier + 2, now);
        help.pause().stop().destroy();
        assertEquals(now + earlier + 1, received());
    }

    @Test
    public void hashIterableMap() {
        // putIfAbsent returns null for a new key and the old value for an existing one, without
        // replacing it. remove returns the value removed. forEach follows insertion order, and a
        // key that is removed and then added again moves to the end, giving b, c, a.
        HashIterableMap<String, Integer> map = new HashIterableMap<>();
        assertNull(map.putIfAbsent("b", 1));
        assertNull(map.putIfAbsent("a", 2));
        assertNull(map.putIfAbsent("c", 3));
        assertEquals(1, (int) map.putIfAbsent("b", 9));
        assertEquals(2, (int) map.remove("a"));
        assertTrue(map.contains("b") && !map.contains("a") && map.entryFor("a") == null);
        assertEquals("b=1", map.entryFor("b").toString());
        assertNull(map.putIfAbsent("a", 4));
        List<Object> entries = new ArrayList<>();
        map.forEach(entries::add);
        assertEquals("[b=1, c=3, a=4]", entries.toString());
    }
}
