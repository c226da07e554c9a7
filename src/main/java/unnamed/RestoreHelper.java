/*
 * Restores account records from a backup file after the user confirms. The file's bytes are
 * decrypted into a JSON array, each object becomes an InfoDataModel, and the whole list replaces
 * every stored record in one LitePal transaction. A storage-permission check gates the dialog. The
 * user is told by toast whether a step failed or the restore succeeded, and on success any open
 * settings activities are finished.
 */
package unnamed;

import android.content.Context;
import android.support.v7.app.AlertDialog;

import com.blankj.utilcode.util.ToastUtils;
import com.norvino.accountnumber.App;
import com.norvino.accountnumber.act.SettingActivity;
import com.norvino.accountnumber.model.InfoDataModel;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import javax.crypto.Cipher;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.litepal.LitePal;

/**
 * 读取备份文件，还原到主文件，覆盖原有内容。
 */
public class RestoreHelper {

    public static void showRestoreDialog(Context context) {
        // When permission is missing, the helper receives a callback that reruns this method, and
        // the user is told to grant the permission manually.
        if (!PermissionHelper.hasStoragePermission(() -> showRestoreDialog(context))) {
            ToastUtils.showShort("未获取存储权限，请打开设置权限页面手动设置。");
            return;
        }

        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle("提示");
        builder.setMessage("是否数据恢复？");
        builder.setPositiveButton("确定", (dialog, which) -> restoreFromBackup());
        builder.setNegativeButton("取消", (dialog, which) -> {
            //none
        });
        builder.show();
    }

    /**
     * 从备份文件还原账号资料。
     */
    private static void restoreFromBackup() {
        File backupFile = new File(App.getBackupDirPath() + "infoFile");
        byte[] bytes = FileUtils2.readBytes(backupFile);
        // A null read is treated as a missing backup, so nothing in the database changes.
        if (bytes == null) {
            ToastUtils.showShort("备份文件不存在");
            return;
        }

        // The file text is decrypted with a fixed key string, and the output is parsed as JSON
        // below.
        String content = CipherUtil.decrypt(new String(bytes), "AccountNumberClient", Cipher.DECRYPT_MODE);

        List<InfoDataModel> result = new ArrayList<>();
        try {
            JSONArray jsonArray = new JSONArray(content);
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject jsonObj = jsonArray.getJSONObject(i);

                InfoDataModel model = new InfoDataModel();
                // getString throws on any missing field. That aborts the whole restore before
                // replaceRecords runs, so one malformed entry leaves the stored data untouched.
                model.setPingtai(jsonObj.getString("pingtai"));
                model.setUser(jsonObj.getString("user"));
                model.setPassword(jsonObj.getString("password"));
                model.setRemarks(jsonObj.getString("remarks"));
                model.setTime(jsonObj.getString("time"));

                result.add(model);
            }

            replaceRecords(result);
        } catch (JSONException e) {
            ErrorReporter.report(e);
            ToastUtils.showShort("恢复失败。");
        }
    }

    private static void replaceRecords(List<InfoDataModel> replacements) {
        // 删除与写入在同一事务中：写入失败时旧数据保留
        LitePal.beginTransaction();
        Logger.log("删除旧数据：" + LitePal.deleteAll(InfoDataModel.class) + "条");
        if (!LitePal.saveAll(replacements)) {
            // Ending without setTransactionSuccessful rolls back the deleteAll above.
            LitePal.endTransaction();
            ToastUtils.showShort("恢复失败。");
            return;
        }
        LitePal.setTransactionSuccessful();
        LitePal.endTransaction();
        ToastUtils.showShort("恢复成功。");
        // Closes every SettingActivity instance tracked by ActivityStack.
        ActivityStack.finishActivitiesOf(SettingActivity.class);
    }

}
