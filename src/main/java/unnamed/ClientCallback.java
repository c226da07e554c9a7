package unnamed;

/**
 * 日志回调：决定一行日志是否写出
 */
public class ClientCallback {
    private final ClientConfig config;

    public ClientCallback(ClientConfig config) {
        this.config = config;
    }

    /**
     * @param errorCode 日志级别（android.util.Log的优先级）
     * @param message   日志内容
     * @return true：写出该行 默认只在调试模式下写出
     */
    public boolean onError(int errorCode, String message) {
        return config.isDebug();
    }

    public ClientConfig getConfig() {
        return config;
    }
}
