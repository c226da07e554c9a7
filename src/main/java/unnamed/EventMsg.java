/*
 * Carries a message string, an integer status and a payload of type T; only toString is defined
 * here.
 */
package unnamed;

public class EventMsg<T> {

    /**
     * 消息
     */
    private String msg;

    /**
     * 状态
     */
    private int status;

    /**
     * 类对象
     */
    private T cls;

    @Override
    public String toString() {
        return "EventMsg{" +
                "msg='" + msg + '\'' +
                ", status=" + status +
                ", cls=" + cls +
                '}';
    }
}
