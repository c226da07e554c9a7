/*
 * Sends a throwable's full stack trace to Logger as one error-level line.
 */
package unnamed;

import android.util.Log;

/**
 * 异常上报：连同堆栈写入错误日志
 */
public class ErrorReporter {

    public static void report(Throwable throwable) {
        Logger.error(Log.getStackTraceString(throwable));
    }
}
