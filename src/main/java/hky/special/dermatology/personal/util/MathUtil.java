/*
 * Static helpers for the distance between two points and the angle of a vector.
 */
package hky.special.dermatology.personal.util;

public class MathUtil{
    /**
     * Plain Euclidean distance: (0,0) to (3,4) gives 5.
     */
    public static double distance(double x1, double y1, double x2, double y2) {
        return Math.sqrt(Math.abs(x1 - x2) * Math.abs(x1 - x2)
                + Math.abs(y1 - y2) * Math.abs(y1 - y2));
    }

    /**
     * The arguments go to atan2 as (dx, dy), so 0 degrees lies along +y. For example (1,0) gives
     * 90 and (0,-1) gives 180.
     */
    public static double pointTotoDegrees(double dx, double dy) {
        return Math.toDegrees(Math.atan2(dx, dy));
    }

}
