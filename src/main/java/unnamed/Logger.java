/*
 * Static front for android.util.Log: each level method goes through write, which prints only when
 * a callback is set and its onError agrees.
 */
package unnamed;

import android.util.Log;

/**
 * 日志工具：写入android.util.Log，标签为配置中的应用名
 */
public class Logger {
    private static ClientCallback callback;

    public static void setCallback(ClientCallback clientCallback) {
        callback = clientCallback;
    }

    public static void log(String message) {
        write(Log.DEBUG, message);
    }

    public static void info(String message) {
        write(Log.INFO, message);
    }

    public static void error(String message) {
        write(Log.ERROR, message);
    }

    private static void write(int priority, String message) {
        // Without setCallback nothing is written; with ClientCallback the answer is the config's
        // debug flag.
        if (callback != null && callback.onError(priority, message)) {
            Log.println(priority, callback.getConfig().getAppName(), message);
        }
    }
}
