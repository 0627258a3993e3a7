// Stand-in for the pattern lock library's view (library not served here): a plain 3x3 grid of
// dots. Dot index = row * 3 + col (0..8); a touch counts for a dot when it falls anywhere in
// that dot's cell (width / 3 by height / 3).
package com.andrognito.patternlockview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

import qqq.PatternListener;

public class PatternLockView extends View {
    private final List<PatternListener> listeners = new ArrayList<>();
    private final List<Integer> dots = new ArrayList<>();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public PatternLockView(Context context) {
        super(context);
    }

    public PatternLockView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Adds a listener. */
    public void addPatternLockListener(PatternListener listener) {
        listeners.add(listener);
    }

    /** Clears the pattern. */
    public void clearPattern() {
        dots.clear();
        invalidate();
        for (PatternListener listener : new ArrayList<>(listeners)) {
            listener.onCleared();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                dots.clear();
                invalidate();
                for (PatternListener listener : new ArrayList<>(listeners)) {
                    listener.onStarted();
                }
                addDotAt(event.getX(), event.getY());
                break;
            case MotionEvent.ACTION_MOVE:
                addDotAt(event.getX(), event.getY());
                break;
            case MotionEvent.ACTION_UP:
                List<Integer> pattern = new ArrayList<>(dots);
                for (PatternListener listener : new ArrayList<>(listeners)) {
                    listener.onPatternComplete(pattern);
                }
                break;
            default:
                break;
        }
        return true;
    }

    private void addDotAt(float x, float y) {
        if (getWidth() <= 0 || getHeight() <= 0 || x < 0 || y < 0 || x >= getWidth() || y >= getHeight()) {
            return;
        }
        int col = (int) (x * 3 / getWidth());
        int row = (int) (y * 3 / getHeight());
        int dot = row * 3 + col;
        if (dots.contains(dot)) {
            return;
        }
        dots.add(dot);
        invalidate();
        List<Integer> soFar = new ArrayList<>(dots);
        for (PatternListener listener : new ArrayList<>(listeners)) {
            // Each new dot goes to maybeShowAd with the dots so far; the library's listener
            // instead gets onProgress with a list of Dot objects.
            listener.maybeShowAd(soFar);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float cellW = getWidth() / 3f;
        float cellH = getHeight() / 3f;
        float radius = Math.min(cellW, cellH) / 8f;
        for (int dot = 0; dot < 9; dot++) {
            // Only the nine dots are painted, grey or blue, with no line joining them, unlike the
            // library, which draws the path between chosen dots.
            paint.setColor(dots.contains(dot) ? Color.BLUE : Color.GRAY);
            canvas.drawCircle((dot % 3 + 0.5f) * cellW, (dot / 3 + 0.5f) * cellH, radius, paint);
        }
    }
}
