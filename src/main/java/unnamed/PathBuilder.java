/*
 * Receives path drawing calls: a move to a point, then cubic or quadratic curves.
 */
package unnamed;

public interface PathBuilder {


    void moveTo(float x, float y);

    void cubicTo(float x1, float y1, float x2, float y2, float x3, float y3);

    void quadTo(float x1, float y1, float x2, float y2);
}
