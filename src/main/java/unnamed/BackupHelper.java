/*
 * Backs up the account list: after a storage-permission check and a confirm dialog, the list is
 * serialized to JSON with Gson, encrypted by CipherUtil and written over a single backup file in
 * the app's backup directory. Toasts report each outcome.
 */
package unnamed;

import android.content.Context;
import android.support.v7.app.AlertDialog;

import com.blankj.utilcode.util.ToastUtils;
import com.google.gson.Gson;
import com.norvino.accountnumber.App;
import com.norvino.accountnumber.model.InfoDataModel;

import java.util.List;

import javax.crypto.Cipher;

/**
 * 备份帮助类
 */
public class BackupHelper {


    /**
     * 备份
     */
    public static void backup(Context context, final List<InfoDataModel> dataList) {
        // Passing a call to itself means a later grant reruns the whole flow, including the empty
        // check and the dialog. When the check returns false, the else toast shows.
        if (PermissionHelper.hasStoragePermission(() -> backup(context, dataList))) {
            if (dataList == null || dataList.size() == 0) {
                ToastUtils.showShort("暂无数据");
                return;
            }
            AlertDialog.Builder ad = new AlertDialog.Builder(context);
            ad.setTitle("提示");
            ad.setMessage("是否要进行备份？");
            ad.setPositiveButton("确定", (dialog, i) -> {
                dialog.dismiss();
                backupEncrypted(dataList);
            });
            ad.setNegativeButton("取消", (dialog, i) -> dialog.dismiss());
            ad.show();

        } else {
            ToastUtils.showShort("未获取存储权限，请打开设置权限页面手动设置。");
        }
    }

    /**
     * 备份数据
     */
    private static void backupEncrypted(List<InfoDataModel> dataList) {
        Gson gson = new Gson();
        String json = gson.toJson(dataList);
        Logger.info("原数据长度 = " + json.length());
        // Encrypted with a fixed key string. A null result skips the write and shows no toast.
        String encrypt = CipherUtil.encrypt(json, "AccountNumberClient", Cipher.ENCRYPT_MODE);
        Logger.info("加密后长度 = " + (encrypt == null ? 0 : encrypt.length()));
        if (encrypt != null) {
            String backupDirPath = App.getBackupDirPath().toString();
            String dbFile = "infoFile";
            if (!FileUtils2.writeBytes(encrypt.getBytes(), backupDirPath, dbFile)) {
                ToastUtils.showShort("备份失败");
                return;
            }
            Logger.info("备份成功，保存路径：" + backupDirPath + dbFile);
            ToastUtils.showShort("备份成功");
        }
    }
}
