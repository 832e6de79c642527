// Stand-in for PatternLocker's ILockerLinkedLineView: draws the line through the hit cells and on
// to the finger at (endX, endY), which is (0, 0) once the finger is lifted.
package com.github.ihsg.patternlocker;

import android.graphics.Canvas;

import java.util.List;

public interface ILockerLinkedLineView {
    void draw(Canvas canvas, List<Integer> hitIndexList, List<CellBean> cellBeanList, float endX, float endY, boolean isError);
}
