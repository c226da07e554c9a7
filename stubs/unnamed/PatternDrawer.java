// Stand-in for PatternLocker's cell drawer interface, which no registry serves; kept under this app's package.
package unnamed;

import android.graphics.Canvas;
import android.support.annotation.NonNull;

/**
 * 绘制单个点
 */
public interface PatternDrawer {

    /**
     * @param isInner 该点是否已被连上
     */
    void draw(@NonNull Canvas canvas, @NonNull DotPosition circle, boolean isInner);
}
