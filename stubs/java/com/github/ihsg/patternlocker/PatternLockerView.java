// Stand-in for PatternLocker's PatternLockerView: a square 3x3 pattern view that follows touches,
// draws through the given cell and line views and reports hit cell indexes (0..8, row-major).
package com.github.ihsg.patternlocker;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * Follows a finger over a square 3x3 grid and reports hit indexes 0..8 through
 * OnPatternChangeListener like PatternLockerView. Unlike the real view, it reads none of the XML
 * style attributes and sets no default cell or line views, so it draws nothing until they are
 * given.
 */
public class PatternLockerView extends View {
    private final List<CellBean> cells = new ArrayList<>();
    private final List<Integer> hitIndexList = new ArrayList<>();
    private INormalCellView normalCellView;
    private IHitCellView hitCellView;
    private ILockerLinkedLineView linkedLineView;
    private OnPatternChangeListener listener;
    private boolean isError;
    private float endX, endY;

    public PatternLockerView(Context context) { super(context); }

    public PatternLockerView(Context context, AttributeSet attrs) { super(context, attrs); }

    public void setNormalCellView(INormalCellView v) { normalCellView = v; invalidate(); }

    public void setHitCellView(IHitCellView v) { hitCellView = v; invalidate(); }

    public void setLinkedLineView(ILockerLinkedLineView v) { linkedLineView = v; invalidate(); }

    public void setOnPatternChangedListener(OnPatternChangeListener l) { listener = l; }

    /** Redraws the hits in the error look or the normal one. */
    public void updateStatus(boolean isError) { this.isError = isError; invalidate(); }

    /** Drops all hits and the error look. */
    public void clearHitState() {
        clearHits();
        isError = false;
        if (listener != null) listener.onClear(this);
        invalidate();
    }

    private void clearHits() {
        hitIndexList.clear();
        for (CellBean c : cells) c.isHit = false;
    }

    @Override
    protected void onMeasure(int widthSpec, int heightSpec) {
        super.onMeasure(widthSpec, heightSpec);
        int side = Math.min(getMeasuredWidth(), getMeasuredHeight());
        setMeasuredDimension(side, side);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        cells.clear();
        float size = (Math.min(w - getPaddingLeft() - getPaddingRight(), h - getPaddingTop() - getPaddingBottom())) / 3f;
        for (int i = 0; i < 9; i++) {
            float x = getPaddingLeft() + i % 3 * size, y = getPaddingTop() + i / 3 * size;
            cells.add(new CellBean(i, x, y, x + size / 2, y + size / 2, size / 3));
        }
        for (int i : hitIndexList) cells.get(i).isHit = true;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled()) return super.onTouchEvent(event);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                clearHits();
                hit(event);
                if (listener != null) listener.onStart(this);
                break;
            case MotionEvent.ACTION_MOVE:
                endX = event.getX();
                endY = event.getY();
                if (hit(event) && listener != null) listener.onChange(this, hitIndexList);
                break;
            case MotionEvent.ACTION_UP:
                hit(event);
                endX = endY = 0f;
                if (listener != null) listener.onComplete(this, hitIndexList);
                break;
            default:
                return super.onTouchEvent(event);
        }
        invalidate();
        return true;
    }

    /** Marks the cell under the touch as hit; true when one was added. */
    private boolean hit(MotionEvent e) {
        for (CellBean c : cells) {
            if (!c.isHit && Math.hypot(e.getX() - c.centerX, e.getY() - c.centerY) <= c.radius) {
                c.isHit = true;
                hitIndexList.add(c.id);
                return true;
            }
        }
        return false;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (linkedLineView != null && !hitIndexList.isEmpty()) {
            linkedLineView.draw(canvas, hitIndexList, cells, endX, endY, isError);
        }
        for (CellBean c : cells) {
            if (c.isHit && hitCellView != null) hitCellView.draw(canvas, c, isError);
            else if (normalCellView != null) normalCellView.draw(canvas, c);
        }
    }
}
