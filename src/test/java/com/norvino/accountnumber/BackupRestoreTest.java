/*
 * Tests backup and restore through the toolbox screen (SettingActivity) buttons, and CipherUtil on
 * its own. setUp deletes the backup file, so each test starts without one. Records are saved
 * through LitePal by seed(). click() presses a row, answers its confirmation dialog and returns
 * the dialog's message, or null when no dialog appeared. The restore test follows the real path:
 * list screen, drawer, toolbox opened for a result, and the result handed back to the list.
 */
package com.norvino.accountnumber;

import android.app.Activity;
import android.content.Intent;
import android.os.*;
import android.support.design.widget.NavigationView;
import android.support.v7.app.AlertDialog;
import android.view.*;
import android.widget.TextView;

import com.blankj.utilcode.util.UtilsTransActivity;
import com.norvino.accountnumber.act.*;
import com.norvino.accountnumber.model.InfoDataModel;

import org.junit.*;
import org.junit.runner.RunWith;
import org.litepal.LitePal;
import org.robolectric.*;
import org.robolectric.shadows.*;

import java.io.File;
import java.nio.file.Files;
import java.util.*;

import javax.crypto.Cipher;

import unnamed.CipherUtil;
import unnamed.FileUtils2;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class BackupRestoreTest {
    private File file;

    @Before
    public void setUp() {
        TestSupport.reset();
        // The backup directory path already ends with a slash, so plain concatenation yields a
        // file inside it.
        file = new File(App.getBackupDirPath() + "infoFile");
        file.delete();
    }

    /**
     * Saves one record whose fields derive from p; for example "QQ" gives user "QQ-user" and
     * password "pwQQ".
     */
    private static InfoDataModel seed(String p) {
        InfoDataModel m = new InfoDataModel();
        m.setPingtai(p);
        m.setUser(p + "-user");
        m.setPassword("pw" + p);
        m.setRemarks("r");
        m.setTime("t");
        m.save();
        return m;
    }

    /**
     * Resetting first makes getLatestDialog reflect only this click. A null return means the
     * action was refused before any dialog, typically with a toast. Idling the main looper after
     * the button runs the work the button posts.
     */
    private static String click(Activity s, int row, int button) {
        ShadowDialog.reset();
        s.findViewById(row).performClick();
        AlertDialog d = (AlertDialog) ShadowDialog.getLatestDialog();
        if (d == null) return null;
        String msg = ((TextView) d.findViewById(android.R.id.message)).getText().toString();
        d.getButton(button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return msg;
    }

    /**
     * Depth-first walk that appends the text of every TextView under v, in child order.
     */
    private static void texts(View v, List<String> out) {
        if (v instanceof TextView) out.add(((TextView) v).getText().toString());
        if (v instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) texts(((ViewGroup) v).getChildAt(i), out);
    }

    /**
     * A null intent opens the toolbox directly; an intent from startActivityForResult lets it
     * report a result to its caller.
     */
    private static Activity toolbox(Intent intent) {
        return Robolectric.buildActivity(SettingActivity.class, intent).setup().get();
    }

    @Test
    public void backupRefusedWithoutRecordsOrPermission() {
        Activity s = toolbox(null);
        // The button argument is unused here, since the refusal comes before any dialog.
        assertNull(click(s, R.id.setting_beifen_btn, 0));
        assertEquals("暂无数据", TestSupport.lastToast());
        seed("QQ");
        assertNull(click(s, R.id.setting_beifen_btn, 0));
        assertTrue(TestSupport.lastToast().startsWith("未获取存储权限"));
    }

    @Test
    public void backupWritesEncryptedFileOnConfirm() throws Exception {
        seed("QQ");
        TestSupport.grantStorage();
        Activity s = toolbox(null);
        // Answering the confirmation with the negative button must leave no file behind.
        assertEquals("是否要进行备份？", click(s, R.id.setting_beifen_btn, AlertDialog.BUTTON_NEGATIVE));
        assertFalse(file.exists());
        click(s, R.id.setting_beifen_btn, AlertDialog.BUTTON_POSITIVE);
        assertEquals("备份成功", TestSupport.lastToast());
        String content = new String(Files.readAllBytes(file.toPath()));
        // The stored text must not contain a plaintext user name, yet decrypting it with the app's
        // key yields the record JSON.
        assertFalse(content.contains("QQ-user"));
        assertTrue(CipherUtil.decrypt(content, "AccountNumberClient", Cipher.DECRYPT_MODE).contains("\"user\":\"QQ-user\""));
    }

    @Test
    public void restoreGoesOnOnceAskedPermissionIsGrantedThenWantsFile() {
        Activity s = toolbox(null);
        assertNull(click(s, R.id.setting_huifu_btn, 0));
        assertTrue(TestSupport.lastToast().startsWith("未获取存储权限"));
        // Without the permission, restore starts a permission request screen from the application.
        // Building that screen and delivering a result after granting stands in for the user
        // accepting.
        Intent ask = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        Activity asking = Robolectric.buildActivity(UtilsTransActivity.class, ask).create().get();
        TestSupport.grantStorage();
        // The arrays carry no grant; the flow goes on because the permission was granted just
        // before the call.
        asking.onRequestPermissionsResult(1, new String[0], new int[0]);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("备份文件不存在", TestSupport.lastToast());
    }

    @Test
    public void restoreReplacesRecordsAndListShowsThem() throws Exception {
        TestSupport.grantStorage();
        seed("QQ");
        InfoDataModel gone = seed("WeChat");
        // The backup holds QQ and WeChat. WeChat is then deleted and Taobao added, so a correct
        // restore must both bring one back and drop the other.
        click(toolbox(null), R.id.setting_beifen_btn, AlertDialog.BUTTON_POSITIVE);
        gone.delete();
        seed("Taobao");
        Activity list = Robolectric.buildActivity(ListAccountInfoAcitivity.class).setup().get();
        ((NavigationView) list.findViewById(R.id.nav_view)).getMenu().performIdentifierAction(R.id.menu_gjx, 0);
        Intent intent = shadowOf(list).getNextStartedActivityForResult().intent;
        Activity s = toolbox(intent);
        click(s, R.id.setting_huifu_btn, AlertDialog.BUTTON_POSITIVE);
        assertTrue(TestSupport.lastToast().startsWith("恢复成功"));
        assertTrue(s.isFinishing());
        assertNotNull(FileUtils2.readBytes(file));
        // No file descriptor of this process may still point at the backup file once restore has
        // read it.
        for (File fd : new File("/proc/self/fd").listFiles()) assertNotEquals(file.getCanonicalPath(), fd.getCanonicalPath());
        List<String> stored = new ArrayList<>();
        for (InfoDataModel m : LitePal.findAll(InfoDataModel.class)) stored.add(m.getPingtai());
        stored.sort(null);
        assertEquals(List.of("QQ", "WeChat"), stored);
        // Hands the toolbox's result code back to the list; the list must then show the restored
        // platforms and not the dropped one.
        shadowOf(list).receiveResult(intent, shadowOf(s).getResultCode(), null);
        shadowOf(Looper.getMainLooper()).idle();
        List<String> shown = new ArrayList<>();
        texts(list.findViewById(R.id.list_account_recyclerview), shown);
        assertTrue(shown.toString(), shown.containsAll(stored));
        assertFalse(shown.contains("Taobao"));
    }

    @Test
    public void cipherRoundTripsAndRejectsWrongKeyOrDamage() {
        String x = "[{\"pingtai\":\"微信\",\"password\":\"p@ss\"}]";
        String c = CipherUtil.encrypt(x, "k1", Cipher.ENCRYPT_MODE);
        assertNotEquals(x, c);
        assertEquals(x, CipherUtil.decrypt(c, "k1", Cipher.DECRYPT_MODE));
        assertNull(CipherUtil.decrypt(c, "k2", Cipher.DECRYPT_MODE));
        // Damages one character at index 20, choosing 'A' or 'B' so the character always changes.
        // Decryption must then return null, as it does for a wrong key.
        String bad = c.substring(0, 20) + (c.charAt(20) == 'A' ? 'B' : 'A') + c.substring(21);
        assertNull(CipherUtil.decrypt(bad, "k1", Cipher.DECRYPT_MODE));
    }
}
