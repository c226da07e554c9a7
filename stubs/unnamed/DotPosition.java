// Stand-in for PatternLocker's cell position class, which no registry serves; kept under this app's package.
package unnamed;

/**
 * 点的圆心和半径（像素）
 */
public class DotPosition {

    public float x;
    public float y;
    public float radius;

    public DotPosition(float x, float y, float radius) {
        this.x = x;
        this.y = y;
        this.radius = radius;
    }
}
