/*
 * Fluent settings for Logger: the app name becomes the log tag, and through ClientCallback the
 * debug flag decides whether lines are written. The defaults are null and false, and build returns
 * this same instance.
 */
package unnamed;

/**
 * 日志客户端配置
 */
public class ClientConfig {
    private String appName;
    private boolean debug;

    public static ClientConfig create() {
        return new ClientConfig();
    }

    public ClientConfig setAppName(String appName) {
        this.appName = appName;
        return this;
    }

    public ClientConfig setDebug(boolean debug) {
        this.debug = debug;
        return this;
    }

    public ClientConfig build() {
        return this;
    }

    public String getAppName() {
        return appName;
    }

    public boolean isDebug() {
        return debug;
    }
}
