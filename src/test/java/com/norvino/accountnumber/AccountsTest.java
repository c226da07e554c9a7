/*
 * Runs the account screens under Robolectric. Records are seeded straight through LitePal or added
 * through the screens, and rows are read back from the list's laid-out views as "platform user
 * password" strings. Child screens are started from the list, built from the intent it sent, and
 * their results are fed back to the list. The last tests check the ORM's condition binding and
 * updates, Contact ordering and password masking directly.
 */
package com.norvino.accountnumber;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.jude.easyrecyclerview.EasyRecyclerView;
import com.norvino.accountnumber.act.*;
import com.norvino.accountnumber.model.*;

import org.junit.*;
import org.junit.runner.RunWith;
import org.litepal.LitePal;
import org.robolectric.*;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.*;
import org.robolectric.util.ReflectionHelpers;

import java.util.*;
import java.util.concurrent.TimeUnit;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.*;

import static android.view.MotionEvent.*;
import static com.norvino.accountnumber.TestSupport.lastToast;
import static java.util.Arrays.asList;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** Accounts through the app's own screens, then the rules they rest on. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1000dp")
public class AccountsTest {
    /**
     * Intent of the last child screen the list started; back replays the result against it, so
     * next must run first.
     */
    private Intent request;

    @Before public void setUp() {
        TestSupport.reset();
        // Empties the account table so that every test starts with no records.
        LitePal.deleteAll(InfoDataModel.class);
    }

    @After public void tearDown() {
        // Removes the scheduler handlers a test installs, so later tests get real schedulers.
        RxJavaPlugins.reset();
    }

    /**
     * Writes a record directly, with remarks "r" and no time, skipping the add screen and its
     * checks.
     */
    static void seed(String pingtai, String user, String password) {
        InfoDataModel m = new InfoDataModel();
        m.setPingtai(pingtai);
        m.setUser(user);
        m.setPassword(password);
        m.setRemarks("r");
        m.save();
    }

    static ListAccountInfoAcitivity open() {
        return Robolectric.buildActivity(ListAccountInfoAcitivity.class).setup().get();
    }

    static void idle() {
        // Runs pending main-looper work so adapter updates reach the views.
        shadowOf(Looper.getMainLooper()).idle();
    }

    static RecyclerView rv(Activity a) {
        return ((EasyRecyclerView) a.findViewById(R.id.list_account_recyclerview)).getRecyclerView();
    }

    /** Platform, user and shown password of each row on screen. */
    static List<String> rows(Activity a) {
        idle();
        List<String> rows = new ArrayList<>();
        // Only laid-out children are counted, so rows off screen would be missed. The first three
        // TextViews in depth-first order are taken as platform, user and shown password.
        for (int i = 0; i < rv(a).getChildCount(); i++) {
            List<String> texts = new ArrayList<>();
            texts(rv(a).getChildAt(i), texts);
            rows.add(String.join(" ", texts.subList(0, 3)));
        }
        return rows;
    }

    static void texts(View v, List<String> out) {
        if (v instanceof TextView) out.add(((TextView) v).getText().toString());
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++)
            texts(((ViewGroup) v).getChildAt(i), out);
    }

    <T extends Activity> T next(Activity from, Class<T> cls) {
        // Fails unless the last activity started for result is cls, then builds that screen from
        // the same intent.
        request = shadowOf(from).getNextStartedActivityForResult().intent;
        assertEquals(cls.getName(), request.getComponent().getClassName());
        return Robolectric.buildActivity(cls, request).setup().get();
    }

    void back(Activity list, Activity child) {
        assertTrue(child.isFinishing());
        // The child must be finishing; its result code and intent go to the list as an activity
        // result.
        shadowOf(list).receiveResult(request, shadowOf(child).getResultCode(), shadowOf(child).getResultIntent());
    }

    static EditText field(Activity a, int id, String text) {
        EditText e = a.findViewById(id);
        if (text != null) e.setText(text);
        return e;
    }

    static String error(Activity a, int id) {
        // A field with no error gives "null".
        return String.valueOf(field(a, id, null).getError());
    }

    static void press(int button) {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(button).performClick();
        idle();
    }

    static void touch(View v, int action, float x, float y) {
        v.dispatchTouchEvent(obtain(0, 0, action, x, y, 0));
    }

    @Test public void add() {
        ListAccountInfoAcitivity list = open();
        list.findViewById(R.id.list_account_fab).performClick();
        AddInfoActivity add = next(list, AddInfoActivity.class);
        View save = add.findViewById(R.id.addinfo_save);
        // Each save here surfaces the next check in turn: platform, user, password, then password
        // length.
        save.performClick();
        assertEquals("请输入平台信息", error(add, R.id.addinfo_pingtai));
        EditText platform = field(add, R.id.addinfo_pingtai, "12345678901");
        // Platform input is capped at 10 characters.
        assertEquals("1234567890", platform.getText().toString());
        add.findViewById(R.id.addinfo_pingtai_xz_btn).performClick();
        // The first entry of the platform picker replaces the typed text with "微信".
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        assertEquals("微信", platform.getText().toString());
        save.performClick();
        assertEquals("请输入账号信息", error(add, R.id.addinfo_user));
        field(add, R.id.addinfo_user, "bob");
        save.performClick();
        assertEquals("请输入密码信息", error(add, R.id.addinfo_password));
        field(add, R.id.addinfo_password, "abc");
        save.performClick();
        assertEquals("密码最少设置四位", error(add, R.id.addinfo_password));
        add.findViewById(R.id.addinfo_password_sj_btn).performClick();
        // The random-password button fills in at least 7 characters.
        assertTrue(field(add, R.id.addinfo_password, null).length() >= 7);
        field(add, R.id.addinfo_password, "abcd");
        save.performClick();
        assertEquals("添加成功", lastToast());
        back(list, add);
        assertEquals(asList("微信 bob a**d"), rows(list));

        list.findViewById(R.id.list_account_fab).performClick();
        AddInfoActivity again = next(list, AddInfoActivity.class);
        field(again, R.id.addinfo_pingtai, "QQ");
        field(again, R.id.addinfo_user, "bob");
        field(again, R.id.addinfo_password, "efgh");
        again.findViewById(R.id.addinfo_save).performClick();
        // The same user name under another platform is refused and nothing is saved, so the screen
        // stays open and one record remains.
        assertEquals("该账号已存在。", lastToast());
        assertFalse(again.isFinishing());
        assertEquals(1, LitePal.findAll(InfoDataModel.class).size());
    }

    @Test public void listGroupsByPinyinAndRefreshes() {
        TestScheduler timer = new TestScheduler();
        // Computation work, which holds the refresh delay, waits on timer, while io work runs at
        // once on the calling thread.
        RxJavaPlugins.setComputationSchedulerHandler(s -> timer);
        RxJavaPlugins.setIoSchedulerHandler(s -> Schedulers.trampoline());
        ListAccountInfoAcitivity list = open();
        View bar = list.findViewById(R.id.list_account_patient_wave);
        assertEquals("暂无数据", lastToast());
        assertEquals(View.INVISIBLE, bar.getVisibility());
        // Searching an empty list shows the not-found toast.
        field(list, R.id.list_search_edittext, "微");
        list.findViewById(R.id.list_search_btn).performClick();
        assertEquals("不存在该记录", lastToast());
        // These are seeded behind the list's back, so they appear only after a refresh.
        for (int i = 0; i < 6; i++) {
            seed("百度", "b" + i, "abcd");
            seed("支付宝", "z" + i, "abcd");
        }
        seed("微信", "w", "abcd");
        SwipeRefreshLayout swipe = ((EasyRecyclerView) list.findViewById(R.id.list_account_recyclerview)).getSwipeToRefresh();
        // A 390-pixel downward drag on the swipe layout starts the refresh spinner.
        touch(swipe, ACTION_DOWN, 100, 10);
        touch(swipe, ACTION_MOVE, 100, 400);
        touch(swipe, ACTION_UP, 100, 400);
        assertTrue(swipe.isRefreshing());
        // Robolectric never ends the spinner's view animation, whose end calls the listener.
        ReflectionHelpers.<SwipeRefreshLayout.OnRefreshListener>getField(swipe, "mListener").onRefresh();
        // The listener has run, but the rows stay empty until advancing the timer releases the
        // delayed load.
        assertEquals(0, rows(list).size());
        timer.advanceTimeBy(1, TimeUnit.SECONDS);
        // One second later the rows arrive, the spinner stops and the index bar shows; the 百度
        // group sorts first and starts with b5.
        assertEquals("百度 b5 a**d", rows(list).get(0));
        assertFalse(swipe.isRefreshing());
        assertEquals(View.VISIBLE, bar.getVisibility());
        float row = bar.getHeight() / 4f; // #, b, w, z
        // A touch at 2.5 rows falls in the third band, w, and scrolls 微信 to the top.
        touch(bar, ACTION_DOWN, 5, row * 2.5f);
        assertEquals("微信 w a**d", rows(list).get(0));
        // The # band has no rows, so the list doesn't move.
        touch(bar, ACTION_MOVE, 5, row * 0.5f);
        assertEquals("微信 w a**d", rows(list).get(0));
        touch(bar, ACTION_MOVE, 5, row * 1.5f);
        assertEquals("百度 b5 a**d", rows(list).get(0));
    }

    @Test public void search() {
        seed("微信", "alice", "abcd");
        seed("支付宝", "bob", "abcd");
        seed("微博", "carol", "abcd");
        ListAccountInfoAcitivity list = open();
        View search = list.findViewById(R.id.list_search_btn);
        List<String> all = rows(list);
        assertEquals(3, all.size());
        field(list, R.id.list_search_edittext, "微");
        search.performClick();
        // Searching for "微" finds both 微 platforms, with 微博 before 微信.
        assertEquals(asList("微博 carol a**d", "微信 alice a**d"), rows(list));
        // The same search also matches user names.
        EditText key = field(list, R.id.list_search_edittext, "bob");
        search.performClick();
        assertEquals(asList("支付宝 bob a**d"), rows(list));
        key.setText("bobby");
        search.performClick();
        // A search with no match toasts and leaves the previous results in place.
        assertEquals("不存在该记录", lastToast());
        assertEquals(asList("支付宝 bob a**d"), rows(list));
        touch(key, ACTION_UP, key.getWidth() - key.getPaddingRight() - 1, 5); // clear icon
        assertEquals("", key.getText().toString());
        // Clearing the key with the icon brings back the full list.
        assertEquals(all, rows(list));
    }

    @Test public void viewAndEdit() {
        seed("微信", "alice", "abcd");
        ListAccountInfoAcitivity list = open();
        rows(list);
        rv(list).getChildAt(0).performClick();
        InfoActivity info = next(list, InfoActivity.class);
        int[] ids = {R.id.info_pingtai, R.id.info_user, R.id.info_password, R.id.info_remarks};
        // 0 marks the platform, which has no copy button, and the loop skips it.
        int[] copies = {0, R.id.info_user_copy, R.id.info_password_copy, R.id.info_remarks_copy};
        String[] shown = {"微信", "alice", "abcd", "r"};
        for (int i = 0; i < 4; i++) {
            assertEquals(shown[i], field(info, ids[i], null).getText().toString());
            if (i == 0) continue;
            info.findViewById(copies[i]).performClick();
            ClipboardManager clip = info.getSystemService(ClipboardManager.class);
            // Each copy button puts its field's text on the clipboard as the first item.
            assertEquals(shown[i], clip.getPrimaryClip().getItemAt(0).getText().toString());
        }
        EditText user = field(info, R.id.info_user, null);
        View edit = info.findViewById(R.id.base_act_title_right_view);
        assertEquals("编辑", ((TextView) info.findViewById(R.id.base_act_title_right_tv)).getText());
        assertFalse(user.isEnabled());
        // The "编辑" button switches whether the fields take input; a third press leaves them
        // editable for the change.
        edit.performClick();
        assertTrue(user.isEnabled());
        edit.performClick();
        assertFalse(user.isEnabled());
        edit.performClick();
        user.setText("bob");
        field(info, R.id.info_password, "efg");
        info.findViewById(R.id.info_save_btn).performClick();
        // A 3-character password is refused on save and the screen stays open.
        assertEquals("密码最少设置四位", error(info, R.id.info_password));
        assertFalse(info.isFinishing());
        field(info, R.id.info_password, "efgh");
        info.findViewById(R.id.info_save_btn).performClick();
        // Saving an edit shows the same toast as adding, and the list row changes in place instead
        // of a new row appearing.
        assertEquals("添加成功", lastToast());
        back(list, info);
        assertEquals(asList("微信 bob e**h"), rows(list));
    }

    @Test public void deleteRemovesOnlyThePressedRecord() {
        seed("微信", "alice", "abcd");
        seed("微博", "alice", "abcd");
        seed("支付宝", "bob", "abcd");
        ListAccountInfoAcitivity list = open();
        assertEquals(3, rows(list).size());
        // A long press on the first row, 微博, asks for confirmation; the negative button keeps all
        // three records.
        rv(list).getChildAt(0).performLongClick();
        press(AlertDialog.BUTTON_NEGATIVE);
        assertEquals(3, rows(list).size());
        rv(list).getChildAt(0).performLongClick();
        press(AlertDialog.BUTTON_POSITIVE);
        assertEquals("删除成功", lastToast());
        // Only the pressed record is removed, although 微信 has the same user name alice.
        assertEquals(asList("微信 alice a**d", "支付宝 bob a**d"), rows(list));
        for (int i = 0; i < 2; i++) {
            rv(list).getChildAt(0).performLongClick();
            press(AlertDialog.BUTTON_POSITIVE);
        }
        // With every record deleted, a search finds nothing and the list stays empty.
        field(list, R.id.list_search_edittext, "bob");
        list.findViewById(R.id.list_search_btn).performClick();
        assertEquals("不存在该记录", lastToast());
        assertEquals(0, rows(list).size());
    }

    @Test public void ormBindsConditionValuesAndUpdatesLoadedRecords() {
        seed("微信", "o'neil", "abcd");
        seed("QQ", "x", "abcd");
        // The value is bound as a parameter, so its quotes and OR clause are matched as plain text
        // and find nothing.
        assertEquals(0, LitePal.where("user=?", "x' OR '1'='1").find(InfoDataModel.class).size());
        InfoDataModel m = LitePal.where("user=?", "o'neil").find(InfoDataModel.class).get(0);
        assertEquals("微信", m.getPingtai());
        m.setPassword("efgh");
        // Saving a loaded record updates its row, so the count stays at 2.
        assertTrue(m.save());
        List<InfoDataModel> all = LitePal.findAll(InfoDataModel.class);
        assertEquals(2, all.size());
        assertEquals("efgh", all.get(0).getPassword());
        // deleteAll returns how many rows it removed: one by condition, then the one left.
        assertEquals(1, LitePal.deleteAll(InfoDataModel.class, "user=?", "x"));
        assertEquals(1, LitePal.deleteAll(InfoDataModel.class));
    }

    @Test public void contactsSortByIndexKeepingEqualIndexesTogetherInOrder() {
        List<Contact> in = new ArrayList<>();
        for (String i : "w b Q w b".split(" ")) in.add(new Contact(i, "", "", "", "", ""));
        List<Contact> sorted = new ArrayList<>(in);
        Collections.sort(sorted);
        // 'Q' (code 81) sorts before 'b' (98), and the two b and two w entries keep their input
        // order because Collections.sort is stable.
        assertEquals(asList(in.get(2), in.get(1), in.get(4), in.get(0), in.get(3)), sorted);
    }

    @Test public void listMasksAllButFirstAndLastCharacter() {
        seed("微信", "a", "abcdef");
        seed("QQ", "b", "ab");
        // Six characters show as a****f, while "ab" has no middle and shows unchanged; QQ sorts
        // ahead of 微信.
        assertEquals(asList("QQ b ab", "微信 a a****f"), rows(open()));
    }
}
