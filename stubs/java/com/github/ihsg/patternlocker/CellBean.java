// Stand-in for PatternLocker's CellBean: one of the nine cells of a PatternLockerView.
package com.github.ihsg.patternlocker;

public class CellBean {
    /** Index 0..8, row-major. */
    public final int id;
    /** Top-left corner of the cell. */
    public final float x, y;
    public final float centerX, centerY;
    /** Touches within this distance of the center hit the cell. */
    public final float radius;
    public boolean isHit;

    public CellBean(int id, float x, float y, float centerX, float centerY, float radius) {
        this.id = id; this.x = x; this.y = y;
        this.centerX = centerX; this.centerY = centerY; this.radius = radius;
    }
}
