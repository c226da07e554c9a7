/*
 * Sets up the application when the process starts: it keeps the instance in a static field,
 * initialises the utility library, installs a logging callback, works out two directory paths,
 * creates the app directory, and then initialises LitePal. The order in onCreate matters because
 * initDirs and initLitePal both read mInstance. The backup path is only assembled here, and other
 * code reads it through getBackupDirPath.
 */
package com.norvino.accountnumber;

import com.blankj.utilcode.util.FileUtils;
import com.blankj.utilcode.util.SDCardUtils;
import com.blankj.utilcode.util.Utils;

import java.io.File;

import org.litepal.LitePal;
import org.litepal.LitePalApplication;

import unnamed.ClientCallback;
import unnamed.ClientConfig;
import unnamed.ErrorReporter;
import unnamed.Logger;

public class App extends LitePalApplication {
    private static App mInstance;
    //应用核心文件目录
    private static StringBuilder appDirPath;
    //系统创建的SD卡的路径
    private static StringBuilder backupDirPath;


    @Override
    public void onCreate() {
        super.onCreate();
        // This must be assigned before initDirs and initLitePal run, because both of them read
        // mInstance.
        mInstance = this;
        Utils.init(this);
        // Passing true means the installed callback's onError returns true for every error code
        // and message.
        setupClient(true);
        initDirs();
        initLitePal();
    }

    private static void setupClient(boolean errorHandled) {
        final ClientConfig config = ClientConfig.create()
                .setAppName("AccountNumberClient")
                .setDebug(false)
                .build();
        // The anonymous callback captures errorHandled and returns it without looking at errorCode
        // or message.
        Logger.setCallback(new ClientCallback(config) {
            @Override
            public boolean onError(int errorCode, String message) {
                return errorHandled;
            }
        });
    }

    /**
     * 初始化需要用到的目录
     */
    private static void initDirs() {
        String parentDir;
        // The external app-specific files directory is used when the environment reports the SD
        // card as enabled; otherwise the internal files directory is used.
        if (SDCardUtils.isSDCardEnableByEnvironment()) {
            parentDir = mInstance.getExternalFilesDir(null).
                    getAbsolutePath();
        } else {
            parentDir = mInstance.getFilesDir().getAbsolutePath();
        }
        appDirPath = new StringBuilder();
        // The result always ends with a separator, for example
        // "<parentDir>/AccountNumberClientApp/".
        appDirPath.append(parentDir).append(File.separator).append("AccountNumberClientApp")
                .append(File.separator);

        backupDirPath = new StringBuilder();
        // This is built from the SD card root rather than from parentDir, and nothing here creates
        // the directory.
        backupDirPath.append(SDCardUtils.getSDCardPathByEnvironment()).append(File.separator)
                .append("AccountNumberClientApp").append(File.separator).append("backup").append(File.separator);
        try {
            // A false result is turned into an exception so that it goes through the same
            // report-and-log path as a thrown error, and startup continues either way.
            if (!FileUtils.createOrExistsDir(appDirPath.toString())) {
                throw new IllegalStateException("无法创建 " + appDirPath);
            }
            Logger.log("创建App默认文件夹成功" + " 路径：" + appDirPath.toString());
        } catch (Exception e) {
            ErrorReporter.report(e);
            Logger.log("创建App默认文件夹失败");
        }
    }

    private static void initLitePal() {
        LitePal.initialize(mInstance);
    }

    /**
     * Returns the shared StringBuilder itself, so anything a caller appends changes the path for
     * every later caller.
     */
    public static StringBuilder getBackupDirPath() {
        return backupDirPath;
    }
}
