/*
 * Keeps a gesture pattern as a list of point indices and stores it as their joined string.
 */
package unnamed;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 手势密码的设置与校验。
 * <p>
 * 设置：setPattern 在一次绘制中每连上一个点调用一次，只评估当前图案，不提交。收到只有一个点的图案
 * 说明新的一次绘制开始，此时结算上一次绘制：若还没有第一次图案且上一次不少于 4 个点，它成为第一次
 * 图案；否则忘掉第一次图案（与第一次不一致时重新开始）。第二次图案与第一次相同即设置完成，
 * 抬起手指时 isSetupComplete 保存它。
 * <p>
 * 校验：recordInput 记录图案，isMatched 与已保存的手势比较。
 */
public class PatternManager {

    private static final String KEY_PATTERN = "gesturePassword";
    private static final int MIN_SIZE = 4;

    private List<Integer> firstPattern;
    private List<Integer> current;
    private boolean isValid;
    private boolean isSetupComplete;
    private String hintText;

    public void setPattern(List<Integer> hitIndexList) {
        if (hitIndexList.size() == 1 && current != null) {
            // Example: a first drawing 1-2-3-4 leaves current at size 4, and the single-point call
            // that starts the next drawing makes it firstPattern. If that drawing then differs,
            // the next single-point call finds firstPattern set and clears it, so setup starts
            // over.
            firstPattern = firstPattern == null && current.size() >= MIN_SIZE ? current : null;
        }
        // Copied, so later changes to the caller's list don't alter the kept pattern.
        current = new ArrayList<>(hitIndexList);
        isSetupComplete = false;
        if (current.size() < MIN_SIZE) {
            isValid = false;
            hintText = "最少连接4个点，请重新绘制";
        } else if (firstPattern == null) {
            isValid = true;
            hintText = "再次绘制解锁图案";
        } else if (current.equals(firstPattern)) {
            isValid = true;
            isSetupComplete = true;
            hintText = "设置解锁图案成功";
        } else {
            isValid = false;
            hintText = "与上次绘制不一致，请重新绘制";
        }
    }

    public void recordInput(List<Integer> hitIndexList) {
        current = new ArrayList<>(hitIndexList);
        // Checking never touches firstPattern.
        isValid = current.size() >= MIN_SIZE;
        hintText = isValid ? "绘制解锁图案" : "最少连接4个点，请重新绘制";
    }

    public boolean hasInput() {
        return current != null && !current.isEmpty();
    }

    public boolean isMatched() {
        // Indices are joined with no separator, so [0, 1, 2, 5] gives "0125", which is compared
        // with the string saved under KEY_PATTERN. Calling this before any input throws, because
        // current is still null.
        return TextUtils.join("", current).equals(PreferenceStore.getInstance().loadValue(KEY_PATTERN));
    }

    public boolean isValid() {
        return isValid;
    }

    public boolean isSetupComplete() {
        // Saved only when the finished drawing is asked about: the drag may go on past a match.
        if (isSetupComplete) {
            PreferenceStore.getInstance().saveValue(KEY_PATTERN, TextUtils.join("", current));
        }
        return isSetupComplete;
    }

    public String getHintText() {
        return hintText;
    }
}
