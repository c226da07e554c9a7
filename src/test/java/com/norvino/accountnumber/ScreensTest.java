/*
 * Robolectric tests that open each screen of the app and check what it shows. The shared open
 * helper starts a screen with a fixed intent and reads the base and content bindings by field
 * name. It then checks that every public field of both bindings is filled, that the content root
 * is the first child of the base layout's content container, and that the centre title matches.
 * The other tests check the about and help texts and the loading dialog. setUp clears the app's
 * static state before each test, so that tests can run in any order.
 */
package com.norvino.accountnumber;

import android.app.*;
import android.content.Intent;
import android.databinding.ViewDataBinding;
import android.view.*;
import android.widget.TextView;

import com.norvino.accountnumber.act.*;
import com.norvino.accountnumber.model.InfoDataModel;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.*;
import org.robolectric.util.ReflectionHelpers;

import java.lang.reflect.Field;
import java.util.*;

import unnamed.*;

import static java.util.concurrent.TimeUnit.MILLISECONDS;
import static org.junit.Assert.*;
import static org.robolectric.util.ReflectionHelpers.ClassParameter.from;

@RunWith(RobolectricTestRunner.class)
public class ScreensTest {

    /**
     * Runs before each test so that preferences, the PreferenceStore instance and the activity
     * stack left by an earlier test don't carry over into this one.
     */
    @Before
    public void setUp() { TestSupport.reset(); }

    private static <T extends Activity> T open(Class<T> screen, String title) throws Exception {
        // Every screen gets the same extras, so a screen that reads pingtai, user, password or
        // remarks finds non-null values.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), screen).putExtra("pingtai", "QQ")
                .putExtra("user", "me").putExtra("password", "pw").putExtra("remarks", "r");
        T activity = Robolectric.buildActivity(screen, intent).setup().get();
        // Both fields are read by name through reflection, so renaming baseBinding or
        // contentBinding in the activity breaks every call of this helper.
        BaseActivityBinding base = ReflectionHelpers.getField(activity, "baseBinding");
        ViewDataBinding content = ReflectionHelpers.getField(activity, "contentBinding");
        assertBound(base);
        assertBound(content);
        // The content must be the first child of the base layout's container; inflating content in
        // the wrong place or an extra time shifts it and fails here.
        assertSame(content.getRoot(), base.contentLayout.getChildAt(0));
        assertEquals(title, base.centerTitle.getText().toString());
        return activity;
    }

    /**
     * getFields also returns inherited public fields, and each one must be non-null; the first
     * null fails with that field's signature as the message.
     */
    private static void assertBound(ViewDataBinding binding) throws Exception {
        for (Field field : binding.getClass().getFields()) {
            assertNotNull(field.toString(), field.get(binding));
        }
    }

    @Test
    public void screensOpenBoundWithTitles() throws Exception {
        // A saved record gives the list screen one row, whose item binding is checked at the end
        // of this test.
        InfoDataModel record = new InfoDataModel();
        record.setPingtai("微信");
        record.setUser("alice");
        record.setPassword("abcd");
        record.save();
        open(WelcomePasswordActivity.class, "账号本");
        ListAccountInfoAcitivity list = open(ListAccountInfoAcitivity.class, "账号本");
        open(AddInfoActivity.class, "添加账号");
        open(InfoActivity.class, "账号信息");
        SettingActivity setting = open(SettingActivity.class, "工具箱");
        // A second call of inflateContent must still leave exactly one child, so new content
        // replaces the old one instead of stacking under it.
        ReflectionHelpers.callInstanceMethod(setting, "inflateContent", from(int.class, R.layout.activity_setting));
        assertEquals(1, ((ViewGroup) setting.findViewById(R.id.base_act_content_ll)).getChildCount());
        open(PasswordAcitivity.class, "设置手势解锁");
        open(AboutAcitivty.class, "关于");
        open(HelpActivity.class, "帮助");
        // The row binding is taken from the tag of item_user_line's parent, where setRootTag
        // stores the binding when that parent is the binding's root.
        ContactItemBinding item = (ContactItemBinding) ((View) list.findViewById(R.id.item_user_line).getParent()).getTag();
        assertBound(item);
        assertEquals("alice", item.userText.getText().toString());
    }

    @Test
    public void aboutAndHelpTexts() throws Exception {
        AboutAcitivty about = Robolectric.setupActivity(AboutAcitivty.class);
        // The expected text follows whatever versionName the manifest carries, with a leading v.
        String version = about.getPackageManager().getPackageInfo(about.getPackageName(), 0).versionName;
        assertEquals("v" + version, ((TextView) about.findViewById(R.id.about_version_text)).getText().toString());

        ViewGroup content = Robolectric.setupActivity(HelpActivity.class).findViewById(R.id.base_act_content_ll);
        // Only the first child of the content's first child is checked, and only that its text
        // contains the gesture-password phrase.
        assertTrue(((TextView) ((ViewGroup) content.getChildAt(0)).getChildAt(0)).getText().toString().contains("手势密码"));
    }

    @Test
    public void loadingDialog() {
        AboutAcitivty about = Robolectric.setupActivity(AboutAcitivty.class);
        // Frames follow the clock.
        ShadowChoreographer.setPaused(true);
        // Two rounds show that the dialog can be shown again after it was hidden, and that the
        // text animates again each time.
        for (int round = 0; round < 2; round++) {
            ReflectionHelpers.callInstanceMethod(about, "setLoading", from(boolean.class, true));
            Dialog dialog = ShadowDialog.getLatestDialog();
            assertTrue(dialog.isShowing());
            TextView text = dialog.findViewById(R.id.loading_textview);
            Set<String> shown = new HashSet<>();
            // Twelve 100 ms steps move the clock 1.2 s; at least three distinct texts must appear
            // in that time, so the loading text must change while the dialog shows.
            for (int i = 0; i < 12; i++) {
                ShadowLooper.idleMainLooper(100, MILLISECONDS);
                shown.add(text.getText().toString());
            }
            assertTrue(shown.toString(), shown.size() >= 3);

            // A long click on the dialog's layout must raise the author toast, which is read
            // through TestSupport because the toast uses its own view.
            dialog.findViewById(R.id.loading_ll).performLongClick();
            assertEquals("Software Author：Jordan Lee", TestSupport.lastToast());
            // Turning loading off must dismiss the same dialog that was shown.
            ReflectionHelpers.callInstanceMethod(about, "setLoading", from(boolean.class, false));
            assertFalse(dialog.isShowing());
        }
    }
}
