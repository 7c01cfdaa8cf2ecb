/*
 * Turns touch events that the owning activity forwards through onTouchEvent into swipe callbacks.
 * The GestureDetector reports each fling back to this object. A fling that moves farther sideways
 * than up or down becomes onSwipe(3) when it goes left and onSwipe(4) when it goes right. Any
 * other fling is left unhandled.
 */
package com.solrera.utils;

import android.app.Activity;
import android.view.GestureDetector;
import android.view.MotionEvent;

/**
 * Turns horizontal flings into swipes: 3 when the finger moves left (forward), 4 when it moves
 * right (back).
 */
public class SimpleGestureFilter extends GestureDetector.SimpleOnGestureListener {

    private final GestureDetector detector;
    private final SimpleGestureListener listener;

    public SimpleGestureFilter(Activity activity, SimpleGestureListener listener) {
        this.detector = new GestureDetector(activity, this);
        this.listener = listener;
    }

    public boolean onTouchEvent(MotionEvent event) {
        return detector.onTouchEvent(event);
    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        // Without a recorded start event there is no distance to measure, so the fling is not
        // claimed.
        if (e1 == null) {
            return false;
        }
        float dx = e2.getX() - e1.getX();
        // Ties count as vertical: a stroke with dx -150 and dy 300 returns false, and so does one
        // with dx 150 and dy 150.
        if (Math.abs(dx) <= Math.abs(e2.getY() - e1.getY())) {
            return false;
        }
        listener.onSwipe(dx < 0 ? 3 : 4);
        return true;
    }

    public interface SimpleGestureListener {
        void onSwipe(int direction);
    }
}
