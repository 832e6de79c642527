// Stand-in for PatternLocker's OnPatternChangeListener.
package com.github.ihsg.patternlocker;

import java.util.List;

public interface OnPatternChangeListener {
    /** A finger went down; the previous hits were cleared. */
    void onStart(PatternLockerView view);

    /** A cell was added to hitIndexList while moving. */
    void onChange(PatternLockerView view, List<Integer> hitIndexList);

    /** The finger was lifted. */
    void onComplete(PatternLockerView view, List<Integer> hitIndexList);

    /** clearHitState() was called. */
    void onClear(PatternLockerView view);
}
