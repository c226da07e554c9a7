// Stand-in for PatternLocker's OnPatternChangedListener, which no registry serves; kept under this app's package.
package unnamed;

import com.github.ihsg.patternlocker.PatternLockerView;

import java.util.List;

/**
 * 手势绘制过程回调
 */
public interface PatternChangedListener {

    /** 手指按下，开始一次绘制 */
    void onPatternStart(PatternLockerView view);

    /** 每连上一个新点调用一次 */
    void onPatternChanged(PatternLockerView view, List<Integer> hitIndexList);

    /** 手指抬起，绘制结束 */
    void onPatternComplete(PatternLockerView view, List<Integer> hitIndexList);

    /** 已绘制的图案被清除 */
    void onPatternCleared(PatternLockerView view);
}
